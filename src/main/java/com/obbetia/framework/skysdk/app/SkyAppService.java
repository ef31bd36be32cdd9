package com.obbetia.framework.skysdk.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Looks up installed applications through the package manager.
 */
public class SkyAppService {

    private static SkyAppService instance;
    private final Context context;

    private SkyAppService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SkyAppService getSkyAppService(Context context) {
        if (instance == null) {
            instance = new SkyAppService(context);
        }
        return instance;
    }

    /**
     * Returns null when the package is not installed.
     */
    public SkyAppInfo getAppInfo(String pname) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = pm.getPackageInfo(pname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        SkyAppInfo appInfo = new SkyAppInfo();
        appInfo.pname = pname;
        appInfo.versionCode = packInfo.versionCode;
        appInfo.versionName = packInfo.versionName;
        if (packInfo.applicationInfo != null) {
            appInfo.appName = packInfo.applicationInfo.loadLabel(pm).toString();
            appInfo.icon = packInfo.applicationInfo.loadIcon(pm);
        }
        return appInfo;
    }
}
