package com.obbetia.framework.utils.internel;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stand-in for the TV vendor system SDK (SystemUtil): a device service, not rebuilt.
 */
public class SystemUtil {
    public static void killCurrentRunningPackage(Context context, String pkgName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.killBackgroundProcesses(pkgName);
        }
    }
}
