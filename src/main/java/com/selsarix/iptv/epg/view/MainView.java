/*
 * Hosts the live TV guide screen as a full-screen stack of two layers: a player layer holding a
 * PlayView and, above it, an overlay layer for loading spinners, trailer panels, tips and channel
 * info. The constructor builds both layers, then creates an EpgPresenter, starts it with the inner
 * PageViewListener, adds the player and hands over boot data read from the launch Intent. From
 * then on the presenter drives the screen by calling the listener, which creates, shows and
 * disposes of overlay views and dialogs kept in this class's fields. The host forwards key presses
 * and lifecycle steps through onKeyDown, onPause, onResume, restart and exitApp. After exitApp the
 * presenter field is null, so presenter-bound steps are skipped; the player view can be released
 * and later rebuilt by ensurePlayView.
 */
package com.selsarix.iptv.epg.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.DateUtil;
import com.selsarix.base.utils.blankj_utils.SpanUtils;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.dialog.CommonDialog;
import com.selsarix.engine.dialog.contract.OnButtonClickListener;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.ActivityProvider;
import com.selsarix.iptv.epg.EpgActivity;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentData;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoData;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.iptv.epg.open.epgmenu.EpgMenuDialog;
import com.selsarix.iptv.epg.open.manager.ProvinceConfigManager;
import com.selsarix.iptv.epg.open.manager.VipEndTips;
import com.selsarix.iptv.epg.presenter.EpgPresenter;
import com.selsarix.iptv.epg.presenter.IPTVReceiver;
import com.selsarix.iptv.epg.presenter.data.BootInfo;
import com.selsarix.iptv.epg.uitls.AppActionLauncher;
import com.selsarix.iptv.epg.uitls.AppGlobalUtils;
import com.selsarix.iptv.epg.uitls.DialogUtils;
import com.selsarix.iptv.epg.view.boot.BootPageDialog;
import com.selsarix.iptv.epg.view.epg.EPGSettings;
import com.selsarix.iptv.epg.view.epg.channellist.ChannelListBase;
import com.selsarix.iptv.epg.view.epg.classifysource.ClassifyProvider;
import com.selsarix.iptv.epg.view.epg.dialog.ChannelInfoViewV;
import com.selsarix.iptv.epg.view.epg.dialog.RegionUnavailableDialog;
import com.selsarix.iptv.epg.view.epg.dialog.TryWatchEndingView;
import com.selsarix.iptv.epg.view.epg.programlist.ProgramListBase;
import com.selsarix.iptv.epg.view.epg.view.IPTVPlayerLoading;
import com.selsarix.iptv.epg.view.epg.view.LocationDialogView;
import com.selsarix.iptv.epg.view.epg.view.TryRefresh;
import com.selsarix.iptv.epg.view.epg.view.TryWatchView;
import com.selsarix.iptv.epg.view.epg.view.menuKeyView.ChannelMenuView_V2;
import com.selsarix.iptv.epg.view.epg.view.menuKeyView.listener.MenuKeyCallback;
import com.selsarix.iptv.epg.view.epg.view.onDemand.WatchTipsView;
import com.selsarix.iptv.epg.view.epg.view.toast.TextToast;
import com.selsarix.iptv.epg.view.player.PlayView;
import com.selsarix.iptv.epg.view.province.ProvinceMainView;
import com.selsarix.iptv.epg.view.province.ProvinceSelectView;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.elraro.laboratory.data.OnClickData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Electric Program Guide主界面的View
 */
public class MainView extends FrameLayout
{
    private final String tag = "MainView";
    /**
     * Held weakly; every view and dialog built later takes its context from this reference through
     * get().
     */
    private WeakReference<Context> contextRef = null; //当前上下文
    private PageViewListener pageListener = null; //监听器

    /**
     * Created in initBusiness and set to null by exitApp; callbacks that reach the presenter check
     * it first, so after exit those steps do nothing.
     */
    private EpgPresenter presenter = null; //presenter,负责数据的加载

    /**
     * Added before overlayLayout, so FrameLayout draws it underneath; it only ever holds playView.
     */
    private FrameLayout playLayout = null; //播放的layout
    private FrameLayout overlayLayout = null; //存放其它业务的layout
    /**
     * Released and set to null by releaseResources; ensurePlayView builds a new one when this is
     * null and the presenter is still alive.
     */
    private PlayView playView = null; //播放view

    private ProvinceMainView provinceMainView = null;
    private ProvinceSelectView provinceSelectView = null; //省份选择
    private TryWatchEndingView tryWatchEndingView = null;
    private TryWatchView tryWatchView = null; //试看页面
    private TryRefresh serverRefreshView = null; //服务器刷新
    private TryRefresh netRefreshView = null; //网络刷新
    private LocationDialogView locationDialogView = null;
    private WatchTipsView watchTipsView = null; //观看提示页面
    private IPTVPlayerLoading loadingView = null; //loading view
    private ChannelInfoViewV channelInfoView = null;
    /**
     * Pairs with loadingView: stopPlayback sets it once the spinner is added to the overlay, and
     * pausePlayback clears it when the spinner is removed, so the same spinner is never added
     * twice.
     */
    private AtomicBoolean loadingAttached = new AtomicBoolean(false); //标记loading view是否已经添加

    /**
     * Each dialog below pairs with a view field; a show callback sets it and the matching hide
     * callback dismisses it and usually drops it. exitApp dismisses ten of them together;
     * bootPageDialog and the listener's epgMenuDialog are not in that list.
     */
    private Dialog provinceDialog = null;
    private Dialog regionDialog = null;
    private Dialog fastProvinceDialog = null;
    private Dialog serverRefreshDialog = null;
    private Dialog netRefreshDialog = null;
    private Dialog channelMenuDialog = null;
    private Dialog locationDialog = null;
    private Dialog watchTipsDialog = null;
    private CommonDialog dmpRetryDialog;
    private NormalDialog provinceConfirmDialog;
    private ChannelMenuView_V2 channelMenuView = null;
    private BootPageDialog bootPageDialog; //开机引导页

    /**
     * Read by showSegment, which refuses to show the watch tips dialog while this is true.
     */
    private AtomicBoolean paused = new AtomicBoolean(false); //标记onPause是否已执行
    /**
     * Most dialog-showing callbacks first check isActive() here and skip the dialog when the
     * activity is not active.
     */
    private ActivityProvider activityProvider; //包装Activity的对象,用于提供activity的状态等信息

    /**
     * 构造函数
     */
    public MainView(Context context, Intent bootIntent, ActivityProvider activityProvider) {
        super(context);
        this.activityProvider = activityProvider;
        Logger.info(tag, "MainView create");
        contextRef = new WeakReference<>(context); //使用弱引用
        // Layers must exist before initBusiness, because it adds the new PlayView into playLayout.
        initLayers(contextRef.get());
        initBusiness(bootIntent);
    }

    /**
     * Forwards a channel change to the presenter with the last argument set to true; once exitApp
     * has cleared the presenter the request is only logged.
     */
    public void switchChannel(String classifyId, String channelId, String from) {
        if (presenter != null) {
            presenter.showChannelInfo(classifyId, channelId, from, true);
        } else {
            Logger.warn("MainView,switchChannel(),epgPresenter==null");
        }
    }

    //创建Layer
    private void initLayers(Context context) {
        //初始化播放区域
        playLayout = new FrameLayout(context);
        // MATCH_PARENT in both directions, so the player fills this view; the same params are used
        // when the player is rebuilt.
        addView(playLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //初始化除播放之外的layout
        overlayLayout = new FrameLayout(context);
        // The overlay layer is made focusable and asks for focus right away, before it is added to
        // this view.
        overlayLayout.setFocusable(true);
        overlayLayout.requestFocus();
        addView(overlayLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Business logic initiation, data loading, etc...
     */
    private void initBusiness(Intent bootIntent) {
        Logger.info(tag, "initBusiness");
        // A fresh presenter and listener are created together; the listener is the only
        // EpgPageView the presenter is given here.
        presenter = new EpgPresenter();
        pageListener = new PageViewListener();

        // From this call on the presenter holds pageListener and can call back into the methods of
        // the inner class.
        presenter.start(contextRef.get(), pageListener); //建立M与V的关联

        // The player is created with the presenter's player listener, so player events go back to
        // the presenter rather than to this view.
        playView = new PlayView(contextRef.get(), presenter.getPluginPlayerListener()); //创建播放组件
        playLayout.addView(playView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)); //添加view到其父容器中

        // Boot data is read before it is handed over; a null Intent still yields a BootInfo, only
        // with its fields left at their defaults.
        BootInfo bootInfo = buildBootInfo(bootIntent);

        presenter.setBootStatus(bootInfo); //设置启动时的状态

        //注册广播监听
        IPTVReceiver.getInstance().registerPresenter(presenter);
    }

    /**
     * Copies each launch extra into a BootInfo field by key; an extra that is absent gives null
     * for that field. supportIptvProvinces is the only list-valued extra; the rest are read as
     * strings.
     */
    private BootInfo buildBootInfo(Intent intent) {
        BootInfo info = new BootInfo();
        if (intent != null) {
            info.bootUrl = intent.getStringExtra("bootURL");
            info.provinceCode = intent.getStringExtra("provinceCode"); //指定过来的省份
            info.classifyId = intent.getStringExtra("classifyID"); //指定过来的分类
            info.channelId = intent.getStringExtra("channelID"); //指定过来的频道
            info.timestamp = intent.getStringExtra("timestamp");
            info.startTime = intent.getStringExtra("startTime");
            info.endTime = intent.getStringExtra("endTime");
            info.supportIptvProvinces = intent.getStringArrayListExtra("supportIptvProvinces");
            info.programName = intent.getStringExtra("programName"); //指定过来的节目名称
            info.showEpg = intent.getStringExtra("showEpg");
            info.rule = intent.getStringExtra("rule");
        }
        Logger.error("bootInfo = " + info.channelId);
        return info;
    }

    /**
     * Shuts the screen down in a fixed order: hide the province selection page and the server
     * retry page, dismiss the tracked dialogs, then let the presenter exit and drop it. Because
     * the presenter is set to null, a second call skips presenter.exitApp and instead releases the
     * player directly through releaseResources.
     */
    public void exitApp() {
        if (pageListener != null) {
            // resumePlayback hides the province selection page and showEmpty hides the server
            // retry page; both run before the dialogs are dismissed in bulk.
            pageListener.resumePlayback();
            pageListener.showEmpty();
        }
        // Fields that are already null can appear here; each is passed as it stands.
        DialogUtils.dismissAll(
                provinceDialog,
                regionDialog,
                fastProvinceDialog,
                serverRefreshDialog,
                netRefreshDialog,
                channelMenuDialog,
                locationDialog,
                watchTipsDialog,
                dmpRetryDialog,
                provinceConfirmDialog
        );
        Logger.debug("exit app----111111----");
        if (presenter != null) {
            presenter.exitApp();
            presenter = null;
        } else {//presenter已被释放, 直接释放播放组件的资源
            releaseResources();
        }
        Logger.debug("exit app----FFFFFFFF----");
    }

    /**
     * Stops, releases and detaches the player, then sets playView to null so ensurePlayView can
     * build a new one. If the presenter is still alive, its pending trailer messages and VIP
     * purchase prompts are also cancelled or hidden. Any exception is printed and swallowed, so a
     * failure partway leaves later steps undone.
     */
    public void releaseResources() {
        Logger.debug("exit app----5555555----");
        try {
            //释放播放view的资源
            if (playView != null) {
                // stop3 runs before release so playback is stopped before the player's resources
                // are freed.
                playView.stop3();
                Logger.debug("exit app----6666666----");
                playView.release();
                Logger.debug("exit app----BBBBBBBB----");
                playLayout.removeView(playView);
                playView = null;
            }
            //释放presenter中的资源
            if (presenter != null) {
                presenter.cancelTrailerMsg();
                presenter.cancelNeedBuyVip();
                presenter.hideNeedBuyVip();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the player if an earlier release removed it, then asks the presenter to restart
     * with the reason "epgRestart"; errors are printed and swallowed.
     */
    public void restart() {
        try {
            ensurePlayView();
            if (presenter != null) {
                presenter.reStart("epgRestart");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds a player when none exists and the presenter is alive; with the presenter gone
     * there is no player listener to pass, so nothing is created.
     */
    private void ensurePlayView() {
        if (playView == null && presenter != null) {
            playView = new PlayView(contextRef.get(), presenter.getPluginPlayerListener()); //创建播放组件
            playLayout.addView(playView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)); //添加view到其父容器中
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.info(tag, "onKeyDown, keyCode = " + keyCode);
        if (null != presenter) {
            boolean is_key = presenter.onKeyDown(keyCode, event);
            Logger.debug(tag, "handleKey----" + is_key);
            if (is_key) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //快捷省份页面
    private void showFastProvinceDialog(final String province) {
        if (provinceMainView == null) {
            provinceMainView = new ProvinceMainView(contextRef.get(), province);
        }
        provinceMainView.requestFocus();
        // Confirm asks the presenter to choose this province through the quick page; cancel asks
        // it to restore this province. Both skip the presenter once it has been cleared.
        provinceMainView.setContentViewEventListener(new ProvinceMainView.ContentViewEventListener() {
            @Override
            public void onConfirm() {
                Logger.debug(tag, "onButton1ClickEvent-------------");
                if (presenter != null) {
                    presenter.provinceChooseByFastPage(province);
                }
            }

            @Override
            public void onCancel() {
                Logger.debug(tag, "onButton2ClickEvent-------------");
                if (presenter != null) {
                    presenter.restoreProvince(province);
                }
            }
        });

        // With no active activity the view and listener are still prepared but no dialog is
        // created or shown.
        if(activityProvider != null && activityProvider.isActive()){
            fastProvinceDialog = DialogUtils.createDialog(contextRef.get(), provinceMainView);
            fastProvinceDialog.show();
        }
    }

    /**
     * Pauses playback and sets the flag that showSegment reads.
     */
    public void onPause() {
        Logger.info(tag, "onPause");
        if (playView != null) {
            playView.pause3();
        }
        paused.set(true);
    }

    /**
     * Resumes playback and clears the pause flag so watch tips may be shown again.
     */
    public void onResume() {
        Logger.info(tag, "onResume");
        if (null != playView) {
            playView.resume2();
        }
        paused.set(false);
    }

    /**
     * 页面的业务逻辑监听, 由presenter进行回调
     */
    private class PageViewListener implements EpgPageView {
        /**
         * Guards the VIP-end check in isPlaying; it is set there when a check starts and is not
         * cleared anywhere in this class.
         */
        private boolean vipEndChecking = false; //显示vip到期提示的处理临界状态
        /**
         * Holds the last guide menu dialog, so setupLayers and hideProgress can dismiss it.
         */
        private EpgMenuDialog epgMenuDialog; //节目单菜单
        /**
         * Kept outside the callback so the DMP retry buttons always report the value from the
         * latest showNotice call.
         */
        private String dmpRetryValue;

        /**
         * Releases the player and cancels the presenter's trailer and VIP prompts through
         * releaseResources.
         */
        @Override
        public void showContent() {
            Logger.debug("exit app----ViewListener---release -");
            releaseResources();
        }

        /**
         * Shows the boot page dialog while the activity is active. A dialog already in the field
         * is dismissed if showing but stays in the field, so a new one is built and shown only
         * when the field is null, which holds on the first call and again after hideContent clears
         * it.
         */
        @Override
        public void showToast(String url) {
            Logger.info(tag, "showBootPage, ");
            if(activityProvider != null && activityProvider.isActive()){
                if (bootPageDialog != null && bootPageDialog.isShowing()) {
                    bootPageDialog.dismiss();
                }
                if (bootPageDialog == null) {
                    bootPageDialog = new BootPageDialog(contextRef.get(), url);
                    bootPageDialog.show();
                }
            }
        }

        /**
         * Shows the channel info panel at the bottom centre of the overlay and marks the
         * presenter's try-watch state as ended. The panel is built once: width wraps its content,
         * height is 228dp converted to pixels, with a 40dp bottom margin. Later calls reuse it and
         * only make it visible and update its text; hideFullScreen removes it and resets the flag.
         */
        @Override
        public void showMessage(String areaCode,String videoName) {
            Logger.info(tag, "channelID=" + areaCode
                    + "videoName=" + " ##channelName:" + videoName);

            if (channelInfoView == null) {
                channelInfoView = new ChannelInfoViewV(contextRef.get());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(228));
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                params.setMargins(0, 0, 0, ScreenUtil.dpToPx(40));
                channelInfoView.setLayoutParams(params);
                overlayLayout.addView(channelInfoView);
            }
            channelInfoView.setVisibility(VISIBLE);
            channelInfoView.updateChannelInfo(areaCode, videoName);

            // The flag is set on every call, even when the panel already existed.
            if (null != presenter) {
                presenter.tryWatchEnded.set(true);
            }
        }

        /**
         * Updates the program name only when the channel info panel is already present; otherwise
         * the call does nothing.
         */
        @Override
        public void showTitle(String areaCode,String videoName, String programName) {
            if (channelInfoView != null) {
                channelInfoView.updateVideoName(areaCode, videoName, programName);
            }
        }

        /**
         * Shows the end page after a trial ends. The page is built once, given a generated id, and
         * the overlay background is set while it exists; hideControls clears both. Listeners are
         * replaced on each call so they use this call's sourceName. Confirm and countdown end both
         * show channel info for sourceName with the origin "endpage"; countdown end also reports
         * that the channel was left.
         */
        @Override
        public void showTrailerFinish(String url1, String url2, String channelId, int countDownTime, String channelName, String sourceName, String programName, String endPageBannerUrl, String encryptId) {
            Logger.info(tag, "showTrailerFinish");
            if (tryWatchEndingView == null) {
                tryWatchEndingView = new TryWatchEndingView(contextRef.get(), encryptId);
                tryWatchEndingView.setId(generateViewId());
                overlayLayout.setBackgroundResource(R.drawable.boot_background);
            }
            tryWatchEndingView.setOnConfirmListener(new TryWatchEndingView.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (null != presenter) {
                        Logger.info(tag, "onConfirm");
                        presenter.showChannelInfo(null, sourceName, "endpage", true);
                    }
                }

                @Override
                public void onKeyEvent(int keyCode, KeyEvent event) {
                    // Keys from the end page go to dispatchKey, where only DPAD_RIGHT can trigger
                    // an action; its result is ignored here.
                    dispatchKey(keyCode, event);
                }
            });
            tryWatchEndingView.setOnUpdateCountDownListener(new TryWatchEndingView.CountDownListener() {
                @Override
                public void onUpdateCountDown(int pastSecond) {
                    Logger.info(tag, "onUpdateCountDown remainingTime:" + pastSecond);
                }

                @Override
                public void onTimeIsUp() {
                    Logger.info(tag, "onTimeIsUp");
                    if (null != presenter) {
                        presenter.showChannelInfo(null, sourceName, "endpage", true);
                        presenter.reportChannelLeave(sourceName);
                    }
                }
            });
            // The generated id is used to look the page up in the overlay, so repeated calls add
            // it only once.
            boolean isViewAdded = overlayLayout.findViewById(tryWatchEndingView.getId()) != null;
            if (!isViewAdded) {
                overlayLayout.addView(tryWatchEndingView);
            }
            // Content is refreshed on every call, whether the page was just built or reused.
            tryWatchEndingView.refresh(url1, url2, channelId, programName, countDownTime, channelName, endPageBannerUrl, encryptId);
        }

        /**
         * Shows the trial panel on the right of the overlay with its QR code and background. If
         * the panel already exists only its images are refreshed and the method returns; otherwise
         * a new panel is built with the trial time and presenter, given full height and wrapped
         * width, added and then filled.
         */
        @Override
        public void showTrailer(String bgUrl, String qrUrl, long trailerTime) {
            Logger.info(tag, "showTrailer--" + (tryWatchView == null) + "##bgUrl--" + bgUrl + " ##qrUrl---" + qrUrl + " ##trailerTime--" + trailerTime);

            if (tryWatchView != null) {
                Logger.info(tag, "start refresh------");
                tryWatchView.refreshQrAndBg(bgUrl, qrUrl);
            }

            if (tryWatchView != null) {
                Logger.warn(tag, "mTryWatchView already add");
                return;
            }

            tryWatchView = new TryWatchView(contextRef.get(), trailerTime, presenter);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            tryWatchView.setLayoutParams(params);
            overlayLayout.addView(tryWatchView);
            tryWatchView.refreshQrAndBg(bgUrl, qrUrl);
        }

        /**
         * Shows the server-not-responding retry page. It keeps at most one retry view; see the
         * existing comments for the repeat case.
         */
        @Override
        public void bindData(final BootInfo bootInfo) {
            Logger.info(tag, "showServerNotResponse");

            // An existing server retry view restarts its animation and gets a dialog only if it
            // has none. No second dialog is created.
            if (null != serverRefreshView) {
                Logger.info(tag, "already add TryRefresh View--");
                serverRefreshView.onDialogShown();
                if (null == serverRefreshDialog && null != activityProvider && activityProvider.isActive()) {
                    serverRefreshDialog = DialogUtils.createDialog(contextRef.get(), serverRefreshView);
                    serverRefreshDialog.show();
                }
                return;
            }

            // The boolean false marks the server variant; the network retry page in showSubtitle
            // passes true.
            serverRefreshView = new TryRefresh(contextRef.get(), contextRef.get().getString(R.string.sky_try_title), false);
            serverRefreshView.setOnTryAginButtonClickListener(new TryRefresh.RetryListener() {

                // Retry asks the presenter to reload web info with the BootInfo from this call;
                // back shows the exit dialog.
                @Override
                public void onRetry() {
                    if(null != presenter) {
                        presenter.updateWebInfo(bootInfo);
                    }
                }

                @Override
                public void onBack() {
                    Logger.info(tag, "onKeyBack----------#######-------");
                    showExitTip();
                }
            });
            // Without an active activity the retry view is kept but no dialog is shown. A later
            // call then shows the dialog for the kept view.
            if(null != activityProvider && activityProvider.isActive()){
                serverRefreshView.onDialogShown();
                // A dialog left from an earlier view is dismissed before the field is overwritten,
                // so only one server retry dialog stays on screen.
                if (null != serverRefreshDialog && serverRefreshDialog.isShowing()) {
                    serverRefreshDialog.dismiss();
                }
                serverRefreshDialog = DialogUtils.createDialog(contextRef.get(), serverRefreshView);
                serverRefreshDialog.show();
            }
        }

        /**
         * Hides the server retry page. The dialog is dismissed and dropped only while the activity
         * is active; otherwise the dialog field stays set. The view is dropped either way, so the
         * next bindData builds a new view and, if active, replaces the kept dialog after
         * dismissing it.
         */
        @Override
        public void showEmpty() {
            Logger.info(tag, "hideServerNotResponse");

            if (null != serverRefreshDialog && null != activityProvider && activityProvider.isActive()) {
                if (serverRefreshDialog.isShowing()) {
                    serverRefreshDialog.dismiss();
                }
                serverRefreshDialog = null;
            }

            if (null != serverRefreshView) {
                serverRefreshView = null;
            }
        }

        /**
         * Prepares the player with a channel configuration. After exitApp the presenter is null
         * and the call is ignored; if the player was released it is rebuilt first.
         */
        @Override
        public void playVideo(PlayConfig config) {
            Logger.info(tag, "preparePlayView, " );
            if (null == presenter) {
                ProxyLog.debug(tag, "preparePlayView ... epgPresenter = " + null + "");
                return; //presenter已销毁,忽略本次关键操作
            }
            ensurePlayView(); //如果iptvPlayView已经为null, 则需要重新构造
            // Records a timing mark named "preparePlayView"; showTab records the matching
            // "STATE_PLAYING" mark when playback starts.
            DateUtil.markTime("preparePlayView");
            playView.prepareChannel2(config);
        }

        /**
         * Starts playback on the existing player; without a player it only logs an error. The
         * sizes logged show whether the player has been laid out.
         */
        @Override
        public void exitPage() {
            Logger.info(tag, "startPlayView, ");
            if (playView == null) {
                Logger.error(tag, "startPlayView, playView == null");
                return;
            }

            if (playView != null) {
                Logger.info(tag, "startPlayView,playView.width:" + playView.getWidth() + ",startPlayView,playView.height:" + playView.getHeight());
            }
            if (null != playLayout) {
                Logger.info(tag, "startPlayView,playLayout.width:" + playLayout.getWidth() + ",startPlayView,playLayout.height:" + playLayout.getHeight());
            }

            playView.start2();
        }

        /**
         * Stops playback on the existing player; without one it logs and returns.
         */
        @Override
        public void hideLoading() {
            Logger.info(tag, "stopPlayView");
            if (playView == null) {
                Logger.error(tag, "stopPlayView, playView == null");
                return;
            }
            playView.stop3();
        }

        /**
         * Pauses playback if a player exists; otherwise nothing happens.
         */
        @Override
        public void refreshPage() {
            Logger.info(tag, "pausePlayView");
            if (playView == null) {
                return;
            }
            playView.pause3();
        }

        /**
         * Resumes playback if a player exists; otherwise nothing happens.
         */
        @Override
        public void showRenewButton() {
            if (playView == null) {
                return;
            }
            playView.resume2();
        }

        /**
         * Releases the player but, unlike releaseResources, keeps it in the field and in
         * playLayout, so ensurePlayView will not build a replacement afterwards.
         */
        @Override
        public void startPlayback() {
            Logger.info(tag, "releasePlayView");
            if (playView == null) {
                Logger.error(tag, "releasePlayView, playView == null");
                return;
            }
            playView.release();
        }

        /**
         * Shows a centred loading spinner in the overlay and starts its animation. If a spinner
         * already exists the call returns at once, so repeated calls do not restart it.
         */
        @Override
        public void stopPlayback() {
            if (null != loadingView) {
                Logger.warn(tag, "already add iptvLoadingView---");
                return;
            }

            if (loadingView == null) {
                loadingView = new IPTVPlayerLoading(contextRef.get(), true);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            loadingView.setLayoutParams(params);
            // Even for a fresh spinner the flag is checked so it is added to the overlay only
            // once.
            if (!loadingAttached.get()) {
                overlayLayout.addView(loadingView);
                loadingAttached.set(true);
            }
            loadingView.startLoading();
        }

        /**
         * Stops and removes the spinner and resets both fields, so the next stopPlayback builds a
         * new one.
         */
        @Override
        public void pausePlayback() {
            if (loadingView != null) {
                loadingView.stopLoading();
                overlayLayout.removeView(loadingView);
                loadingView = null;
                loadingAttached.set(false);
            }
        }

        /**
         * Only state 3 is handled: it records the playing timing mark and hides the boot page
         * through hideContent. Every other state is only logged.
         */
        @Override
        public void showTab(int state) {
            Logger.info(tag, "onPlayStateChanged" + state);
            switch (state) {
                case 3: //播放中
                    DateUtil.markTime("STATE_PLAYING");
                    hideContent();
                    break;
            }
        }

        /**
         * Shows the province selection page. If a selection view already exists the call returns
         * at once. Choosing a province passes its code to the presenter; dismissing the page exits
         * the whole app. With no active activity the view is kept but no dialog is shown, so later
         * calls return early until resumePlayback clears the view.
         */
        @Override
        public void showError(String tool) {
            Logger.info(tag, "showProvinceChoosePage, ");

            if (provinceSelectView != null) {
                Logger.warn(tag, "showProvinceChoosePage, do not loop add");
                return;
            }

            if (provinceSelectView == null) {
                provinceSelectView = new ProvinceSelectView(contextRef.get(), tool);
            }
            provinceSelectView.setOnProvinceChooseListener(new ProvinceSelectView.ProvinceChooseListener() {
                @Override
                public void onChoose(String provinceCode) {
                    Logger.info("onProvinceChoose---" + provinceCode);
                    if (presenter != null) {
                        presenter.provinceChoose(provinceCode);
                    }
                }

                @Override
                public void onDismiss() {
                    AppGlobalUtils.exitApp();
                }
            });

            if(null != activityProvider && activityProvider.isActive()){
                provinceDialog = DialogUtils.createDialog(contextRef.get(), provinceSelectView);
                provinceDialog.show();
            }
        }
        /**
         * Dismisses the province selection dialog if showing and drops both the dialog and the
         * view, so the next showError builds them again.
         */
        @Override
        public void resumePlayback() {
            Logger.info(tag, "hideProvinceChoosePage, ");
            if (provinceDialog != null) {
                if (provinceDialog.isShowing()) {
                    provinceDialog.dismiss();
                }
                provinceDialog = null;
            }
            if (null != provinceSelectView) {
                provinceSelectView = null;
            }
        }

        /**
         * Shows the quick province page through showFastProvinceDialog.
         */
        @Override
        public void loadPoster(String tool) {
            Logger.info(tag, "showFastProvinceChoosePage, ");

            showFastProvinceDialog(tool);
        }

        /**
         * Dismisses the quick province dialog and drops the view, so the next loadPoster builds a
         * view for the new province instead of reusing the old one.
         */
        @Override
        public void showFullScreen() {
            Logger.info(tag, "hideFastProvinceChoosePage, ");

            if (fastProvinceDialog != null) {
                if (fastProvinceDialog.isShowing()) {
                    fastProvinceDialog.dismiss();
                }
                fastProvinceDialog = null;
            }
            if (null != provinceMainView) {
                provinceMainView = null;
            }
        }

        /**
         * Shows the region-unavailable dialog for a province while the activity is active, first
         * dismissing any earlier one. Exit and reset both dismiss the dialog before calling the
         * presenter: exit reports an exit for the province, reset reports it as not supported. It
         * uses getContext() rather than contextRef.
         */
        @Override
        public void showQrCode(final String province) {

            if(null != activityProvider && activityProvider.isActive()){
                if (null != regionDialog && regionDialog.isShowing()) {
                    regionDialog.dismiss();
                }
                regionDialog = new RegionUnavailableDialog(getContext(), province, new RegionUnavailableDialog.RegionDialogListener() {
                    @Override
                    public void onExit() {
                        regionDialog.dismiss();
                        if (presenter != null) {
                            presenter.exitOnProvince(province);
                        }
                    }

                    @Override
                    public void onReset() {
                        regionDialog.dismiss();
                        if (presenter != null) {
                            presenter.onProvinceNotSupported(province);
                        }
                    }
                });
                regionDialog.show();
            }
        }

        /**
         * Asks the user to confirm a province. The name comes from ProvinceConfigManager; an empty
         * lookup becomes "" and the dialog is then made non-cancelable, so a button must be
         * chosen. Any earlier confirmation dialog is dismissed and replaced.
         */
        @Override
        public void showBadge(final String provinceCode) {
           Logger.info(tag, "showProvinceSecondaryConfirmation--" + provinceCode);
            String provinceName = new ProvinceConfigManager().getProvinceValue(provinceCode);
            if (TextUtils.isEmpty(provinceName)) {
                provinceName = "";
            }
            if (null != provinceConfirmDialog) {
                if (provinceConfirmDialog.isShowing()) {
                    provinceConfirmDialog.dismiss();
                }
                provinceConfirmDialog = null;
            }

            NormalDialog.Builder builder = new NormalDialog.Builder(contextRef.get());
            ArrayList<String> arrayList = new ArrayList<>();
            // Button order sets the positions used below: 0 is the cancel label and 1 is the
            // confirm label.
            arrayList.add(contextRef.get().getResources().getString(R.string.sky_province_cancel));
            arrayList.add(contextRef.get().getResources().getString(R.string.sky_province_sure));

            if (TextUtils.isEmpty(provinceName)) {
                builder.setCancelable(false); //取到空的省份,确认框不可取消
            } else {
                builder.setCancelable(true); //取到预期省份,确认框可取消
            }

            provinceConfirmDialog = builder.setContentType(CommonDialog.ContentTypeEnum.TEXT)
                    .setItems(arrayList)
                    .setTimeout(0)
                    .setListener(new OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View item, int position) {
                            // Position 0 reports the province change to the presenter; any other
                            // position selects the province. Both paths dismiss the dialog, and
                            // the presenter step is skipped after exit.
                            if (0 == position) {
                                if (presenter != null) {
                                    presenter.reportProvinceChanged(provinceCode);
                                }
                                provinceConfirmDialog.dismiss();
                            } else {
                                if (presenter != null) {
                                    presenter.selectProvince(provinceCode);
                                }
                                provinceConfirmDialog.dismiss();
                            }
                        }
                    }).build();
            String titleFormat = contextRef.get().getResources().getString(R.string.sky_province_sec_confirm_title);
            String content = contextRef.get().getResources().getString(R.string.sky_province_sec_confirm_title2);
            CCTextView cctv = provinceConfirmDialog.getTitleView();
            // The title is first set from the format string with the province name, then SpanUtils
            // builds a span text on the same view with the name in the warning colour.
            if (null != cctv) {
                cctv.setText(String.format(titleFormat, provinceName));
                SpanUtils.with(cctv).append("将由 ").append(TextUtils.concat(provinceName)).setForegroundColor(ResourceUtils.getColor2(R.color.c_warning)).append(" 为您提供服务").create();
            }
            ProxyLog.debug(tag, "mTitleTv==null ? : " + (cctv == null));
            provinceConfirmDialog.setContentText(content);
            provinceConfirmDialog.show();
        }

        /**
         * Shows the DMP timeout dialog with two buttons and remembers pValue for them; an existing
         * dialog is only logged, not replaced.
         */
        @Override
        public void showNotice(final String pValue) {
            Logger.info("DmpControl", "showDMPRetry--" + pValue);
            dmpRetryValue = pValue;
            if (dmpRetryDialog != null) {
                Logger.warn("DmpControl", "mDmpRetryDialog already add");
            }
            // The dialog is built once, then reshown with the same text on every later call. The
            // buttons report the pValue of the latest call.
            if (dmpRetryDialog == null) {
                CommonDialog.Builder builder = new CommonDialog.Builder(contextRef.get());
                ArrayList<String> buttons = new ArrayList<>();
                buttons.add("稍后再来");
                buttons.add("重试");
                dmpRetryDialog = builder.setContentType(CommonDialog.ContentTypeEnum.TEXT)
                        .setSystemWindow(false)
                        .setButtons(buttons)
                        .setWidth(1)
                        .setButtonListener(new OnButtonClickListener() {
                            @Override
                            public void onButtonClick(View item, int position) {
                                // Position 0 is the later button and reports an exit; position 1
                                // is retry and reports a retry. Both pass the stored value and
                                // then dismiss the dialog.
                                if (0 == position) {
                                    if (null != presenter) {
                                        presenter.dmpRetryExit(dmpRetryValue);
                                    }
                                    if (null != dmpRetryDialog) {
                                        dmpRetryDialog.dismiss();
                                    }
                                } else {
                                    if (null != presenter) {
                                        presenter.dmpRetryOk(dmpRetryValue);
                                    }
                                    if (null != dmpRetryDialog) {
                                        dmpRetryDialog.dismiss();
                                    }
                                }
                            }
                        }).build();
            }
            dmpRetryDialog.setContentText("很抱歉 ！ 获取省份频道数据超时");
            // Made non-cancelable on each call, so only the two buttons can close it.
            dmpRetryDialog.setCancelable(false);
            dmpRetryDialog.show();
        }

        /**
         * Shows the location tip. The first call builds the view from qrStr and landingUrl and
         * wraps it in a dialog; later calls keep both and only pass landingUrl to setQrUrl. Any
         * key event on the view exits the app.
         */
        @Override
        public void showInfo(String qrStr, final String landingUrl) {
            Logger.info(tag, "showGPSLocationDialogTip...");

            if (locationDialogView == null) {
                locationDialogView = new LocationDialogView(contextRef.get(), qrStr, landingUrl);
                locationDialogView.setmOnKeyEventListener(new LocationDialogView.KeyEventListener() {
                    @Override
                    public void onKeyEvent(int keyCode, KeyEvent event) {
                        AppGlobalUtils.exitApp();
                    }
                });
                locationDialog = DialogUtils.createDialog(contextRef.get(), locationDialogView);
            } else {
                //update qr
                Logger.info(tag, "refreshQrUrl...");

                locationDialogView.setQrUrl(landingUrl);
            }

            // Shown only if not already on screen; unlike most callbacks this one does not check
            // whether the activity is active.
            if (locationDialog != null && !locationDialog.isShowing()) {
                locationDialog.show();
            }
        }

        /**
         * Removes the boot page once playback starts. It acts only if the dialog is showing and
         * the activity is active; otherwise the field is kept. setupWindow runs after dismiss, and
         * the field is cleared so showToast can build a new page. Exceptions are printed and
         * swallowed.
         */
        @Override
        public void hideContent() {
            try {
                if (null != bootPageDialog && bootPageDialog.isShowing() && null != activityProvider && activityProvider.isActive()) {
                    bootPageDialog.dismiss();
                    bootPageDialog.setupWindow();
                    bootPageDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Dismisses the location dialog and drops the view but keeps the dialog field, so the next
         * showInfo builds a new view and a new dialog in place of the old one.
         */
        @Override
        public void showRecommend() {
            Logger.info(tag, "hideGPSLocationDialogTip...");
            if (locationDialog != null) {
                if (locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
                locationDialogView = null;
            }
        }

        /**
         * Shows the network-not-connected retry page. If the view exists it only restarts its
         * animation and returns, without creating a dialog. Otherwise a new view is built, its
         * retry button asks the presenter to refresh the player, and back shows the exit dialog.
         * The dialog is shown without checking whether the activity is active.
         */
        @Override
        public void showSubtitle() {
            Logger.info(tag, "showNetNotConnect");
            if (null != netRefreshView) {
                Logger.info(tag, "already add NetNotConnect View--");
                netRefreshView.onDialogShown();
                return;
            }

            netRefreshView = new TryRefresh(contextRef.get(), contextRef.get().getString(R.string.sky_connect_net), true);
            netRefreshView.setOnTryAginButtonClickListener(new TryRefresh.RetryListener() {

                @Override
                public void onRetry() {
                    if(null != presenter) {
                        presenter.refreshPlayer();
                    }
                }

                @Override
                public void onBack() {
                    showExitTip();
                }
            });

            netRefreshView.onDialogShown();

            netRefreshDialog = DialogUtils.createDialog(contextRef.get(), netRefreshView);
            netRefreshDialog.show();
        }

        /**
         * Drops the network retry view and dismisses and drops its dialog, so the next
         * showSubtitle builds both again.
         */
        @Override
        public void hideSubtitle() {
            Logger.info(tag, "hideNetNotConnect");

            if (null != netRefreshView) {
                netRefreshView = null;
            }

            if (null != netRefreshDialog) {
                if (netRefreshDialog.isShowing()) {
                    netRefreshDialog.dismiss();
                }
                netRefreshDialog = null;
            }
        }

        /**
         * Hides, clears and removes the channel info panel, then resets the presenter's try-watch
         * flag to false. When no panel exists the flag is left untouched.
         */
        @Override
        public void hideFullScreen() {
            Logger.info(tag, "hideChannelInfo");
            if (channelInfoView != null) {
                channelInfoView.setVisibility(GONE);
                channelInfoView.clearResources();
                if (null != overlayLayout) {
                    overlayLayout.removeView(channelInfoView);
                }
                channelInfoView = null;

                if (null != presenter) {
                    presenter.tryWatchEnded.set(false);
                }
            }
        }

        /**
         * Checks in the background whether the VIP-end tip should show and, if so, places it on
         * the overlay on the UI thread. Any existing tip with id vip_time_end_tip is cleared and
         * removed first, then a new 542dp by 64dp tip is added at the right with a 60dp top and
         * 76dp right margin. The call that starts the check returns true; since the flag is never
         * cleared here, later calls return false without checking again.
         */
        @Override
        public boolean isPlaying() {
            if (vipEndChecking) {
                return false;
            }
            vipEndChecking = true;
            Task.callInBackground(new Callable() {
                @Override
                public Object call() {
                    return checkVipEnd();
                }

                public Boolean checkVipEnd() {
                    return new VipEndTips().isShowVipEndText();
                }
            }).continueWith(new Continuation() {
                @Override
                public Object then(Task task) {
                    return handleVipEnd(task);
                }

                public Integer handleVipEnd(Task<Boolean> task) {
                    // The continuation returns 0 only when the overlay is gone and 1 otherwise;
                    // the value is not read by this class.
                    if (task.getResult()) {
                        if (overlayLayout == null) {
                            return 0;
                        }
                        VipEndTips.VipEndTipLayout vipEndTipLayout;
                        if (overlayLayout.findViewById(R.id.vip_time_end_tip) != null) {
                            vipEndTipLayout = (VipEndTips.VipEndTipLayout) overlayLayout.findViewById(R.id.vip_time_end_tip);
                            vipEndTipLayout.clearTips();
                            overlayLayout.removeView(vipEndTipLayout);
                        }
                        vipEndTipLayout = new VipEndTips.VipEndTipLayout(getContext());
                        vipEndTipLayout.setId(R.id.vip_time_end_tip);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.dpToPx(542), ScreenUtil.dpToPx(64));
                        layoutParams.gravity = Gravity.RIGHT;
                        layoutParams.setMargins(0, ScreenUtil.dpToPx(60), ScreenUtil.dpToPx(76), 0);
                        overlayLayout.addView(vipEndTipLayout, layoutParams);

                        vipEndTipLayout.release();
                    }
                    return 1;
                }
            }, Task.UI_THREAD_EXECUTOR);
            return vipEndChecking;
        }

        /**
         * Removes the VIP-end tip from the overlay if one with its id is present; the instanceof
         * test also covers a missing view.
         */
        @Override
        public void resetPlayer() {
            if (null == overlayLayout) {
                return;
            }
            View view = overlayLayout.findViewById(R.id.vip_time_end_tip);
            if (view instanceof VipEndTips.VipEndTipLayout) {
                ((VipEndTips.VipEndTipLayout) view).clearTips();
                overlayLayout.removeView(view);
            }
        }

        /**
         * Removes and releases the trial panel and drops it, so the next showTrailer builds a new
         * one.
         */
        @Override
        public void showControls() {
            Logger.info(tag, "hideTrailer");
            if (null != tryWatchView) {
                overlayLayout.removeView(tryWatchView);
                tryWatchView.release();
                tryWatchView = null;
            }
        }

        /**
         * Releases the end page, removes it if it is still in the overlay, clears the background
         * set in showTrailerFinish and drops the view. Without an end page the call only logs a
         * warning.
         */
        @Override
        public void hideControls() {
            Logger.info(tag, "hideTrailerFinish");
            if (tryWatchEndingView == null) {
                Logger.warn(tag, "hideTrailerFinish, mTryWatchEndingView is null");
                return;
            }
            tryWatchEndingView.clearBackground();
            tryWatchEndingView.release();
            boolean isViewAdded = overlayLayout.findViewById(tryWatchEndingView.getId()) != null;
            if (isViewAdded) {
                overlayLayout.removeView(tryWatchEndingView);
                overlayLayout.setBackground(null);
            }
            tryWatchEndingView = null;
        }

        /**
         * Shows short text as a custom toast; null or empty text is logged and ignored.
         */
        @Override
        public void showPrice(String toast) {
            Logger.info(tag, "showToast-----" + toast);
            if (toast == null || toast.isEmpty()) {
                Logger.error(tag, "showToast, test is null");
                return;
            }
            TextToast.makeCustomToast(getContext(), toast, Toast.LENGTH_SHORT).show();
        }

        /**
         * Asks the host activity for its exit dialog; nothing happens unless the provider's
         * activity is an EpgActivity.
         */
        public void showExitTip() {
            Logger.info(tag, "showExitTip");
            if (null != activityProvider && activityProvider.getActivity() instanceof EpgActivity) {
                ((EpgActivity) activityProvider.getActivity()).showExitDialog();
            }
        }

        /**
         * Shows the channel menu at the bottom of the screen. The first call builds the menu view
         * with the application context; later calls update its VIP section and related movies
         * instead. The dialog is created and shown only when none exists and the activity is
         * active, so while a menu dialog is kept later calls only refresh its content.
         */
        @Override
        public void showRelateVideos(ArrayList<RelateVideoData> relateVideoData, String qrCodeContent, String toastContent, String loginText, boolean isLogined, String characterData, String scheduleTitle, int liveChannelPosition) {
            Logger.info(tag, "showChannelMenu qrUrl:" + qrCodeContent + "sourceName:" + toastContent + "vipDate:" + loginText
                    + "##thirdScheduleTitle---" + scheduleTitle + "##showTableIndex--" + liveChannelPosition);
            if (channelMenuView == null) {

                channelMenuView = new ChannelMenuView_V2(contextRef.get().getApplicationContext(), relateVideoData, qrCodeContent, isLogined, toastContent, loginText, characterData, scheduleTitle, liveChannelPosition);
                channelMenuView.setMenuKeyListener(menuKeyCallback);
            } else {
                Logger.info(tag, "qrUrl:" + qrCodeContent + "sourceName:" + toastContent + "vipDate:" + loginText);
                channelMenuView.updateVipMenu(qrCodeContent, toastContent, loginText, isLogined, characterData);
                channelMenuView.updateRelateMovies(relateVideoData, scheduleTitle);
            }

            if (channelMenuDialog == null) {
                if(null != activityProvider && activityProvider.isActive()){
                    channelMenuDialog = DialogUtils.createDialog(contextRef.get(), channelMenuView);
                    channelMenuDialog.getWindow().setGravity(Gravity.BOTTOM);
                    channelMenuDialog.show();
                }
            }
        }

        /**
         * Dismisses and drops the menu dialog, then empties and drops the menu view, so the next
         * showRelateVideos builds both again.
         */
        @Override
        public void showProgress() {
            Logger.info(tag, "hideChannelMenu");

            if (channelMenuDialog != null) {
                if (channelMenuDialog.isShowing()) {
                    channelMenuDialog.dismiss();
                }
                channelMenuDialog = null;
            }
            if (channelMenuView != null) {

                channelMenuView.removeAllViews();
                channelMenuView = null;
            }

            System.gc();
            System.gc();
        }

        /**
         * Shows the guide menu with the given classify, channel and program lists, first
         * dismissing an earlier one. It needs an active activity and a channel index above 0 from
         * EPGSettings; for example, an index of 0 leaves no menu shown. Construction errors are
         * printed and swallowed.
         */
        @Override
        public void setupLayers(ClassifyProvider classifyProvider, ChannelListBase channelList, ProgramListBase programList) {
            Logger.info(tag, "showEpgList");
            if(null != epgMenuDialog && epgMenuDialog.isShowing()){
                epgMenuDialog.dismiss();
            }
            int classifyIndex = EPGSettings.getInstance().getChannelIndex();
            if(null != activityProvider && activityProvider.isActive() && classifyIndex > 0){
                Logger.info(tag, "getmCurPlayClassifyIndex" + classifyIndex);

                try {
                    epgMenuDialog = new EpgMenuDialog(activityProvider, classifyProvider, channelList, programList, presenter);
                    epgMenuDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Dismisses the guide menu if it is showing; the field keeps the dialog.
         */
        @Override
        public void hideProgress() {
            if(null != epgMenuDialog && epgMenuDialog.isShowing()){
                epgMenuDialog.dismiss();
            }
        }

        /**
         * Only DPAD_RIGHT is handled. When the channel info panel is visible and its current icon
         * has click data, a click is reported and the action launched, and true is returned; every
         * other key or state returns false.
         */
        @Override
        public boolean dispatchKey(int keyCode, KeyEvent event) {
            boolean stat = false;
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (null != channelInfoView && channelInfoView.getVisibility() == VISIBLE
                        && null != channelInfoView.getCurrentIconInfosBean()) {
                    OnClickData clickData = channelInfoView.getCurrentIconInfosBean().getOnClickData();
                    if (null != clickData) {
                        StatUtils.reportChannelInfoClick();
                        AppActionLauncher.launch(getContext(), clickData);
                        stat = true;
                    }
                }
            }
            return stat;
        }

        /**
         * Shows the watch tips dialog, building the view and dialog on the first call. Keys are
         * forwarded to the presenter; countdown end hides the tip and reports it as closed on its
         * own. Direction keys hide the tip and report a label: one for centre or enter, one for
         * back, and an empty string for any other key.
         */
        @Override
        public void showSegment(int type, RelateSegmentData content) {
            Logger.info(tag, "showOnDemandWatchTips...");

            if (watchTipsView == null) {
                watchTipsView = new WatchTipsView(contextRef.get(), type, content);
                watchTipsView.setmTimeCountListener(new WatchTipsView.TimeCountListener() {
                    @Override
                    public void onKeyEvent(int keyCode, KeyEvent event) {
                        if (null != presenter) {
                            presenter.onKeyDown(keyCode, event);
                        }
                    }

                    @Override
                    public void onCountdownEnd() {
                        Logger.info(tag, "onTimeCountDown()...");
                        //倒计时结束，隐藏观看提示框
                        if (null != presenter) {
                            presenter.hideWatchTip();
                            presenter.reportWatchTipClick("主动消失");
                        }
                    }

                    @Override
                    public void onDirectionKey(int keyCode) {
                        Logger.info(tag, "closeWatchTipsDialog()...");
                        if (null != presenter) {
                            presenter.hideWatchTip();
                            String clickAction = "";
                            if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) {
                                clickAction = "确认键跳转";
                            } else if (KeyEvent.KEYCODE_BACK == keyCode) {
                                clickAction = "返回键消失";
                            }
                            presenter.reportWatchTipClick(clickAction);
                        }
                    }
                });

                watchTipsDialog = DialogUtils.createDialog(contextRef.get(), watchTipsView);
            }

            // While paused the dialog is not shown but stays in the field, so a later call after
            // onResume can show it.
            if (watchTipsDialog != null && !watchTipsDialog.isShowing()) {
                if(!paused.get()){
                    watchTipsDialog.show();
                } else {
                    Logger.error(tag, "activity is pause, dialog can not show");
                }
            }
        }

        /**
         * Dismisses the watch tips dialog and drops the view but keeps the dialog field, so the
         * next showSegment builds a new view and dialog.
         */
        @Override
        public void hideRecommend() {
            Logger.info(tag, "hideOnDemandWatchTips...");
            if (watchTipsDialog != null) {
                if (watchTipsDialog.isShowing()) {
                    watchTipsDialog.dismiss();
                }
                watchTipsView = null;
            }
        }

        /**
         * Returns the overlay layer above the player, not playLayout, as the container for other
         * views.
         */
        @Override
        public FrameLayout getPlayerContainer() {
            return overlayLayout;
        }

        /**
         * Passed to the channel menu: a move is ignored, a selection reports the index as a
         * recommended video click, dismiss asks the presenter to hide the menu, refresh asks it to
         * show the source name, and an action reports its URL. Each step is skipped once the
         * presenter is gone.
         */
        MenuKeyCallback menuKeyCallback = new MenuKeyCallback() {

            @Override
            public void onMove(int index, int position) {

            }

            @Override
            public void onSelect(int index) {
                if (null != presenter) {
                    presenter.reportRecommendVideoClick(index);
                }
            }

            @Override
            public void onDismiss() {
                if (null != presenter) {
                    presenter.hideMenu();
                }
            }

            @Override
            public void onRefresh() {
                if (null != presenter) {
                    presenter.showSourceName();
                }
            }

            @Override
            public void onAction(String actionUrl) {
                if (null != presenter) {
                    presenter.reportWatchTipShown(actionUrl);
                }
            }
        };
    }
}
