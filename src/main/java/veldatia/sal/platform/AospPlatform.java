/*
 * SalPlatform that reports itself available for any Context, builds a new AospSalFactory on each
 * createSalFactory call, and is always named AOSP.
 */
package veldatia.sal.platform;

import android.content.Context;

import veldatia.sal.ISalFactory;
import veldatia.sal.impl.aosp.AospSalFactory;

public class AospPlatform implements SalPlatform{

    @Override
    public ISalFactory createSalFactory(Context context) {
        return new AospSalFactory();
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public String getName(Context context) {
        return "AOSP";
    }
}
