/*
 * SalPlatform whose availability, name and factory all come from PluginLoader through
 * isSalPluginSupported, getPlatformLabel and loadSalFactory, each given the Context, so unlike the
 * fixed-name platforms its label can vary.
 */
package veldatia.sal.platform;

import android.content.Context;

import veldatia.sal.ISalFactory;
import veldatia.sal.plugin.PluginLoader;

public class DefaultPlatform implements SalPlatform{

    @Override
    public boolean isAvailable(Context context) {
        return PluginLoader.isSalPluginSupported(context);
    }

    @Override
    public String getName(Context context) {
        return PluginLoader.getPlatformLabel(context);
    }

    @Override
    public ISalFactory createSalFactory(Context context) {
        return PluginLoader.loadSalFactory(context);
    }
}
