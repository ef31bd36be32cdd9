/*
 * Reads device system properties through SkySystemProperties and turns them into device identity
 * fields and into boolean or string switches for test, debug, store, pressure-test, standby and
 * factory modes. Device identity is read once and cached, but every other method reads its
 * property afresh on each call, so changes to those properties take effect immediately.
 */
package com.selsarix.dataer.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class CcosProperty {
    private static CcosDeviceInfo mDeviceInfo;

    private static final String HOMEPAGE_PKG_NAME_PROP_KEY = "persist.service.homepage.pkg";
    private static final String HOMEPAGE_PKG_NAME_VER6 = "com.elraro.movieplatform";

    public static class CcosDeviceInfo{
        public String skymid = "";
        public String skymodel = "";
        public String skytype = "";
        public String brand = "";
        public CcosDeviceInfo(String skymid,
                              String skymodel,
                              String skytype,
                              String brand) {
            this.skymid = skymid;
            this.skymodel = skymodel;
            this.skytype = skytype;
            this.brand = brand;
        }
    }
    /**
     * Synchronized so that concurrent first calls build a single instance; after that the cached
     * fields are returned even if the properties later change.
     */
    public synchronized static CcosDeviceInfo getCcosDeviceInfo() {
        if(mDeviceInfo == null){
            String skymid = SkySystemProperties.getProperty("ro.build.skymid");
            String skymodel = SkySystemProperties.getProperty("ro.build.skymodel");
            String skytype = SkySystemProperties.getProperty("ro.build.skytype");
            String brand = SkySystemProperties.getProperty("ro.product.brand");
            mDeviceInfo = new CcosDeviceInfo(skymid,skymodel,skytype,brand);
        }
        return mDeviceInfo;
    }

    public static int getHomePage6Version(Context context) {
        String pkgName = SkySystemProperties.getProperty(HOMEPAGE_PKG_NAME_PROP_KEY);
        // Any package other than the version-6 homepage package yields -1 without touching the
        // package manager.
        if (pkgName == null || pkgName.isEmpty() || !HOMEPAGE_PKG_NAME_VER6.equals(pkgName)) {
            System.out.println("getHomePageVersion: pkg name is empty or not equals ver 6");
            return -1;
        }
        return getAppVersionCode(context, pkgName);
    }

    private static int getAppVersionCode(Context context, String pkgName) {
        int versionCode = -1;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                // Falls back to -1 when the package is not installed.
                versionCode = packageManager.getPackageInfo(pkgName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    //开发者模式  sensors_test_ploy
    public static boolean isTestPloy(){
        try{
            // Only the exact value "1" turns test mode on; an unset property, any other value, or
            // an exception while reading gives false.
            if(!TextUtils.isEmpty(SkySystemProperties.getProperty("third.get.sensor.test"))) {
                return SkySystemProperties.getProperty("third.get.sensor.test").toLowerCase().equals("1");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    //开发者模式  sensors_test_Debug
    public static boolean isSetSenorDebugMode(){
        try{
            // Follows the same rule as test mode: only "1" enables debug mode.
            if(!TextUtils.isEmpty(SkySystemProperties.getProperty("third.get.sensor.debug"))){
                return SkySystemProperties.getProperty("third.get.sensor.debug").toLowerCase().equals("1");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    //获取开发者模式配置
    public static String getTestServerAddress(){
        // Returns the property unchanged when it is set, and otherwise an empty string, including
        // when reading throws.
        try{
            if(!TextUtils.isEmpty(SkySystemProperties.getProperty("third.get.sensor.address"))){
                return SkySystemProperties.getProperty("third.get.sensor.address");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isAistandbymode(){
        String key =  SkySystemProperties.getProperty("third.get.aistandbymode");
        // Any non-empty value except "0" counts as on, so "2" or "off" gives true, while an unset
        // property gives false.
        if(!TextUtils.isEmpty(key)) {
            return !key.equals("0");
        }
        return false;
    }


    /**
     * 判断是否是测试环境(压力测试)
     */
    public static boolean isPressureTest() {
        String storemode = SkySystemProperties.getProperty("persist.sys.pressure.test");
        // The match is exact and case-sensitive, so "TRUE" is not treated as a pressure test.
        if (storemode != null && storemode.equals("true")) {
            //是测试环境
            return true;
        } else {
            return false;
        }
    }

    public static boolean isStoreMode(){
        // Store mode means exactly "Other"; any other value, or null, gives false.
        String storemode = SkySystemProperties.getProperty("persist.sys.sf_mode");
        if(storemode!=null && storemode.equals("Other")){
            //是商场模式
            return true;
        }else{
            return false;
        }
    }

    public static boolean isFactorySingleKeyMode() {
        String singlekey = SkySystemProperties.getProperty("third.get.facSingleKeyEnable");
        // TextUtils.equals treats null as unequal, so an unset property gives false; only "1" or
        // "true" enable this mode.
        return TextUtils.equals(singlekey, "1") || TextUtils.equals(singlekey, "true");
    }
}
