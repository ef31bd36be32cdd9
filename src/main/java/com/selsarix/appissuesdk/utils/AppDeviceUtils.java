/*
 * Static helpers that query the device and its installed packages: whether a package sits under
 * the system partition, free and total bytes on a file system, network state, the foreground
 * package, package versions and APK archive metadata. getDownloadDir uses getAvailableBytes to
 * decide between external storage and the app cache for a download folder. getTopPackageName
 * checks the property returned by getCurrentApk before asking ActivityManager. The methods keep no
 * state between calls, and most turn failures into fixed results such as false, 0, -1, an empty
 * string or null.
 */
package com.selsarix.appissuesdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.properties.SkySystemProperties;

import java.io.File;
import java.util.List;

public class AppDeviceUtils {
    private static float scaleX = 1, scaleY = 1;


    /**
     * Decides by the installed APK path: a sourceDir starting with "/system" or "system" counts as
     * a system app. GET_UNINSTALLED_PACKAGES lets the lookup also match packages uninstalled with
     * their data kept, and an unknown package or any other exception gives false.
     */
    public static boolean isSystemApp(Context context, String pkgName) {
        PackageManager mPackageManager = context.getPackageManager();
        try {
            ApplicationInfo info = mPackageManager.getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info.sourceDir.startsWith("/system")
                    || info.sourceDir.startsWith("system")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Free space equals block size times available blocks; for example, 4096-byte blocks with
     * 250000 available give 1,024,000,000 bytes. Both operands are long, so the product is
     * computed in long range, and an invalid path makes StatFs throw, which returns 0.
     */
    public static long getAvailableBytes(String path) {
        long availableBlocks = 0L;
        long blockSizeInBytes = 0L;
        try {
            StatFs stats = new StatFs(path);
            blockSizeInBytes = stats.getBlockSize();
            availableBlocks = stats.getAvailableBlocks();
            return blockSizeInBytes * availableBlocks;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Same computation as getAvailableBytes, but over all blocks, so the result is capacity rather
     * than free space; 0 on failure.
     */
    public static long getTotalBytes(String path) {
        long blockSizeInBytes = 0L;
        long totalBlockCount = 0L;
        try {
            StatFs stats = new StatFs(path);
            blockSizeInBytes = stats.getBlockSize();
            totalBlockCount = stats.getBlockCount();
            return blockSizeInBytes * totalBlockCount;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * True needs an active network that reports both isConnected and the CONNECTED state. A
     * missing ConnectivityManager, no active network or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isConnected()) {
                    return ni.getState()==NetworkInfo.State.CONNECTED;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * A non-empty sky.current.apk property is returned at once and detection is skipped.
     */
    public static String getTopPackageName(Context context) {
        // 如果有配置使用哪个apk，就用配置的；否则自动检测
        String topPackageName = getCurrentApk();

        if(!TextUtils.isEmpty(topPackageName)) {
            return topPackageName;
        }

        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // On Lollipop and later only the first running process entry is examined, and only
            // when its importance is FOREGROUND: its first listed package wins, otherwise its
            // process name. Older releases read the top activity of the most recent task. If
            // detection throws or finds no foreground process, the value read from the property is
            // logged and returned.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
                ActivityManager.RunningAppProcessInfo currentInfo = appList.get(0);
                if (currentInfo != null && currentInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (currentInfo.pkgList != null && currentInfo.pkgList.length > 0) {
                        return currentInfo.pkgList[0];
                    } else {
                        topPackageName = currentInfo.processName;
                    }
                }
            } else {
                final ActivityManager.RunningTaskInfo runningTaskInfo
                        = activityManager.getRunningTasks(1).get(0);
                final ActivityManager.RunningTaskInfo foregroundTaskInfo
                        = runningTaskInfo;
                topPackageName
                        = foregroundTaskInfo.topActivity.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProxyLog.info("install", "getTopPackageName 88 topPackageName: " + topPackageName);

        return topPackageName;
    }


    /**
     * Reads the sky.current.apk system property through SkySystemProperties, which
     * getTopPackageName treats as an override.
     */
    public static String getCurrentApk() {
        return SkySystemProperties.getProperty("sky.current.apk");
    }

    /**
     * Returns -1 when the package is not installed or the lookup throws.
     */
    public static int getVersionCode(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        int version = -1;
        try {
            version = pm.getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
        }
        return version;
    }


    /**
     * Returns an empty string when the lookup fails.
     */
    public static String getVersionName(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        String version = "";
        try {
            version = pm.getPackageInfo(pkg, 0).versionName;
        } catch (Exception e) {
        }
        return version;
    }


    /**
     * Parses an APK file on disk without installing it, including its activities; an unreadable
     * archive gives null.
     */
    public static PackageInfo getArchiveInfo (Context context, String path) {
        try {
            return context.getPackageManager().getPackageArchiveInfo(path,
                                PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * External storage is used only when its free bytes strictly exceed needspace and its
     * upgrade_download folder exists and is readable afterwards. For example, needspace of 200 MB
     * with 150 MB free externally falls through to the upgrade_download folder in the internal
     * cache directory.
     */
    public static String getDownloadDir(Context context, long needspace) {
        boolean external_valid = false;
        File file =  Environment.getExternalStorageDirectory();
        if (file != null &&
                getAvailableBytes(file.getAbsolutePath()) > needspace) {
            file  = new File(file.getAbsolutePath() + "/upgrade_download");
            // Each chmod runs 755 on a folder in a separate shell process that is not waited on; a
            // failure, including a null external cache dir, is only logged.
            try {
                String command = "chmod -R 755 " +
                        context.getExternalCacheDir().getAbsolutePath();
                Runtime.getRuntime().exec(command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!file.exists()) {
                    file.mkdirs();
                }
                String command = "chmod -R 755 " + file.getAbsolutePath();
                Runtime.getRuntime().exec(command);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (file.exists() && file.canRead()) {
                external_valid = true;
            }
        }

        // The fallback path is returned even if mkdirs fails; the logged read and execute flags
        // show the final state.
        if (!external_valid) {
            file = new File(context.getCacheDir().getAbsolutePath() +
                    "/upgrade_download");
            try {
                String command = "chmod -R 755 " + context.getCacheDir().getAbsolutePath();
                Runtime.getRuntime().exec(command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!file.exists()){
                file.mkdirs();
            }
            try {
                String command = "chmod -R 755 " + file.getAbsolutePath();
                Runtime.getRuntime().exec(command);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String path = file.getAbsolutePath();
        ProxyLog.info("path", "00 getAbsolutePath: " + path);
        ProxyLog.info("path", "00 getAbsolutePath: read: "
                + file.canRead() + ", execute:" +file.canExecute());

        return path;
    }

}
