/*
 * Singleton that gives UI code the current Application and its name, version, icon and colors. The
 * Application is found by reflection on the framework's ActivityThread and cached in a static
 * field. Every other method goes through it, so they all depend on that lookup succeeding. Colors
 * first consult the colorProvider field and then fall back to the application's resources.
 */
package com.selsarix.upgradeself.ui.info;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Method;

public class AppInfo2 implements ColorProvider {

    private static volatile AppInfo2      instance;
    private                 ColorProvider colorProvider;

    private AppInfo2() {
    }

    public static AppInfo2 getInstance() {
        if (instance == null) {
            synchronized (AppInfo2.class) {
                if (instance == null) {
                    instance = new AppInfo2();
                }
            }
        }
        return instance;
    }

    @Override
    public int getColor4(int colorId) {
        int result = 0;
        if (colorProvider != null) {
            result = colorProvider.getColor4(colorId);
        }
        if (result > 0) {
            return 0;
        }
        // Reads the color from the application's resources, so getApplication must already have
        // found an Application.
        return getApplication().getResources().getColor(colorId);
    }

    /**
     * 通过反射ActivityThread获取当前Application
     */
    private static Application application;

    public Application getApplication() {
        // If the lookup fails, the field stays null and the reflective lookup is tried again on
        // the next call.
        if (application == null) {
            try {
                Class<?>  activityThread     = Class.forName("android.app.ActivityThread");
                Method    currentApplication = activityThread.getMethod("currentApplication");
                // currentApplication is a static method, hence the null receiver and empty
                // argument array.
                Object    appObj             = currentApplication.invoke(null, (Object[]) null);
                application = (Application) appObj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return application;
    }

    public String getAppName() {
        String appName = null;
        try {
            PackageManager packageManager     = getApplication().getPackageManager();
            PackageInfo    packageInfo        = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
            // labelRes is 0 when the label is not a string resource. getString then throws, and
            // the catch below returns null.
            int            labelRes           = packageInfo.applicationInfo.labelRes;
            Resources      applicationContext = getApplication().getResources();
            appName = applicationContext.getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public String getVersionName() {
        PackageManager packageManager = getApplication().getPackageManager();
        String         versionName    = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public Drawable getAppIcon() {
        Context            mContext           = getApplication();
        PackageManager     packageManager     = null;
        ApplicationInfo    applicationInfo    = null;
        try {
            // Failures are logged; if getPackageManager itself failed, packageManager stays null
            // and the method returns null.
            packageManager = mContext.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (packageManager != null ? packageManager.getApplicationIcon(applicationInfo) : null);
    }
}
