/*
 * Installs and uninstalls packages without user interaction. Each call returns an int code, 0 for
 * success and negative values for specific failures, and passes the same code to an optional
 * callback. From Android P, installs go through AndroidPInstaller and block until its listener
 * fires. On earlier releases a pm install command is built, with flags chosen from the secure
 * install-location setting, whether the APK belongs on the system partition and whether external
 * storage is mounted; the command's output is then classified. Uninstall uses PackageInstaller and
 * polls from Android N, and runs pm uninstall before that.
 */
package veldatia.sal.impl.aosp.pack.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

import com.selsarix.appissuesdk.downloader.appcore.downloader.utils.FileUtils;
import com.selsarix.appissuesdk.downloader.appcore.installer.CommandRunner;
import com.selsarix.common.log.logger.ProxyLog;
import veldatia.sal.impl.aosp.system.screenshot.ThreadPoolManager;
import veldatia.sal.pack.BasePackageInstaller;
import veldatia.sal.pack.IPackInstaller;
import veldatia.utils.SystemHelper;

public class SilentInstaller extends BasePackageInstaller {

    /**
     * silentInstall compares the install location against these codes. Any value other than 1 or 2
     * falls into the AUTO branch.
     */
    public static final int INSTALL_LOCATION_UNSPECIFIED = -1;
    /**
     * Default install location defined by the system.  For the system,
     * We allow the installer to modify this setting.
     */
    public static final int INSTALL_LOCATION_AUTO = 0;
    /**
     * Install on internal device storage as the default location for
     * this application.
     */
    public static final int INSTALL_LOCATION_INTERNAL_ONLY = 1;
    /**
     * Install the application on external media by default.
     */
    public static final int INSTALL_LOCATION_PREFER_EXTERNAL = 2;
    private Context mContext;


    /**
     * Each call creates a new instance, so the instance field isAnroidPSuccess is not shared
     * between installs.
     */
    public static final SilentInstaller get(Context context) {
        return new SilentInstaller(context);
    }

    private SilentInstaller(Context context) {
        this.mContext = context;
    }

    @Override
    public int installAuto(String apkPath, IPackInstaller.InstallCallback callback) {
        // Forces the AUTO location branch on releases before P. From P onward the flag is ignored,
        // and installAuto behaves the same as install.
        return silentInstall(apkPath, true, callback);
    }

    @Override
    public int install(String apkPath, IPackInstaller.InstallCallback callback) {
        return silentInstall(apkPath, false, callback);
    }

    /**
     * Return codes: 0 success, -1 generic failure, -2 insufficient storage, -3 invalid URI, -4
     * invalid or unreadable APK, -6 external storage not mounted.
     */
    public int silentInstall(final String apkPath, boolean justAutoInstall, IPackInstaller.InstallCallback callback) {
        if (callback != null) {
            try {
                // onSuccess fires before any work starts, so it marks that the install began. The
                // outcome is always delivered through onFailure, with code 0 for success.
                callback.onSuccess(apkPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FileUtils.grantFileAccess(mContext, apkPath);
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unparsable APK stops here with -4 before any install is attempted.
        if (info == null) {
            if (callback != null) {
                callback.onFailure(apkPath, -4, null, "INVALID_APK");
            }
            return -4;
        }
        final String apkPackageName = info.packageName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The installer runs on a pool thread while this thread blocks on the latch until the
            // session listener fires, so the call stays synchronous. Installs here run one at a
            // time because the shared AndroidPInstaller keeps a single listener.
            synchronized (sAndroidPInstallLock) {
            final CountDownLatch latch = new CountDownLatch(1);
            ThreadPoolManager.getInstance().execute2(new Runnable() {
                @Override
                public void run() {
                    // The listener is set before installApk runs, so installApk's own failure path
                    // can reach it.
                    AndroidPInstaller.getInstance(mContext).setListener(new AndroidPInstaller.InstallResultListener() {
                        @Override
                        public void onResult(boolean code) {
                            isAnroidPSuccess = code;
                            latch.countDown();
                        }
                    });
                    // If the installer throws, the listener will not fire, so the latch is
                    // released here with a failed result.
                    try {
                        AndroidPInstaller.getInstance(mContext).installApk(apkPath, callback, apkPackageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isAnroidPSuccess = false;
                        latch.countDown();
                    }
                }
            });

            try {
                // await has no timeout. If the thread is interrupted, the method goes on with
                // whatever isAnroidPSuccess holds, and that field starts as true.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Only 0 or -1 comes back here; the detailed result already reached the callback from
            // AndroidPInstaller.
            return isAnroidPSuccess == true ? 0 : -1;
            }
        }

        // getInstallLocation ignores the APK and returns the secure setting.
        int preferLocation = getInstallLocation(apkPath);
        // This app's own package name is passed to pm as the installer through -i.
        String pkg = mContext.getPackageName();
        if (justAutoInstall) {
            preferLocation = INSTALL_LOCATION_AUTO;
        }
        if (SystemHelper.isReady()) {
            ProxyLog.debug("install", "silentInstall  preferlocation:" + preferLocation + " justAuto:" + justAutoInstall);
        }

        String count_prefix = "";
        // When the movie platform uid is not SYSTEM_UID (1000), " --user 0 " is added so the
        // command targets user 0.
        if (getUid(mContext) != Process.SYSTEM_UID) {
            count_prefix = " --user 0 ";
        }

        // Single quotes keep spaces and quotes in the path from splitting the shell command; for
        // example, /sdcard/a b.apk becomes '/sdcard/a b.apk'.
        String quotedApkPath = shellQuote(apkPath);
        String cmd = "";
        // pm flags used here: -r replaces an existing install, -f forces internal storage and -s
        // forces external storage. An APK that needs the system partition always gets -f, even
        // when external storage is preferred.
        switch (preferLocation) {
            case INSTALL_LOCATION_PREFER_EXTERNAL:
                if (needInstallSystem(apkPath)) {
                    if (SystemHelper.isReady()) {
                        ProxyLog.debug("install", "silentInstall  force install local");
                    }
                    cmd = "pm install -r  -i " + pkg + count_prefix + " -f " + quotedApkPath;
                } else {
                    if (SystemHelper.isReady()) {
                        ProxyLog.debug("install", "silentInstall  sdcard is mounted:" + (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)));
                    }
                    // When external storage is not mounted, an external install fails with -6
                    // instead of falling back to internal storage.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        cmd = "pm install -r  -i " + pkg + count_prefix + " -s " + quotedApkPath;
                    } else {
                        if (callback != null) {
                            try {
                                callback.onFailure(apkPath, -6, info.packageName, "FAILED_NO_SDCARD");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return -6;
                    }
                }
                break;
            case INSTALL_LOCATION_INTERNAL_ONLY:
                cmd = "pm install -r  -i " + pkg + count_prefix + " -f " + quotedApkPath;
                break;
            case INSTALL_LOCATION_AUTO:
            default:
                if (needInstallSystem(apkPath)) {
                    cmd = "pm install -r  -i " + pkg + count_prefix + " -f " + quotedApkPath;
                } else {
                    cmd = "pm install -r  -i " + pkg + count_prefix + " " + quotedApkPath;
                }
                break;
        }
        CommandRunner.CommandResult r = null;
        try {
            // An exception leaves r null, which falls through to the generic -1 result at the end.
            r = CommandRunner.execute(cmd, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String successMsg = null, errorMsg = null;
        if (r != null) {
            successMsg = r.successMsg;
            errorMsg = r.errorMsg;
        }
        // Standard output is checked first. Success requires the word success in any letter case;
        // any other stdout text goes to the callback lowercased, with -1.
        if (!TextUtils.isEmpty(successMsg)) {
            if (SystemHelper.isReady()) {
                ProxyLog.debug("install", "silentInstall  successMessage:" + successMsg);
            }
            if (successMsg.toLowerCase().contains("success")) {
                if (callback != null) {
                    try {
                        callback.onFailure(apkPath, 0, info.packageName, "SUCCESS");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            } else {
                if (callback != null) {
                    try {
                        callback.onFailure(apkPath, -1, info.packageName, successMsg.toLowerCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return -1;
            }
        } else if(errorMsg!=null&&!TextUtils.isEmpty(errorMsg)) {
            ProxyLog.debug("install", "silentInstall  errorMessage:" + errorMsg);
            int errorCode = -1;
            if (errorMsg.toLowerCase().contains("INSTALL_FAILED_INSUFFICIENT_STORAGE".toLowerCase())
                    || errorMsg.toLowerCase().contains("not enough space")) {
                errorCode = -2;
            }
            if (errorMsg.toLowerCase().contains("INSTALL_FAILED_INVALID_APK".toLowerCase())
                    || errorMsg.toLowerCase().contains("failed to parse apk file")) {
                errorCode = -4;
            }
            if (errorMsg.toLowerCase().contains("INSTALL_FAILED_INVALID_URI".toLowerCase())) {
                errorCode = -3;
            }
            if (callback != null) {
                try {
                    callback.onFailure(apkPath, errorCode, info.packageName, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return errorCode;
        }
        // Reached when the command produced no text on either stream or did not run at all.
        if (callback != null) {
            try {
                callback.onFailure(apkPath, -1, info.packageName, "RESULT_FAILED_UNKNOW");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Written by the listener on the installer's thread and read after latch.await. The
     * countDown/await pairing makes that write visible to the waiting thread.
     */
    private boolean isAnroidPSuccess = true;

    /**
     * Static, so it serializes Android P installs across every SilentInstaller instance in the
     * process.
     */
    private static final Object sAndroidPInstallLock = new Object();

    /**
     * Returns 0 when the package was removed and -1 otherwise. As with install, onSuccess fires
     * first to mark the start, and results, including success with code 0, go through onFailure.
     */
    @Override
    public int unInstall(String packageName, IPackInstaller.UninstallCallback callback) {
        if (callback != null) {
            try {
                callback.onSuccess(packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PackageInfo localPackageInfo = getPackageInfo(mContext, packageName);
        if (localPackageInfo != null) {
            // A package that lives only on the system image is rejected with -1. An updated system
            // app counts as installed in data and may be uninstalled.
            if (!isInstalledInData(localPackageInfo)) {
                if (callback != null) {
                    try {
                        callback.onFailure(packageName, -1, packageName + " not need installed");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return -1;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // The PendingIntent targets the runtime class of mContext as an activity. Its
                    // IntentSender is required by uninstall, but the result is judged by polling
                    // below.
                    Intent localIntent = new Intent(this.mContext, mContext.getClass());
                    PendingIntent localPendingIntent = PendingIntent
                            .getActivity(this.mContext, 0, localIntent, 0);
                    this.mContext.getPackageManager().getPackageInstaller()
                            .uninstall(packageName, localPendingIntent.getIntentSender());

                    if (SystemHelper.isReady()) {
                        ProxyLog.debug("slient_uninstall","uninstall  end!!!");
                    }

                    boolean appExist = true;
                    int sleepTime = 0;
                    int maxTime = 3000;
                    // Polls every 300 ms for up to 3000 ms, which is ten checks. A package still
                    // present after the last check counts as a failure, even if removal finishes
                    // later.
                    while (appExist && sleepTime < maxTime) {
                        Thread.sleep(300);
                        sleepTime += 300;
                        if (getPackageInfo(this.mContext, packageName) != null) {
                            appExist = true;
                        } else {
                            appExist = false;
                        }
                    }

                    if (appExist) {
                        if (callback != null) {
                            callback.onFailure(packageName, -1,
                                    "uninstall failed");
                        }
                        return -1;
                    }

                    if (callback != null) {
                        callback.onFailure(packageName, 0, "");
                    }

                    return 0;

                } catch (Exception e) {
                    e.printStackTrace();
                    if (SystemHelper.isReady()) {
                        ProxyLog.debug("slient_uninstall","uninstall  error!!!");
                    }
                    if (callback != null) {
                        callback.onFailure(packageName, -1,
                                "uninstall failed");
                    }
                    return -1;
                }
            } else {
                // Before Android N, the pm shell command is used. Success is recognized by Success
                // or success in stdout; otherwise the command's error text is passed to the
                // callback.
                CommandRunner.CommandResult localCommandResult = CommandRunner
                        .execute("pm uninstall " + shellQuote(packageName), true, true);

                if (localCommandResult.successMsg != null
                        && (localCommandResult.successMsg.contains("Success") || localCommandResult.successMsg
                        .contains("success"))) {
                    if (callback != null) {
                        callback.onFailure(packageName, 0, "");
                    }
                    return 0;
                } else {
                    if (SystemHelper.isReady()) {
                        ProxyLog.debug("slient_uninstall",
                                "INSTALL_LOCATION_PREFER_EXTERNAL Silent Install failed  for:"
                                        + localCommandResult.errorMsg);
                    }
                    if (callback != null) {
                        callback.onFailure(packageName, -1,
                                localCommandResult.errorMsg);
                    }
                    return -1;
                }
            }
        }

        // Reached when the package is not installed at all.
        if (callback != null) {
            try {
                callback.onFailure(packageName, -1, packageName + " not installed");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }


    /**
     * 获取影视平台应用的uid，获取失败时返回1000
     *
     * @param context
     * @return
     */
    private int getUid(Context context) {
        // SYSTEM_UID is the default when the lookup fails, so no "--user 0" is added.
        int uid = Process.SYSTEM_UID;
        try {
            // Looks up a fixed package's uid. Any failure leaves the SYSTEM_UID default, so no
            // user flag is added to the install command.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo("com.elraro.movieplatform", PackageManager.GET_META_DATA);
            if (ai != null) {
                uid = ai.uid;
            }
            ProxyLog.info("slient_uninstall", "ai.uid: " + ai.uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * 是否安装在data分区（非系统应用或已更新的系统应用）
     *
     * @param localPackageInfo
     * @return
     */
    private boolean isInstalledInData(PackageInfo localPackageInfo) {
        // Checks run in order: an updated system app counts as installed in data, a plain system
        // app does not, and anything else counts as data. That includes a null applicationInfo or
        // an exception.
        try {
            ApplicationInfo aInfo = localPackageInfo.applicationInfo;

            if (SystemHelper.isReady()) {
                ProxyLog.debug("slient_uninstall","isInstalledInData  " +
                        "(aInfo != null && ((aInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)):"
                        + (aInfo != null && ((aInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)));
            }
            if (aInfo != null && ((aInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)) {
                return true;
            }

            ProxyLog.debug("slient_uninstall","isInstalledInData " +
                    " (aInfo != null && ((aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)):"
                    + (aInfo != null && ((aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)));
            if (aInfo != null && (aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    private static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageManager localPackageManager = context.getPackageManager();
        PackageInfo localPackageInfo = null;

        try {
            localPackageInfo = localPackageManager
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return localPackageInfo;
    }

    /**
     * 获取系统设置的安装位置
     *
     * @return 0 Auto; 1 NAND; 2 SD card
     */
    private int getConfigInstallLocation() {
        // Reads the secure default_install_location setting, falling back to 0 (AUTO) when it is
        // unset.
        return Settings.Secure.getInt(mContext.getContentResolver(), "default_install_location", 0);
    }

    /**
     * 当前apk的安装位置
     * 0 Auto; 1 NAND; 2 SD card
     *
     * @param apkPath
     * @return
     */
    private int getInstallLocation(String apkPath) {
        return getConfigInstallLocation();
    }

    /**
     * True when the APK declares the android.uid.system shared user id, or when a package of the
     * same name is already installed under a system path. silentInstall then installs it with -f.
     */
    private boolean needInstallSystem(String apk) {
        PackageManager mPm = mContext.getPackageManager();
        PackageInfo mPckInfo = mPm.getPackageArchiveInfo(apk, PackageManager.GET_ACTIVITIES);
        if (mPckInfo != null) {
            if (mPckInfo.sharedUserId != null) {
                if (mPckInfo.sharedUserId.equals("android.uid.system"))
                    return true;
            }
            boolean result = isInstalledInSystemPartition(mPckInfo.packageName);
            if (result) return true;
        }
        return false;
    }

    private boolean isInstalledInSystemPartition(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName,
                    PackageManager.GET_DISABLED_COMPONENTS);
            // Accepts both an absolute /system prefix and a relative system prefix. A package that
            // is not installed gives false.
            return (ai.sourceDir.startsWith("/system") || ai.sourceDir.startsWith("system"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String shellQuote(String arg) {
        // Wraps the argument in single quotes and turns each embedded quote into a close-quote, an
        // escaped quote and a reopen, so it's becomes 'it'\''s'. A null argument becomes 'null'
        // through String.valueOf.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }
}
