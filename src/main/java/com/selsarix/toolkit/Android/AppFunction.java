/*
 * Static helpers that read package metadata through PackageManager and run package-manager shell
 * commands through CmdFunction.execCmd. Version lookups fall back to a fixed value (0, an empty
 * string or -1) when the package cannot be found, rather than throwing. Installing runs
 * chmodArchive first to widen permissions on the APK and its directories, then picks pm install
 * arguments by SDK level through isBeyondAndroid7. Install and uninstall count a return of 0 from
 * execCmd as success. No state is kept between calls.
 */
package com.selsarix.toolkit.Android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.selsarix.toolkit.utils.CTLog;

import java.io.File;
import java.util.List;

public class AppFunction {

    /**
     * Returns the running app's versionCode, or 0 when the manager is null or the lookup throws
     * NameNotFoundException; a null context throws before any lookup.
     */
    public static int getAppVersionCode(Context context) {
        if (context == null) throw new NullPointerException("getAppVersionCode need context not null");

        PackageManager manager = context.getPackageManager();
        int code = 0;
        if (manager != null) {
            try {
                code = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return code;
    }

    /**
     * Same lookup as getAppVersionCode but for versionName; the result stays "" when the manager
     * is null or the package is not found.
     */
    public static String getAppVersionName(Context context) {
        if (context == null) throw new NullPointerException("getAppVersionCode need context not null");

        String ver = "";
        PackageManager manager = context.getPackageManager();
        if (manager != null) {
            try {
                ver = manager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return ver;
    }

    public static String getPkgName(Context context) {
        if (context == null) throw new NullPointerException("getPkgName need context not null");

        try {
            return context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, so an action handled
     * only by activities without that category gives false; one or more matches gives true.
     */
    public static boolean isActionSupport(Context context, String action) {
        if (context == null) throw new NullPointerException("getAppVersionCode need context not null");

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> resolveinfos = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveinfos.size() > 0) {
            CTLog.d("resolveinfos size >0" + resolveinfos.size());
            return true;
        }

        return false;
    }

    /**
     * Runs the pm clear command against this app's own package, which wipes its data; an empty or
     * null name cancels the call.
     */
    public static void clearApp(Context context) {
        if (context == null) throw new NullPointerException("clearApp need context not null");

        String pkgName = getPkgName(context);
        if (pkgName == null || pkgName.isEmpty()) {
            CTLog.w("pkg name is null, cancel clear app");
            return;
        }
        CmdFunction.execCmd(CmdFunction.LINUX_CMD.LINUX_CMD_PM_CLEAR, pkgName);
    }

    /**
     * Any NameNotFoundException means not installed; the GET_ACTIVITIES flag only shapes the
     * returned info and does not change the answer.
     */
    public static boolean getAppIsInstall(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * GET APP VERSIONCODE
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersion(Context context, String packageName) {
        // -1 marks a package that was not found, unlike getVersionFromApk, which uses 0.
        int verCode = -1;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageinfo = packageManager.getPackageInfo(packageName, 0);
            verCode = packageinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * Parses the APK file without installing it; returns 0 when the manager is null or the archive
     * cannot be parsed.
     */
    public static int getVersionFromApk(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return info.versionCode;
            }
        }

        return 0;
    }

    public static boolean uninstallApk(String pkgName) {
        int suc = CmdFunction.execCmd(CmdFunction.LINUX_CMD.LINUX_CMD_PM_UNINSTALL, pkgName);
        return suc == 0;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean installNewApp(String file, String originPkgName, Context context) {
        int suc = -1;

        // Permissions are widened before the existence check; chmodArchive does its own existence
        // check.
        chmodArchive(file, context);

        File apkFile = new File(file);
        if (apkFile.exists() && apkFile.isFile()) {
            apkFile.setExecutable(true);
            if (!isBeyondAndroid7()) {
                CTLog.i("Not beyound android7" + file);
                // Before Android 7 only -r is passed, which replaces an existing install.
                suc = CmdFunction.execCmd(CmdFunction.LINUX_CMD.LINUX_CMD_PM_INSTALL, " -r " + file);
            } else {
                // From Android 7 on, -i records originPkgName as the installer and --user 0
                // targets the primary user.
                suc = CmdFunction.execCmd(CmdFunction.LINUX_CMD.LINUX_CMD_PM_INSTALL, " -r -i " + originPkgName + " --user 0 " + file);
            }
            CTLog.i("install new app succ");
        } else {
            CTLog.e("new app file not exists or file not a file");
        }

        // suc stays -1 when the file is missing, so that path returns false.
        if (suc == 0) {
            return true;
        } else {
            CTLog.w("!!!!!  install new app fail  !!!!!");
            return false;
        }
    }

    /**
     * Makes the file readable and executable for all users, then marks its parent directories
     * executable for all users so other processes can reach the file; any exception is printed and
     * swallowed.
     */
    private static void chmodArchive(String path, Context context) {
        try {
            CTLog.d("chmod: " + path);
            File archive = new File(path);
            // 启动chmod
            if (archive.exists()) {
                archive.setReadable(true, false);
                archive.setExecutable(true, false);
                File parent = archive.getParentFile();

                // For paths outside this app's package directory, the only parent that is changed
                // is the root, and only when it is the direct parent.
                if (context == null || !path.contains(context.getPackageName())) {
                    if (parent != null && parent.exists()) {
                        if (parent.getAbsolutePath().equalsIgnoreCase(File.separator)) {
                            parent.setExecutable(true, false);
                        }
                    }
                    return;
                }

                String pkgName = context.getPackageName();
                // Walks upward, e.g. for /data/data/com.x/files/a.apk with package com.x: files,
                // then com.x, are made executable, and the walk stops at com.x.
                while (true) {
                    if (parent == null || !parent.exists()) {
                        break;
                    }
                    CTLog.d("chmod :" + parent.getAbsolutePath());
                    // Reaching the root ends the walk without changing it.
                    if (parent.getAbsolutePath().equalsIgnoreCase(File.separator)) {
                        return;
                    }

                    parent.setExecutable(true, false);

                    // Stopping at the directory named after the package keeps the directories
                    // above it unchanged.
                    if (parent.getAbsolutePath().endsWith(pkgName) ||
                            (parent.getAbsolutePath().endsWith(File.separator) && parent.getAbsolutePath().endsWith(pkgName + File.separator))) {

                        CTLog.d("path end of: " + context.getPackageName());
                        break;
                    }

                    parent = parent.getParentFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * N is API level 24, Android 7.0.
     */
    private static boolean isBeyondAndroid7() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }
}
