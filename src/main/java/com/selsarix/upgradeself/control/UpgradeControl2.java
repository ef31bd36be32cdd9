/*
 * Runs a self-upgrade check for the running app and then drives the download and install that
 * follow. initUpgrade goes ahead only after both an explicit startUpgradeIfNeed call and the first
 * activity creation have happened, and only if the network, same-day, dialog and interval checks
 * pass. It then asks ServerVerifier to call onReady, which fetches the policy in the background
 * and hands it to transformData on the UI thread. transformData validates the policy and reduces
 * it to one numeric updateType, which decides between starting a download at once and showing
 * VersionUpgradeDialog first. AppManager callbacks then update the progress dialog, the floating
 * window and the dispatcher, while TimerHandler drives the dialog countdown and a download-view
 * timeout.
 */
package com.selsarix.upgradeself.control;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import bolts.Task;

import com.selsarix.appissuesdk.AppIssueCallback;
import com.selsarix.appissuesdk.device.DeviceInfoHelper;
import com.selsarix.appissuesdk.impl.AppManager;
import com.selsarix.appissuesdk.utils.AppDeviceUtils;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.bean.AppUpdatePolicyDTO;
import com.selsarix.upgradeself.bean.OnClickData;
import com.selsarix.upgradeself.lifecycle.ActivityLifecycleTracker;
import com.selsarix.upgradeself.net.impl.AppApiImpl;
import com.selsarix.upgradeself.sdk.UpgradeSelfManager;
import com.selsarix.upgradeself.ui.dialog.ProgressDialog;
import com.selsarix.upgradeself.ui.dialog.VersionUpgradeDialog;
import com.selsarix.upgradeself.ui.floating.FloatingWindowManager;
import com.selsarix.upgradeself.util.CommonClickUtil;
import com.selsarix.upgradeself.util.OneIdEncryptUtils;
import com.selsarix.upgradeself.util.UpgradeControl;
import com.selsarix.upgradeself.verify.ServerVerifier;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance is the listener for all six interfaces, so AppManager download and install events,
 * activity lifecycle events, verifier readiness and clicks from both dialogs all land here and
 * share the fields below.
 */
public class UpgradeControl2 implements AppIssueCallback, com.selsarix.upgradeself.control.UpgradeControl, ActivityLifecycleTracker.LifecycleListener, ServerVerifier.ReadyCallback, ProgressDialog.ActionListener, VersionUpgradeDialog.ButtonClickListener {

    /**
     * Created lazily by appManager() with double-checked locking; volatile so a thread that skips
     * the lock still sees a fully assigned reference.
     */
    private volatile AppManager appManager;
    /**
     * Seconds for the upgrade dialog countdown, copied from the policy's countdownTime; used only
     * when countdownFlag is "1" and the value is above zero.
     */
    private int countdownSeconds = 0;
    private int targetVersionCode = 0;
    /**
     * Copied from forcedUpgrade; a value of 1 makes showUpgradeDialog build the dialog in forced
     * mode.
     */
    private int forceUpgrade = 0;
    /**
     * Last percentage from reportProgress, kept so a floating window added mid-download starts at
     * the current value instead of zero.
     */
    private int downloadPercent = 0;
    /**
     * Single routing value set in transformData; runDownloadTask, onCancel, handleDownloadFinish,
     * handleInstallStart and installWhenAppBackground all branch on it.
     */
    private int updateType;
    /**
     * Path reported by reportFinish; both install paths skip the install while it is empty.
     */
    private String savePath = "";
    private String countdownFlag = "";
    private String updateInfo = "";
    private String targetVersionName = "";
    /**
     * Set true only after transformData passes every check; startDownloadProcess refuses to run
     * while it is false.
     */
    private boolean hasUpgrade = false;
    private boolean downloadSuccess = false;
    /**
     * Set when reportUninstall reports the install starting, so a floating window added afterwards
     * shows the install message instead of only a percentage.
     */
    private boolean installing = false;
    /**
     * Parsed from appAction when updateType is 7; startDownloadProcess launches it instead of
     * downloading.
     */
    private OnClickData jumpData = null;
    private VersionUpgradeDialog upgradeDialog = null;
    private ProgressDialog downloadDialog = null;
    private TimerHandler timerHandler;
    /**
     * Weak references to the activities that hosted each dialog, so lifecycle callbacks can match
     * them by identity without keeping destroyed activities alive.
     */
    private WeakReference<Activity> attachActivity = null;
    private WeakReference<Activity> downloadActivity = null;
    /**
     * initUpgrade needs both this flag and hasAttachActivity to be true, so the check runs only
     * after both triggers have fired, in either order.
     */
    private final AtomicBoolean callStarted = new AtomicBoolean(false);
    private final AtomicBoolean hasAttachActivity = new AtomicBoolean(false);
    private final AtomicBoolean allowCheck = new AtomicBoolean(true);
    /**
     * Raised when a type 8 or 11 download succeeds and consumed by installWhenAppBackground, so
     * the install happens once, at whichever comes later: download finish or app going to
     * background.
     */
    private final AtomicBoolean hasDownloadFinish = new AtomicBoolean(false);

    /**
     * Registering here means the first onCreated can start initUpgrade; OneIdEncryptUtils is
     * seeded with the MAC and active id before fetchPolicy reads getVaid from it.
     */
    public UpgradeControl2() {
        ActivityLifecycleTracker.getInstance().addListener(this);
        timerHandler = new TimerHandler(this);
        OneIdEncryptUtils.init(DeviceInfoHelper.getInstance(UpgradeControl.getApplication()).getMac(),
                DeviceInfoHelper.getInstance(UpgradeControl.getApplication()).getActiveId());
    }

    /**
     * fetchPolicy runs in the background through bolts; the continuation then runs transformData
     * on the UI thread executor. The catch only covers errors thrown while scheduling, not errors
     * inside the tasks.
     */
    public void pullData() {
        try {
            Task.callInBackground(UpgradeControl2::fetchPolicy).continueWith(this::transformTask, Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            // Scheduling failed, so no continuation will run transformData; the allow flag is put
            // back to true here instead.
            changeAllowCheck(true, "pullDataFormServer...exception");
            e.printStackTrace();
        }
    }

    /**
     * Runs on a bolts background thread; builds a new AppApiImpl on each call and executes the
     * policy request synchronously, passing the upgrade tag, three fixed string arguments and the
     * VAID.
     */
    private static AppUpdatePolicyDTO fetchPolicy() {
        AppApiImpl appApiImpl = new AppApiImpl();
        return appApiImpl.execute(
                appApiImpl.getUpdatePolicy(UpgradeControl.getUpgradeTag(), "1", "0", "1", OneIdEncryptUtils.getVaid()));
    }

    /**
     * Runs on the UI thread executor. A faulted bolts task yields a null result, which
     * transformData treats like an empty policy.
     */
    private Object transformTask(Task<AppUpdatePolicyDTO> task) {
        AppUpdatePolicyDTO appUpdatePolicyDTO = task.getResult();
        transformData(appUpdatePolicyDTO);
        return null;
    }

    /**
     * Checks the policy in a fixed order and stops at the first failure, resetting the allow flag
     * and reporting onCheckResult with a reason. The first argument is false only for a missing
     * policy or a nonzero ret, and true for later rejections. It then rewrites updateType through
     * a chain of fallbacks and finally downloads at once or shows the dialog.
     */
    public void transformData(AppUpdatePolicyDTO appUpdatePolicyDTO) {
        ProxyLog.debug("UpgradeControl", "transformData... 0  data = " + appUpdatePolicyDTO);
        try {
            // Records stat fields from the raw policy before validation, so a policy rejected
            // further down still leaves its values in the stat DTO.
            saveUpgradeInfo(appUpdatePolicyDTO, false);
            if (appUpdatePolicyDTO == null || appUpdatePolicyDTO.data == null || appUpdatePolicyDTO.data.size() == 0) {
                changeAllowCheck(true, "transformData... 1 appUpdatePolicyDTO is null or empty");
                UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(false, false, "AppUpdatePolicyDTO is null");
                return;
            }
            if (appUpdatePolicyDTO.ret != 0) {
                changeAllowCheck(true, "transformData... 2 data.ret != 0");
                UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(false, false, "data.ret != 0");
                return;
            }
            // Only the first entry of the list is examined; any further entries are ignored.
            AppUpdatePolicyDTO.DataDTO dataDTO = appUpdatePolicyDTO.data.get(0);
            // Requires the entry to name this app's package and to carry updateType "7"; either
            // mismatch ends the check.
            if (dataDTO == null || !TextUtils.equals(dataDTO.appPackageName, UpgradeSelfManager.packageName)
                    || !TextUtils.equals(dataDTO.updateType, "7")) {
                changeAllowCheck(true, "transformData... 3 dataDTO is null or pkg not mach ,or dataDTO.updateType != 7");
                UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "dataDTO is null or pkg not mach ,or dataDTO.updateType != 7");
                return;
            }
            targetVersionName = dataDTO.appVersionName;
            // An empty or non-numeric appVersionNo throws here and ends up in the outer catch,
            // reported as a parse exception.
            targetVersionCode = Integer.parseInt(dataDTO.appVersionNo);
            int curAppVersionCode = UpgradeControl.getVersionCode(UpgradeControl.getApplication());
            ProxyLog.debug("UpgradeControl", "transformData... 4 mTargetVersionCode = " + targetVersionCode + "  , curAppVersionCode = " + curAppVersionCode);
            // Equal versions count as up to date, for example current 120 against target 120 is
            // rejected, and only a strictly higher target continues.
            if (TextUtils.isEmpty(dataDTO.appVersionNo) || curAppVersionCode >= targetVersionCode) {
                changeAllowCheck(true, "transformData... 5 dataDTO.appVersionNo is illegal");
                UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "dataDTO.appVersionNo is illegal");
                return;
            }
            // If fileSize does not parse, the exception is swallowed and the space check is
            // skipped, so the flow continues as if space were enough.
            try {
                boolean isCanDownload = appManager().hasEnoughSpace(Long.parseLong(dataDTO.fileSize));
                ProxyLog.debug("UpgradeControl", "transformData... 6 spaceEnough = " + isCanDownload + " , fileSize = " + dataDTO.fileSize);
                if (!isCanDownload) {
                    changeAllowCheck(true, "transformData... 7 insufficient space");
                    UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "insufficient space");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUpdatePolicyDTO.DataDTO.AppInnerUpdatePolicyDTO appInnerUpdatePolicyDTO = dataDTO.appInnerUpdatePolicy;
            if (appInnerUpdatePolicyDTO == null) {
                changeAllowCheck(true, "transformData... 8 appInnerUpdatePolicy is null");
                UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "appInnerUpdatePolicy is null");
                return;
            }
            // popUp 0 means the policy does not want in-app upgrading, so the check ends with no
            // upgrade.
            if (appInnerUpdatePolicyDTO.popUp == 0) {
                changeAllowCheck(true, "transformData... 9 appInnerUpdatePolicy popUp == 0");
                UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "appInnerUpdatePolicy popUp == 0");
                return;
            }
            int appInnerUpdateType = appInnerUpdatePolicyDTO.appInnerUpdateType;
            ProxyLog.debug("UpgradeControl", "transformData... 10  appInnerUpdateType = " + appInnerUpdateType);
            updateType = appInnerUpdateType;
            // Without an app store only types 3, 4 and 7 are kept and every other value becomes 3.
            // For example, type 1 turns into 3, which downloads and installs without the store.
            if (!UpgradeControl.isAppStoreAvailable()) {
                if (updateType != 3 && updateType != 4 && updateType != 7) {
                    ProxyLog.debug("UpgradeControl", "transformData... 11 not SelsarixSystem, Change mUpdateType value , mUpdateType = 3   , before mUpdateType = " + updateType);
                    updateType = 3;
                }
            }
            // Type 0 falls back to appInnerSilentUpgradeApp, and if that is also 0 the next block
            // settles on type 2.
            if (updateType == 0) {
                ProxyLog.debug("UpgradeControl", "transformData... 12 Change mUpdateType value , mUpdateType = appInnerSilentUpgradeApp = " + appInnerUpdateType + " , before mUpdateType = " + updateType);
                updateType = appInnerUpdatePolicyDTO.appInnerSilentUpgradeApp;
            }
            if (updateType == 0) {
                ProxyLog.debug("UpgradeControl", "transformData... 13 Change mUpdateType value , mUpdateType = 2   , before mUpdateType = " + updateType);
                updateType = 2;
            }
            // Type 8 turns into 9 when auto-upgrade is switched off.
            if (updateType == 8) {
                boolean openSilentUpgradeSwitch = UpgradeControl.isAutoUpgradeEnabled();
                ProxyLog.debug("UpgradeControl", "transformData... 14 isOpenSilentUpgradeSwitch = " + openSilentUpgradeSwitch + " , mUpdateType = " + updateType);
                if (!openSilentUpgradeSwitch) {
                    ProxyLog.debug("UpgradeControl", "transformData... 15 Change mUpdateType value , mUpdateType = 2   , before mUpdateType = " + updateType);
                    updateType = 9;
                }
            }
            // For an app that is not a system app, 8 and 9 drop by 7 to 1 and 2. For example, 9
            // becomes 2, and 8 becomes 1, which the next block may lower to 2 again.
            if ((updateType == 8 || updateType == 9) && !UpgradeControl.isSystemApp()) {
                ProxyLog.debug("UpgradeControl", "transformData... 16 not isPackageSystemSign  , mUpdateType = " + (updateType - 7) + ", before mUpdateType = " + updateType);
                updateType = updateType - 7;
            }
            // Type 1 needs the auto-upgrade switch; without it the upgrade falls back to type 2.
            if (updateType == 1) {
                boolean openSilentUpgradeSwitch = UpgradeControl.isAutoUpgradeEnabled();
                ProxyLog.debug("UpgradeControl", "transformData... 17 isOpenSilentUpgradeSwitch = " + openSilentUpgradeSwitch + " , mUpdateType = " + updateType);
                if (!openSilentUpgradeSwitch) {
                    ProxyLog.debug("UpgradeControl","transformData...18 Change mUpdateType value , mUpdateType = 2   , before mUpdateType = " + updateType);
                    updateType = 2;
                }
            }
            // Type 7 stays only when appAction parses into non-null OnClickData. Otherwise it
            // becomes 2 when the app store is present and 3 when it is not.
            if (updateType == 7) {
                if (!TextUtils.isEmpty(appInnerUpdatePolicyDTO.appAction)) {
                    try {
                        jumpData = SkyJSONUtil.getInstance().parse(appInnerUpdatePolicyDTO.appAction, OnClickData.class);
                        if (jumpData == null) {
                            ProxyLog.debug("UpgradeControl", "transformData... 19 Change mUpdateType value , mUpdateType = 2 or 3   , before mUpdateType = " + updateType);
                            updateType = UpgradeControl.isAppStoreAvailable() ? 2 : 3;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProxyLog.debug("UpgradeControl", "transformData... 20 Change mUpdateType value , mUpdateType = 2 or 3   , before mUpdateType = " + updateType);
                        updateType = UpgradeControl.isAppStoreAvailable() ? 2 : 3;
                    }
                } else {
                    ProxyLog.debug("UpgradeControl", "transformData... 21 Change mUpdateType value , mUpdateType = 2 or 3   , before mUpdateType = " + updateType);
                    updateType = UpgradeControl.isAppStoreAvailable() ? 2 : 3;
                }
                ProxyLog.debug("UpgradeControl", "transformData... 22 mUpdateType = " + updateType + " , mOnClickData = " + jumpData);
            }
            ProxyLog.debug("UpgradeControl", "transformData... 23 isSelsarixSystem = " + UpgradeControl.isAppStoreAvailable()
                    + " , appstoreVersionCode = " + UpgradeControl.getAppStoreVersionCode() + " ,isOpenSilentUpgradeSwitch = " + UpgradeControl.isAutoUpgradeEnabled());
            // When the store is present but its version code is below the threshold, types 1, 2
            // and 5 fall back to 3.
            if (UpgradeControl.isAppStoreAvailable() && UpgradeControl.getAppStoreVersionCode() < 505031719
                    && (updateType == 1 || updateType == 2 || updateType == 5)) {
                ProxyLog.debug("UpgradeControl", "transformData... 24  cur is selsarixSys && appstore version is low Change mUpdateType value , mUpdateType =  3   , before mUpdateType = " + updateType);
                updateType = 3;
            }
            // Type 10 needs both the auto-upgrade switch and the same store version threshold;
            // either failing ends the check with no upgrade reported.
            if (updateType == 10) {
                boolean openSilentUpgradeSwitch = UpgradeControl.isAutoUpgradeEnabled();
                ProxyLog.debug("UpgradeControl", "transformData... 25 isOpenSilentUpgradeSwitch = " + openSilentUpgradeSwitch + " curAppstoreVersionCode = " + UpgradeControl.getAppStoreVersionCode() + " , mUpdateType = " + updateType);
                if (!openSilentUpgradeSwitch) {
                    UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "mUpdateType == 10 and openSilentUpgradeSwitch == " + openSilentUpgradeSwitch);
                    return;
                }

                if (UpgradeControl.getAppStoreVersionCode() < 505031719) {
                    UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "mUpdateType == 10 and market version too low ");
                    return;
                }
            }
            // Type 11 needs both the auto-upgrade switch and a system-signed app.
            if (updateType == 11) {
                boolean openSilentUpgradeSwitch = UpgradeControl.isAutoUpgradeEnabled();
                boolean isPackageSystemSign = UpgradeControl.isSystemApp();
                ProxyLog.debug("UpgradeControl", "transformData... 26 isOpenSilentUpgradeSwitch = " + openSilentUpgradeSwitch + " isPackageSystemSign = " + isPackageSystemSign + " , mUpdateType = " + updateType);
                if (!openSilentUpgradeSwitch) {
                    UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "mUpdateType == 11 and openSilentUpgradeSwitch == " + openSilentUpgradeSwitch);
                    return;
                }
                if (!isPackageSystemSign) {
                    UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "mUpdateType == 11 and isPackageSystemSign ==  " + isPackageSystemSign);
                    return;
                }
            }
            // Second call with true overwrites update_type with the final normalized value and
            // marks is_upgrade.
            saveUpgradeInfo(appUpdatePolicyDTO, true);
            hasUpgrade = true;
            UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, hasUpgrade, "data verification pass");

            ProxyLog.debug("UpgradeControl", "transformData... 27 next not Change mUpdateType value ----- final ----- mUpdateType = " + updateType);
            updateInfo = dataDTO.updateInfo;
            forceUpgrade = appInnerUpdatePolicyDTO.forcedUpgrade;
            countdownFlag = appInnerUpdatePolicyDTO.countdown;
            countdownSeconds = appInnerUpdatePolicyDTO.countdownTime;
            boolean isForce = forceUpgrade == 1;
            // Types 1, 4, 8, 10 and 11 download with no dialog first, while the rest ask the user.
            // Type 4 still reaches the dialog later, from handleDownloadFinish, so the user
            // confirms the install.
            if (updateType == 1 || updateType == 4 || updateType == 8 || updateType == 10 || updateType == 11) {
                startDownloadProcess();
            } else {
                showUpgradeDialog(isForce);
            }
        } catch (Exception e) {
            e.printStackTrace();
            changeAllowCheck(true, "transformData...28 parse exception");
            UpgradeSelfManager.getInstance().getUpdateDispatcher().onCheckResult(true, false, "parse exception");
        }
    }

    /**
     * Anchors the dialog to the current top activity and records it in attachActivity even when
     * canShowUpgrade refuses. With a countdown, the first tick of message 100 is posted one second
     * after showing.
     */
    public void showUpgradeDialog(boolean isForce) {
        ProxyLog.debug("UpgradeControl", "showUpgradeDialog... isForce = " + isForce);
        Activity topActivity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        attachActivity = new WeakReference<>(topActivity);
        boolean isCanShowDialog = UpgradeControl.canShowUpgrade(topActivity);
        if (isCanShowDialog) {
            upgradeDialog = new VersionUpgradeDialog(topActivity, isForce);
            upgradeDialog.setDescription(updateInfo);
            upgradeDialog.setButtonClickListener(this);
            // Example with countdownSeconds 5: ticks display 5, 4, 3, 2, 1, 0, and the seventh
            // tick finds -1 and calls onCancel. That takes the same path as the button that starts
            // the upgrade.
            if (TextUtils.equals(countdownFlag, "1") && countdownSeconds > 0) {
                upgradeDialog.setProgress(countdownSeconds);
                timerHandler.setCountdown(countdownSeconds);
                sendDelayedMessage(100, 1000);
            } else {
                upgradeDialog.setProgress(-3);
            }
            upgradeDialog.show();
            UpgradeSelfManager.getInstance().getUpdateDispatcher().onUpgradeDialogShow();
        } else {
            // Nothing is shown, so only the allow flag is reset; no dispatcher event fires.
            changeAllowCheck(true, "showUpgradeDialog...isCanShowDialog = " + isCanShowDialog + " , topActivity = " + topActivity);
        }
    }

    /**
     * Cancels the pending countdown tick before dismissing, so no tick reaches a closed dialog;
     * the dismiss event fires only if the dialog was actually showing.
     */
    public void dismissUpgradeDialog() {
        ProxyLog.debug("UpgradeControl", "dismissUpgradeDilog... ");

        removeDelayedMessage(100);
        boolean dismiss = dismissDialog(upgradeDialog);
        if (dismiss) UpgradeSelfManager.getInstance().getUpdateDispatcher().onUpgradeDialogDismiss();
    }

    @Override
    public void startUpgradeIfNeed() {
        ProxyLog.debug("UpgradeControl", "startUpgradeIfNeed... ");
        initUpgrade("startUpgradeIfNeed");
    }

    /**
     * Shows the progress dialog on the top activity and arms message 101, which closes download
     * views after 600000 ms, that is ten minutes. When the dialog cannot be shown, the two
     * interval-clearing helpers are called instead.
     */
    public void showDownloadDialog() {
        try {
            ProxyLog.debug("UpgradeControl", "showDownloadDialog... ");

            Activity topActivity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
            downloadActivity = new WeakReference<>(topActivity);
            boolean isCanShowDialog = UpgradeControl.canShowUpgrade(topActivity);
            if (isCanShowDialog) {
                ProxyLog.debug("UpgradeControl", "rel showDownloadDialog topActivity = " + topActivity);
                downloadDialog = new ProgressDialog(topActivity);
                downloadDialog.setActionListener(this);
                downloadDialog.setSubtitle(targetVersionName);
                downloadDialog.show();
                UpgradeSelfManager.getInstance().getUpdateDispatcher().onDownloadDialogShow();
                sendDelayedMessage(101, 600000);
            } else {
                ProxyLog.debug("UpgradeControl", "notCanShowDialog topActivity = " + topActivity);
                UpgradeControl.clearUpgradeInterval("notCanShowDialog");
                UpgradeControl.clearCallbackInterval("notCanShowDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
            UpgradeControl.clearUpgradeInterval("showDownloadDialog error");
            UpgradeControl.clearCallbackInterval("showDownloadDialog error");
        }
    }

    /**
     * The timeout message is cancelled only when a dialog was really dismissed; a missing or
     * hidden dialog leaves any pending 101 in place.
     */
    public void dismissDownloadDialog() {
        try {
            boolean dismiss = dismissDialog(downloadDialog);
            if (dismiss) {
                UpgradeSelfManager.getInstance().getUpdateDispatcher().onDownloadDialogDismiss();
                ProxyLog.debug("UpgradeControl", "dismissDownloadDiglog... ");
                removeDelayedMessage(101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the floating window with the last known percentage and, once installing, with the
     * install message. It also re-arms the ten-minute 101 timeout, recreating the handler first if
     * it is null.
     */
    public void addFloatDownloadView() {
        try {
            ProxyLog.debug("UpgradeControl", "addFloatDownloadView... ");
            FloatingWindowManager.getInstance().init();
            FloatingWindowManager.getInstance().setProgress(downloadPercent);
            if (installing) {
                FloatingWindowManager.getInstance().setMessage("安装中...");
            }
            UpgradeSelfManager.getInstance().getUpdateDispatcher().onFloatDownloadViewAdd();
            if (timerHandler == null) timerHandler = new TimerHandler(this);
            sendDelayedMessage(101, 600000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the floating manager has a magnet view; otherwise nothing is dispatched and
     * the 101 timeout stays pending.
     */
    public void removeFloatDownloadView() {
        try {
            if (FloatingWindowManager.getInstance().getMagnetView() != null) {
                FloatingWindowManager.getInstance().show();
                UpgradeSelfManager.getInstance().getUpdateDispatcher().onFloatDownloadViewRemove();
                removeDelayedMessage(101);
                ProxyLog.debug("UpgradeControl", "removeFloatDownloadView... ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForeground() {
    }

    /**
     * Going to background is one of the two triggers for the deferred install of types 8 and 11.
     */
    @Override
    public void onBackground() {
        installWhenAppBackground("onAppBackground");
    }

    /**
     * Compares by identity against the recorded hosts. Losing the upgrade dialog's activity also
     * resets the allow flag, since that dialog can no longer answer.
     */
    @Override
    public void onDestroyed(Activity activity) {
        if (activity != null)
            ProxyLog.debug("UpgradeControl", "onAppActivityDestroyed... activity = " + activity.getLocalClassName());

        if (attachActivity != null && activity == attachActivity.get()) {
            changeAllowCheck(true, "onAppActivityDestroyed... activity == mAttachActivity = " + activity);
            dismissUpgradeDialog();
        }
        if (downloadActivity != null && activity == downloadActivity.get()) {
            dismissDownloadDialog();
        }
    }

    /**
     * Called for every activity creation, but initUpgrade returns early after the first because
     * hasAttachActivity is already set.
     */
    @Override
    public void onCreated(Activity activity) {
        ProxyLog.debug("UpgradeControl", "onAppActivityCreated... activity = " + activity + ", threadName = " + Thread.currentThread().getName());
        initUpgrade("onAppFirstActivityCreated");
    }

    /**
     * Pausing the host activity cancels the next tick without touching the handler's countdown
     * value, so resuming continues from the same number.
     */
    @Override
    public void onPaused(Activity activity) {
        try {
            if (activity != null)
                ProxyLog.debug("UpgradeControl", "onAppActivityPaused... activity = " + activity.getLocalClassName());
            if (attachActivity != null && activity == attachActivity.get() && (upgradeDialog != null && upgradeDialog.isShowing())) {
                ProxyLog.debug("UpgradeControl", "onAppActivityPaused... paused upgradeDialog countdown ");
                removeDelayedMessage(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-posts the tick only when a countdown is configured and the dialog is still showing on the
     * resumed host.
     */
    @Override
    public void onResumed(Activity activity) {
        try {
            if (activity != null)
                ProxyLog.debug("UpgradeControl", "onAppActivityResumed... activity = " + activity.getLocalClassName());
            if (attachActivity != null && activity == attachActivity.get() && (upgradeDialog != null && upgradeDialog.isShowing())
                    && TextUtils.equals(countdownFlag, "1") && countdownSeconds > 0) {
                ProxyLog.debug("UpgradeControl", "onAppActivityResumed... resumed upgradeDialog countdown ");
                sendDelayedMessage(100, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ServerVerifier calls this once it is ready, after initUpgrade registered through whenReady.
     */
    @Override
    public void onReady() {
        ProxyLog.debug("UpgradeControl", "VerifySuccess... pre_pullDataFormServer");
        pullData();
    }

    /**
     * Handled as the start of a download: the allow flag goes false, any earlier success is
     * cleared, and the floating progress is reset to 0 on the UI thread via postTask.
     */
    @Override
    public void reportError(String pkg, String reason) {
        ProxyLog.debug("UpgradeControl", "onAppDownloadStart... pkg = " + pkg + " ,path = " + reason);
        changeAllowCheck(false, "onAppDownloadStart... pkg = " + pkg + " ,path = " + reason);
        downloadSuccess = false;
        UpgradeSelfManager.getInstance().getUpdateDispatcher().onDownloadStart(reason);
        UpgradeControl.postTask(UpgradeControl2::resetFloatingProgress);
    }

    private static void resetFloatingProgress() {
        FloatingWindowManager.getInstance().setProgress(0);
    }

    /**
     * Stores the percentage for addFloatDownloadView, then posts the view update because this
     * callback may arrive off the UI thread.
     */
    @Override
    public void reportProgress(String pkg, int process) {
        downloadPercent = process;
        ProxyLog.debug("UpgradeControl", "onAppDownloadProcess... pkg = " + pkg + " ,percent = " + process);
        UpgradeSelfManager.getInstance().getUpdateDispatcher().onDownloadProcess(process);
        UpgradeControl.postTask(() -> updateDownloadProgress(process));
    }

    /**
     * The dialog is updated only while showing, while the floating window is always given the
     * value.
     */
    private void updateDownloadProgress(int process) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.setProgress(process);
        }
        FloatingWindowManager.getInstance().setProgress(process);
    }

    /**
     * Only logs and sets the allow flag back to true.
     */
    @Override
    public void reportStart(String pkg) {
        ProxyLog.debug("UpgradeControl", " onAppDownloadPause ... pkg = " + pkg);
        changeAllowCheck(true, "onAppDownloadPause...");
    }

    /**
     * Like reportStart, only logs and resets the allow flag.
     */
    @Override
    public void reportInstall(String pkg, String reason) {
        ProxyLog.debug("UpgradeControl", " onAppDownloadCancle ... pkg = " + pkg + " ,saveFile = " + reason);
        changeAllowCheck(true, "onAppDownloadCancle...");
    }

    /**
     * savePath and downloadSuccess are assigned before posting handleDownloadFinish, which reads
     * them. A failure is marked for the day, so initUpgrade skips checks until
     * isDownloadInstallFailToday no longer holds.
     */
    @Override
    public void reportFinish(String pkg, boolean res, String path, String msg) {
        ProxyLog.debug("UpgradeControl", "onAppDownloadFinish... pkg = " + pkg + " ,isSuccess = " + res + " , saveFile = " + path + " ,reason = " + msg);
        changeAllowCheck(true, "onAppDownloadFinish...");
        savePath = path;
        downloadSuccess = res;

        if (!downloadSuccess) {
            UpgradeControl.markDownloadInstallFail("onAppDownloadFinish-Fail");
        }
        UpgradeSelfManager.getInstance().getUpdateDispatcher().onDownloadFinish(res, path, msg);
        UpgradeControl.postTask(() -> handleDownloadFinish(res));
    }

    /**
     * After a successful type 2 or 9 download the views stay open for the install phase, and every
     * other case closes them. Type 4 reopens the upgrade dialog so the user confirms the install.
     * Types 8 and 11 raise hasDownloadFinish and try the background install.
     */
    private void handleDownloadFinish(boolean res) {
        if ((updateType == 2 || updateType == 9) && res) {
            ProxyLog.debug("UpgradeControl", "onAppDownloadFinish... mUpdateType = " + updateType + " , not recycle dialog");
        } else {
            dismissDownloadDialog();
            removeFloatDownloadView();
        }
        if (updateType == 4 && res && !TextUtils.isEmpty(savePath)) {
            showUpgradeDialog(forceUpgrade == 1);
        }
        if ((updateType == 8 || updateType == 11) && res && !TextUtils.isEmpty(savePath)) {
            hasDownloadFinish.set(true);
            installWhenAppBackground("onAppDownloadFinish");
        }
    }

    /**
     * Handled as the start of an install: installing is set and the allow flag goes false before
     * the UI update is posted.
     */
    @Override
    public void reportUninstall(String pkg, String reason) {
        ProxyLog.debug("UpgradeControl", "onAppInstallStart... pkg = " + pkg + " , saveFile = " + reason);
        installing = true;
        changeAllowCheck(false, "onAppInstallStart...");
        UpgradeSelfManager.getInstance().getUpdateDispatcher().onInstallStart(reason);
        UpgradeControl.postTask(this::handleInstallStart);
    }

    /**
     * Types 2 and 9 keep their views and switch them to the install message; all other types close
     * the dialog and the floating window.
     */
    private void handleInstallStart() {
        if (updateType == 2 || updateType == 9) {
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.setStatusText("安装中...");
            }
            FloatingWindowManager.getInstance().setMessage("安装中...");
        } else {
            dismissDownloadDialog();
            removeFloatDownloadView();
        }
    }

    /**
     * Closes both download views whatever the outcome; a failure is marked for the day just like a
     * failed download.
     */
    @Override
    public void reportInstallResult(String pkg, boolean res, String path, String msg) {
        changeAllowCheck(true, "onAppInstallFinish...");
        dismissDownloadDialog();
        removeFloatDownloadView();

        if (!res) {
            UpgradeControl.markDownloadInstallFail("onAppInstallFinish-Fail");
        }

        ProxyLog.debug("UpgradeControl", "onAppInstallFinish... pkg = " + pkg + " ,isSuccess = " + res + " , saveFile = " + path + " ,reason = " + msg);
        UpgradeSelfManager.getInstance().getUpdateDispatcher().onInstallFinish(res, path, msg);
    }

    /**
     * Reached from onBackground and from handleDownloadFinish. For example, a download finishing
     * while an activity is started leaves hasDownloadFinish true, and the later onBackground
     * installs. The flag is cleared as soon as the outer conditions hold, even if the inner check
     * then skips the install.
     */
    private void installWhenAppBackground(String form) {
        ProxyLog.debug("UpgradeControl", "installAppWhenAppBackground... form = " + form
                + " , mUpdateType = " + updateType
                + " , mHasDownloadFinish = " + hasDownloadFinish
                + " ,mIsDownloadSuccess = " + downloadSuccess
                + " ,isAppBackground = " + !ActivityLifecycleTracker.getInstance().isAnyActivityStarted()
                + " , mSavePath = " + savePath);

        if (hasDownloadFinish.get() && !ActivityLifecycleTracker.getInstance().isAnyActivityStarted() && (updateType == 8 || updateType == 11)) {
            if (appManager() != null && downloadSuccess && !TextUtils.isEmpty(savePath)) {
                // The install runs on a bolts background thread so the AppManager update call
                // stays off the caller's thread.
                Task.callInBackground(() -> realInstallWhenAppBackground(form));
            }
            hasDownloadFinish.set(false);
        } else {
            ProxyLog.debug("UpgradeControl", "installAppWhenAppBackground...not allow ,return  form = " + form);
        }
    }

    /**
     * Reads savePath at run time, not at scheduling time, and passes the fixed false flag to
     * AppManager.update.
     */
    private Object realInstallWhenAppBackground(String form) {
        ProxyLog.debug("UpgradeControl", "real-installAppWhenAppBackground... form = " + form + " , mCurPkg = " + UpgradeSelfManager.packageName + " , mSavePath = " + savePath);

        appManager().update(UpgradeSelfManager.packageName, savePath, false);
        return null;
    }

    /**
     * Only logs the reported value.
     */
    @Override
    public void reportRemove(String code) {
        ProxyLog.debug("UpgradeControl", "onAppUninstallStart... pkg = " + code);
    }

    /**
     * Only logs; the outcome does not change any state here.
     */
    @Override
    public void reportResult(String pakcageName, boolean res, String msg) {
        ProxyLog.debug("UpgradeControl", "onAppUninstallFinish... pkg = " + pakcageName + " , res = " + res + " , msg = " + msg);
    }

    /**
     * This button declines: after closing the dialog it records the cancel for the day, so
     * initUpgrade stops at isUpgradeClickCancelToday until that no longer holds. Dispatches click
     * code 1.
     */
    @Override
    public void onConfirm(Dialog dialog) {
        ProxyLog.debug("UpgradeControl", "onUpgradeDialogLeftBtnClick  mUpdateType = " + updateType);
        dismissUpgradeDialog();
        dismissDialog(dialog);
        UpgradeControl.markUpgradeClickCancel("onUpgradeDialogLeftBtnClick");
        changeAllowCheck(true, "onUpgradeDialogLeftBtnClick... dialog = " + dialog);
        UpgradeSelfManager.getInstance().getUpdateDispatcher().onUpgradeDialogClick(1);
    }

    /**
     * This button, and countdown expiry, proceed with the upgrade. Type 4 installs the file it has
     * already downloaded. Types 6 and 7 start without a progress dialog, since they open the store
     * detail or a jump intent. All other types download with the progress dialog shown.
     */
    @Override
    public void onCancel(Dialog dialog) {
        dismissUpgradeDialog();
        dismissDialog(dialog);
        UpgradeSelfManager.getInstance().getUpdateDispatcher().onUpgradeDialogClick(2);

        if (updateType == 4) {
            if (appManager() != null && downloadSuccess && !TextUtils.isEmpty(savePath)) {
                Task.callInBackground(this::installDownloadedApk);
            }
        } else if (updateType == 6 || updateType == 7) {
            startDownloadProcess();
        } else {
            startDownloadProcess();
            showDownloadDialog();
        }
    }

    /**
     * Same update call as the background install, used for type 4 after the user confirms.
     */
    private Object installDownloadedApk() {
        appManager().update(UpgradeSelfManager.packageName, savePath, false);
        return null;
    }

    /**
     * The form string identifies the trigger: "startUpgradeIfNeed" sets callStarted, and
     * "onAppFirstActivityCreated" sets hasAttachActivity once. Only when both are set are the
     * gates checked in order; the first failing gate reports why, and passing all of them
     * registers with ServerVerifier.
     */
    private void initUpgrade(String form) {
        try {
            // Any other form string is logged as an error but still falls through to the checks
            // below.
            if (TextUtils.equals("startUpgradeIfNeed", form)) {
                callStarted.set(true);
            } else if (TextUtils.equals("onAppFirstActivityCreated", form)) {
                if (hasAttachActivity.get()) {
                    ProxyLog.debug("UpgradeControl", "mHasAttachActivity have been true , form onAppFirstActivityCreated ,so reture!");
                    return;
                }
                hasAttachActivity.set(true);
            } else {
                ProxyLog.error("UpgradeControl", "form tag error!!!");
            }

            // Forces AppManager creation, and with it callback registration, even when the gates
            // below stop the check.
            appManager();
            ProxyLog.debug("UpgradeControl", "UpgradeControl init...  mHasAttachActivity = " + hasAttachActivity.get() + " , mHascallStart = " + callStarted.get() + " , form = " + form);
            // Example: onCreated fires first, so callStarted is still false and this returns. A
            // later startUpgradeIfNeed finds both flags true and goes on.
            if (!hasAttachActivity.get() || !callStarted.get()) return;

            // Marks a check as running; each failing branch below sets it back to true, except the
            // one for dialogs already showing.
            changeAllowCheck(false, "init...");
            if (!AppDeviceUtils.isNetworkConnected(UpgradeControl.getApplication())) {
                changeAllowCheck(true, "init...network unavailable");
                ProxyLog.debug("UpgradeControl", "UpgradeControlinit...  but network unavailable , do nothing !!! your can check network");
                UpgradeSelfManager.getInstance().updateDispatcher.onCheckResult(false, false, "network unavailable");
            } else if (UpgradeControl.isDownloadInstallFailToday()) {
                changeAllowCheck(true, "init...download or install failed that day");
                ProxyLog.debug("UpgradeControl", "UpgradeControlinit...  but isSameDay = true , do nothing !!! your can clear cache");
                UpgradeSelfManager.getInstance().updateDispatcher.onCheckResult(false, false, "download or install failed that day");
            } else if (UpgradeControl.isUpgradeClickCancelToday()) {
                changeAllowCheck(true, "init...user clicked cancel upgradle that day");
                ProxyLog.debug("UpgradeControl", "UpgradeControlinit...  but user clicked cancel upgradle that day , do nothing !!! your can clear cache");
                UpgradeSelfManager.getInstance().updateDispatcher.onCheckResult(false, false, "user clicked cancel upgradle that day");
            } else if (!isAllowCheckUpgrade()) {
                ProxyLog.debug("UpgradeControl", "UpgradeControlinit...  upgrade process is underway , do nothing !!! ");
                UpgradeSelfManager.getInstance().updateDispatcher.onCheckResult(false, false, "init upgrade process is underway");
            } else if (!UpgradeControl.checkUpgradeInterval()) {
                changeAllowCheck(true, "init...interval time less than 2 hours");
                ProxyLog.debug("UpgradeControl", "UpgradeControlinit...  but interval time less than 2 hours , do nothing !!! your can clear cache");
                UpgradeSelfManager.getInstance().updateDispatcher.onCheckResult(false, false, "interval time less than 2 hours");
            } else {
                ServerVerifier.getInstance().whenReady(this);
                ProxyLog.debug("UpgradeControl", "UpgradeControlreal execute init...   form = " + form);
            }
        } catch (Exception e) {
            changeAllowCheck(true, "init...exception");
            e.printStackTrace();
        }
    }

    /**
     * Type 7 with parsed jump data launches that intent instead of downloading. Every other type
     * runs runDownloadTask on a background thread because the AppManager calls are made
     * synchronously there.
     */
    private void startDownloadProcess() {
        if (!hasUpgrade) {
            changeAllowCheck(true, "realStartDownlodProcess... mHasUpgrade = false");
            return;
        }
        ProxyLog.debug("UpgradeControl", "realStartDownlodProcess  mUpdateType = " + updateType + " , mOnClickData = " + jumpData);
        if (updateType == 7 && jumpData != null) {
            changeAllowCheck(true, "realStartDownlodProcess... mUpdateType = 7 jump action");
            CommonClickUtil.startIntentSimple(UpgradeControl.getApplication(), jumpData);
        } else {
            Task.callInBackground(this::runDownloadTask);
        }
    }

    /**
     * Maps updateType to an AppManager call. Types 1 and 10 use silentUpdate with false, and 2 and
     * 5 with true. Types 3 and 9 download and install without the store, types 4, 8 and 11 only
     * download, and type 6 opens the store detail page. Any other value only resets the allow
     * flag.
     */
    private Object runDownloadTask() {
        if (updateType == 1) {
            appManager().silentUpdate(UpgradeSelfManager.packageName, targetVersionCode, false, UpgradeSelfManager.deviceBrand, UpgradeSelfManager.deviceType, null);
        } else if (updateType == 2 || updateType == 5) {
            appManager().silentUpdate(UpgradeSelfManager.packageName, targetVersionCode, true, UpgradeSelfManager.deviceBrand, UpgradeSelfManager.deviceType, null);
        } else if (updateType == 3) {
            appManager().unSilentUpdate(UpgradeSelfManager.packageName, AppManager.UPDATETYPE.UNAPPSTORE_DOWNLOAD_AND_INSTALL, UpgradeSelfManager.deviceBrand, UpgradeSelfManager.deviceType);
        } else if (updateType == 4) {
            appManager().unSilentUpdate(UpgradeSelfManager.packageName, AppManager.UPDATETYPE.UNAPPSTORE_DOWNLOAD, UpgradeSelfManager.deviceBrand, UpgradeSelfManager.deviceType);
        } else if (updateType == 6) {
            changeAllowCheck(true, "realStartDownlodProcess... mUpdateType = 6 jump appstore");
            appManager().unSilentUpdate(UpgradeSelfManager.packageName, AppManager.UPDATETYPE.APPSTORE_DETAIL, UpgradeSelfManager.deviceBrand, UpgradeSelfManager.deviceType);
        } else if (updateType == 8) {
            changeAllowCheck(true, "realStartDownlodProcess... mUpdateType = 8 sdk silence");
            appManager().unSilentUpdate(UpgradeSelfManager.packageName, AppManager.UPDATETYPE.UNAPPSTORE_DOWNLOAD, UpgradeSelfManager.deviceBrand, UpgradeSelfManager.deviceType);
        } else if (updateType == 9) {
            changeAllowCheck(true, "realStartDownlodProcess... mUpdateType = 9 sdk popup silence");
            appManager().unSilentUpdate(UpgradeSelfManager.packageName, AppManager.UPDATETYPE.UNAPPSTORE_DOWNLOAD_AND_INSTALL, UpgradeSelfManager.deviceBrand, UpgradeSelfManager.deviceType);
        } else if (updateType == 10) {
            appManager().silentUpdate(UpgradeSelfManager.packageName, targetVersionCode, false, UpgradeSelfManager.deviceBrand, UpgradeSelfManager.deviceType, null);
        } else if (updateType == 11) {
            changeAllowCheck(true, "realStartDownlodProcess... mUpdateType = 11 sdk silence");
            appManager().unSilentUpdate(UpgradeSelfManager.packageName, AppManager.UPDATETYPE.UNAPPSTORE_DOWNLOAD, UpgradeSelfManager.deviceBrand, UpgradeSelfManager.deviceType);
        } else {
            changeAllowCheck(true, "realStartDownlodProcess... mUpdateType = " + updateType + " , illegal value");
        }
        return null;
    }

    /**
     * The progress dialog's action moves the download to the floating window. addFloatDownloadView
     * re-arms the 101 timeout that dismissDownloadDialog has just cancelled.
     */
    @Override
    public void onActionTriggered(Dialog dialog) {
        dismissDownloadDialog();
        dismissDialog(dialog);
        addFloatDownloadView();
    }

    // what 100: upgrade dialog countdown tick; what 101: hide download views after timeout
    private static class TimerHandler extends Handler {
        /**
         * Weak so a pending delayed message does not keep the controller alive; a cleared
         * reference makes ticks do nothing.
         */
        private final WeakReference<UpgradeControl2> controlRef;
        /**
         * Remaining seconds; the number shown is the current value, and it drops by one after each
         * tick.
         */
        private int countdown;

        TimerHandler(UpgradeControl2 control) {
            // Bound to the main looper so handleMessage runs on the UI thread, where the dialogs
            // are touched.
            super(Looper.getMainLooper());
            controlRef = new WeakReference<>(control);
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                UpgradeControl2 control = controlRef.get();
                if (msg == null || control == null) return;
                if (msg.what == 100) {
                    // The countdown reaches -1 only after 0 has been displayed, so expiry comes
                    // one tick after the dialog shows 0.
                    if (countdown < 0) {
                        control.onCancel(control.upgradeDialog);
                    } else {
                        // Post-decrement: the dialog gets the current value and the field is
                        // lowered afterwards, then the next tick is queued one second later.
                        control.updateCountdown(countdown--);
                        control.sendDelayedMessage(100, 1000);
                    }
                } else if (msg.what == 101) {
                    ProxyLog.debug("UpgradeControl", "dismissDownloadDiglog or removeFloatDownloadView form countdown");
                    control.dismissDownloadDialog();
                    control.removeFloatDownloadView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whether a visible dialog was actually closed; callers use this to fire dismiss
     * events and cancel timers only when something changed.
     */
    private boolean dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Removes any pending message with the same what first, so at most one of each kind is queued.
     * Repeated onResumed calls therefore cannot speed up the countdown.
     */
    private void sendDelayedMessage(int what, long delayMillis) {
        ProxyLog.debug("UpgradeControl", "sendMsgDelay   what = " + what + " , delayMillis = " + delayMillis);
        if (timerHandler == null) {
            ProxyLog.debug("UpgradeControl", "sendMsgDelay mTimerHandler is null  what = " + what + " , delayMillis = " + delayMillis);
            return;
        }
        removeDelayedMessage(what);
        Message msg = timerHandler.obtainMessage(what);
        timerHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * hasMessages guards only the log line; removeMessages would be harmless with nothing pending.
     */
    private void removeDelayedMessage(int what) {
        if (timerHandler == null) {
            ProxyLog.debug("UpgradeControl", "removeMsgDelay mTimerHandler is null  what = " + what);
            return;
        }
        if (timerHandler.hasMessages(what)) {
            ProxyLog.debug("UpgradeControl", "removeMsgDelay   what = " + what);
            timerHandler.removeMessages(what);
        }
    }

    /**
     * Assumes upgradeDialog is set; it is called only from the countdown tick, whose exceptions
     * handleMessage catches.
     */
    private void updateCountdown(int value) {
        upgradeDialog.setProgress(value);
    }

    /**
     * Decides only from what is on screen, meaning either dialog showing; the atomic allowCheck
     * flag is not read here.
     */
    private boolean isAllowCheckUpgrade() {
        ProxyLog.debug("UpgradeControl", " isAllowCheckUpgrade ... pre isAllowCheck = " + true);
        boolean isAllowCheck = true;
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            ProxyLog.debug("UpgradeControl", " isAllowCheckUpgrade ... mUpgradeDialog is showing");
            isAllowCheck = false;
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            ProxyLog.debug("UpgradeControl", " isAllowCheckUpgrade ... mDownLoadDialog is showing");
            isAllowCheck = false;
        }
        ProxyLog.debug("UpgradeControl", " isAllowCheckUpgrade ... isAllowCheck = " + isAllowCheck);
        return isAllowCheck;
    }

    /**
     * Stores the new value and logs it at error level together with the source tag, so every
     * change can be traced in the log.
     */
    private void changeAllowCheck(boolean allowCheck, String form) {
        this.allowCheck.set(allowCheck);
        ProxyLog.error("UpgradeControl", "changeValue - changeAllowCheckValue... value = " + allowCheck + " , form = " + form);
    }

    /**
     * With isUpgrade true, records only the final updateType and the upgrade mark. With false,
     * copies the raw policy and device details into the stat DTO. It returns early at the same
     * first three checks transformData applies, and swallows any exception so recording stats
     * never breaks the check.
     */
    private void saveUpgradeInfo(AppUpdatePolicyDTO appUpdatePolicyDTO, boolean isUpgrade) {
        try {
            if (isUpgrade) {
                UpgradeSelfManager.getInstance().getStatDto().update_type = updateType;
                UpgradeSelfManager.getInstance().getStatDto().is_upgrade = true;
            } else {
                if (appUpdatePolicyDTO == null || appUpdatePolicyDTO.data == null || appUpdatePolicyDTO.data.size() == 0) {
                    return;
                }
                AppUpdatePolicyDTO.DataDTO dataDTO = appUpdatePolicyDTO.data.get(0);
                if (dataDTO == null || !TextUtils.equals(dataDTO.appPackageName, UpgradeSelfManager.packageName)
                        || !TextUtils.equals(dataDTO.updateType, "7")) {
                    return;
                }

                UpgradeSelfManager.getInstance().getStatDto().versionCode = dataDTO.appVersionNo;
                UpgradeSelfManager.getInstance().getStatDto().app_version = dataDTO.appVersionName;
                UpgradeSelfManager.getInstance().getStatDto().policy_id = dataDTO.updateType;

                AppUpdatePolicyDTO.DataDTO.AppInnerUpdatePolicyDTO appInnerUpdatePolicyDTO = dataDTO.appInnerUpdatePolicy;
                if (appInnerUpdatePolicyDTO == null) {
                    return;
                }

                UpgradeSelfManager.getInstance().getStatDto().dialog_event = appInnerUpdatePolicyDTO.popUp;
                UpgradeSelfManager.getInstance().getStatDto().jump_data = appInnerUpdatePolicyDTO.appAction;
                UpgradeSelfManager.getInstance().getStatDto().thirdapp_silent = appInnerUpdatePolicyDTO.appInnerSilentUpgradeApp;
                UpgradeSelfManager.getInstance().getStatDto().update_type = appInnerUpdatePolicyDTO.appInnerUpdateType;
                // Mirrors the first fallback in transformData: a zero appInnerUpdateType is
                // recorded as the silent-app value.
                if (appInnerUpdatePolicyDTO.appInnerUpdateType == 0) {
                    UpgradeSelfManager.getInstance().getStatDto().restart_type = appInnerUpdatePolicyDTO.appInnerSilentUpgradeApp;
                } else {
                    UpgradeSelfManager.getInstance().getStatDto().restart_type = appInnerUpdatePolicyDTO.appInnerUpdateType;
                }
                UpgradeSelfManager.getInstance().getStatDto().whether_countdown = appInnerUpdatePolicyDTO.countdown;
                UpgradeSelfManager.getInstance().getStatDto().intervalTime = appInnerUpdatePolicyDTO.countdownTime;
                UpgradeSelfManager.getInstance().getStatDto().dialog_type = appInnerUpdatePolicyDTO.forcedUpgrade;
                UpgradeSelfManager.getInstance().getStatDto().pkgname = UpgradeControl.getPackageName2();
                UpgradeSelfManager.getInstance().getStatDto().brand = UpgradeSelfManager.deviceBrand;
                UpgradeSelfManager.getInstance().getStatDto().dev_type = UpgradeSelfManager.deviceType;
                UpgradeSelfManager.getInstance().getStatDto().cur_version_code = String.valueOf(UpgradeControl.getVersionCode(UpgradeControl.getApplication()));
                UpgradeSelfManager.getInstance().getStatDto().versionName = UpgradeControl.getVersionName(UpgradeControl.getApplication());
                UpgradeSelfManager.getInstance().getStatDto().appVersion = String.valueOf(UpgradeControl.getAppStoreVersionCode());
                UpgradeSelfManager.getInstance().getStatDto().system = UpgradeControl.isAppStoreAvailable() ? 1 : 0;
                UpgradeSelfManager.getInstance().getStatDto().safe_system = UpgradeControl.isSelsarixOs9OrLater(UpgradeControl.getApplication()) ? 1 : 0;
                UpgradeSelfManager.getInstance().getStatDto().auto_update_app = UpgradeControl.isAutoUpgradeEnabled() ? 1 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the unlocked read skips the monitor once created, and the second
     * read under the lock stops two threads from each building and initializing an AppManager.
     * init registers this object as the callback for download and install events.
     */
    private AppManager appManager() {
        if (appManager == null) {
            synchronized (this) {
                if (appManager == null) {
                    appManager = new AppManager();
                    appManager.init(UpgradeControl.getApplication(), this);
                    ProxyLog.debug("UpgradeControl", "mAppManager init...");
                }
            }
        }
        return appManager;
    }
}
