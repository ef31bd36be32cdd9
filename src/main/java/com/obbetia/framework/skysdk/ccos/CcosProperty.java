/*
 * Reads Android system properties to answer device questions: the version code of the home-page
 * app, a device-info record, and several boolean mode flags. Only the home-page lookup touches
 * PackageManager, and it does so only when the home-page property names one specific package. Each
 * flag method rereads its property on every call, while the device info is built once and then
 * kept in a static field.
 */
package com.obbetia.framework.skysdk.ccos;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.text.TextUtils;

public class CcosProperty {
    private static final String HOMEPAGE_PKG_NAME_PROP_KEY = "persist.service.homepage.pkg";
    private static final String HOMEPAGE_PKG_NAME_VER6 = "com.elraro.movieplatform";
    /**
     * Set on the first getCcosDeviceInfo call and kept for the life of the process.
     */
    private static CcosDeviceInfo mDeviceInfo;

    /**
     * Returns -1 when the home-page property is unset, empty or names any other package. Otherwise
     * it returns that package's installed version code, or -1 if the package is missing; e.g. the
     * matching property with versionCode 6010 installed gives 6010.
     */
    public static int getHomePage6Version(Context context) {
        String homePageName = SystemProperties.get(HOMEPAGE_PKG_NAME_PROP_KEY, "");
        if (homePageName == null || homePageName.isEmpty() || !HOMEPAGE_PKG_NAME_VER6.equals(homePageName)) {
            System.out.println("getHomePageVersion: pkg name is empty or not equals ver 6");
            return -1;
        }
        return getAppVersionCode(context, homePageName);
    }

    /**
     * Starts at -1 and keeps it when PackageManager is null or the package is not found; the
     * exception is printed, not rethrown.
     */
    private static int getAppVersionCode(Context ctx, String pkg) {
        int verCode = -1;
        PackageManager pm = ctx.getPackageManager();
        if (pm != null) {
            try {
                // Flags 0 asks for no extra package details; versionCode is the legacy int field.
                verCode = pm.getPackageInfo(pkg, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return verCode;
    }

    /**
     * Synchronized, so concurrent first calls build only one instance; property changes made after
     * that call are never reflected.
     */
    public static synchronized CcosDeviceInfo getCcosDeviceInfo() {
        if (mDeviceInfo == null) {
            // A missing property becomes an empty string, so no field of the record is null.
            String skymid = SystemProperties.get("ro.build.skymid", "");
            String skymodel = SystemProperties.get("ro.build.skymodel", "");
            String skytype = SystemProperties.get("ro.build.skytype", "");
            String brand = SystemProperties.get("ro.product.brand", "");

            mDeviceInfo = new CcosDeviceInfo(skymid, skymodel, skytype, brand);
        }
        return mDeviceInfo;
    }

    /**
     * True only for the exact, case-sensitive value "Other".
     */
    public static boolean isStoreMode() {
        String mode = SystemProperties.get("persist.sys.sf_mode");
        if (mode != null && mode.equals("Other")) {
            return true;
        }
        return false;
    }

    public static boolean isAistandbymode() {
        String str = SystemProperties.get("third.get.aistandbymode");

        // Any non-empty value other than "0" counts as on, so both "1" and "false" return true.
        if (!TextUtils.isEmpty(str) && (!str.equals("0"))) {
            return true;
        }
        return false;
    }

    public static boolean isFactorySingleKeyMode() {
        String str = SystemProperties.get("third.get.facSingleKeyEnable");
        // Accepts only "1" or "true" exactly; "TRUE" returns false.
        if (TextUtils.equals(str, "1") || TextUtils.equals(str, "true")) {
            return true;
        }
        return false;
    }

    public static boolean isPressureTest() {
        String str = SystemProperties.get("persist.sys.pressure.test");
        // True only for the exact value "true".
        if (str != null && str.equals("true")) {
            return true;
        }
        return false;
    }

    /**
     * Plain holder of four property strings; the fields are public and writable by any caller.
     */
    public static class CcosDeviceInfo {
        public String skymid = "";
        public String skymodel = "";
        public String skytype = "";
        public String brand = "";

        public CcosDeviceInfo(String skymid, String skymodel, String skytype, String brand) {
            this.skymid = skymid;
            this.skymodel = skymodel;
            this.skytype = skytype;
            this.brand = brand;
        }
    }
}
