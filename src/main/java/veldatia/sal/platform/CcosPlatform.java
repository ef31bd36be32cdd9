package veldatia.sal.platform;

import android.content.Context;

import veldatia.sal.ISalFactory;
import veldatia.sal.impl.ccos.CcosSalFactory;
import veldatia.utils.SystemHelper;

public class CcosPlatform implements SalPlatform{

    @Override
    public boolean isAvailable(Context context) {
        // Requires both the com.elraro.system package and a non-empty vendor version path; either
        // missing makes this platform unavailable.
        if (SystemHelper.isAppInstalled(context, "com.elraro.system")
                && !SystemHelper.getVendorVersionPath().equals("")) {
            return true;
        }
        return false;
    }

    @Override
    public ISalFactory createSalFactory(Context context) {
        return new CcosSalFactory();
    }

    @Override
    public String getName(Context context) {
        return "CCOS";
    }
}
