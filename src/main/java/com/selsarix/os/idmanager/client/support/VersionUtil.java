/*
 * Decides oneid support from the installed version of the system service package: an absent
 * package counts as version -1, and only a version at or above the hard-coded minimum returns
 * true.
 */
package com.selsarix.os.idmanager.client.support;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.selsarix.common.log.logger.ProxyLog;

public class VersionUtil {

    public static boolean isSupportedOneId(Context context) {
        int versionCode;
        final PackageInfo packageInfo = getOneIdPackageInfo(context);
        if (packageInfo == null) {
            versionCode = -1;
        } else {
            versionCode = packageInfo.versionCode;
        }
        ProxyLog.debug("IdManager-VersionUtil", "isSupportedOneId: versionCode: " + versionCode);
        //支持oneid的最低版本号
        return versionCode >= 1100010;
    }

    /**
     * 获取oneid包信息
     */
    private static PackageInfo getOneIdPackageInfo(Context context) {
        // Any lookup failure, such as the package not being installed, is logged and turns into
        // null.
        try {
            return context.getPackageManager().
                    getPackageInfo("com.selsarix.os.ccosservice", 0);
        } catch (Exception e) {
            ProxyLog.debug("IdManager-VersionUtil",
                    "getInfoByPackageName, exception: " + e.getMessage());
        }
        return null;
    }
}
