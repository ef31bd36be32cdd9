/*
 * SalPlatform backed by PluginLoader: availability comes from isNeitherSupported, the factory from
 * loadMovieFactory, and the name is the fixed string aarPluginPlatform whatever the context.
 */
package veldatia.sal.platform;

import android.content.Context;

import veldatia.sal.ISalFactory;
import veldatia.sal.plugin.PluginLoader;

public class AarPlatform implements SalPlatform{

    @Override
    public boolean isAvailable(Context context) {
        return PluginLoader.isNeitherSupported(context);
    }

    @Override
    public ISalFactory createSalFactory(Context context) {
        return PluginLoader.loadMovieFactory(context);
    }

    @Override
    public String getName(Context context) {
        return "aarPluginPlatform";
    }
}
