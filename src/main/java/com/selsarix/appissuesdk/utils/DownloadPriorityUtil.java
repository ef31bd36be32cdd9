/*
 * Reports the download priority for the calling app, which is 0 for every context, null included;
 * the package name is read only for the log.
 */
package com.selsarix.appissuesdk.utils;

import android.content.Context;

import com.selsarix.common.log.logger.ProxyLog;

public class DownloadPriorityUtil {
    public static int getDownloadPriority(Context context) {
        if(context == null) {
            return 0;
        }

        String packageName = context.getPackageName();
        ProxyLog.debug("AppSDKConstant", "getDownloadPriority pkg: " + packageName);

        if(packageName.equalsIgnoreCase("com.elraro.movieplatform")) {
        }


        return 0;
    }
}
