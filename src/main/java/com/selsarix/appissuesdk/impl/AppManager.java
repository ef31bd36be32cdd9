/*
 * Coordinates self-updates of the host app, either by handing the work to the installed app store
 * or by downloading through AppDownloadManager. init must run first. It stores the context and
 * callback, picks a brand from the store's version name, builds the store resolver and starts a
 * background sweep of old saved packages. onStart chooses a resolver once and caches it in
 * currentResolver, and onDone uses that choice to route the finish step. silentUpdate and
 * unSilentUpdate let the caller pick the path directly, and silentUpdate relays the store
 * service's replies to the callback through a Messenger.
 */
package com.selsarix.appissuesdk.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.selsarix.appissuesdk.AppIssueCallback;
import com.selsarix.appissuesdk.AppIssueObserver;
import com.selsarix.appissuesdk.device.DeviceInfoHelper;
import com.selsarix.appissuesdk.downloader.AppDownloadManager;
import com.selsarix.appissuesdk.utils.AppDeviceUtils;
import com.selsarix.appissuesdk.utils.MemInfoUtil;
import com.selsarix.appissuesdk.utils.PreferenceStore;
import com.selsarix.appissuesdk.utils.TaskExecutor;
import com.selsarix.appissuesdk.utils.UpdateFlagUtil;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.File;

import veldatia.sal.platform.IDeviceInfo;

public class AppManager implements AppIssueObserver {
    /**
     * Chooses how unSilentUpdate proceeds: open the store's detail page, or self-download with
     * auto-install off or on.
     */
    public static enum UPDATETYPE {
        APPSTORE_DETAIL, // 跳转到应用商店详情页
        UNAPPSTORE_DOWNLOAD, // 第三方自更新
        UNAPPSTORE_DOWNLOAD_AND_INSTALL // 第三方自更新
    }

    private         String          tag  = "AppManager";
    private         AppIssueCallback listener        = null;
    private         AppIssueObserver appStoreResolver = null;
    private         AppIssueObserver downloadResolver = null;
    /**
     * Set by getResolver on the first onStart and reused by every later onStart; onDone compares
     * it with appStoreResolver to decide whether the update counts as silent.
     */
    private         AppIssueObserver currentResolver  = null;
    private         String          brand            = "";
    private Context context          = null;
    /**
     * Static, so the result is shared by every instance: -1 means not computed yet, 1 means low
     * and 0 means not low.
     */
    private static int     lowDeviceFlag    = -1;
    /**
     * When true, getResolver never picks the store resolver, so onStart always goes through the
     * download path.
     */
    private boolean selfDownload = false;

    public void init(final Context context, final AppIssueCallback listener) {
        ProxyLog.debug(tag, "AppManager  init Context:" + context);
        init(context, listener, false);
    }

    /**
     * Must run before the other methods, since they read context and listener. The brand is
     * detected before createResolver because createResolver pushes it into BrandConfig.
     */
    public void init(final Context context, final AppIssueCallback listener, boolean selfDownload) {
        ProxyLog.debug(tag, "AppManager  init selfDownloader:" + selfDownload);
        this.selfDownload = selfDownload;
        this.context = context;
        this.listener = listener;
        brand = detectBrand();
        appStoreResolver = createResolver(this.context, this.listener, true);
        cleanSaveFiles(this.context);
    }

    public void silentUpdate(final String pkg, final int targetVersion, final boolean directInstall, final String updateBrand, final String updateDevice, final Intent startIntent) {
        // Runs off the caller's thread. If building or sending the intent throws, the failure is
        // only printed and the callback receives no event.
        TaskExecutor.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    ProxyLog.debug(tag, "silentUpdate  pkg:" + pkg);
                    final Intent resultIntent = new Intent("selsarix.intent.action.THIRD_APP_SILENTINSTALL");
                    resultIntent.setPackage("com.elraro.appstore");
                    resultIntent.putExtra("third_download_pkg", pkg);
                    resultIntent.putExtra("third_download_from", context.getPackageName());
                    resultIntent.putExtra("app_target_version", targetVersion);
                    resultIntent.putExtra("app_self_update", "1");
                    // Optional extras are added only when set, so the store sees them absent
                    // rather than empty.
                    if (directInstall) {
                        resultIntent.putExtra("silent_directInstall", "1");
                    }
                    if (!TextUtils.isEmpty(updateBrand)) {
                        resultIntent.putExtra("cUpdateDeviceBrand", updateBrand);
                    }
                    if (!TextUtils.isEmpty(updateDevice)) {
                        resultIntent.putExtra("cUpdateDeviceType", updateDevice);
                    }
                    if(startIntent != null) {
                        resultIntent.putExtra("app_start_intent", startIntent);
                    }
                    // The no-argument Handler takes the Looper of the thread it is built on. Each
                    // reply from the store carries a status code and a value string in its data
                    // Bundle.
                    Messenger messenger = new Messenger(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                ProxyLog.debug("demo"," action:" + msg.what + " status:" + msg.getData().getInt("ret_status") + " value:" +  msg.getData().getString("ret_status_value"));
                                int status = msg.getData().getInt("ret_status");
                                String value = msg.getData().getString("ret_status_value");
                                if (listener != null) {
                                    // Status codes map onto callback events, and unknown codes are
                                    // ignored. The first code and the download-failure code both
                                    // report finish with success false and the store's value as
                                    // the reason.
                                    switch (status) {
                                        case 123456:
                                            listener.reportFinish(pkg, false, "", value);
                                            break;
                                        case 123457: //下载出错
                                            listener.reportError(pkg, "");
                                            break;
                                        case 123458: //下载进度
                                            // The value must parse as an integer; otherwise the
                                            // exception is caught below and that progress update
                                            // is dropped.
                                            listener.reportProgress(pkg, Integer.valueOf(value));
                                            break;
                                        case 123461: //下载完成
                                            listener.reportFinish(pkg, true, "", "");
                                            break;
                                        case 123462: //下载失败
                                            listener.reportFinish(pkg, false, "", value);
                                            break;
                                        case 123463:
                                            listener.reportUninstall(pkg, "");
                                            break;
                                        case 123464:
                                            listener.reportInstallResult(pkg, true, "", "");
                                            break;
                                        case 123465:
                                            listener.reportInstallResult(pkg, false, "", value);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            super.handleMessage(msg);
                        }
                    });
                    // The messenger travels inside the intent so the store service can post status
                    // messages back to the handler above.
                    resultIntent.putExtra("app_messenger", messenger);
                    context.startService(resultIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike silentUpdate, this runs on the caller's thread. Both self-download cases record brand
     * and device in UpdateFlagUtil under id and build a new downloadResolver, replacing any
     * earlier one. They differ only in the auto-install setting.
     */
    public void unSilentUpdate(String id, final UPDATETYPE updateType, String updateBrand, String updateDevice) {
        ProxyLog.debug(tag, "unSilentUpdate  updatetype:" + updateType);
        switch (updateType) {
            case APPSTORE_DETAIL:
                try {
                    Intent intent = new Intent();
                    intent.setAction("selsarix.intent.action.APP_STORE_DETAIL");
                    intent.setPackage("com.elraro.appstore");
                    intent.putExtra("id", id);
                    intent.putExtra("cUpdateDeviceBrand", updateBrand);
                    intent.putExtra("cUpdateDeviceType", updateDevice);
                    // NEW_TASK lets the activity start from a context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case UNAPPSTORE_DOWNLOAD:
                UpdateFlagUtil.SelfUpdateData suDataDownLoad = new UpdateFlagUtil.SelfUpdateData();
                suDataDownLoad.updateType = "1";
                suDataDownLoad.updateBrand = updateBrand;
                suDataDownLoad.updateDevice = updateDevice;
                UpdateFlagUtil.putUpdateData(id, suDataDownLoad);
                downloadResolver = createResolver(this.context, this.listener, false);
                // Auto-install is set before onStart so the download begins with the chosen
                // setting in place.
                AppDownloadManager.getInstance(this.context).setAutoInstall(false);
                downloadResolver.onStart(id);
                break;

            case UNAPPSTORE_DOWNLOAD_AND_INSTALL:
                UpdateFlagUtil.SelfUpdateData suDataDownLoadInstall = new UpdateFlagUtil.SelfUpdateData();
                suDataDownLoadInstall.updateType = "1";
                suDataDownLoadInstall.updateBrand = updateBrand;
                suDataDownLoadInstall.updateDevice = updateDevice;
                UpdateFlagUtil.putUpdateData(id, suDataDownLoadInstall);
                downloadResolver = createResolver(this.context, this.listener, false);
                AppDownloadManager.getInstance(this.context).setAutoInstall(true);
                downloadResolver.onStart(id);
                break;
        }
    }

    /**
     * A version code above zero is taken to mean the store package is present.
     */
    private boolean isAppStoreInstalled() {
        return AppDeviceUtils.getVersionCode(this.context, "com.elraro.appstore") > 0;
    }

    /**
     * Each call sets the global brand first, then returns a new resolver: the store resolver when
     * isSilent is true, otherwise a download resolver.
     */
    private AppIssueObserver createResolver(Context context, AppIssueCallback listener, boolean isSilent) {
        BrandConfig.setBrand(brand);
        AppIssueObserver resolver = null;
        if (isSilent) {
            ProxyLog.debug(tag, "getAppManager  AppStoreResolve");
            resolver = new AppStoreResolver(context, listener);
        } else {
            resolver = new DownloadResolver(context, listener);
            ProxyLog.debug(tag, "getAppManager  DownloadResolve");
        }

        return resolver;
    }

    /**
     * The first call decides and caches the choice. The store path needs the store at or above the
     * version code in the check, a device that is not low, and selfDownload false; if any of these
     * fails, a new download resolver is built.
     */
    private AppIssueObserver getResolver(Context context) {
        if (currentResolver != null) {
            return currentResolver;
        }

        if (AppDeviceUtils.getVersionCode(context, "com.elraro.appstore") >= 413042316 && !isLowDevice(context) && !selfDownload) {
            ProxyLog.debug(tag, "getAppManager  AppStoreResolve");
            currentResolver = this.appStoreResolver;
        } else {
            ProxyLog.debug(tag, "getAppManager  DownloadResolve");
            downloadResolver = createResolver(this.context, this.listener, false);
            currentResolver = downloadResolver;
        }

        return currentResolver;
    }

    /**
     * Computed once and cached in the static flag. For UNKNOW it falls back to the memory check:
     * isLowMemory returning true sets the flag to 0 (not low), and false sets it to 1.
     */
    public boolean isLowDevice(Context context) {
        if (lowDeviceFlag > -1) {
            return lowDeviceFlag > 0;
        }

        IDeviceInfo.DEVICE_LEVEL level = DeviceInfoHelper.getInstance(context).getDeviceLevel();
        ProxyLog.info(tag, "isLowDevice  level: " + level);
        switch (level) {
            case LOW:
            case SUPER_LOW:
                lowDeviceFlag = 1;
                break;
            case HIGH:
            case MEDIUM:
                lowDeviceFlag = 0;
                break;
            case UNKNOW:
                boolean isHiDevice = MemInfoUtil.isLowMemory();
                ProxyLog.info(tag, "UNKNOW  isHiDevice: " + isHiDevice);
                lowDeviceFlag = isHiDevice ? 0 : 1;
                break;

        }

        return lowDeviceFlag > 0;
    }


    @Override
    public void onStart(String id) {
        // This also fixes currentResolver, so the choice made here governs later onDone calls.
        getResolver(context).onStart(id);
    }

    @Override
    public void onDone(String id, String new_version) {
        // The update counts as silent when no resolver has been picked yet or the store one was; a
        // download pick routes it to downloadResolver.
        update(id, new_version, currentResolver == null || currentResolver == appStoreResolver);
    }

    /**
     * The app store resolver is used only when the store is installed and the update is silent.
     * Otherwise it falls to downloadResolver, which stays null until unSilentUpdate or the download
     * path of getResolver runs, and then nothing happens.
     */
    public void update(String id, String new_version, boolean isSilent) {
        // The store's presence is checked again here, so if it was removed after onStart, a silent
        // update falls to the download path.
        boolean installed = isAppStoreInstalled();
        if (installed && isSilent) {
            if (appStoreResolver != null) {
                appStoreResolver.onDone(id, new_version);
            }
        } else {
            if (downloadResolver != null) {
                downloadResolver.onDone(id, new_version);
            }
        }
    }

    /**
     * Returns Common only when the store's version name contains Common, for example a name ending
     * in -Common. A missing store or any other name gives CC.
     */
    private String detectBrand() {
        String curVersionName = AppDeviceUtils.getVersionName(this.context, "com.elraro.appstore");
        if (!TextUtils.isEmpty(curVersionName)) {
            return curVersionName.contains("Common") ? "Common" : "CC";
        }
        return "CC";
    }

    /**
     * Sweeps the saved-package directory in the background. An entry that parses as a package
     * archive is deleted if it is over a week old, or if it is this app's own package at a version
     * no newer than the installed one.
     */
    private void cleanSaveFiles(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String saveFilePath = PreferenceStore.getInstance(AppManager.this.context).getPreference("SAVE_FILE_PATH_KEY");
                    ProxyLog.debug(tag, "doFix  saveFile:" + saveFilePath);
                    if (!TextUtils.isEmpty(saveFilePath)) {
                        String curPkg = context.getPackageName();
                        int curVersion = AppDeviceUtils.getVersionCode(context, curPkg);
                        ProxyLog.debug(tag, "doFix  curPkg:" + curPkg + " curVersion:" + curVersion);
                        File saveFile = new File(saveFilePath);
                        if (saveFile.exists() && saveFile.isDirectory()) {
                            File[] savePkgs = saveFile.listFiles();
                            long currentTime = System.currentTimeMillis();
                            for (File pkgPath : savePkgs) {
                                PackageInfo packageInfo = AppDeviceUtils.getArchiveInfo(context, pkgPath.getAbsolutePath());
                                // Entries that do not parse as archives are kept, however old they
                                // are.
                                if (packageInfo != null) {
                                    ProxyLog.debug(tag, "doFix path info.packageName:" + packageInfo.packageName + " info.versionCode:" + packageInfo.versionCode);
                                    boolean outDate = false;
                                    // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, one week, which
                                    // fits in int arithmetic.
                                    if (currentTime - pkgPath.lastModified() > 7 * 24 * 60 * 60 * 1000) {
                                        outDate = true;
                                    }

                                    // For example, with installed version 20, a saved copy of this
                                    // app at version 20 or below is removed. A copy at 21 is kept
                                    // unless it is over a week old.
                                    if (outDate || (curPkg.equals(packageInfo.packageName) && curVersion >= packageInfo.versionCode)) {
                                        pkgPath.delete();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * A saved path from preferences takes priority. Otherwise the download directory chosen for
     * the requested size is checked. If neither is known, or anything throws, the answer is true.
     */
    public boolean hasEnoughSpace(long space) {
        try {
            String saveFilePath = PreferenceStore.getInstance(context).getPreference("SAVE_FILE_PATH_KEY");
            ProxyLog.debug(tag, "doFix  saveFile:" + saveFilePath);
            if (!TextUtils.isEmpty(saveFilePath)) {
                long saveFileTotalSize = AppDeviceUtils.getTotalBytes(saveFilePath);
                long saveFileAvailableSize = AppDeviceUtils.getAvailableBytes(saveFilePath);
                return isSpaceSufficient(saveFileTotalSize, saveFileAvailableSize);
            }

            String downloadFilePath = AppDeviceUtils.getDownloadDir(context, space);
            if (!TextUtils.isEmpty(downloadFilePath)) {
                long totalSize = AppDeviceUtils.getTotalBytes(downloadFilePath);
                long availableSize = AppDeviceUtils.getAvailableBytes(downloadFilePath);
                return isSpaceSufficient(totalSize, availableSize);
            }
        } catch (Exception ex) {
        }

        return true;
    }

    /**
     * Free space must be at least the smaller of 300 MiB and a tenth of the total. With 64 GiB
     * total, a tenth is about 6.4 GiB, so 300 MiB is required; with 2 GiB total, about 205 MiB is
     * required.
     */
    private boolean isSpaceSufficient(long total, long available) {
        long spaceRate = total / 10;
        long spaceSize = 300 * 1024 * 1024;
        spaceSize = spaceRate > spaceSize ? spaceSize : spaceRate; // 预留应用商店容量（300M）和总容量的10%对比，取较小者
        return available >= spaceSize;
    }
}
