/*
 * One candidate platform: says whether it's usable for a Context, gives its name, and builds its
 * ISalFactory.
 */
package veldatia.sal.platform;

import android.content.Context;

import veldatia.sal.ISalFactory;

public interface SalPlatform {

    boolean isAvailable(Context context);

    String getName(Context context);

    ISalFactory createSalFactory(Context context);
}
