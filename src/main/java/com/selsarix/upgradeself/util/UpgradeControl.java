/*
 * Static helpers that gate the self-upgrade flow: they look up the application, package and
 * version, decide whether a prompt may be shown or auto upgrade is on, throttle upgrade checks and
 * callbacks, and hold back prompts after a cancel click or a failed download or install. Most
 * state lives in static fields, so it lasts only as long as the process, while the install-fail
 * day is kept in preferences. Each interval check both tests the window and records the current
 * time, so a call that returns true uses up the window until the matching clear method resets it.
 * Cancel and fail days are stored as strings from today() and compared with today's string.
 */
package com.selsarix.upgradeself.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.selsarix.appissuesdk.utils.SelsarixSystem;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.os.softsettings.sdk.SoftSettings;
import com.selsarix.upgradeself.lifecycle.ActivityLifecycleTracker;
import com.selsarix.upgradeself.sdk.UpgradeSelfManager;
import com.obbetia.framework.utils.SystemPropertiesUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import veldatia.sal.ModuleClasses;
import veldatia.sal.SalFacade;
import veldatia.sal.platform.ISystemInfo;

public class UpgradeControl {

    /**
     * Cached application, set by setApplication or filled lazily through reflection in
     * getApplication.
     */
    private static Application application;
    /**
     * Empty means not read yet; getVersionName fills it once and then returns the cached value.
     */
    private static String versionName = "";
    private static String packageName = "";
    /**
     * Epoch millis of the last passing checkUpgradeInterval; 0 means none, so the next check
     * passes.
     */
    private static volatile long upgradeTime = 0;
    /**
     * Epoch millis of the last passing checkCallbackInterval; 0 means none.
     */
    private static volatile long callbackTime = 0;
    //不再提醒时，点击的日；若为甲日，则在甲日检测到更新时，不再弹出提醒
    private static volatile String clickCancelDay = "";

    public static void setApplication(Application app ){
        application = app;
    }

    public static Application getApplication(){
        // Falls back to ActivityThread.currentApplication when setApplication was never called;
        // the result may still be null.
        if(application == null){
            try {
                //利用反射获取application方法
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication", (Class[]) null)
                        .invoke(null, (Object[]) null);
                application = app;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return application;
    }

    /**
     * True only when the lifecycle tracker reports a started activity and the given activity is
     * non-null, not finishing and not destroyed.
     */
    public static boolean canShowUpgrade(Activity activity){
        return ActivityLifecycleTracker.getInstance().isAnyActivityStarted() && isActivityValid(activity);
    }

    /**
     * Returns 0 when the package manager is null or the lookup throws, and is not cached, unlike
     * the version name.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionCode = pi.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Cached after the first non-empty read; if getApplication returns null, the call throws
     * NullPointerException.
     */
    public static String getPackageName2(){
        if(TextUtils.isEmpty(packageName)){
            packageName = getApplication().getPackageName();
        }
        return packageName;
    }


    /**
     * The context matters only until a version name has been cached; later calls return the cached
     * value whatever context is passed, and a failed lookup returns "".
     */
    public static String getVersionName(Context context) {
        try{
        if (TextUtils.isEmpty(versionName)) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionName =  pi.versionName;
            }



        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * For a package name "p" and version code 12, the tag is "p:12"; the name comes from
     * UpgradeSelfManager.packageName, not getPackageName2.
     */
    public static String getUpgradeTag(){
        return UpgradeSelfManager.packageName  + ":" + getVersionCode(getApplication());
    }

    private static boolean isActivityValid(Activity activity){
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void postTask(Runnable task){
        TaskRunner.post(task);
    }

    /**
     * 是否开启了自动更新
     */
    public static boolean isAutoUpgradeEnabled() {
        // Auto upgrade is off when no app store is available, always on before OS major version 9,
        // and otherwise follows the app_install_auto switch.
        if (isAppStoreAvailable()) {
            if (isSelsarixOs9OrLater(getApplication())) {
                return getAutoInstallSwitch(getApplication());
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns false when reading the setting throws.
     */
    private static boolean getAutoInstallSwitch(Context context) {
        boolean aSwitch = false;
        try {
            aSwitch = SoftSettings.getBoolean(context.getContentResolver(), "app_install_auto");
        } catch (Exception e) {
            e.printStackTrace();
            ProxyLog.debug("UpgradeControl", "getAutoSwitch   Exception = " + e.getMessage());
        }

        ProxyLog.debug("UpgradeControl", "getAutoSwitch   aSwitch= " + aSwitch);

        return aSwitch;
    }

    public static boolean isAppStoreAvailable() {
        // getAppStoreVersionCode returns -1 when the store package is not installed.
        return SelsarixSystem.isMajorVersionAtLeast4() && getAppStoreVersionCode() != -1;
    }

    /**
     * The lookup of the store package sits inside the try, so a missing package yields -1;
     * getPackageManager sits outside it.
     */
    public static int getAppStoreVersionCode() {
        PackageManager pm = getApplication().getPackageManager();
        int versionCode = -1;
        try {
            PackageInfo pi = pm.getPackageInfo("com.elraro.appstore", 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * A major version above 8 means 9 or later; any error, including a missing module, yields
     * false.
     */
    public static boolean isSelsarixOs9OrLater(Context context){
        boolean isSelsaRixOS9 = false;

        try {
            ISystemInfo systemInfo = (ISystemInfo) SalFacade.getModule(context, ModuleClasses.systemInfoModuleType);
            int version = systemInfo.getVersion().getMajorVersion();
            ProxyLog.debug("UpgradeControl", "isSelsaRixOS9"+version);
            if (version > 8) {
                isSelsaRixOS9 = true;
            }
        } catch (Exception e) {
            ProxyLog.debug("UpgradeControl", "isSelsaRixOS9 error : " + e.toString());
            e.printStackTrace();
        }

        return isSelsaRixOS9;
    }

    /**
     * The app counts as a system app when its uid equals Process.SYSTEM_UID; getAppUid yields -1
     * when the package is not found.
     */
    public static boolean isSystemApp(){
        return getAppUid(getApplication(), getApplication().getPackageName()) == Process.SYSTEM_UID;
    }

    private static int getAppUid(Context context, String packagename){
        try {
            return context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_ACTIVITIES).uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns true whenever the map is non-null and the event is non-empty, even if building the
     * log line later fails; the event name itself is not logged. For {"a":"", "b":5}, the map
     * becomes {"a":"initial", "b":"5"} and the log reads "StatMap { a = initial , b = 5 , ", in
     * the map's iteration order.
     */
    public static boolean logStat(String event, Map<String, Object> map) {
        boolean result = false;
        try {
            if (map != null && !TextUtils.isEmpty(event)) {
                result = true;
                try {
                    StringBuilder data = new StringBuilder();
                    data.append("StatMap { ");
                    Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        Object value = entry.getValue();
                        // Empty strings are replaced with "initial" and Integers with their string
                        // form, so the caller's map is modified in place.
                        if (value instanceof String) {
                            if (TextUtils.isEmpty((String) value)) {
                                entry.setValue("initial");
                            }
                        }
                        if (value instanceof Integer) {
                            entry.setValue(String.valueOf(value));
                        }
                        data.append(entry.getKey())
                                .append(" = ")
                                .append(entry.getValue())
                                .append(" , ");
                    }
                    ProxyLog.debug("StatSdkCallback", data.toString());
                } catch (Exception ignored) {
                    // This also catches a setValue that the map refuses; the result stays true.
                    ignored.printStackTrace();
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * A missing preference defaults to "", which never counts as today.
     */
    public static boolean isDownloadInstallFailToday() {
        boolean isSameDay = false;
        try {
            String preInstallFailDay = (String) PreferenceUtil.getPreference(UpgradeControl.getApplication(), "download_install_fail", "");
            final String curDate = today();

            ProxyLog.debug("UpgradeControl", "isSameDay  " + "download_install_fail" + " = " + preInstallFailDay + " , curDate = " + curDate);

            // The fail day is kept in preferences, so it survives restarts, unlike clickCancelDay.
            if (TextUtils.equals(preInstallFailDay, curDate)) {
                if (!TextUtils.isEmpty(preInstallFailDay)) {
                    isSameDay = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSameDay;
    }


    /**
     * Synchronized so that two concurrent callers cannot both pass the same window. Example:
     * upgradeTime 1,000,000 and curTime 10,000,000 give a difference of 9,000,000, below
     * 10,800,000, so the check returns false and upgradeTime is unchanged.
     */
    public static synchronized boolean checkUpgradeInterval() {
        boolean isOverTime = false;
        try {
            long curTime = System.currentTimeMillis();
            try {
                // While an upgrade is in progress, the last upgrade time is read from a system
                // property, overriding the in-memory value.
                if (UpgradeSelfManager.getInstance().isUpgradeInProgress()) {
                    String temp = SystemPropertiesUtil.getProperty("third.get.upgrade_time");
                    if (!TextUtils.isEmpty(temp)) {
                        // A value that cannot be parsed throws here and is caught below, leaving
                        // upgradeTime unchanged.
                        upgradeTime = Long.parseLong(temp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            long dudifTime = curTime - upgradeTime;


            ProxyLog.debug("UpgradeControl", "checkIntervalTime  pre_upgrade_time = " + upgradeTime + " , cur_upgrade_time = " + curTime + " , didifTime = " + dudifTime);

            // Passes at most once per 3 hours (10,800,000 ms) and stores the new time on success;
            // with the time reset to 0 the first call always passes.
            if (dudifTime >= 3 * 60 * 60 * 1000 && curTime > 0) {
                isOverTime = true;
                upgradeTime = curTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOverTime;
    }

    /**
     * Example: with callbackTime at 0, the difference equals the current time, far above
     * 7,200,000, so the check passes and records the current time.
     */
    public static boolean checkCallbackInterval() {
        boolean isOverTime = false;
        try {
            long curTime = System.currentTimeMillis();
            long dudifTime = curTime - callbackTime;
            ProxyLog.debug("UpgradeControl", "checkIntervalTime  pre_callback_time = " + callbackTime + " , cur_upgrade_time = " + curTime + " , didifTime = " + dudifTime);

            // Same rule as the upgrade interval, with a 2 hour (7,200,000 ms) window.
            if (dudifTime >= 2 * 60 * 60 * 1000 && curTime > 0) {
                isOverTime = true;
                callbackTime = curTime;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOverTime;
    }

    public static boolean isUpgradeClickCancelToday() {
        boolean isSameDay = false;
        try {
            try {
                // The system property is read only while an upgrade is in progress, and a
                // non-empty value replaces the in-memory day.
                if (UpgradeSelfManager.getInstance().isUpgradeInProgress()) {
                    String temp = SystemPropertiesUtil.getProperty("third.get.upgrade_clickCancel");
                    if (!TextUtils.isEmpty(temp)) {
                        clickCancelDay = temp;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String curDate = today();
            ProxyLog.debug("UpgradeControl", "isSameDay  upgrade_click_cancel = " + clickCancelDay + " , curDate = " + curDate);

            // A "don't remind again" click counts only on the same calendar day; an empty stored
            // day never matches.
            if (TextUtils.equals(clickCancelDay, curDate)) {
                if (!TextUtils.isEmpty(clickCancelDay)) {
                    isSameDay = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSameDay;
    }

    /**
     * With the time reset to 0, the difference in the next check equals the current time, so that
     * check passes.
     */
    public static void clearUpgradeInterval(String from) {
        ProxyLog.debug("UpgradeControl", "clearIntervalTime  form = " + from);
        upgradeTime = 0L;
    }

    /**
     * Resets the callback window in the same way, so the next checkCallbackInterval passes.
     */
    public static void clearCallbackInterval(String from) {
        ProxyLog.debug("UpgradeControl", "clearIntervalTime  form = " + from);
        callbackTime = 0L;
    }

    /**
     * Kept only in memory, so a process restart clears it unless the system property supplies it
     * again.
     */
    public static void markUpgradeClickCancel(String from) {
        clickCancelDay = today();
        ProxyLog.debug("UpgradeControl", "markUpgradeClickCancelOnday  form = " + from + " , curDate = " + clickCancelDay);
    }

    /**
     * Stored in preferences under "download_install_fail"; each call overwrites the previous day.
     */
    public static void markDownloadInstallFail(String from){
        String curDate = today();
        ProxyLog.debug("UpgradeControl", "markNotdisplayedOnday  form = " + from + " , curDate = " + curDate);

        PreferenceUtil.putPreference(UpgradeControl.getApplication(), "download_install_fail", curDate);
    }

    private static String today(){
        // The "yyyy-MM-dd" format makes same-day checks a plain string comparison in the default
        // time zone.
        DateFormat dfs = DateFormatCache.getFormatter("yyyy-MM-dd");
        long dateLong = System.currentTimeMillis();
        return dfs.format(new Date(dateLong));
    }
}
