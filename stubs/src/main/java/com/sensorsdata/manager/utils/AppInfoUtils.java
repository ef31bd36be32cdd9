package com.sensorsdata.manager.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Sensors data-manager helper (vendor part of the Sensors Analytics SDK): whether
 * a package is installed.
 */
public class AppInfoUtils {
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
