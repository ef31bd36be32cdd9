/*
 * Coordinates downloading and installing apps by package name. startDownload checks the network,
 * fetches download info from a remote API, reconciles it with any stored task and enqueues the
 * work on the shared download controller. A listener registered in the constructor turns
 * controller events into AppIssueCallback reports; when a download stops it reports success and,
 * if auto-install is on, hands the file to an installer on TaskExecutor. The installer's result is
 * reported and triggers removal of the download record. A static list guarded by its own lock
 * holds the names that are currently in flight.
 */
package com.selsarix.appissuesdk.downloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selsarix.appissuesdk.AppIssueCallback;
import com.selsarix.appissuesdk.data.AppInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.DownloadController;
import com.selsarix.appissuesdk.downloader.appcore.downloader.DownloadManager;
import com.selsarix.appissuesdk.downloader.appcore.downloader.DownloadStateListener;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadError;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadProcessInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreTableDownload;
import com.selsarix.appissuesdk.downloader.appcore.downloader.utils.FileUtils;
import com.selsarix.appissuesdk.downloader.appcore.installer.AppCoreInstaller;
import com.selsarix.appissuesdk.downloader.appcore.installer.SilentInstaller2;
import com.selsarix.appissuesdk.downloader.appcore.installer.UnSilentInstaller;
import com.selsarix.appissuesdk.downloader.appcore.util.EmptyUtils;
import com.selsarix.appissuesdk.utils.AppDeviceUtils;
import com.selsarix.appissuesdk.utils.TaskExecutor;
import com.selsarix.appissuesdk.utils.UpdateFlagUtil;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.net.impl.AppApiImpl;
import com.selsarix.upgradeself.util.OneIdEncryptUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDownloadManager {

    private volatile static AppDownloadManager instance;
    private Context context = null;
    /**
     * Static and guarded by synchronizing on itself. startDownload adds names; stop, error,
     * install result and removeDownload remove them. Keys are the package name from startDownload
     * and the download's app name from events.
     */
    private static final List<String> downloadingPkgs = new ArrayList<>();
    /**
     * Must be set with setCallback before any download or install event arrives, because the
     * listeners call it without a null check; only notifyDownloadError checks for null.
     */
    private AppIssueCallback callback = null;
    /**
     * Starts true, so a stopped download is installed unless setAutoInstall(false) was called.
     */
    private boolean autoInstall = true;

    /**
     * Registered once per instance in the constructor. Besides the obvious mappings, onPrepare is
     * reported as reportError with the cache key and onFinish as reportStart.
     */
    private DownloadStateListener downloadListener = new DownloadStateListener() {
        @Override
        public void onPrepare(AppCoreTableDownload download) {
            callback.reportError(download.appName, download.cacheKey);
        }

        @Override
        public void onReady(AppCoreTableDownload download) {

        }

        @Override
        public void onStart(AppCoreTableDownload download) {

        }

        @Override
        public void onProcessInfo(AppCoreTableDownload download, AppCoreDownloadProcessInfo processInfo) {
            callback.reportProgress(download.appName, processInfo.percent);
        }

        @Override
        public void onStop(final AppCoreTableDownload download) {
            // Drops the entry under the same lock that startDownload uses.
            synchronized (downloadingPkgs) {
                downloadingPkgs.remove(download.getAppName());
            }

            // Reports success with the downloaded file path and an empty error message.
            callback.reportFinish(download.appName, true,
                    download.getFilePath(), "");
            reportStatus(download.getAppName(), "app_download_count",
                    "download_result", "成功");

            ProxyLog.debug("dm", "onSuccess:" + autoInstall);
            // The install runs on TaskExecutor, not the event thread. The installer is chosen
            // afresh each time and reports back through installListener.
            if (autoInstall) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        getInstaller().install(download.getAppName(), download.getFilePath(), installListener);
                    }
                });

            }
        }

        @Override
        public void onFinish(AppCoreTableDownload download) {
            callback.reportStart(download.appName);
        }

        @Override
        public void onError(AppCoreTableDownload download, AppCoreDownloadError error) {
            // Same cleanup and report as onStop, but marked as a failure with the error's message.
            synchronized (downloadingPkgs) {
                downloadingPkgs.remove(download.getAppName());
            }

            callback.reportFinish(download.appName, false,
                     download.getFilePath(), error.errorMessage);
            reportStatus(download.getAppName(), "app_download_count",
                    "download_result", "失败");

            // Deletes the controller record for this task's cache key; this is asynchronous
            // through cancelDownload.
            cancelDownload(download.cacheKey);
        }
    };

    /**
     * The two-argument onResult reports an uninstall, and the four-argument one reports an install
     * outcome.
     */
    private AppCoreInstaller.InstallCallback installListener = new AppCoreInstaller.InstallCallback() {
        @Override
        public void onResult(String packageName, String apkPath) {
            callback.reportUninstall(packageName, apkPath);
        }

        @Override
        public void onResult(String apkPath, AppCoreInstaller.INSTALL_RESULT code, String packageName, String error_Message) {

            if (code == AppCoreInstaller.INSTALL_RESULT.SUCCESS) {
                callback.reportInstallResult(packageName, true, apkPath, error_Message);
                reportStatus(packageName, "app_install_count",
                        "install_result", "成功");
            } else {
                callback.reportInstallResult(packageName, false, apkPath, error_Message);
                reportStatus(packageName, "app_install_count",
                        "install_result", "失败");
            }


            synchronized (downloadingPkgs) {
                downloadingPkgs.remove(packageName);
            }
            // With insufficient storage the download record is kept; every other result, success
            // included, removes it through removeDownload.
            if (code != AppCoreInstaller.INSTALL_RESULT.FAILED_INSUFFICIENT_STORAGE) {
                ProxyLog.debug("dm", "onInstallEnd:" + packageName + "--result:" + code + "--processToRemove...");
                removeDownload(packageName);
            }
        }
    };

    private AppCoreInstaller.InstallMarker installerListener = new AppCoreInstaller.InstallMarker(){

    };


    /**
     * Private; the listener is added to the shared controller once per instance.
     */
    private AppDownloadManager(Context context) {
        this.context = context;
        getDownloader().addListener(downloadListener);
    }

    /**
     * Stores the first context passed as it is, not its application context, and later calls reuse
     * that instance.
     */
    public static AppDownloadManager getInstance(Context context) {
        if (instance == null)
            instance = new AppDownloadManager(context);
        return instance;
    }

    public void setCallback(AppIssueCallback callback) {
        this.callback = callback;
    }

    public void setAutoInstall(boolean isAuto) {
        this.autoInstall = isAuto;
    }

    /**
     * Clears the in-flight entry, then resolves the package's URL through DownloadQueryUtil and
     * deletes that download.
     */
    public void removeDownload(String packageName) {
        synchronized (downloadingPkgs) {
            downloadingPkgs.remove(packageName);
        }
        final String url = DownloadQueryUtil.getDownloadUrl(context, packageName);
        ProxyLog.debug("DI","removeDownload:"+packageName+"--url:"+url);
        cancelDownload(url);
    }

    /**
     * The deletion runs on TaskExecutor, so it may not have happened yet when this method returns.
     */
    private void cancelDownload(final String url) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                getDownloader().deleteDownload(url);
            }
        });
    }


    public void startDownload(String packageName) {

        // Without a network it reports a failed finish with code -1001 and returns before the
        // in-flight list is touched.
        if (!FileUtils.isNetworkAvailable(context)) {
            AppCoreDownloadError appCoreDownloadError = new AppCoreDownloadError();
            appCoreDownloadError.errorCode = -1001;
            appCoreDownloadError.errorMessage = "please check network!!!";

            notifyDownloadError(packageName, appCoreDownloadError);
            return;
        }

        ProxyLog.debug("DI","startDownload:"+packageName);

        // A package that is already listed is only logged; execution goes on to the query and
        // enqueue below either way.
        synchronized (downloadingPkgs){
            if(downloadingPkgs.contains(packageName)){
                ProxyLog.debug("DI", "!!!!!*******startDownload:["+packageName+"] this pkg is in download task list, please waiting...");
            }else{
                //不存在下载队列中，则将 packagename 添加进下载
                downloadingPkgs.add(packageName);


            }
        }

        // execute returns the download info directly, so this method waits for each API call.
        AppApiImpl appApi = new AppApiImpl();

        // Stored update data selects the device-specific request, using its brand and device.
        UpdateFlagUtil.SelfUpdateData selfUpdateData= UpdateFlagUtil.getUpdateData(packageName);
        AppInfo.DownloadInfo download = null;
        if (selfUpdateData != null) {
            download =  appApi.execute( appApi.getDownloadInfoForDevice(packageName,
                    selfUpdateData.updateBrand, selfUpdateData.updateDevice, "1", OneIdEncryptUtils.getVaid()));
            UpdateFlagUtil.removeUpdateData(packageName);//下载信息只使用一次
        } else {
            download = appApi.execute(appApi.getDownloadInfo(packageName, OneIdEncryptUtils.getVaid()));
        }

        // With no stored task, the fresh info needs both md5 and download, or the method reports
        // code -100 and stops. A stored task is resumed when the fresh md5 and download match its
        // md5 and cache key, and replaced (record and file deleted) when either differs. It is
        // also resumed as it is when the fresh info is missing or incomplete.
        AppCoreTableDownload taskInfo = DownloadQueryUtil.findDownloadTask(context, packageName);
        if(EmptyUtils.isEmpty(taskInfo)) {
            ProxyLog.debug("DI", "startDownload  has no task");
            if (download != null && !TextUtils.isEmpty(download.md5) && !TextUtils.isEmpty(download.download)){
                enqueueDownload(packageName, download.download, download.downloadEx, download.md5);
            } else {
                AppCoreDownloadError appCoreDownloadError = new AppCoreDownloadError();
                appCoreDownloadError.errorCode = -100;
                appCoreDownloadError.errorMessage = "应用未上架！";

                notifyDownloadError(packageName, appCoreDownloadError);
                return;
            }

        } else {
            ProxyLog.debug("DI", "startDownload   task exist ");

            if (download != null && !TextUtils.isEmpty(download.md5) && !TextUtils.isEmpty(download.download)) {
                 // For example, the same download string with a new md5 still takes the replace
                 // branch, because both values must match.
                 if (download.md5.equals(taskInfo.getMd5())
                         && download.download.equals(taskInfo.getCacheKey())) {
                     enqueueDownload(packageName, taskInfo.getCacheKey(), taskInfo.getUrl(), taskInfo.getMd5());
                 } else {
                     //md5 或下载地址不同，需要清除之前下载的记录
                     getDownloader().deleteDownload(DownloadQueryUtil.getDownloadUrl(context, taskInfo.appName));
                     // The old record is deleted directly on this thread, unlike cancelDownload,
                     // and then the old file is deleted if it exists.
                     File file = new File(taskInfo.getFilePath());
                     if (file.exists()) {
                         file.delete();
                     }
                     enqueueDownload(packageName, download.download, download.downloadEx, download.md5);
                 }

            } else {
                enqueueDownload(packageName, taskInfo.getCacheKey(), taskInfo.getUrl(), taskInfo.getMd5());
            }
        }
    }

    /**
     * Arguments map by position: the second becomes the info's url and the third its savePath. So
     * callers pass download or the cache key second, and downloadEx or the task's url third.
     */
    private void enqueueDownload(String name, String cacheKey, String url, String md5) {

        AppCoreDownloadInfo taskInfo = new AppCoreDownloadInfo();
        taskInfo.name = name;
        taskInfo.url = cacheKey;
        taskInfo.savePath = url;
        taskInfo.md5 = md5;

        getDownloader().startDownload(taskInfo);
    }

    /**
     * Reports with an empty file path; this is the only report path that checks callback for null.
     */
    private void notifyDownloadError(String packageName, AppCoreDownloadError downloadError) {
        if (callback != null) {
            callback.reportFinish(packageName, false, "", downloadError.errorMessage);
        }

    }


    /**
     * Installs an already downloaded file, with its local path resolved by DownloadQueryUtil. The
     * result goes to installListener like an auto-install.
     */
    public void install(String packageName) {
        ProxyLog.debug("DI", "install:" + packageName);

        String apkFilePath = DownloadQueryUtil.getLocalFilePath(context,packageName);
        getInstaller().install(packageName, apkFilePath, installListener);
    }

    /**
     * Each call fetches the controller from DownloadManager.getInstance; no reference is kept
     * here.
     */
    private DownloadController getDownloader() {

        return DownloadManager.getInstance(context);
    }

    /**
     * Chosen on every call: an app running as uid 1000 gets SilentInstaller2, and every other app
     * gets UnSilentInstaller. isSystemApp is only logged. An exception in either check leaves both
     * flags false, which selects the non-silent installer.
     */
    private AppCoreInstaller getInstaller() {

        boolean isSystemUidApp = false;
        boolean isSystemApp = false;
        try {
            isSystemUidApp = isSystemUid(context, context.getPackageName());
            isSystemApp = AppDeviceUtils.isSystemApp(context, context.getPackageName());
        } catch (Exception e) {
        }
        ProxyLog.debug("DI", "getInstaller isSystemUidApp:" + isSystemUidApp + " isSystemApp：" + isSystemApp);

        if (isSystemUidApp) {
            return SilentInstaller2.create(context);
        } else {
            return UnSilentInstaller.create(context);
        }
    }

    public boolean isSystemUid(Context context, String packageName) {
        // 1000 is Android's system uid; a failed lookup returns -1, so the result is false.
        return getAppUid(context, packageName) == 1000;
    }

    private int getAppUid(Context context, String packageName) {
        try {
            // Only the uid is read, and GET_ACTIVITIES adds activity data that goes unused.
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES).uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void reportStatus(String packageName, String eventName, String propKey, String propValue) {
    }
}
