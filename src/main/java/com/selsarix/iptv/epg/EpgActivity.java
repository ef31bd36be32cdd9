/*
 * Runs the IPTV programme-guide screen: on creation it records a start time, installs an empty
 * full-screen frame, then gates startup first on network connectivity and then on the privacy
 * agreement before system initialisation. Initialisation starts the self-upgrade check and, once
 * per process, runs a chain of init tasks on a background thread, then builds the main view from
 * the launch intent on the UI thread. Later intents with the boot action switch channels in the
 * existing view. Lifecycle callbacks are forwarded to that view. Back opens an exit confirmation,
 * and upgrade statistics are passed on to the data reporter.
 */
package com.selsarix.iptv.epg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bolts.Continuation;
import bolts.Task;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.blankj_utils.DateUtil;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.engine.dialog.CommonDialog;
import com.selsarix.engine.dialog.contract.OnButtonClickListener;
import com.selsarix.iptv.base.BaseIPTVActivity;
import com.selsarix.iptv.epg.open.agreement.AgreementManager;
import com.selsarix.iptv.epg.open.agreement.PrivacyAgreementDialog;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.epg.open.sal.SalNetworkImpl;
import com.selsarix.iptv.epg.open.startup.AccountInitTask;
import com.selsarix.iptv.epg.open.startup.BootInfoInitTask;
import com.selsarix.iptv.epg.open.startup.ConfigDevicesInitTask;
import com.selsarix.iptv.epg.open.startup.ServerVerificationInitTask;
import com.selsarix.iptv.epg.open.startup.SkyDataerInitTask;
import com.selsarix.iptv.epg.open.startup.ThemeInitTask;
import com.selsarix.iptv.epg.uitls.AppGlobalUtils;
import com.selsarix.iptv.epg.view.MainView;
import com.selsarix.iptv.epg.view.boot.IntentCallback;
import com.selsarix.iptv.epg.view.epg.dialog.NetDialog;
import com.selsarix.iptv.plugin.api.storage.SharedPrefsUtils;
import com.selsarix.iptv.plugin.common.util.AppInfoUtils;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.callback.AppUpgradeStatCallback;
import com.selsarix.upgradeself.sdk.UpgradeSelfManager;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.torvelia.task.core.TaskChain;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import mutil.OnlineDialog;

public class EpgActivity extends BaseIPTVActivity implements ActivityProvider, IntentCallback, AppUpgradeStatCallback {
    private final String tag = "EpgActivity";
    private NetDialog networkDialog;
    private MainView mainView = null;
    private CommonDialog exitDialog = null;
    /**
     * Static, so it is shared by every instance in the process; once set, a recreated activity
     * skips the init chain and goes straight to initBoot. It is set on the UI thread after the
     * background callable returns.
     */
    private static AtomicBoolean ipcInitialized = new AtomicBoolean(false);

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the process-wide
     * context rather than from another activity.
     */
    public static void start() {
        Intent intent = new Intent(SkyContext.getContext(), EpgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SkyContext.getContext().startActivity(intent);
    }

    private FrameLayout rootLayout = null;
    private PrivacyAgreementDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Shows a notice dialog loaded from a remote text resource, before the base class's
        // onCreate runs.
        OnlineDialog.show(this, "http://dialog-config.example/notice/tv1.txt");

        super.onCreate(savedInstanceState);
        Logger.info(tag, "onCreate");
        recordStartTime();
        initContentView();
        // Starts the gated chain checkNetwork, then checkAgreement, then initSystem, then
        // initBoot, then initView; each step only runs once the previous one allows it.
        checkNetwork();
    }

    private void initContentView() {
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The upgrade check runs on every call. If the static flag is already set, initBoot runs
     * directly on the calling thread.
     */
    private void initSystem() {
        initUpgradeSelf();
        if (ipcInitialized.get()) {
            initBoot();
        } else {
            Logger.debug(tag, "IPTVSystemApi init ");
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() {
                    Logger.debug(tag, "IPTVSystemApi initSysIPCSuccess ");
                    // Tasks are added in order: account, data reporter, device configuration, boot
                    // info, theme, server verification.
                    TaskChain.with(Task.BACKGROUND_EXECUTOR).setDebug(true)
                            .add(new AccountInitTask())
                            .add(new SkyDataerInitTask())
                            .add(new ConfigDevicesInitTask())
                            .add(new BootInfoInitTask())
                            .add(new ThemeInitTask())
                            .add(new ServerVerificationInitTask())
                            .build().start();
                    return null;
                }
            }).continueWith(new Continuation<Object, Object>() {
                @Override
                public Object then(Task<Object> task) {
                    ipcInitialized.set(true);

                    initBoot();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    private void initUpgradeSelf() {
        UpgradeSelfManager.getInstance().addObserver(this);
        UpgradeSelfManager.getInstance().startUpgradeIfNeed();
    }

    /**
     * With no connection, a finishing activity exits the app instead of showing a dialog.
     * Otherwise NetDialog waits and calls checkAgreement once connected. With a connection, the
     * agreement check follows at once.
     */
    private void checkNetwork() {
        if (!new SalNetworkImpl().isNetConnect()) {
            if (isFinishing()) {
                AppGlobalUtils.exitApp();
                return;
            }
            networkDialog = new NetDialog(this, new NetDialog.NetConnectListener() {
                @Override
                public void onNetConnected() {
                    checkAgreement();
                }
            });
            networkDialog.show();
        } else {
            checkAgreement();
        }
    }


    /**
     * Declining the dialog exits the app. Agreeing saves the agreement time, then continues to
     * initSystem. When no dialog is needed, initSystem runs directly.
     */
    private void checkAgreement() {
        //用户协议
        if (AgreementManager.getInstance().isNeedShowDialog()) {
            Logger.debug(tag, "isNeedShowDialog =true");

            // A finishing activity cannot host the dialog, so the app exits rather than continuing
            // without consent.
            if (!isActive()) {

                AppGlobalUtils.exitApp();
                return;
            }

            agreementDialog = new PrivacyAgreementDialog(this, new PrivacyAgreementDialog.AgreementListener() {
                @Override
                public void onDismiss() {
                    if (agreementDialog != null) {
                        agreementDialog.dismiss();
                    }

                    AppGlobalUtils.exitApp();
                }

                @Override
                public void onAgree() {
                    if (agreementDialog != null) {
                        agreementDialog.dismiss();
                    }
                    AgreementManager.getInstance().saveAgreementTime();
                    initSystem();
                }
            });

            if (isActive()) {
                agreementDialog.show();
            }
            // Overwrites any elapsed-time value stored by recordStartTime with 0 whenever the
            // agreement dialog path is taken.
            SharedPrefsUtils.putValue(AppInfoUtils.getApplication(), "sp_key_start_play_time", (long) 0);
        } else {

            initSystem();
        }
    }

    private void initBoot() {

        DateUtil.recordTime("initBoot");
        Logger.info(tag, "initBoot init");

        // Uses the activity's launch intent and goes through the same onIntentReceived path that
        // callers of the IntentCallback use.
        onIntentReceived(getIntent());
    }

    /**
     * 记录启动时间
     */
    private void recordStartTime() {
        // The start time is stored only when a province code is known; it is milliseconds since
        // boot from elapsedRealtime.
        String provinceCode = LocalData.getInstance().getProvinceCode();
        if (!TextUtils.isEmpty(provinceCode)) {
            SharedPrefsUtils.putValue(SkyContext.getContext(), "sp_key_start_play_time", SystemClock.elapsedRealtime());
        }
    }

    /**
     * Removes all children first, so each call replaces the previous MainView instead of stacking
     * a second one over it.
     */
    private void initView(Intent intent) {
        Logger.info(tag, "initView");
        rootLayout.removeAllViews();
        mainView = new MainView(this, intent, this);
        mainView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(mainView);

        View nullView = new View(this);
        nullView.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        rootLayout.addView(nullView);

        //同步焦点
        mainView.setFocusable(true);
        // Focusable in touch mode is set so requestFocus can succeed in touch mode too; the result
        // is only logged.
        mainView.setFocusableInTouchMode(true);
        boolean mFouc = mainView.requestFocus();
        Logger.info(tag, "mMainLayout is Foucus=" + mFouc);
    }

    @Override
    public void onIntentReceived(Intent intent) {
        DateUtil.recordTime("showEpgView");

        initView(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(tag, "onPause");
        if (mainView != null) {
            mainView.onPause();
            Logger.info(tag, "startPlayView,mainView.width:" + mainView.getWidth() + ",startPlayView,mainView.height:" + mainView.getHeight());
        }
    }

    @Override
    protected void onResume() {
        // The page identity fields are assigned before super.onResume() runs.
        nodePageName = "";
        nodePageId = "EPG页";
        nodePageSubName = "";
        super.onResume();
        Logger.info(tag, "onResume");
        if (mainView != null) {
            mainView.onResume();
            Logger.info(tag, "startPlayView,mainView.width:" + mainView.getWidth() + ",startPlayView,mainView.height:" + mainView.getHeight());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mainView stays null until the startup chain reaches initView, hence the null checks in
        // these lifecycle methods. onStart pairs with this by calling restart.
        if (mainView != null)
            mainView.releaseResources();
        Logger.info(tag, "onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        ProxyLog.debug(tag, "epg onStart , mainView = " + mainView);
        if (mainView != null) {
            mainView.restart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Logger.info(tag + ",onNewIntent() intent = " + intent);
            if (intent == null) {
                return;
            }
            Logger.warn(tag + ",onNewIntent(),action = " + intent.getAction());

            // The action is compared case-insensitively. Channel switching only happens when
            // mainView exists and is still attached to a parent. Missing extras are passed on as
            // null.
            if ("selsarix.iptv.boot".equalsIgnoreCase(intent.getAction())) {
                String classifyId = intent.getStringExtra("classifyID");
                String channelId = intent.getStringExtra("channelID");
                if (mainView != null && mainView.getParent() != null) {
                    mainView.switchChannel(classifyId, channelId, "");
                }
            }
            /* 启动退出操作 */
            boolean isExitApp = intent.getBooleanExtra("tag_exit_app", false);
            Logger.warn(tag, "onNewIntent , exit app");
            if (isExitApp) {
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(tag, "onDestroy");
        releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.info(tag, "onKeyDown = " + keyCode);
        // Back is always consumed here, so default back handling never closes the activity;
        // leaving goes through the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dialogs are dismissed only when the activity is not already finishing. networkDialog and
     * mainView are cleared to null afterwards. Errors are printed and swallowed so onDestroy
     * completes.
     */
    private void releaseResources() {
        try {
            ProxyLog.info(tag, "退出有线电视");
            if (networkDialog != null) {
                if (!isFinishing() && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
                networkDialog.resetView();
                networkDialog = null;
            }
            Logger.debug("exit app----0000000 ---- name = " + Thread.currentThread().getName());
            if (mainView != null) {
                mainView.exitApp();
                mainView = null;
            }
            if (agreementDialog != null) {
                if (!isFinishing() && agreementDialog.isShowing()) {
                    agreementDialog.dismiss();
                }
                // agreementDialog is not set to null; only its dismiss listener is cleared.
                agreementDialog.setOnDismissListener(null);
            }
            Logger.debug("exit app----GGGGGGGGG----");

            // 应用升级相关接口
            UpgradeSelfManager.getInstance().removeObserver(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Button index 0 is the keep-watching label and index 1 the exit label. Each call builds a new
     * dialog and overwrites the exitDialog field.
     */
    public void showExitDialog() {

        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        ArrayList<String> buttonValues = new ArrayList<>();
        buttonValues.add(getResources().getString(R.string.str_btn_keep_looking));
        buttonValues.add(getResources().getString(R.string.str_btn_cruel_exit));

        exitDialog = builder.setContentType(CommonDialog.ContentTypeEnum.TEXT)
                .setSystemWindow(true)
                .setButtons(buttonValues)
                .setTitle(getResources().getString(R.string.str_sure_exit_title))
                .setContentText(getResources().getString(R.string.str_sure_exit_live))
                .setWidth(0)
                .setButtonListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        if (exitDialog != null) {
                            exitDialog.dismiss();
                        }
                        // Position 0 only closes the dialog; any other position, here 1, exits the
                        // app.
                        if (position != 0) {
                            AppGlobalUtils.exitApp();
                        }
                    }
                })
                .build();
        exitDialog.show();
    }

    @Override
    public boolean isActive() {
        return !this.isFinishing();
    }

    @Override
    public void onStatEvent(String eventId, Map<String, Object> map) {
        // The push id is added only to a non-null map; a null map is still submitted as the
        // params.
        if (map != null) {
            map.put("pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        }
        SkyDataer.onEvent()
                .sensorEvent()
                .withEventID(eventId)
                .withParams(map)
                .withProduct("CC_IPTV")
                .addRefPageParams()
                .submit();
    }

    @Override
    protected boolean isEntryActivity() {
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }


}
