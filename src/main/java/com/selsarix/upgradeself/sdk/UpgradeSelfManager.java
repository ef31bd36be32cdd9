/*
 * Entry point of the self-upgrade SDK, used as a lazily created singleton. init must run first: it
 * stores the Application through the util UpgradeControl holder, records package name, brand and
 * device type in static fields, registers a StatSdkCallback, and creates an UpgradeControl2.
 * startUpgradeIfNeed delegates to that UpgradeControl2. Callers register upgrade and statistics
 * callbacks on one shared UpgradeCallbackDispatcher and share a single static StatDTO and
 * in-progress flag across the process.
 */
package com.selsarix.upgradeself.sdk;

import android.app.Application;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.bean.StatDTO;
import com.selsarix.upgradeself.callback.AppUpgradeCallback;
import com.selsarix.upgradeself.callback.AppUpgradeStatCallback;
import com.selsarix.upgradeself.callback.StatSdkCallback;
import com.selsarix.upgradeself.callback.UpgradeCallbackDispatcher;
import com.selsarix.upgradeself.control.UpgradeControl;
import com.selsarix.upgradeself.control.UpgradeControl2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * UpgradeSelfSDK 应用自升级
 */
public class UpgradeSelfManager {

    /**
     * 包名
     */
    public static String packageName = "";

    /**
     * 品牌
     */
    public static String deviceBrand = "";

    /**
     * 设备类型
     */
    public static String deviceType = "";

    /**
     * 埋点数据
     */
    private static final StatDTO statDto = new StatDTO();

    // 是否正在升级
    private static boolean upgradeInProgress = false;

    /**
     * Stays null until init succeeds, which makes startUpgradeIfNeed a no-op before then.
     */
    private UpgradeControl upgradeControl = null;

    /**
     * Set only at the end of a successful init; a failed init leaves it false, so init can be
     * called again.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Public and not final, so it can be replaced; getUpdateDispatcher covers the null case.
     */
    public UpgradeCallbackDispatcher updateDispatcher = new UpgradeCallbackDispatcher();

    private UpgradeSelfManager() {
    }

    private static class SdkHolder {
        private static final UpgradeSelfManager INSTANCE = new UpgradeSelfManager();
    }

    /**
     * 初始化
     *
     * @param application     应用
     * @param deviceBrandName 品牌
     * @param deviceTypeName  设备类型
     */
    public void init(final Application application, String deviceBrandName, String deviceTypeName) {
        ProxyLog.debug("UpgradeSelfSDK", "init...   application = " + application + " , cUpdateDeviceBrand = " + deviceBrandName + " , cUpdateDeviceType = " + deviceTypeName);

        // A later init with other brand or type values is ignored, and the first values stay.
        if (initialized.get()) {
            ProxyLog.debug("UpgradeSelfSDK", "had init... , so return");
            return;
        }

        com.selsarix.upgradeself.util.UpgradeControl.setApplication(application);
        // Reads the Application back from the holder instead of using the argument, and returns
        // early when the holder gives null, leaving the SDK uninitialized.
        Application application1 = com.selsarix.upgradeself.util.UpgradeControl.getApplication();
        if (application1 == null) {
            ProxyLog.debug("UpgradeSelfSDK", " application is null");
            return;
        }
        packageName = application1.getPackageName();
        deviceBrand = deviceBrandName;
        deviceType = deviceTypeName;

        // 添加数据统计发送
        addUpdateCallback(new StatSdkCallback());

        upgradeControl = new UpgradeControl2();

        initialized.set(true);
    }

    /**
     * Returns the one static instance, not a copy, so changes made by any caller are seen by all.
     */
    public StatDTO getStatDto() {
        return statDto;
    }

    /**
     * 设置更新标志
     */
    public void setUpgradeInProgress(boolean inProgress) {
        upgradeInProgress = inProgress;
    }

    /**
     * 判断应用是否在更新
     */
    public boolean isUpgradeInProgress() {
        return upgradeInProgress;
    }

    /**
     * 开始更新，内部根据情况判断是否更新
     */
    public void startUpgradeIfNeed() {
        ProxyLog.debug("UpgradeSelfSDK", "startUpgradeIfNeed...");
        if (null != upgradeControl) {
            ProxyLog.debug("UpgradeSelfSDK", "real mUpgradeControl.startUpgradeIfNeed form startUpgradeIfNeed");
            upgradeControl.startUpgradeIfNeed();
        }
    }

    /**
     * 添加一个升级的回调
     */
    public void addUpdateCallback(AppUpgradeCallback callback) {
        this.updateDispatcher.addUpgradeCallback(callback);
    }

    /**
     * 添加一个统计的回调
     */
    public void addObserver(AppUpgradeStatCallback statObserver) {
        this.updateDispatcher.addStatCallback(statObserver);
    }

    /**
     * 再添加一个统计的回调
     */
    public void addSecondaryObserver(AppUpgradeStatCallback statObserver) {
        // Same effect as addObserver; both go through addStatCallback on the same dispatcher.
        this.updateDispatcher.addStatCallback(statObserver);
    }

    /**
     * 移除一个统计的回调
     */
    public void removeObserver(AppUpgradeStatCallback statObserver) {
        this.updateDispatcher.removeStatCallback(statObserver);
    }

    public static UpgradeSelfManager getInstance() {
        return SdkHolder.INSTANCE;
    }

    /**
     * Returns a newly constructed dispatcher on each call when the field is null, so callers never
     * receive null.
     */
    public AppUpgradeCallback getUpdateDispatcher() {
        if (updateDispatcher == null) {
            return new UpgradeCallbackDispatcher();
        }
        return updateDispatcher;
    }
}
