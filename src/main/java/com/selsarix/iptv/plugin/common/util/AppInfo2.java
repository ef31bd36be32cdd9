package com.selsarix.iptv.plugin.common.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The host application and its package facts, for the plugins and the epg screens.
 */
public class AppInfo2 {

    /** The package of the IPTV app itself (see LocalData, CCVideoPlayer). */
    private static final String IPTV_PACKAGE = "com.selsarix.iptv";

    /**
     * The running Application (ActivityThread.currentApplication).
     */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** Whether the host is the IPTV app, not a platform app carrying the plugins. */
    public static boolean isSelsarixApp() {
        Application app = getApplication();
        return app != null && IPTV_PACKAGE.equals(app.getPackageName());
    }

    public static boolean isDebug() {
        Application app = getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The apk's channel: application meta-data "channel", "" when absent. */
    public static String getChannel() {
        return getMetaData("channel");
    }

    /** The partner channel the apk is shipped for: application meta-data "partner_channel", "" when absent. */
    public static String getPartnerChannel() {
        return getMetaData("partner_channel");
    }

    private static String getMetaData(String key) {
        Application app = getApplication();
        if (app == null) {
            return "";
        }
        try {
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
