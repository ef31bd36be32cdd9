/*
 * Drives the live TV page: it boots from boot info, settles the province and whether IPTV is
 * supported there, loads channel and VIP rights, picks a start channel, builds player configs, and
 * then reacts to player callbacks, remote keys and account changes. Most UI work is posted as
 * numbered messages to an EpgUiHandler through the sendMsg helpers, which drop any queued message
 * with the same number before sending. Slow work runs on Bolts background tasks. State shared
 * across those threads sits in atomic flags and counters: bootPageShowFinish gates playback, key
 * handling and the loading tip, while errorCount and switchChannelCount drive the error-retry
 * filter. start must run before any other call because it creates the handler, listeners and
 * helpers the rest use; setBootStatus then leads through updateWebInfo to playChannel, and exitApp
 * removes what start registered.
 */
package com.selsarix.iptv.epg.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.blankj_utils.DateUtil;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.base.util.NetworkStateUtils;
import com.selsarix.iptv.epg.ActivityLifecycleServer;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.dmp.DmpControl;
import com.selsarix.iptv.epg.model.BingeWatchingApi;
import com.selsarix.iptv.epg.model.BootPageDataApi;
import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.iptv.epg.model.EpgDataSource;
import com.selsarix.iptv.epg.model.NoOpScheduleListener;
import com.selsarix.iptv.epg.model.RelateSegmentListener;
import com.selsarix.iptv.epg.model.ScheduleInfoApi;
import com.selsarix.iptv.epg.model.dao.ScheduleInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebChannelInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebPlayInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebProgramInfo;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentData;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoData;
import com.selsarix.iptv.epg.model.webapi.data.ruleChannel.ArrangeChannelData;
import com.selsarix.iptv.epg.model.webapi.data.ruleChannel.ArrangeChannelTimeData;
import com.selsarix.iptv.epg.model.webapi.data.ruleChannel.RuleChannelOptions;
import com.selsarix.iptv.epg.model.webapi.data.user.UserRightInfoData;
import com.selsarix.iptv.epg.model.webapi.data.user.WebUserRights;
import com.selsarix.iptv.epg.model.webapi.data.vip.UnionCodeStatusData;
import com.selsarix.iptv.epg.model.webapi.data.vip.VipTipsData;
import com.selsarix.iptv.epg.model.webapi.data.vip.WebRequestQrcodeData;
import com.selsarix.iptv.epg.model.webapi.history.WatchRecordApi;
import com.selsarix.iptv.epg.webapi.RecommendApi;
import com.selsarix.iptv.epg.open.PluginPlayerListenerManager;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.iptv.epg.open.account.MyAccount;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.iptv.epg.open.manager.ProvinceConfigManager;
import com.selsarix.iptv.epg.open.manager.VipEndTips;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.iptv.epg.pay.OpenVipActivity;
import com.selsarix.iptv.epg.presenter.data.BootInfo;
import com.selsarix.iptv.epg.presenter.vip.VipInfoManager;
import com.selsarix.iptv.epg.presenter.vip.VipStatusLoopUpdater;
import com.selsarix.iptv.epg.uitls.AppGlobalUtils;
import com.selsarix.iptv.epg.uitls.MacRangeChecker;
import com.selsarix.iptv.epg.view.EpgPageView;
import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;
import com.selsarix.iptv.epg.view.epg.bean.program.EPGProgramBean;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.api.player.LivePluginPlayerListenerWrapper;
import com.selsarix.iptv.plugin.api.storage.SharedPrefsUtils;
import com.selsarix.iptv.plugin.common.ModuleListManager;
import com.selsarix.iptv.plugin.common.account.AccountManager;
import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoServer;
import com.selsarix.iptv.plugin.common.http.util.CollectionUtils;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.iptv.plugin.common.util.ProductConfig;
import com.selsarix.toolkit.utils.JsonUtils;
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils;
import com.obbetia.framework.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EpgPresenter implements ChannelView {
    /**
     * Set when sendTrailerMsg queues a trailer and cleared by cancelTrailerMsg and
     * cancelNeedBuyVip. refreshChannelList reads it to decide whether the trailer overlay must be
     * rebuilt with fresh VIP tips.
     */
    AtomicBoolean trailerShowing = new AtomicBoolean(false);
    private final String tag = "EpgPresenter";
    /**
     * Held weakly so the presenter does not keep the page context alive. Callers such as
     * sendBroadcastToMovie and saveWatchRecord check both the reference and get() before using it.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * The EpgDataApi singleton. It supplies the stored province code, the IPTV support flag and
     * list, VIP tips and related videos, and most stats read the province code from it.
     */
    private EpgDataSource provinceManager = null;
    private PlayListener playListener = null;
    private LogPlayListener logPlayListener;
    /**
     * Set once by onBootPageShowFinish and never cleared in this class. The boot tasks busy-wait
     * on it, onKeyDown ignores keys until it is true, startLoadingTip does nothing while it is
     * false, and playChannel shows channel info only after it is set.
     */
    private AtomicBoolean bootPageShowFinish = new AtomicBoolean(false);
    /**
     * Created in start; startCheckUserVipState logs and returns while it is still null.
     */
    private VipStatusLoopUpdater vipStatusLoop = null;
    /**
     * Set at the end of showNeedBuyVipByVipTipsData and cleared only by hideNeedBuyVip. While it
     * is true, onStartPlaying returns early, dismissMenu does not bring the trailer back, and
     * up/down keys may step channels even outside live mode.
     */
    private AtomicBoolean needBuyVipShowing = new AtomicBoolean(false);
    private ScheduleInfoApi scheduleInfoApi = null;
    /**
     * Armed by playChannel for non-VIP users on paid channels with a trailer. It is cleared at the
     * start of every playChannel and by onUserChange once the user has become VIP. onStartPlaying
     * and dismissMenu read it to show the trailer.
     */
    private AtomicBoolean needShowTrailer = new AtomicBoolean(false);
    /**
     * Result of channelManager.updateUserRights in updateWebInfo; normal boot needs this and
     * userRightsUpdated both true.
     */
    private AtomicBoolean classifyDataInitFinished = new AtomicBoolean(false);
    /**
     * Result of VipManager.refreshRights in updateWebInfo. It is also passed to the
     * server-not-responding stat so that the failing job can be told apart.
     */
    private AtomicBoolean userRightsUpdated = new AtomicBoolean(false);
    public AtomicBoolean enabled = new AtomicBoolean(false);
    private VipInfoManager vipTipsHelper = null;
    /**
     * Only read in this class. Value 0 is live mode for isLivePlayMode, and the value is sent as a
     * string with most play stats.
     */
    private AtomicInteger playMode = new AtomicInteger(0);
    /**
     * Set by updateWebInfo when the boot info carries a click action. The first prepare-complete
     * state consumes it and reports a play click.
     */
    private AtomicBoolean playPending = new AtomicBoolean(false);
    /**
     * Kept from setBootStatus so that showDMPRetryDialog can rerun updateWebInfo with the same
     * boot info after a province is chosen.
     */
    private BootInfo bootInfo = null;
    /**
     * Set when boot targets a specific channel and cleared at the first prepared state. While set,
     * showNeedBuyVipByVipTipsData may guide the user to another trailer channel.
     */
    private AtomicBoolean specialChannelBoot = new AtomicBoolean(false);
    /**
     * Province code taken from boot info. It is separate from provinceManager's stored code and is
     * used only to preselect the province choice page.
     */
    private String province = null;
    /**
     * Cache of supported province codes. updateIsSupportIPTV refetches it on every call, and
     * isProvinceSupportIPTV refetches it only when it is empty.
     */
    private ArrayList<String> supportIptvProvinceList = null;
    /**
     * True from the playing state until a prepared, state 6 or stopped callback. The left and
     * right keys check it.
     */
    private AtomicBoolean playing = new AtomicBoolean(false);
    private ChannelManager channelManager = null;
    /**
     * Loads binge-watch segments on each playChannel; its callback from start hands each non-null
     * segment to notifyWatchTip.
     */
    private BingeWatchingApi watchRecordUploader = null;
    private final int initialValue = 0;
    /**
     * Filled asynchronously by notifySchedule when the schedule lookup answers for the requested
     * channel; the menu and recommend-video stats read it.
     */
    private WebProgramInfo currentProgramInfo = null;
    /**
     * Also set by toWebProgramInfo and cleared to null when a schedule lookup returns nothing.
     * showMenu uses it when currentProgramInfo is still null.
     */
    private String currentProgramTitle = "";
    /**
     * Reset to 0 in showMenu. buildRelateVideoText multiplies it by pageSize to get the first
     * index it writes.
     */
    private int relatePage = 0;
    private int pageSize = 12;
    /**
     * Set in showMenu from a non-empty related-video fetch, cleared and nulled in dismissMenu.
     * reportRecommendVideoClick looks up clicked items in it.
     */
    private ArrayList<RelateVideoData> relativeVideoList = null;
    /**
     * Last segment passed to notifyWatchTip; reportWatchTipClick reports only while it is
     * non-null.
     */
    private RelateSegmentData relateSegmentData;
    private EpgPageView playerView = null;
    /**
     * Created in start. Every send and cancel helper dereferences it, and most of them do not
     * check it for null.
     */
    private EpgUiHandler handler;


    private final AtomicBoolean tryPlayingByError = new AtomicBoolean(false); //是否在尝试播放
    private volatile int specificErrorCount = 0; //某一特征的错误的出现次数
    private volatile int continuousErrorCount = 0; //连续出错重试的次数，重试成功或切台时清零
    /**
     * Set in playChannel to errorCount plus one; the difference with errorCount decides whether an
     * error is the first after a switch.
     */
    private volatile long switchChannelCount = 0;
    /**
     * Incremented by retryPlayControlWrap, but only when the EPG activity is in the foreground.
     */
    private volatile long errorCount = 0;
    /**
     * Previous player state, copied from curPlayerState on each state change; -1 until the first
     * callback arrives.
     */
    private int prePlayerState = -1;
    private int curPlayerState = 0;
    /**
     * Form of the most recent error or completion, sent with every retry stat.
     */
    private String errorFrom = "error_type";

    /**
     * Only logs; all wiring happens in start.
     */
    public EpgPresenter() {
        ProxyLog.debug(tag, "EpgPresenter: ");
    }

    /**
     * Builds the handler, the data singletons and the helpers that the other methods use without
     * null checks, so it has to be called first. It also records the start time, reports startup
     * and registers the login listener that drives onUserChange.
     */
    public void start(Context context, EpgPageView playerView) {
        contextRef = new WeakReference<>(context);
        provinceManager = EpgDataApi.getInstance();
        playListener = new PlayListener();
        // Both listeners are registered here and removed only in exitApp.
        PluginPlayerListenerManager.getInstance().addListener(playListener);
        logPlayListener = new LogPlayListener();
        PluginPlayerListenerManager.getInstance().addListener(logPlayListener);
        channelManager = ChannelManager.getInstance();
        // The UI handler gets this presenter, the view and the channel manager. All numbered
        // messages posted later are handled by it.
        handler = new EpgUiHandler(this, playerView, channelManager);
        EpgPresenter.this.playerView = playerView;
        scheduleInfoApi = ScheduleInfoApi.getInstance();
        // The segment callback drops null data with a log and otherwise shows the binge-watch tip.
        watchRecordUploader = new BingeWatchingApi(new RelateSegmentListener() {
            @Override
            public void onSegment(RelateSegmentData relateSegmentData) {
                if (relateSegmentData == null) {
                    Logger.error(tag, "onBingeWatching, relateSegmentData is null");
                    return;
                }
                notifyWatchTip(relateSegmentData);
            }
        });
        vipTipsHelper = new VipInfoManager();
        AppGlobalUtils.recordStartTime();
        StatUtils.reportStartup();
        // The VIP polling loop is given provinceManager, so it must be built after provinceManager
        // is set above.
        vipStatusLoop = new VipStatusLoopUpdater(this, provinceManager);
        // A login state change in either direction runs onUserChange, which refreshes the channel
        // list and may disarm the trailer.
        AccountImpl.getInstance().addLoginListener(accountListener);
    }

    /**
     * Runs entirely on a background task. It refreshes channel rights and VIP rights in parallel,
     * then either picks and plays the start channel or asks the UI to retry the boot. It is
     * reached from setBootStatus and from showDMPRetryDialog after a province choice, and null
     * info is allowed: it simply means the common channel.
     */
    public void updateWebInfo(final BootInfo info) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                DateUtil.logTime("updateWebInfo");

                // The latch waits for two parallel jobs: channel rights and VIP rights. If the 10
                // s timeout passes, execution goes on and isSuccess is read from whatever flags
                // have been set so far. A job still running counts as failed.
                final CountDownLatch cntDownLatchTemp = new CountDownLatch(2);
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        classifyDataInitFinished.set(channelManager.updateUserRights());
                        cntDownLatchTemp.countDown();
                        return null;
                    }
                });
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        userRightsUpdated.set(VipManager.getInstance().refreshRights());
                        cntDownLatchTemp.countDown();
                        return null;
                    }
                });

                // An InterruptedException from await is caught and logged, so an interrupted wait
                // behaves like a timeout and goes on to read the flags.
                try {
                    cntDownLatchTemp.await(10 * 1000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isSuccess = false;
                try {
                    Logger.info(tag, "updateUserRightsSuccess = " + userRightsUpdated.get());
                    Logger.info(tag, "IsClassifyDataInitFinish = " + classifyDataInitFinished.get());
                    isSuccess = userRightsUpdated.get() && classifyDataInitFinished.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DateUtil.logTime("updateWebInfo" + "end ");
                // The channel list info is refreshed on both outcomes, before the branch.
                channelManager.updateChannelListInfo();
                Logger.info(tag, "updateWebInfo, isSuccess = " + isSuccess);
                if (isSuccess) {
                    // normal boot
                    sendBootDoneMsg();

                    String classifyId = null;
                    String channelId = null;
                    if (info != null) {
                        classifyId = info.classifyId;
                        channelId = info.channelId;

                    }
                    // A boot with a click action marks the play as pending. The first
                    // prepare-complete then reports it as an OK-key click.
                    playPending.set(info != null && !TextUtils.isEmpty(info.clickAction));
                    // The arranged-channel fetch runs on this background thread. Null data gives a
                    // null match, and the boot channel and times then stay as they were.
                    if (info != null && !TextUtils.isEmpty(info.arrangeChannelKey)) {
                        ArrangeChannelData arrangeChannelData = RecommendApi.getPolicyList().fetchArrangeChannel(info.arrangeChannelKey);
                        RuleChannelOptions localArrangeChannel = matchArrangeChannel(arrangeChannelData);
                        if (localArrangeChannel != null) {
                            Logger.info(tag, "localArrangeChannel==" + JsonUtils.toJson(localArrangeChannel));
                            channelId = localArrangeChannel.label;
                            // In mode 1 the arranged time window replaces the boot start and end
                            // times. Mode 0 changes only the channel.
                            if (localArrangeChannel.mode == 1) {
                                // info is the same object that setBootStatus stored in bootInfo,
                                // so these overwritten times persist into a later rerun through
                                // showDMPRetryDialog.
                                info.startTime = localArrangeChannel.value;
                                info.endTime = localArrangeChannel.remark;
                            }
                        } else {
                            Logger.info(tag, "localArrangeChannel == null");
                        }
                    }

                    WebChannelInfo preparedPlayChannelInfo;
                    // An empty channel id, whether none came in the boot info or none came from
                    // the arrangement, plays the common channel.
                    if (TextUtils.isEmpty(channelId)) {
                        Logger.info(tag, "preparePlay, common boot");
                        preparedPlayChannelInfo = channelManager.getCommonChannelInfo();
                    } else {
                        Logger.info(tag, "preparePlay, special channel boot, channel = " + channelId);
                        // The special-boot flag is set before the lookup, so it stays set even
                        // when the lookup fails and the common channel is used instead.
                        specialChannelBoot.set(true);
                        preparedPlayChannelInfo = channelManager.getSpecialChannelInfo(classifyId, channelId);
                        if (preparedPlayChannelInfo == null) {
                            preparedPlayChannelInfo = channelManager.getCommonChannelInfo();
                        }
                    }

                    // This background task busy-waits in 30 ms steps until onBootPageShowFinish
                    // sets the flag, so playback never starts while the boot page is still
                    // showing. If the flag is never set, the task never ends.
                    while (bootPageShowFinish.get() == false) {
                        Thread.sleep(30);
                    }

                    // need is true here, so playChannel reloads the player even if the chosen
                    // channel is already current.
                    playChannel(preparedPlayChannelInfo, true, "updateWebInfo");
                } else {
                    // boot fail
                    Logger.warn(tag, "updateWebInfo fail");
                    // wait for the boot page to finish
                    while (bootPageShowFinish.get() == false) {
                        Thread.sleep(30);
                    }
                    // The retry message carries the same boot info so that the UI can start the
                    // boot again with it.
                    sendBootRetryMsg(info);
                    // The server-not-responding stat is sent only when the network is up, so
                    // offline failures are not counted as server failures.
                    boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(AppInfo2.getApplication());
                    Logger.warn(tag, "networkAvailable = " + isNetworkAvailable);
                    if (isNetworkAvailable) {
                        // statistics
                        StatUtils.reportServerNotResponse(userRightsUpdated.get(), classifyDataInitFinished.get());
                    }
                }
                return null;
            }
        });
    }

    /**
     * Turns fetched arrange data into channel options: label is the arranged channel, and mode is
     * 1 with value and remark set to a slot's start and end, or 0 for the channel alone. Null data
     * gives null. Example: slots 50-90 and 95-120 sort to 95-120 first; with sys_time 100, 120 <=
     * 100 fails and 95 <= 100 holds, so the result is mode 0. With sys_time 130 the first slot has
     * ended, so the result is mode 1 with value 95 and remark 120.
     */
    private RuleChannelOptions matchArrangeChannel(ArrangeChannelData arrangeChannelData) {
        if (arrangeChannelData == null) {
            return null;
        }
        RuleChannelOptions channelOptions = new RuleChannelOptions();
        channelOptions.label = arrangeChannelData.channel_id;
        // If there are no time entries, the result is the channel with mode 0.
        if (CollectionUtils.isEmpty(arrangeChannelData.match_time_list)) {
            channelOptions.mode = 0;
            return channelOptions;
        }
        // latest end time first
        Collections.sort(arrangeChannelData.match_time_list, new Comparator<ArrangeChannelTimeData>() {
            @Override
            public int compare(ArrangeChannelTimeData o1, ArrangeChannelTimeData o2) {
                return compareByEndTime(o1, o2);
            }

            public int compareByEndTime(ArrangeChannelTimeData o1, ArrangeChannelTimeData o2) {
                // An end_time that fails to parse leaves difference at -1, and compare then
                // returns 1 for that pair.
                long difference = -1;
                try {
                    long endTime1 = Long.parseLong(o1.end_time);
                    long endTime2 = Long.parseLong(o2.end_time);
                    difference = endTime1 - endTime2;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (difference > 0) {
                    return -1;
                } else if (difference == 0) {
                    return 0;
                } else {//小于0
                    return 1;
                }
            }
        });
        // A parse failure inside the loop is caught per entry, and the scan moves on to the next
        // slot.
        for (ArrangeChannelTimeData arrangeChannelTimeData : arrangeChannelData.match_time_list) {
            try {
                // The list is scanned from the latest end down. The first entry that already ended
                // at or before sys_time gives mode 1 with its window. If an entry has started but
                // not ended, the result is mode 0. If sys_time is before every start, the loop
                // finds nothing and the result is mode 0.
                if (Long.parseLong(arrangeChannelTimeData.end_time) <= Long.parseLong(arrangeChannelData.sys_time)) {
                    channelOptions.mode = 1;
                    channelOptions.value = arrangeChannelTimeData.start_time;
                    channelOptions.remark = arrangeChannelTimeData.end_time;
                    return channelOptions;
                }
                if (Long.parseLong(arrangeChannelTimeData.start_time) <= Long.parseLong(arrangeChannelData.sys_time)) {
                    channelOptions.mode = 0;
                    return channelOptions;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelOptions;
    }

    /**
     * Returns the listener held by PluginPlayerListenerManager, not the playListener field
     * registered in start.
     */
    public IPluginPlayerListener getPluginPlayerListener() {
        return PluginPlayerListenerManager.getInstance().getPlayListener();
    }

    /**
     * Boot entry point. It stores info, posts the boot-info message and a 3 s timeout, and sets
     * the IPTV support flag for the stored province code. A background task then routes to the
     * province pages, the DMP retry dialog or updateWebInfo. Null info returns before anything is
     * posted.
     */
    public void setBootStatus(final BootInfo info) {
        Logger.info(tag, "setBootStatus, start");
        if (info == null) {
            Logger.error(tag, "setBootStatus, fail by info is null");
            return;
        }
        bootInfo = info;
        // sendMsgDelay replaces a pending timeout message, so a second setBootStatus restarts the
        // 3 s wait rather than adding another one.
        sendBootInfoMsg(bootInfo);
        sendBootTimeoutMsg();

        province = info.provinceCode;
        // Support is judged from provinceManager's stored code, not from info.provinceCode, which
        // only feeds the province field.
        updateIsSupportIPTV(provinceManager.getProvinceCode());

        DateUtil.logTime("setBootStatus");
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // A missing province, or one not in the supported list, waits for the boot page
                // and then routes to province choice or the not-supported page instead of playing.
                if (isProvinceEmpty() || !provinceManager.isSupportIptv()) {
                    Logger.info(tag, "setBootStatus, not exist province, wait boot page finish");
                    while (bootPageShowFinish.get() == false) {
                        Thread.sleep(30);
                    }
                    if (isProvinceEmpty()) {
                        Logger.info(tag, "setBootStatus, province by ip is null");

                        // This checks the boot info province, not the stored code. With no boot
                        // province the choice page opens blank; otherwise it opens with that
                        // province preselected.
                        if (TextUtils.isEmpty(province)) {
                            // 显示城市选择界面
                            sendProvinceMsg(null);
                        } else {
                            sendProvinceSelected(province);
                        }
                    } else {
                        Logger.warn(tag, "setBootStatus, current province not support IPTV");
                        // Two messages are posted here: first the province choice page with the
                        // current code, then the not-supported page for that code.
                        sendProvinceMsg(provinceManager.getProvinceCode());
                        // 跳转到省份不支持界面
                        sendProvinceSupportMsg(provinceManager.getProvinceCode());
                    }
                } else {
                    Logger.info(tag, "setBootStatus, local province not null , prepare to play");
                    // check dmp
                    if (DmpControl.needsReRequest()) {
                        // 等BootPage显示结束
                        while (bootPageShowFinish.get() == false) {
                            Thread.sleep(30);
                        }
                        showDMPRetryDialog(provinceManager.getProvinceCode(), false);
                    } else {
                        updateWebInfo(info);
                    }
                }
                return null;
            }
        });
    }

    /**
     * The stored support flag ends up false when the province is empty or the list is empty.
     * Otherwise it uses an exact, case-sensitive contains check.
     */
    private void updateIsSupportIPTV(String province) {
        // The list is refetched on every call and kept in the field, where isProvinceSupportIPTV
        // reuses it.
        supportIptvProvinceList = provinceManager.getSupportProvinces();
        Logger.info(tag, "updateIsSupportIPTV, supportIptvProvinceList = " + supportIptvProvinceList);
        if (TextUtils.isEmpty(province)) {
            Logger.warn(tag, "updateIsSupportIPTV, province is null");
            provinceManager.setSupportIptv(false);

        } else if (CollectionUtils.isEmpty(supportIptvProvinceList)) {
            Logger.error(tag, "updateIsSupportIPTV, supportIptvProvinceList is null");
            provinceManager.setSupportIptv(false);
        } else {
            Logger.info(tag, "updateIsSupportIPTV, province = " + province);
            Logger.info(tag, "updateIsSupportIPTV, supportIptvProvinceList = " + supportIptvProvinceList);
            boolean isSupport = supportIptvProvinceList.contains(province);
            provinceManager.setSupportIptv(isSupport);
        }
    }


    /**
     * A null code and an empty string both count as empty.
     */
    private boolean isProvinceEmpty() {
        return provinceManager.getProvinceCode() == null || provinceManager.getProvinceCode().isEmpty();
    }

    /**
     * Builds the player request from the channel, account and device identity. A null channel, or
     * a channel without play infos, gives null after logging.
     */
    private PlayConfig createPlayConfig(WebChannelInfo channelInfo) {
        if (channelInfo == null) {
            Logger.error(tag, "createPlayConfig, channelInfo is null");
            return null;
        }

        if (channelInfo.playInfos == null || channelInfo.playInfos.isEmpty()) {
            Logger.error(tag, "createPlayConfig, playInfo is null");
            return null;
        }


        // Only the first play info with is_default == 1 is used. With none, the result is null and
        // preparePlayView does nothing.
        for (WebPlayInfo playInfo : channelInfo.playInfos) {
            if (playInfo.is_default == 1) {
                PlayConfig config = new PlayConfig();

                config.openId = AccountManager.getInstance().getOpenId();
                config.accessToken = AccountManager.getInstance().getAccessToken();
                config.categoryId = channelInfo.categoryId;
                config.channelIndex = channelInfo.getChannelIndex();
                config.allChannelIndex = channelInfo.getAllChannelIndex();
                // Both the wired and the Wi-Fi MAC fields take the same value from getMac.
                config.wiredMac = DeviceInfoServer.getInstance().getMac();
                config.wifiMac = DeviceInfoServer.getInstance().getMac();
                config.contentInfo = playInfo.url;
                // The play type is always the fixed string "3" for configs built here.
                config.playType = "3";
                config.contentType = channelInfo.urlType;
                config.sdkType = channelInfo.sdkUrlType;
                // classifyIndex takes the channel's paid value, which is also used below to decide
                // whether auth is needed.
                config.classifyIndex = channelInfo.paid;
                // Auth is requested only for paid channels without a trailer.
                if (channelInfo.hasTrailer != 1 && channelInfo.paid != 0) {
                    config.needAuth = 1;
                }
                config.sourceSign = channelInfo.sourceSign;
                // VIP state comes from VipManager.syncSourceSign, the same call used for every VIP
                // check in this class.
                config.isCCVip = VipManager.getInstance().syncSourceSign();
                config.ccChannelId = channelInfo.ccChannelId;
                config.thirdChannelId = channelInfo.thirdChannelId;
                config.cityId = provinceManager.getProvinceCode();
                config.deviceId = DeviceInfoServer.getInstance().getActiveId();
                config.deviceName = DeviceInfoServer.getInstance().getModel();

                // trail info
                if (channelInfo.hasTrailer == 1 && !VipManager.getInstance().syncSourceSign()) {
                    config.trySee = 1;
                    // A trailer time of 0 or less falls back to 300. Example: trailerTime 0 gives
                    // trySeeTime 300, and 120 gives 120. VIP users on a trailer channel take the
                    // else branch and get trySee 0.
                    config.trySeeTime = channelInfo.trailerTime > 0 ? channelInfo.trailerTime : 300;
                } else {
                    config.trySee = 0;
                    config.trySeeTime = 0;
                }

                return config;
            }
        }

        return null;
    }

    /**
     * Releases every busy-wait loop on bootPageShowFinish and enables key handling and the loading
     * tip. Nothing here clears the flag again.
     */
    public void onBootPageShowFinish() {
        Logger.info(tag, "onBootPageShowFinish");
        bootPageShowFinish.set(true);
    }

    /**
     * Supported codes load the province config and then post the confirm page. Unsupported codes
     * are stored and the not-supported page is posted. A null or empty code returns before any
     * stat is sent.
     */
    public void provinceChoose(String provinceCode) {
        if (provinceCode == null || provinceCode.isEmpty()) {
            Logger.warn(tag, "provinceChoose, provinceCode is null");
            return;
        }
        Logger.info(tag, "province----" + provinceCode);
        if (isProvinceSupportIPTV(provinceCode)) {
            // province support IPTV
            loadProvinceInfo(provinceCode);
        } else {
            // province not support IPTV
            // 跳转到IPTV 不支持页面
            provinceManager.setProvinceCode(provinceCode);
            StatUtils.reportProvinceWrite(provinceManager.getProvinceCode(), provinceCode);
            sendProvinceSupportMsg(provinceCode);
        }
        // The choice-clicked stat is sent on both branches, after the stored code may have
        // changed.
        StatUtils.reportProvinceChoiceClicked(provinceCode, provinceManager.getProvinceCode());
    }

    /**
     * Updates the support flag for the new code first, then stores it, cancels the province-set
     * page and reruns the boot request with isFirstSelectProvince true.
     */
    public void selectProvince(String provinceCode) {
        updateIsSupportIPTV(provinceCode);
        provinceManager.setProvinceCode(provinceCode);
        cancelProvinceSetMsg();
        showDMPRetryDialog(provinceCode, true);
        StatUtils.reportProvinceWrite(provinceManager.getProvinceCode(), provinceCode);
        StatUtils.reportProvinceConfirmClicked(provinceCode, provinceManager.getProvinceCode(), true);
    }

    /**
     * Sends the province and the DMP IPTV source in a broadcast; any exception from building or
     * sending it is caught and logged.
     */
    private void sendBroadcastToMovie(String provinceCode) {
        try {
            ProxyLog.debug(tag, "DmpControl --- start sendBroadcastToMovie--prvince = " + provinceCode + " , ---iptvSource =" + DmpControl.getIptvSource());
            // The broadcast is sent only while the context is alive and the code is non-empty.
            if (contextRef != null && contextRef.get() != null && !TextUtils.isEmpty(provinceCode)) {
                Intent intent = new Intent("com.selsarix.iptv.str.province");
                intent.putExtra("key-iptv-str-province", provinceCode);
                intent.putExtra("key-iptv-str-iptvSource", DmpControl.getIptvSource());
                contextRef.get().sendBroadcast(intent);
                ProxyLog.debug(tag, "end sendBroadcastToMovie--prvince = " + provinceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only sends a confirm-clicked stat with false; the stored province is not changed here.
     */
    public void reportProvinceChanged(String provinceName) {
        StatUtils.reportProvinceConfirmClicked(provinceName, provinceManager.getProvinceCode(), false);
    }


    /**
     * The province argument is not used; the app exits.
     */
    public void dmpRetryExit(String dmpProvinceCode) {
        ProxyLog.warn("DmpControl", "dmpRetryNo exit app");
        AppGlobalUtils.exitApp();
    }

    /**
     * Reruns the boot request with isFirstSelectProvince true, so a failing DMP check shows the
     * dialog again.
     */
    public void dmpRetryOk(String dmpProvinceCode) {
        ProxyLog.warn("DmpControl", "select dmpRetryOk");
        showDMPRetryDialog(dmpProvinceCode, true);
    }


    /**
     * Stores the code before checking support, so it is kept on both branches. Then it cancels the
     * fast choice page and either reruns the boot request or posts the not-supported page.
     */
    public void provinceChooseByFastPage(String provinceCode) {
        if (TextUtils.isEmpty(provinceCode)) {
            Logger.warn(tag, "provinceChooseByFastPage, provinceCode is null");
            return;
        }
        provinceManager.setProvinceCode(provinceCode);
        cancelProvinceChooseMsg();
        if (isProvinceSupportIPTV(provinceCode)) {
            // 省份支持IPTV
            updateIsSupportIPTV(provinceCode);
            showDMPRetryDialog(provinceCode, true);
        } else {
            // 省份不支持IPTV
            sendProvinceSupportMsg(provinceCode);
        }
        StatUtils.reportProvinceWrite(provinceManager.getProvinceCode(), provinceCode);
        StatUtils.reportAskProvinceClicked(provinceCode, true);
    }

    /**
     * Closes the fast choice page and reopens the full province choice with the stored code
     * preselected.
     */
    public void restoreProvince(String provinceCode) {
        cancelProvinceChooseMsg();
        sendProvinceMsg(provinceManager.getProvinceCode());
        StatUtils.reportAskProvinceClicked(provinceCode, false);
    }

    /**
     * Reopens the province choice page with nothing preselected.
     */
    public void onProvinceNotSupported(String provinceCode) {
        Logger.info(tag, "provinceNotSupportPageSetFixProvince, provinceCode = " + provinceCode);
        sendProvinceMsg(null);
        StatUtils.reportUnsupportProvinceClicked(provinceCode, provinceManager.getProvinceCode(), true);
    }

    /**
     * Sends the stat before exiting so that it is queued while the app is still running.
     */
    public void exitOnProvince(String provinceCode) {
        // 省份不支持页面退出应用
        StatUtils.reportUnsupportProvinceClicked(provinceCode, provinceManager.getProvinceCode(), false);
        AppGlobalUtils.exitApp();
    }

    /**
     * Unlike updateIsSupportIPTV, this check ignores case and reloads the list only when the
     * cached one is empty. It does not change the stored support flag.
     */
    private boolean isProvinceSupportIPTV(String provinceCode) {
        if (CollectionUtils.isEmpty(supportIptvProvinceList)) {
            supportIptvProvinceList = provinceManager.getSupportProvinces();
        }
        if (supportIptvProvinceList == null || supportIptvProvinceList.isEmpty()) {
            Logger.error(tag, "isProvinceSupportIPTV, supportIptvProvinceList is null");
            return false;
        }
        if (provinceCode == null || provinceCode.isEmpty()) {
            Logger.error(tag, "isProvinceSupportIPTV, province is null");
            return false;
        }
        // The loop ends at the first case-insensitive match; an empty list or code has already
        // returned false above.
        for (final String province : supportIptvProvinceList) {
            if (provinceCode.equalsIgnoreCase(province)) {
                return true;
            }
        }

        Logger.error(tag, "isProvinceSupportIPTV, supportIptvProvinceList not contains province");
        return false;
    }


    /**
     * Teardown: reports an exit for the current channel, clears the schedule cache, restores the
     * content view and removes the player and login listeners.
     */
    public void exitApp() {
        Logger.debug("exit app----2222222----");
        Logger.info(tag, "exitApp");
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo != null) {
            Logger.info(tag, "exitApp, currChannelInfo != null");
            StatUtils.reportPlayerExitProgram(
                    provinceManager.getProvinceCode(),
                    currChannelInfo.ccChannelId,
                    currChannelInfo.thirdChannelId,
                    currChannelInfo.getCurProgramInfo(),
                    VipManager.getInstance().syncSourceSign(),
                    channelManager.getLastSwitchTime(),
                    "exit",
                    String.valueOf(currChannelInfo.paid)
            );
        } else {
            Logger.info(tag, "exitApp, currChannelInfo == null");
        }
        // The schedule cache is cleared before the view is reset, so no schedule answer from this
        // session refills it afterwards.
        scheduleInfoApi.clearAll();

        closePlayerView();

        // Listeners are removed after release. The login listener goes last so that no user-change
        // work starts during teardown.
        PluginPlayerListenerManager.getInstance().clearListeners();
        PluginPlayerListenerManager.getInstance().removeListener(logPlayListener);
        PluginPlayerListenerManager.getInstance().removeListener(playListener);

        Logger.debug("exit app----EEEEEEE----");

        AccountImpl.getInstance().removeLoginListener(accountListener);
    }

    /**
     * Looks the channel up by menu and id, then plays it with the caller's force flag; if the
     * lookup returns null, playChannel logs and returns.
     */
    @Override
    public void showChannelInfo(final String menuId, final String channel_id, final String source, boolean force) {
        Logger.warn(tag, "switchChannel, classifyId = " + menuId + ",channelId = " + channel_id);
        WebChannelInfo specialInfo = channelManager.getSpecialChannelInfo(menuId, channel_id);
        playChannel(specialInfo, force, source);
    }

    /**
     * Ends try-watch for a non-VIP user. It clears the stored start-play time, the trailer, the
     * channel tip, the loading tip and the trailer timing, rechecks the try-watch limit, and stops
     * the watch-record alarm. It returns early when there is no current channel or the user is
     * VIP. from must not be null because it is compared with equals.
     */
    public void onTrailerEnd(String from, String programName) {
        if (channelManager.getCurrChannelInfo() == null) {
            Logger.warn(tag, "onTrailerEnd, CurrChannelInfo is null");
            return;
        }
        if (VipManager.getInstance().syncSourceSign()) {
            ProxyLog.error(tag, "onTrailerEnd, is vip");
            return;
        }
        ProxyLog.error(tag, "onTrailerEnd, still not vip");
        // Clearing the start-play timestamp stops onStartPlaying from reporting a spend time for
        // this try.
        SharedPrefsUtils.putValue(AppInfo2.getApplication(), "sp_key_start_play_time", 0l);
        cancelTrailerMsg();
        // "try_end" skips the buy-VIP tip because that path opens the purchase page at the end
        // instead.
        if (!from.equals("try_end")) {
            showNeedBuyVip(channelManager.getCurrChannelInfo(), programName, from);
        }
        cancelChannelTipMsg();
        stopLoadingTip();
        stopTrailerTiming();
        int count = 0;
        try {
            // If the limit check throws, count stays 0, so the limit timer starts at once.
            count = TryWatchLimitManager.getInstance().checkTryWatchLimit(channelManager.getCurrChannelInfo().ccChannelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // count 0 starts the limit timer at once. Any other result cancels it.
        if (count == 0) {//保险机制
            startTrailerTimesLimit(0);
            ProxyLog.debug(tag, "repair onTrailerEnd bug !!!!!");
        } else {
            stopTrailerTimesLimit("onTrailerEnd");
        }
        stopUploadWatchRecordAlarm();
        Logger.info(tag, "stopUploadWatchRecordAlarm - onTrailerEnd");
        // Only a natural try-watch end opens the purchase page directly. Other sources got the
        // need-buy-VIP tip above instead.
        if (contextRef != null && from.equals("try_end")) {
            OpenVipActivity.startActivity(contextRef.get(), "trailerEndToBuy");
        }
    }

    /**
     * Sends the history broadcast whenever a current channel and a live context exist. The server
     * upload also needs a non-empty open id.
     */
    public void saveWatchRecord() {
        LogUtil.d("upload_watch_record", "saveWatchRecord----invoke");
        if (channelManager != null && channelManager.getCurrChannelInfo() != null && contextRef != null && contextRef.get() != null) {
            String channel_id = channelManager.getCurrChannelInfo().ccChannelId;
            String channel_name = channelManager.getCurrChannelInfo().ccChannelTitle;
            // send broadcast
            Intent intent = new Intent("selsarix.intent.movie.iptvhistory");
            intent.putExtra("channel_id", channel_id);
            intent.putExtra("channel_name", channel_name);
            contextRef.get().sendBroadcast(intent);
            LogUtil.d("upload_watch_record", "saveWatchRecord----sendBroadcast, channel_id = " + channel_id + " , channle_name = " + channel_name);

            if (contextRef.get() != null && !TextUtils.isEmpty(AccountManager.getInstance().getOpenId())) {
                WatchRecordApi api = new WatchRecordApi();
                api.addWatchRecord(AccountManager.getInstance().getOpenId(), channel_id, channel_name);
                LogUtil.d("upload_watch_record", "saveWatchRecord----startUpload, channel_id = " + channel_id + " , channle_name = " + channel_name);
            }
        }
    }

    /**
     * Stat only; nothing is reported when no channel is current.
     */
    public void reportChannelLeave(String condition) {
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo == null) {
            return;
        }
        StatUtils.reportQrEndChangeProgram(
                provinceManager.getProvinceCode(),
                currChannelInfo.ccChannelId,
                currChannelInfo.thirdChannelId,
                currChannelInfo.getCurProgramInfo(),
                condition,
                "",
                String.valueOf(playMode.get())
        );
    }

    /**
     * Reports a try-see QR scan. Without order info, zero and empty strings go in the product
     * fields.
     */
    @Override
    public void showUnionCodeStatus(UnionCodeStatusData data) {
        Logger.info(tag, "onUserScan");
        if (data == null) {
            return;
        }
        if (data.order_info == null) {
            StatUtils.reportTrySeeQrCodeScan(
                    LocalData.getInstance().getProvinceCode(),
                    0, "", "", "", ""
            );
        } else {
            StatUtils.reportTrySeeQrCodeScan(
                    LocalData.getInstance().getProvinceCode(),
                    data.order_info.product_id,
                    data.order_info.product_name,
                    data.order_info.pay_price,
                    data.order_info.source_name,
                    data.order_info.order_no
            );
        }
    }

    /**
     * Only logs and reports a login success for the stored province.
     */
    @Override
    public void refreshVipState() {
        Logger.info(tag, "onUserLoginByPhone");
        StatUtils.reportLoginSuccess(provinceManager.getProvinceCode());
    }

    /**
     * Holds "<channelId>-<millis>" for the last channel shown; showChannelInfo splits it on "-" to
     * skip repeats within one second.
     */
    private String lastChannelKey;

    @Override
    public void showUnionCodeError(final UnionCodeStatusData data) {
        Logger.info(tag, "onUserBuyVip!!!!");
        // After a purchase it refreshes rights, waits, clears the rights message, force-replays
        // the current channel and reports the payment, with order fields when present and zeros
        // otherwise.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                VipManager.getInstance().refreshRights();
                // The 5 s sleep gives the rights refresh time to land before the current channel
                // is replayed with force.
                Thread.sleep(5000);
                cancelUserRightsMsg();
                playChannel(channelManager.getCurrChannelInfo(), true, "");
                if (data != null && data.order_info != null) {
                    StatUtils.reportVipPaySuccess(LocalData.getInstance().getProvinceCode(),
                            data.order_info.product_id,
                            data.order_info.product_name,
                            data.order_info.pay_price,
                            data.order_info.source_name,
                            data.order_info.order_no);
                } else {
                    StatUtils.reportVipPaySuccess(provinceManager.getProvinceCode(), 0, "", "", "", "");
                }
                return null;
            }
        });
    }


    /**
     * Delegates to the VIP polling loop and does nothing before start has created it.
     */
    public void startCheckUserVipState(String from) {
        if (vipStatusLoop == null) {
            Logger.error(tag, "startCheckUserVipState, LoopUpdateVipStatus == null");
            return;
        }
        vipStatusLoop.startCheck(from);
    }

    /**
     * Refetches VIP tips for the current channel and rebuilds only the first overlay found in the
     * order buy-VIP tip, trailer, menu. Null tips or no current channel only log.
     */
    @Override
    public void refreshChannelList() {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
                if (currChannelInfo != null) {
                    VipTipsData vipTipsData = provinceManager.getVipTips(createQrcodeRequest(currChannelInfo));
                    if (vipTipsData != null) {
                        if (needBuyVipShowing.get()) {
                            hideNeedBuyVip();
                            showNeedBuyVipByVipTipsData(vipTipsData, null, "refreshQrCodeState");
                        } else if (trailerShowing.get()) {
                            cancelTrailerMsg();
                            sendTrailerMsg(createTrailerBundle(currChannelInfo.trailerTime, vipTipsData), 0);
                        } else if (menuShowing.get()) {
                            dismissMenu(0);
                            WebUserRights webUserRights = VipManager.getInstance().getUserRights();
                            // currentProgramInfo is dereferenced without a check here.
                            Bundle bundle = createShowMenuParamWithTips(webUserRights, relativeVideoList, currentProgramInfo.thirdScheduleTitle, 1, vipTipsData);
                            sendMsgWithObject(10010, bundle);
                        }
                    } else {
                        Logger.error(tag, "refreshQrCodeState,VipTipsData is null");
                    }
                } else {
                    Logger.error(tag, "refreshQrCodeState,currChannelInfo is null");
                }
                return null;
            }
        });
    }

    /**
     * The open id and token are always filled; the movie id and name are filled only for a
     * non-null channel.
     */
    private WebRequestQrcodeData createQrcodeRequest(WebChannelInfo channelInfo) {
        WebRequestQrcodeData webRequestQrcodeData = new WebRequestQrcodeData();
        webRequestQrcodeData.open_id = AccountManager.getInstance().getOpenId();
        webRequestQrcodeData.token = AccountManager.getInstance().getAccessToken();
        if (channelInfo != null) {
            webRequestQrcodeData.movie_id = channelInfo.ccChannelId;
            webRequestQrcodeData.movie_name = channelInfo.ccChannelTitle;
        }
        return webRequestQrcodeData;
    }

    /**
     * Hides progress on the calling thread, then refreshes the channel list in the background.
     * When a trailer was armed and the user is now VIP, it disarms it and clears the trailer, the
     * buy tip and both trailer timers.
     */
    public void onUserChange() {
        if (playerView != null) {
            playerView.hideProgress();
        }
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Logger.info(tag, "onUserChange");
                channelManager.updateChannelListInfo();
                if (needShowTrailer.get() && VipManager.getInstance().syncSourceSign()) {
                    needShowTrailer.set(false);
                    cancelTrailerMsg();
                    cancelNeedBuyVip();
                    stopTrailerTiming();
                    stopTrailerTimesLimit("onUserChange");
                }
                return null;
            }
        });
    }

    /**
     * On reconnect it cancels the tip and force-replays the current channel, but only while the
     * EPG activity is in front. On disconnect it only posts its tip message.
     */
    @Override
    public void refreshPlayer() {
        Logger.info(tag, "onNetworkStateChange");
        if (NetworkStateUtils.isNetworkConnected(contextRef.get())) {
            Logger.info(tag, "onNetworkStateChange, connect");
            cancelConnectTip();
            // The connect-tip message is posted before this check, so it still goes out when the
            // activity is in the background.
            if (!ActivityLifecycleServer.getInstance().isEpgActivityForeground()) {
                Logger.info(tag, "EpgActivity not top , return");
                return;
            }
            WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
            if (currChannelInfo != null) {
                Logger.info(tag, "onNetworkStateChange,ccChannelId =" + currChannelInfo.ccChannelId);
                // reconnect
                playChannel(currChannelInfo, true, "retryNetwork");
            } else {
                Logger.error(tag, "onNetworkStateChange,currChannelInfo is null");
            }
        } else {
            Logger.info(tag, "onNetworkStateChange, disconnect");
            cancelDisconnectTip();
        }
    }

    /**
     * Force-replays the current channel with from as the source. tryPlayByError passes
     * "onErrorTryStart", which keeps the retry mark and the continuous count in playChannel.
     */
    public void reStart(String from) {
        Logger.error(tag, "reStart,form = " + from);
        if (channelManager == null) {
            Logger.debug(tag, "mChannelManager is null");
            return;
        }
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo != null) {
            Logger.info(tag, "onNetworkStateChange,ccChannelId =" + currChannelInfo.ccChannelId);
            // reconnect
            playChannel(currChannelInfo, true, from);
        } else {
            Logger.error(tag, "onNetworkStateChange,currChannelInfo is null");
        }
    }

    /**
     * Each bundle key is added only when its value is non-empty, so the dialog may get a bundle
     * with either key or neither.
     */
    private void showGPSLocationDialogTip(String provinceCode, String qrCodeUrl) {
        Logger.info(tag, "showGPSLocationDialogTip");
        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(provinceCode)) {
            Logger.info(tag, "showGPSLocationDialogTip, provinceCode = " + provinceCode);
            bundle.putString("provinceCode", provinceCode);
        } else {
            Logger.warn(tag, "showGPSLocationDialogTip, provinceCode is null");
        }

        if (!TextUtils.isEmpty(qrCodeUrl)) {
            Logger.info(tag, "showGPSLocationDialogTip, qrUrl = " + qrCodeUrl);
            bundle.putString("qrUrl", qrCodeUrl);
        } else {
            Logger.warn(tag, "showGPSLocationDialogTip, qrUrl is null");
        }

        sendMsgWithObject(10036, bundle);

    }

    private void hideGPSLocationDialogTip() {
        Logger.info(tag, "hideGPSLocationDialogTip");
        if (handler.hasMessages(10037)) {
            handler.removeMessages(10037);
        }
        sendMsg(10037);
    }

    /**
     * Restarts the current channel through reStart and then sends a retry-start stat. A non-String
     * obj is reported as "UNKNOW", and any exception is caught and logged.
     */
    public void tryPlayByError(Object obj) {
        try {
            reStart("onErrorTryStart");
            Logger.error(tag, "tryPlayByError start ! happenSpecificErrorNum = " + specificErrorCount);
            String errMsg = obj instanceof String ? (String) obj : "UNKNOW";
            StatUtils.reportErrorRetryPlayStart(NetworkUtils.isNetworkAvailable(AppInfo2.getApplication()) ? "1" : "0"
                    , NetworkUtils.networkType(AppInfo2.getApplication())
                    , specificErrorCount + ""
                    , continuousErrorCount + ""
                    , errMsg
                    , errorFrom
                    , String.valueOf(errorCount)
                    , String.valueOf(switchChannelCount)
                    , String.valueOf(prePlayerState));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the presenter, registered in start and removed at the end of exitApp.
     */
    private MyAccount.LoginListener accountListener = new MyAccount.LoginListener() {
        @Override
        public void onLoginStateChanged(boolean isLogin) {
            onUserChange();
        }
    };

    /**
     * Delay before the one automatic playback retry after an auth failure that needs a location
     * check.
     */
    private long authRetryDelay = 60000L;
    /**
     * Posts to the main looper no matter which thread onAuthorizeFailed runs on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Force-replays whatever channel is current when it fires, not necessarily the one that failed
     * auth.
     */
    private Runnable authRetryRunnable = new Runnable() {
        @Override
        public void run() {
            playChannel(channelManager.getCurrChannelInfo(), true, "");
        }
    };

    /**
     * Player callback sink registered in start. It turns state codes, auth results and errors into
     * stats, UI messages and retries, using the presenter's shared flags and counters.
     */
    private class PlayListener extends LivePluginPlayerListenerWrapper {
        private final String TAG = "PlayListener";
        /**
         * Time of the last prepared state with a current channel, used to measure start latency in
         * state 3.
         */
        private long onPreparedTime = 0;

        /**
         * Hides the GPS dialog and removes any pending auth retry, so a success within 60 s stops
         * the retry.
         */
        @Override
        public void onAuthorizeSucceed() {
            Logger.info(TAG, "onAuthorizeSucceed: ");
            hideGPSLocationDialogTip();
            if (mainHandler != null && authRetryRunnable != null) {
                mainHandler.removeCallbacks(authRetryRunnable);
            }
            WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
            if (currChannelInfo != null) {
                StatUtils.reportPlayerAuthSucc(provinceManager.getProvinceCode(),
                        currChannelInfo.ccChannelId,
                        currChannelInfo.thirdChannelId,
                        currChannelInfo.ccChannelTitle,
                        currChannelInfo.getCurProgramInfo(),
                        VipManager.getInstance().syncSourceSign(),
                        String.valueOf(playMode.get())
                );
            } else {
                Logger.warn(TAG, "currChannelInfo is null");
            }
        }

        /**
         * Also called from the prepare-complete task with a fixed code. code must not be null
         * because it is compared with equals below.
         */
        @Override
        public void onAuthorizeFailed(String code, String url) {
            Logger.error(TAG, "onAuthorizeFailed: ");
            Logger.error(TAG, "onAuthorizeFailed: code = " + code);
            Logger.error(TAG, "onAuthorizeFailed: result = " + url);
            stopLoadingTip();

            Logger.info(TAG, "播放认证失败, Code = " + code);
            WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
            if (currChannelInfo != null) {
                StatUtils.reportPlayerAuthFail(provinceManager.getProvinceCode(),
                        currChannelInfo.ccChannelId,
                        currChannelInfo.thirdChannelId,
                        currChannelInfo.ccChannelTitle,
                        currChannelInfo.getCurProgramInfo(),
                        VipManager.getInstance().syncSourceSign(),
                        String.valueOf(playMode.get()),
                        code, "播放认证失败"
                );
            } else {
                Logger.warn(TAG, "currChannelInfo is null");
            }
            // Only this code means a location check is needed. The GPS QR dialog is shown, and
            // playback is retried once after authRetryDelay (60 s) unless onAuthorizeSucceed
            // removes the callback first.
            if (code.equals(ProductConfig.productCode)) {
                Logger.info(TAG, "qrUrl:" + url);
                if (url == null || url.isEmpty()) {
                    Logger.error(TAG, "onAuthorizeFailed, qrUrl is null");
                    return;
                }
                showGPSLocationDialogTip(provinceManager.getProvinceCode(), url);

                try {
                    mainHandler.postDelayed(authRetryRunnable, authRetryDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (currChannelInfo != null) {
                    StatUtils.reportPositionErrorDialogShow(provinceManager.getProvinceCode(),
                            currChannelInfo.ccChannelId,
                            currChannelInfo.thirdChannelId,
                            currChannelInfo.getCurProgramInfo(),
                            VipManager.getInstance().syncSourceSign(),
                            String.valueOf(playMode.get())
                    );
                } else {
                    Logger.warn(TAG, "currChannelInfo is null");
                }
            }
        }

        /**
         * Records the state transition, handles the known codes, and finally passes the state to
         * the view's showTab.
         */
        @Override
        public void onPlayStateChanged(int state) {
            // curPlayerState is never set to -2 in this class. The prePlayerState != -2 check in
            // the error filter relies on the player supplying that value.
            prePlayerState = curPlayerState;
            curPlayerState = state;
            Logger.info(TAG, "epgPresenter onPlayStateChanged playState = " + state + " ,mCurPlayerState =" + curPlayerState + " , mPrePlayerState = " + prePlayerState);
            // Codes without a case fall to default and only reach showTab. State 3 returning early
            // while the buy tip is shown also skips showTab.
            switch (state) {
                case 1: { // prepared
                    Logger.info(TAG, "onPrepared");
                    WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
                    if (currChannelInfo != null) {
                        // The prepared time is recorded only when a channel is current, so a start
                        // without it measures from the previous value or 0.
                        onPreparedTime = SystemClock.elapsedRealtime();
                        StatUtils.reportPlayerPrepare(provinceManager.getProvinceCode(),
                                currChannelInfo.ccChannelId,
                                currChannelInfo.thirdChannelId,
                                currChannelInfo.getCurProgramInfo(),
                                VipManager.getInstance().syncSourceSign(),
                                String.valueOf(playMode.get()),
                                String.valueOf(currChannelInfo.paid));
                    }
                    // The first prepared state ends special-channel boot mode, whichever channel
                    // is prepared.
                    specialChannelBoot.set(false);
                    if (bootPageShowFinish.get()) {
                        Logger.info(TAG, "onPrepared() isBootPageShowFinish.get() is true");
                        // Channel info is shown only in live mode and after the boot page; during
                        // boot, playChannel skips showing it and this call covers it.
                        if (isLivePlayMode()) {
                            showChannelInfo(currChannelInfo);
                        }
                    }
                    // Prepared marks the player as not playing yet, so left and right keys stay
                    // inert until state 3.
                    playing.set(false);
                    break;
                }
                case 2: // prepare complete
                    DateUtil.logTime("STATE_PREPARED");
                    Logger.info(TAG, "onPrepareComplete: " + Thread.currentThread().getName());
                    Logger.info(TAG, "onPrepareComplete: " + Thread.currentThread().getName());
                    if (playPending.get()) {
                        playPending.set(false);
                        reportPlayClick();
                    }
                    // This runs on a background task because it busy-waits on the boot page.
                    Task.callInBackground(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
                            if (currChannelInfo != null) {
                                StatUtils.reportPlayerPrepareComplete(provinceManager.getProvinceCode(),
                                        currChannelInfo.ccChannelId,
                                        currChannelInfo.thirdChannelId,
                                        currChannelInfo.getCurProgramInfo(),
                                        VipManager.getInstance().syncSourceSign(),
                                        String.valueOf(playMode.get()));
                            }
                            // Stats are reported first, then the task waits for the boot page
                            // before the play check.
                            while (bootPageShowFinish.get() == false) {
                                try {
                                    Logger.warn(TAG, "wait boot page show finish...");
                                    Thread.sleep(30);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The play check reads the current channel again, so a switch during
                            // the wait is checked against the new channel.
                            boolean isPlayIng = channelManager.canPlayChannel(channelManager.getCurrChannelInfo());
                            if (isPlayIng == false) {
                                Logger.error(TAG, "onPrepareComplete, canPlayChannel is false");
                                // A channel the user may not play is sent down the auth-failure
                                // path with code "90002".
                                onAuthorizeFailed("90002", "onPrepareComplete, canPlayChannel is false");
                                return null;
                            }
                            if (currChannelInfo != null) {
                                StatUtils.reportPlayerPreStart(provinceManager.getProvinceCode(),
                                        currChannelInfo.ccChannelId,
                                        currChannelInfo.thirdChannelId,
                                        currChannelInfo.getCurProgramInfo(),
                                        VipManager.getInstance().syncSourceSign(),
                                        String.valueOf(playMode.get())
                                );
                            }
                            // The play-start message is posted only after the play check passes.
                            cancelPlayStartMsg();
                            return null;
                        }
                    });
                    break;
                case 3: { // playing
                    Logger.info(TAG, "onStartPlaying");
                    Logger.info(TAG, "onStartPlaying");
                    stopLoadingTip();
                    final WebChannelInfo currChannelInfo2 = channelManager.getCurrChannelInfo();
                    if (isLivePlayMode()) {
                        // In live mode the channel info banner hides 5 s after playback starts.
                        hideChannelInfo(5 * 1000);
                    }
                    if (needBuyVipShowing.get()) {
                        Logger.error(TAG, "onStartPlaying, isShowNeedBuyVip is true");
                        // Returning here skips the watch-record alarm, the play stats and the
                        // retry-success reset for this start.
                        return;
                    }
                    if (needShowTrailer.get()) {
                        Logger.info(TAG, "onStartPlaying, IsNeedShowTrailer");
                        if (!menuShowing.get()) {
                            Logger.info(TAG, "onStartPlaying, isMenuShowing false");
                            showTrailer(0);
                        } else {
                            Logger.info(TAG, "onStartPlaying, isMenuShowing true");
                        }

                        // Province "52" starts the try-watch limit timer after 500 ms; every other
                        // province waits 15 s.
                        startTrailerTimesLimit(TextUtils.equals(LocalData.getInstance().getProvinceCode(), "52") ? 500 : 15 * 1000);
                    } else {
                        Logger.info(TAG, "onStartPlaying, IsNeedShowTrailer false");
                    }
                    // The watch-record alarm fires after 3 minutes; the replace rule in
                    // sendMsgDelay restarts it on every start.
                    startUploadWatchRecordAlarm(3 * 60 * 1000);
                    // The recorded switch time is later sent as getLastSwitchTime in the exit
                    // stats.
                    channelManager.recordSwitchTime();
                    if (currChannelInfo2 != null) {
                        // Example: prepared at 10,000 ms and playing at 12,500 ms reports 2500.
                        long costTime = SystemClock.elapsedRealtime() - onPreparedTime;
                        Logger.debug(TAG, "provincelive_player_start spend time = " + costTime);
                        // A gap over one hour since prepared is taken as a bad timestamp and
                        // reported as 0. This can happen when onPreparedTime is still 0 because no
                        // prepared state was seen.
                        if (costTime > 60 * 60 * 1000) {
                            Logger.error(TAG, "Start loadding time is error");
                            costTime = 0;
                        }
                        StatUtils.reportPlayerStart(provinceManager.getProvinceCode(),
                                currChannelInfo2.ccChannelId,
                                currChannelInfo2.thirdChannelId,
                                currChannelInfo2.getCurProgramInfo(),
                                VipManager.getInstance().syncSourceSign(),
                                String.valueOf(costTime),
                                String.valueOf(playMode.get()),
                                String.valueOf(currChannelInfo2.paid)
                        );
                    }
                    // The stored value is read as an Object, and only a Long is handled; any other
                    // type is skipped.
                    Object httpStartPlayTime = SharedPrefsUtils.getValue(AppInfo2.getApplication(), "sp_key_start_play_time", 0l);
                    Logger.debug(TAG, "start_play_time value = " + httpStartPlayTime);
                    try {
                        if (httpStartPlayTime instanceof Long) {
                            long diffPlayTime = ((Long) httpStartPlayTime).longValue();
                            // A stored value of 0 means no pending start-play timestamp. The value
                            // is reset to 0 after reporting so that each start is reported only
                            // once.
                            if (diffPlayTime != 0) {
                                diffPlayTime = SystemClock.elapsedRealtime() - ((Long) httpStartPlayTime).longValue();
                                Logger.debug(TAG, "start_play_time spend time = " + diffPlayTime);
                                // Gaps over 30 minutes are treated as invalid and reported as 0.
                                if (diffPlayTime > 30 * 60 * 1000) {
                                    Logger.error(TAG, "start_play_time_diff loadding time is error");
                                    diffPlayTime = 0;
                                }
                                Logger.debug(TAG, diffPlayTime + "=start_play_time_diff");
                                StatUtils.reportPlayerStartSpendTime(provinceManager.getProvinceCode(),
                                        currChannelInfo2.ccChannelId,
                                        currChannelInfo2.thirdChannelId,
                                        currChannelInfo2.getCurProgramInfo(),
                                        VipManager.getInstance().syncSourceSign(),
                                        String.valueOf(diffPlayTime),
                                        String.valueOf(playMode.get())
                                );
                                SharedPrefsUtils.putValue(AppInfo2.getApplication(), "sp_key_start_play_time", 0l);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Marks playing before the retry check, so the left and right keys work again
                    // at once.
                    playing.set(true);
                    // A successful start after an error retry clears the retry mark, the
                    // continuous count and any pending retry message through cancelTryPlayByError.
                    if (tryPlayingByError.get()) {
                        Logger.error(TAG, "tryPlayByError success ! happenSpecificErrorNum = " + specificErrorCount);
                        cancelTryPlayByError();
                        StatUtils.reportErrorRetryPlaySuccess(NetworkUtils.isNetworkAvailable(AppInfo2.getApplication()) ? "1" : "0"
                                , NetworkUtils.networkType(AppInfo2.getApplication())
                                , specificErrorCount + ""
                                , continuousErrorCount + ""
                                , errorFrom
                                , String.valueOf(errorCount)
                                , String.valueOf(switchChannelCount)
                                , String.valueOf(prePlayerState));
                    }
                    break;
                }
                case 4: // buffering start
                    buffStart();
                    break;
                case 5: // buffering end
                    buffEnd();
                    break;
                case 6:
                    playing.set(false);
                    break;
                case 8: // stopped
                    playing.set(false);
                    // Stopping cancels a pending try-watch limit timer.
                    stopTrailerTimesLimit("onStopPlaying");
                    break;
                case 9: // completed
                    Logger.info(TAG, "onComplete");
                    stopTrailerTimesLimit("onComplete");
                    // Completion goes through the same filter as errors, with code 0 and form
                    // "completed_type", so a finished stream can be retried.
                    retryPlayControlWrap(0, 0, "", "completed_type");
                    break;
                case 10: // seeking
                    Logger.info(TAG, "onSeeking");
                    Logger.info(TAG, "onSeeking");
                    startLoadingTip();
                    break;
                case 11: // seek complete
                    Logger.info(TAG, "onSeekComplete");
                    Logger.info(TAG, "onSeekComplete");
                    stopLoadingTip();
                    break;
                default:
                    break;
            }
            if (playerView != null) {
                playerView.showTab(state);
            }
        }

        private long loadingStartTime = 0;

        /**
         * Reports a stall measured from the latest buffering start. loadingStartTime keeps its
         * value after a report, so each end measures from the most recent start. Example: start at
         * 5,000 ms and end at 5,800 ms reports 800, while an end at 5,300 ms reports nothing.
         */
        private void buffEnd() {
            WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
            Logger.info(TAG, "loading end");
            stopLoadingTip();
            long loadingEndTime = SystemClock.elapsedRealtime();
            long diffTime = loadingEndTime - loadingStartTime;
            Logger.info(TAG, "loadingStartTime:" + loadingStartTime);
            // Only stalls longer than 500 ms are reported, and only if a buffering start was seen
            // (loadingStartTime > 0). Gaps over 30 minutes are clamped to 500.
            if (diffTime > 500 && loadingStartTime > 0) {
                if (currChannelInfo == null) {
                    Logger.error(TAG, "loading time <= 500ms, not need submit log");
                    return;
                }
                if (currChannelInfo != null) {
                    if (diffTime > 30 * 60 * 1000) {
                        Logger.error(TAG, "loadding time is error");
                        diffTime = 500;
                    }
                    StatUtils.reportPlayerUnsmooth(provinceManager.getProvinceCode(),
                            currChannelInfo.ccChannelId,
                            currChannelInfo.thirdChannelId,
                            currChannelInfo.getCurProgramInfo(),
                            VipManager.getInstance().syncSourceSign(),
                            String.valueOf(diffTime),
                            String.valueOf(playMode.get())
                    );
                } else {
                    Logger.warn(TAG, "currChannelInfo3 is null");
                }
            }
        }

        /**
         * Posts the delayed loading tip and records when buffering began.
         */
        private void buffStart() {
            Logger.info(TAG, "loading start");
            startLoadingTip();
            loadingStartTime = SystemClock.elapsedRealtime();
        }

        /**
         * Buffering info codes reuse buffStart and buffEnd, so they share the tip and the stall
         * timing with states 4 and 5.
         */
        @Override
        public void onInfo(int what, int extra, String info) {
            Logger.info(TAG, "onInfo, what = " + what);
            Logger.info(TAG, "onInfo, extra = " + extra);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                buffStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                buffEnd();
            }
        }

        /**
         * All player errors enter the retry filter with form "error_type".
         */
        @Override
        public void onError(int errorCode, int errorLevel, String errMsg) {
            retryPlayControlWrap(errorCode, errorLevel, errMsg, "error_type");
        }

        /**
         * Shared path for errors and completion. It stops the limit timer, and only while the EPG
         * activity is in front it reports the error and counts it. The first error after a switch
         * either schedules a retry in 5 s or reports a final failure; later errors are only
         * reported as repeats.
         */
        private void retryPlayControlWrap(int errorCode, int errorLevel, String errMsg, String form) {
            errorFrom = form;
            Logger.debug(TAG, "epgPresenter onError() ... mCurPlayerState = " + curPlayerState + " , mPrePlayerState =" + prePlayerState
                    + " , onErrorNum = " + errorCount + " , switchChannelNum = " + switchChannelCount + " form = " + form);
            // The limit timer is stopped before the foreground check, so it stops even for
            // background errors that are not counted.
            stopTrailerTimesLimit("onError");
            if (!ActivityLifecycleServer.getInstance().isEpgActivityForeground()) {
                Logger.error(TAG, "onError, but epg not top  return!!! what = " + errorCode);
                return;
            }
            WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
            Logger.debug(TAG, "currChannelInfo = " + currChannelInfo);


            StatUtils.reportPlayerOnError(provinceManager.getProvinceCode(),
                    currChannelInfo == null ? "" : currChannelInfo.ccChannelId,
                    currChannelInfo == null ? "" : currChannelInfo.thirdChannelId,
                    currChannelInfo == null ? "" : currChannelInfo.ccChannelTitle,
                    currChannelInfo == null ? "" : currChannelInfo.getCurProgramInfo(),
                    currChannelInfo == null ? false : VipManager.getInstance().syncSourceSign(),
                    String.valueOf(playMode.get()),
                    errorCode + "---" + errorLevel,
                    errMsg,
                    errorFrom
            );

            // errorCount is incremented after the error stat, so that stat carries the count
            // before this error.
            ++errorCount;
            // Each error bumps errorCount, and each playChannel resets switchChannelCount to the
            // errorCount of that moment plus one. So diffCount stays below 1 only for the first
            // error after a switch. Example: errorCount 4, switch gives switchChannelCount 5, the
            // next error makes errorCount 5 and diffCount 0, so it is handled. The error after
            // that makes diffCount 1 and is filtered.
            long diffCount = errorCount - switchChannelCount;
            // only the first error after a channel switch is handled, later ones are filtered
            if (diffCount < 1 && prePlayerState != -2) {
                // TextUtils.isEmpty covers null, so trim is only called on a non-empty message. A
                // null errMsg passes through as null.
                String standardErrorMsg = TextUtils.isEmpty(errMsg) ? errMsg : errMsg.trim();
                int specificErrorTryNumLimit = 10;
                if ("error_trpe".equals(form)) {
                    specificErrorTryNumLimit = 20;
                }
                // A retry runs only while fewer than 2 retries have happened in a row and the
                // per-feature count is under its limit. The limit is 10, or 20 when form equals
                // "error_trpe". cancelTryPlayByError clears continuousErrorCount on a successful
                // start or a channel switch. specificErrorCount is never cleared here, so its
                // limit holds for the presenter's lifetime.
                if (continuousErrorCount < 2 && specificErrorCount < specificErrorTryNumLimit) {
                    try {
                        // Example: the first error retries with continuous count 1. The retry
                        // comes in as "onErrorTryStart", which keeps the count while resetting the
                        // switch counter, so a second error retries with count 2. A third error
                        // fails the continuous < 2 test and is reported as final.
                        tryPlayingByError.set(true);
                        specificErrorCount = specificErrorCount + 1;
                        continuousErrorCount = continuousErrorCount + 1;
                        Logger.warn(TAG, "tryPlayByError prepare ! happenSpecificErrorNum = " + specificErrorCount + " ,happenContinuousErrorNum =" + continuousErrorCount);
                        startLoadingTip();
                        //延迟5秒后重试播放
                        sendMsgDelayWithObject(10044, standardErrorMsg, 5 * 1000);

                        StatUtils.reportErrorRetryPlayPrepare(NetworkUtils.isNetworkAvailable(AppInfo2.getApplication()) ? "1" : "0"
                                , NetworkUtils.networkType(AppInfo2.getApplication())
                                , specificErrorCount + ""
                                , continuousErrorCount + ""
                                , standardErrorMsg
                                , errorFrom
                                , String.valueOf(errorCount)
                                , String.valueOf(switchChannelCount)
                                , String.valueOf(prePlayerState));
                        // Returning here skips the final-failure stats; they are sent only when no
                        // retry was scheduled.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //不再重试，上报错误
                StatUtils.reportErrorRetryNoConform(NetworkUtils.isNetworkAvailable(AppInfo2.getApplication()) ? "1" : "0"
                        , NetworkUtils.networkType(AppInfo2.getApplication())
                        , specificErrorCount + ""
                        , continuousErrorCount + ""
                        , standardErrorMsg
                        , errorFrom
                        , String.valueOf(errorCount)
                        , String.valueOf(switchChannelCount)
                        , String.valueOf(prePlayerState));

                Logger.error(TAG, "onError, what = " + errorCode);
                Logger.error(TAG, "onError, extra = " + errorLevel);

                StatUtils.reportOriginalPlayerOnError(provinceManager.getProvinceCode(),
                        currChannelInfo == null ? "" : currChannelInfo.ccChannelId,
                        currChannelInfo == null ? "" : currChannelInfo.thirdChannelId,
                        currChannelInfo == null ? "" : currChannelInfo.ccChannelTitle,
                        currChannelInfo == null ? "" : currChannelInfo.getCurProgramInfo(),
                        currChannelInfo == null ? false : VipManager.getInstance().syncSourceSign(),
                        String.valueOf(playMode.get()),
                        errorCode + "---" + errorLevel,
                        standardErrorMsg,
                        errorFrom);
                // The network tip is shown only for the listed province codes. "42" sits outside
                // the provinceManager null check.
                if (provinceManager != null && (
                        "51".equalsIgnoreCase(provinceManager.getProvinceCode()) || "36".equalsIgnoreCase(provinceManager.getProvinceCode())
                                || "41".equalsIgnoreCase(provinceManager.getProvinceCode()) || "34".equalsIgnoreCase(provinceManager.getProvinceCode()))
                        || "42".equalsIgnoreCase(provinceManager.getProvinceCode())) {
                    showErrorTip("网络不佳,播放异常,请切换频道试试." + errorCode + "_" + errorLevel);
                }
                return;
            }

            // The repeat path reports the raw errMsg, not the trimmed one.
            Logger.warn(TAG, "repeat call onError method , Filtering strategy is useful ; mCurPlayerState = " + curPlayerState + " , mPrePlayerState = " + prePlayerState
                    + " ,happenSpecificErrorNum = " + specificErrorCount + " ,happenContinuousErrorNum =" + continuousErrorCount + " ,onErrorNum =" + errorCount + " ,switchChannelNum =" + switchChannelCount);
            StatUtils.reportErrorRepetitive(NetworkUtils.isNetworkAvailable(AppInfo2.getApplication()) ? "1" : "0"
                    , NetworkUtils.networkType(AppInfo2.getApplication())
                    , specificErrorCount + ""
                    , continuousErrorCount + ""
                    , errMsg
                    , errorFrom
                    , String.valueOf(errorCount)
                    , String.valueOf(switchChannelCount)
                    , String.valueOf(prePlayerState));
        }

        @Override
        public void onTryWatchStart() {
        }

        /**
         * A "NoRights" end seen by a VIP user is reported as a conflict. VIP users then return;
         * everyone else goes through onTrailerEnd with "try_end", which opens the purchase page. s
         * may be null.
         */
        @Override
        public void onTryWatchEnd(String s) {
            if (!TextUtils.isEmpty(s) && s.contains("NoRights") && VipManager.getInstance().syncSourceSign()) {
                StatUtils.reportVipConflict(
                        LocalData.getInstance().getProvinceCode(),
                        VipManager.getInstance().syncSourceSign(),
                        s
                );
            }
            if (VipManager.getInstance().syncSourceSign()) {
                ProxyLog.error(TAG, "onTryWatchEnd, is vip , return");
                return;
            }
            ProxyLog.error(TAG, "onTryWatchEnd, still not vip");
            Logger.info(TAG, "onTryWatchEnd: form = " + s);
            onTrailerEnd("try_end", null);
        }
    }

    public void hideMenu() {
        dismissMenu(0);
    }

    /**
     * Replaces any pending tip with a new bundle of type 0 and keeps the segment for later click
     * stats.
     */
    private void notifyWatchTip(RelateSegmentData relateSegmentData) {
        Logger.info(tag, "notifyWatchTip...");
        if (handler.hasMessages(10038)) {
            handler.removeMessages(10038);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("relateSegmentData", relateSegmentData);
        bundle.putInt("type", 0);
        sendMsgWithObject(10038, bundle);

        // The segment is stored after the message is posted, so reportWatchTipClick sees it once
        // the tip is queued.
        this.relateSegmentData = relateSegmentData;

        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo != null && relateSegmentData != null) {
            StatUtils.reportContinueTipShow(provinceManager.getProvinceCode(),
                    currChannelInfo.ccChannelId,
                    currChannelInfo.thirdChannelId,
                    currChannelInfo.getCurProgramInfo(),
                    VipManager.getInstance().syncSourceSign(),
                    String.valueOf(playMode.get()),
                    relateSegmentData.title);
        } else {
            Logger.warn(tag, "currChannelInfo is null");
        }
    }

    private void sendChannelSwitchMsg(WebChannelInfo channelInfo, String from) {
        if (handler.hasMessages(10022)) {
            handler.removeMessages(10022);
        }
        // Pending switches are replaced, so a burst of key presses causes one switch after 500 ms
        // of quiet.
        sendMsgDelayWithObject(10022, createChannelBundle(channelInfo, from), 500);
    }


    /**
     * The bundle carries the channel as a Serializable under "channelInfo" and the source under
     * "from".
     */
    private Bundle createChannelBundle(WebChannelInfo channelInfo, String source) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelInfo", channelInfo);
        bundle.putString("from", source);
        return bundle;
    }

    /**
     * Replaces any pending source-name message with the current channel's source name.
     */
    public void showSourceName() {
        if (handler.hasMessages(10027)) {
            handler.removeMessages(10027);
        }
        // The current channel is dereferenced without a check.
        sendMsgWithObject(10027, channelManager.getCurrChannelInfo().sourceName);
    }

    /**
     * Only checks the view channel for null; the stat describes channelManager's current channel,
     * and the program argument is not read.
     */
    @Override
    public void showCurrentProgram(final EPGChannelBean.ChannelInfo channelInfo, final EPGProgramBean.Program program) {
        if (channelInfo == null) {
            Logger.error(tag, "channelInfo is null...");
            return;
        }
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        StatUtils.reportEpgGuideShow(provinceManager.getProvinceCode(),
                currChannelInfo.ccChannelId,
                currChannelInfo.thirdChannelId,
                currChannelInfo.getCurProgramInfo(),
                VipManager.getInstance().syncSourceSign(),
                "",
                "");
    }

    /**
     * Any exception while reporting, including a missing current channel, is caught and logged.
     */
    @Override
    public void showNextProgram(final EPGChannelBean.ChannelInfo channelInfo, final EPGProgramBean.Program program) {
        if (channelInfo == null) {
            Logger.error(tag, "channelInfo " + "is null...");
            return;
        }
        if (program == null) {
            Logger.error(tag, "program is null...");
            return;
        }
        try {
            WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
            StatUtils.reportEpgGuideClicked(provinceManager.getProvinceCode(),
                    currChannelInfo.ccChannelId,
                    currChannelInfo.thirdChannelId,
                    currChannelInfo.getCurProgramInfo(),
                    program.ccChannelId,
                    program.thirdChannelId,
                    "",
                    VipManager.getInstance().syncSourceSign());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the hide-tip message after removing any copy still queued.
     */
    public void hideWatchTip() {
        Logger.info(tag, "hideWatchTip...");
        if (handler.hasMessages(10039)) {
            handler.removeMessages(10039);
        }
        sendMsg(10039);
    }

    /**
     * Stat only, sent with the condition and skipped when no channel is current.
     */
    public void reportWatchTipShown(String condition) {
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo != null) {
            StatUtils.reportPlayerHalfTabShow(
                    provinceManager.getProvinceCode(),
                    currChannelInfo.ccChannelId,
                    currChannelInfo.thirdChannelId,
                    currChannelInfo.getCurProgramInfo(),
                    VipManager.getInstance().syncSourceSign(),
                    String.valueOf(playMode.get()),
                    condition
            );
        } else {
            Logger.warn(tag, "currChannelInfo is null");
        }

    }

    public void reportWatchTipClick(String condition) {
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo != null && relateSegmentData != null) {
            StatUtils.reportContinueTipClicked(
                    provinceManager.getProvinceCode(),
                    currChannelInfo.ccChannelId,
                    currChannelInfo.thirdChannelId,
                    currChannelInfo.getCurProgramInfo(),
                    VipManager.getInstance().syncSourceSign(),
                    String.valueOf(playMode.get()),
                    relateSegmentData.title,
                    condition
            );
        } else {
            Logger.warn(tag, "currChannelInfo is null");
        }
    }

    /**
     * Type 1 joins ids and type 2 joins titles with "`"; type 3 gives the index list, and other
     * types give null. An empty list gives null for every type. Example: ids a, b, c with type 1
     * give "a`b`c". A size below 1 leaves the builders empty, so types 1 to 3 return "".
     */
    private String buildRelateVideoText(ArrayList<RelateVideoData> epgRelateVideoList, int size, int type) {
        if (CollectionUtils.isEmpty(epgRelateVideoList)) {
            return null;
        }

        StringBuilder id = new StringBuilder();
        StringBuilder name = new StringBuilder();
        StringBuilder index = new StringBuilder();
        if (size >= 1 && epgRelateVideoList != null && !epgRelateVideoList.isEmpty()) {
            for (int i = 0; i < epgRelateVideoList.size(); i++) {
                String theId = epgRelateVideoList.get(i).id;
                String theName = epgRelateVideoList.get(i).title;
                id.append(theId);
                name.append(theName);

                if (i < epgRelateVideoList.size() - 1) {
                    id.append("`");
                    name.append("`");
                }
            }

            // The index list starts at relatePage * pageSize + 1 and runs to size. With page 0 and
            // 3 videos it gives "1`2`3"; with page 1 and size 3 it is empty.
            int index_temp = relatePage * pageSize + 1;
            Logger.info(tag, "index=" + index_temp);
            Logger.info(tag, "size=" + size);
            for (int i = index_temp; i <= size; i++) {
                index.append(i);
                if (i <= size - 1) {
                    index.append("`");
                }
            }
        }
        switch (type) {
            case 1:
                return id.toString();
            case 2:
                return name.toString();
            case 3:
                return index.toString();
            default:
                return null;
        }
    }

    /**
     * The index is reported as the videoNumber passed in. A number outside the list leaves the id
     * and name empty.
     */
    public void reportRecommendVideoClick(int videoNumber) {
        Logger.info(tag, "position=" + videoNumber);
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        String id = "";
        String name = "";
        String index = videoNumber + "";
        // The bounds test keeps get(videoNumber) in range for non-negative numbers.
        if (relativeVideoList != null && !relativeVideoList.isEmpty() && relativeVideoList.size() > videoNumber) {
            Logger.info(tag, "submitRecommendVideoItemClicked,relativeVideoList.size():" + relativeVideoList.size());
            for (int i = 0; i < relativeVideoList.size(); i++) {
                // Only videoNumber is read. The loop repeats the same read size times.
                id = relativeVideoList.get(videoNumber).id;
                name = relativeVideoList.get(videoNumber).title;

            }
        } else {
            Logger.warn(tag, "relativeVideoList is null");
        }

        if (currChannelInfo != null && currentProgramInfo != null) {
            StatUtils.reportRecommendVideoClicked(
                    provinceManager.getProvinceCode(),
                    currChannelInfo.ccChannelId,
                    currChannelInfo.thirdChannelId,
                    currentProgramInfo.thirdScheduleTitle,
                    VipManager.getInstance().syncSourceSign(),
                    String.valueOf(playMode.get()),
                    id,
                    name,
                    index
            );
        } else {
            Logger.warn(tag, "currChannelInfo is null");
        }
    }

    /**
     * Every send first removes pending messages with the same what, so each message type has at
     * most one queued instance.
     */
    private void sendMsg(int what) {
        if (handler == null) {
            Logger.error(tag, "sendMsg, mHandler is null");
            return;
        }
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
        Message msg = handler.obtainMessage(what);
        handler.sendMessage(msg);
    }

    /**
     * Same replace-then-send rule as sendMsg, with the object attached as msg.obj.
     */
    private void sendMsgWithObject(int what, Object object) {
        if (handler == null) {
            Logger.error(tag, "sendMsg, mHandler is null");
            return;
        }
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
        Message msg = handler.obtainMessage(what);
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * Replacing a pending copy restarts its delay. Example: startLoadingTip called twice 0.5 s
     * apart shows the tip 1 s after the second call.
     */
    private void sendMsgDelay(int what, long delay) {
        if (handler == null) {
            Logger.error(tag, "sendMsgDelay, mHandler is null");
            return;
        }
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
        Message msg = handler.obtainMessage(what);
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Clears the retry mark and the continuous count before the handler check, so they reset even
     * without a handler. specificErrorCount is left as it is.
     */
    private void cancelTryPlayByError() {
        Logger.error(tag, "tryPlayByError  remove mark!");
        tryPlayingByError.set(false);
        continuousErrorCount = 0;
        if (handler == null) {
            Logger.error(tag, "sendMsg, mHandler is null");
            return;
        }
        if (handler.hasMessages(10044)) {
            handler.removeMessages(10044);
        }
    }

    /**
     * Delayed variant with an object attached, following the same rule of one queued message per
     * number.
     */
    private void sendMsgDelayWithObject(int what, Object object, long delay) {
        if (handler == null) {
            Logger.error(tag, "sendMsgDelay, mHandler is null");
            return;
        }
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
        Message msg = handler.obtainMessage(what);
        msg.obj = object;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Switches the view back to its content; called from exitApp.
     */
    private void closePlayerView() {
        if (playerView != null) {
            playerView.showContent();
        }
    }

    private void sendBootInfoMsg(BootInfo bootInfo) {
        sendMsgWithObject(10000, bootInfo);
    }

    /**
     * The boot timeout message fires 3 s after setBootStatus unless it is replaced.
     */
    private void sendBootTimeoutMsg() {
        sendMsgDelay(100001, 3000);
    }

    private void sendBootRetryMsg(BootInfo bootInfo) {
        sendMsgWithObject(100003, bootInfo);
    }

    private void sendBootDoneMsg() {
        sendMsg(100004);
    }

    /**
     * Error tips show after 200 ms, and a tip sent sooner replaces the earlier one, so only the
     * latest text is shown.
     */
    private void showErrorTip(String error) {
        if (handler.hasMessages(10012)) {
            handler.removeMessages(10012);
        }
        sendMsgDelayWithObject(10012, error, 200);
    }

    /**
     * Posts the channel banner without a program, then looks up the schedule asynchronously and
     * posts the current program, the first image and the next program. The current program is also
     * written back into the channel. Null channel info returns after logging.
     */
    private void showChannelInfo(final WebChannelInfo channelInfo) {
        if (channelInfo == null) {
            Logger.error(tag, "showChannelInfo, fail by channelInfo is null");
            return;
        }
        final long now = System.currentTimeMillis();
        // skip the same channel shown again within one second
        if (TextUtils.isEmpty(lastChannelKey)) {
            lastChannelKey = channelInfo.ccChannelId + "-" + now;
        } else {
            // Example: the same channel shown at t=1000 and again at t=1800 is skipped; at t=2100
            // it is shown and the key is renewed. A skipped call does not renew the key, so the
            // one-second window counts from the last shown banner.
            final String[] split = lastChannelKey.split("-");
            final long diff = now - Long.parseLong(split[1]);
            if (TextUtils.equals(split[0], channelInfo.ccChannelId)
                    && (diff <= 1000)) {
                return;
            } else {
                lastChannelKey = channelInfo.ccChannelId + "-" + now;
            }
        }
        Logger.info(tag, "showChannelInfoHashCode=" + lastChannelKey + "showChannelInfo" + channelInfo.ccChannelTitle);
        sendMsgWithObject(10006, createChannelInfoBundle(channelInfo, (WebProgramInfo) null));
        // The listener runs when the lookup answers, so the second message arrives after the
        // first.
        scheduleInfoApi.getProgramList(channelInfo.ccChannelId, new NoOpScheduleListener() {
            @Override
            public void onScheduleList(List<ScheduleInfo> scheduleInfos) {
                Logger.debug(tag, "notifyMoreScheduleInfo: " + channelInfo.showStartTime + "==" + channelInfo.showEndTime);
                Logger.debug(tag, "notifyMoreScheduleInfo: " + JsonUtils.toJson(scheduleInfos));
                String currentChannelOrEventProgram = null;
                String nextChannelEventProgram = null;
                String channelImgUri = null;
                if (!CollectionUtils.isEmpty(channelInfo.images)) {
                    final WebChannelInfo.ImageBean imageBean = channelInfo.images.get(0);
                    if (imageBean != null) {
                        channelImgUri = imageBean.getUrl();
                    }
                }
                final long currentTime = System.currentTimeMillis();
                if (!CollectionUtils.isEmpty(scheduleInfos)) {
                    for (int i = 0; i < scheduleInfos.size(); i++) {
                        ScheduleInfo info = scheduleInfos.get(i);
                        final long startTime = DateUtil.toMillis(info.getStartTime(), "yyyyMMddHHmmss");
                        final long endTime = DateUtil.toMillis(info.getEndTime(), "yyyyMMddHHmmss");
                        // The current program is the one strictly spanning now. The first later
                        // entry becomes the next program, and the loop stops there. This relies on
                        // the list being in start order.
                        if (startTime < currentTime && endTime > currentTime) {
                            currentChannelOrEventProgram = info.getThirdScheduleTitle();
                        } else if (startTime > currentTime) {
                            nextChannelEventProgram = info.getThirdScheduleTitle();
                            break;
                        }
                    }
                }
                // The array order is fixed as current program, image, next program, and any of the
                // three may be null.
                String[] params = {currentChannelOrEventProgram, channelImgUri, nextChannelEventProgram};
                sendMsgWithObject(100031, params);
                if (!TextUtils.isEmpty(currentChannelOrEventProgram)) {
                    channelInfo.setCurProgramInfo(currentChannelOrEventProgram);
                }
            }
        }, false);
    }

    /**
     * Posts the banner without the one-second dedupe or a schedule lookup, plus a second message
     * delayed 5 s; used while stepping with up and down.
     */
    private void showChannelInfoFast(WebChannelInfo channelInfo) {
        Logger.info(tag, "showChannelInfoFast" + channelInfo);
        sendMsgWithObject(10006, createChannelInfoBundle(channelInfo, (WebProgramInfo) null));
        sendMsgDelay(10051, 5 * 1000);
    }

    private Bundle createChannelInfoBundle(WebChannelInfo channelInfo, WebProgramInfo programInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelInfo", channelInfo);
        if (programInfo != null) {
            Logger.info(tag, "programInfo.thirdScheduleTitle = " + programInfo.thirdScheduleTitle);
            bundle.putString("program", programInfo.thirdScheduleTitle);
        } else {
            Logger.warn(tag, "showChannelInfo, programInfo is null");
        }
        return bundle;
    }

    /**
     * A delay of 0 or less hides at once. Because delayed hides replace each other, the last call
     * decides when the banner goes.
     */
    private void hideChannelInfo(int delayTimeMillis) {
        Logger.info(tag, "hideChannelInfo, delayTimeMillis = " + delayTimeMillis);
        if (delayTimeMillis > 0) {
            sendMsgDelay(10003, delayTimeMillis);
        } else {
            sendMsg(10003);
        }
    }

    /**
     * Posts the play-click message and reports an EPG show for the current channel, if there is
     * one.
     */
    private void reportPlayClick() {
        sendMsg(10020);
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo != null) {
            StatUtils.reportEpgShow(provinceManager.getProvinceCode(),
                    currChannelInfo.ccChannelId,
                    currChannelInfo.thirdChannelId,
                    currChannelInfo.getCurProgramInfo(),
                    VipManager.getInstance().syncSourceSign());
        }
    }

    /**
     * Runs on a background task because it fetches VIP tips before posting. It posts nothing when
     * no channel is current.
     */
    private void showTrailer(final int delayTimeMillis) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Logger.info(tag, "showTrailer=" + delayTimeMillis);
                WebChannelInfo currentChannelInfo = channelManager.getCurrChannelInfo();
                if (currentChannelInfo == null) {
                    Logger.warn(tag, "showTrailer, currChannelInfo is null");
                    return null;
                }
                long trailerTime = currentChannelInfo.trailerTime;
                WebChannelInfo trailerChannelInfo = currentChannelInfo;
                if (trailerChannelInfo == null) {
                    Logger.warn(tag, "showTrailer, trailerChannelInfo is null");
                    return null;
                }
                VipTipsData vipTipsData = vipTipsHelper.getVipTipData(trailerChannelInfo);
                if (!currentChannelInfo.ccChannelId.equals(trailerChannelInfo.ccChannelId)) {
                    Logger.error(tag, "channel switch, not need show trailer");
                    return null;
                }
                sendTrailerMsg(createTrailerBundle(trailerTime, vipTipsData), delayTimeMillis);
                return null;
            }
        });
    }

    /**
     * A delay of 0 or less posts the trailer at once; otherwise it is queued.
     */
    private void sendTrailerMsg(Bundle bundle, int delayTimeMillis) {
        if (handler.hasMessages(10008)) {
            handler.removeMessages(10008);
        }
        if (delayTimeMillis > 0) {
            sendMsgDelayWithObject(10008, bundle, delayTimeMillis);
        } else {
            sendMsgWithObject(10008, bundle);
        }
        // The trailer counts as showing as soon as it is queued, even when it is delayed.
        trailerShowing.set(true);
    }

    private Bundle createTrailerBundle(long trailerTime, VipTipsData vipTipsData) {
        Bundle bundle = new Bundle();
        bundle.putLong("trailerTime", trailerTime);
        bundle.putSerializable("vipTipsData", vipTipsData);
        return bundle;
    }

    /**
     * Only removes a pending trailer-timing message; nothing new is posted.
     */
    private void stopTrailerTiming() {
        Logger.info(tag, "stopTrailerTiming");
        if (handler.hasMessages(100091)) {
            handler.removeMessages(100091);
        }
    }

    /**
     * The alarm is a single delayed message, so restarting it replaces the earlier one.
     */
    private void startUploadWatchRecordAlarm(long delayTimeMillis) {
        Logger.info(tag, "startUploadWatchRecordAlarm, time = " + delayTimeMillis);
        sendMsgDelay(10042, delayTimeMillis);
    }

    private void stopUploadWatchRecordAlarm() {
        Logger.info(tag, "stopUploadWatchRecordAlarm");
        if (handler.hasMessages(10042)) {
            handler.removeMessages(10042);
        }
    }

    /**
     * With delay 0 the limit message is sent with no wait, which onTrailerEnd uses when the limit
     * check returns 0.
     */
    private void startTrailerTimesLimit(long delayTimeMillis) {
        Logger.info(tag, "startTrailerTimesLimit, time = " + delayTimeMillis);
        sendMsgDelay(100092, delayTimeMillis);
    }

    /**
     * Logs the source only when a limit message was actually pending.
     */
    private void stopTrailerTimesLimit(String from) {
        if (handler.hasMessages(100092)) {
            Logger.info(tag, "stopTrailerTimesLimit,from=" + from);
            handler.removeMessages(100092);
        }
    }

    /**
     * Adds a try-watch record only for a current channel that has a trailer.
     */
    public void startRecordTrailerTimesLimit() {
        Logger.info(tag, "startRecordTrailerTimesLimit");
        if (channelManager != null && channelManager.getCurrChannelInfo() != null) {
            if (channelManager.getCurrChannelInfo().hasTrailer == 1) {
                TryWatchLimitManager.getInstance().addWatchRecord(channelManager.getCurrChannelInfo().ccChannelId);
            }
            Logger.debug(tag, "startRecordTrailerTimesLimit: " + JsonUtils.toJson(channelManager.getCurrChannelInfo()));
        } else {
            Logger.warn(tag, "currChannelInfo==null");
        }
    }

    /**
     * Drops a queued trailer, posts the hide message and clears trailerShowing.
     */
    public void cancelTrailerMsg() {
        if (handler.hasMessages(10008)) {
            handler.removeMessages(10008);
        }
        sendMsg(10009);

        trailerShowing.set(false);
    }

    /**
     * This clears trailerShowing, not needBuyVipShowing; hideNeedBuyVip clears that one.
     */
    public void cancelNeedBuyVip() {
        if (handler.hasMessages(10005)) {
            handler.removeMessages(10005);
        }
        sendMsg(10005);

        trailerShowing.set(false);
    }


    /**
     * Fetches VIP tips on a background task, then shows the buy tip for the current channel.
     */
    private void showNeedBuyVip(final WebChannelInfo trailerChannelInfo, final String programName, final String form) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Logger.info(tag, "showNeedBuyVip");
                VipTipsData vipTipsData = vipTipsHelper.getVipTipData(trailerChannelInfo);
                showNeedBuyVipByVipTipsData(vipTipsData, programName, form);
                return null;
            }
        });
    }

    /**
     * No current channel returns before the flag is set; every other path sets needBuyVipShowing
     * after posting.
     */
    private void showNeedBuyVipByVipTipsData(VipTipsData vipTipsData, final String programName, final String form) {
        Logger.info(tag, "showNeedBuyVipByVipTipsData");
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo == null) {
            Logger.warn(tag, "showNeedBuyVip, currChannelInfo is null");
            return;
        }
        // On a special-channel boot, devices whose MAC does not match the given range get a guide
        // to another trailer channel when one exists. All others get the common tip.
        if (specialChannelBoot.get() && !MacRangeChecker.matches(DeviceInfoServer.getInstance().getMac(), new String[]{"0", "4", "8", "C"})) {
            Logger.info(tag, "showNeedBuyVip, boot mode");
            WebChannelInfo otherTrailerChannelInfo = channelManager.getOtherTrailerChannel(currChannelInfo);
            if (otherTrailerChannelInfo != null) {
                Logger.info(tag, "showNeedBuyVip, special mode");
                sendMsgWithObject(10004, createNeedBuyVipParam(otherTrailerChannelInfo, vipTipsData, programName));
                StatUtils.reportTryWatchQrEnd(provinceManager.getProvinceCode(),
                        currChannelInfo.ccChannelId,
                        currChannelInfo.thirdChannelId,
                        currChannelInfo.getCurProgramInfo(),
                        "guide",
                        form,
                        String.valueOf(playMode.get()));
            } else {
                // show common
                showNeedBuyVipCommon(vipTipsData, programName, form);
            }
        } else {
            showNeedBuyVipCommon(vipTipsData, programName, form);
        }
        needBuyVipShowing.set(true);
    }

    /**
     * This stat sends the given programName, not the channel's current program.
     */
    private void showNeedBuyVipCommon(VipTipsData vipTipsData, String programName, String from) {
        Logger.info(tag, "showNeedBuyVip, common mode");
        sendMsgWithObject(10004, createNeedBuyVipParam(null, vipTipsData, programName));
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        StatUtils.reportTryWatchQrEnd(provinceManager.getProvinceCode(),
                currChannelInfo.ccChannelId,
                currChannelInfo.thirdChannelId,
                programName,
                "noguide",
                from,
                String.valueOf(playMode.get()));
    }

    /**
     * Returns null when no channel is current. Otherwise the optional keys are left out of the
     * bundle when their value is null.
     */
    private Bundle createNeedBuyVipParam(WebChannelInfo otherTrailerChannelInfo, VipTipsData vipTipsData, String programName) {
        Bundle bundle = new Bundle();
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo == null) {
            Logger.warn(tag, "createNeedBuyVipParam, currChannelInfo is null");
            return null;
        }
        bundle.putSerializable("currChannelInfo", currChannelInfo);
        if (otherTrailerChannelInfo != null) {
            bundle.putSerializable("otherChannelInfo", otherTrailerChannelInfo);
        } else {
            Logger.warn(tag, "otherTrailerChannelInfo is null");
        }

        if (vipTipsData != null) {
            bundle.putSerializable("vipTipsData", vipTipsData);
        } else {
            Logger.warn(tag, "vipTipsData is null");
        }

        if (programName != null) {
            bundle.putString("programName", programName);
        } else {
            Logger.warn(tag, "programName is null");
        }
        return bundle;
    }

    /**
     * Posts the hide message and clears the flag; the same message number is used by
     * cancelNeedBuyVip.
     */
    public void hideNeedBuyVip() {
        sendMsg(10005);
        needBuyVipShowing.set(false);
    }


    /**
     * Each province page message is paired with its show stat in this group of helpers.
     */
    private void sendProvinceSelected(String provinceName) {
        sendMsgWithObject(10013, provinceName);
        StatUtils.reportAskProvinceShow(provinceName);
    }

    private void cancelProvinceChooseMsg() {
        sendMsg(10014);
    }

    private void sendProvinceMsg(String provinceName) {
        sendMsgWithObject(10015, provinceName);
        StatUtils.reportProvinceChoiceShow();
    }

    private void cancelProvinceSetMsg() {
        sendMsg(10016);
    }

    private void sendProvinceSupportMsg(String provinceName) {
        sendMsgWithObject(10017, provinceName);
        StatUtils.reportUnsupportProvinceShow(provinceName, provinceManager.getProvinceCode());
    }

    private void loadProvinceInfo(final String province) {
        // The config loads on a background task, and the follow-up runs on the executor passed as
        // Task.UI_THREAD_EXECUTOR.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                new ProvinceConfigManager().loadConfig();
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) {
                // continueWith runs whether or not loadConfig threw, so the confirm page is posted
                // even when the config load failed.
                sendMsgWithObject(100171, province);
                StatUtils.reportProvinceConfirmShow(province, provinceManager.getProvinceCode());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    //========== 创建DMP重试对话框 ==========
    private void showDMPRetryDialog(final String provinceName, boolean isFirstSelectProvince) {
        Logger.error("DmpControl", "showDMPRetryDialog---provinceCode = " + provinceName + " , isFirstSelectProvince = " + isFirstSelectProvince);
        // First selection reruns the boot request. Example: if DMP still needs a re-request, the
        // retry dialog is shown again; otherwise web info loads for the stored bootInfo and the
        // province is broadcast.
        if (isFirstSelectProvince) {
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {//重新执行boot接口。
                    // The boot info is refetched on this background thread, and DmpControl is
                    // checked afterwards.
                    BootPageDataApi.getInstance().getBootInfo();
                    if (DmpControl.needsReRequest()) {
                        sendMsgWithObject(10043, provinceName);
                        ProxyLog.warn("DmpControl", "dmpRetry fail retry dmpRetry");
                    } else {
                        ProxyLog.warn("DmpControl", "dmpRetry success init updateWebInfo");
                        // bootInfo may still be null if setBootStatus never stored it;
                        // updateWebInfo then boots the common channel.
                        updateWebInfo(bootInfo);
                        sendBroadcastToMovie(provinceName);
                    }
                    return null;
                }
            });
        } else {
            sendMsgWithObject(10043, provinceName);
        }

    }

    /**
     * Sets the device properties the player reads and then posts the play config. A null config,
     * as createPlayConfig returns for a channel without a default play info, returns before any
     * property is set.
     */
    private void preparePlayView(PlayConfig playConfig) {
        Logger.info(tag, "preparePlayView");
        if (playConfig == null) {
            Logger.error(tag, "preparePlayView, playConfig is null");
            return;
        }
        // mstype is set to "0" before every prepare, whatever the province.
        DeviceInfoServer.getInstance().setSystemProperty("third.get.mstype", "0");
        Logger.info(tag, "third.get.mstype 0");
        String provinceCode = provinceManager.getProvinceCode();

        boolean is42=  "42".equals(provinceCode);
        String skyMid = ModuleListManager.getInstance().getSkymid(contextRef.get());
        // The SoC player flag is set for provinces "34" and "42" when the module allows it.
        // Province "42" skips it when "RTD2991" contains skyMid. That is a substring test of the
        // literal, so an empty skyMid also matches.
        if(provinceManager.getProvinceCode().equalsIgnoreCase("34")||is42){
            boolean useSoc = ModuleListManager.getInstance().isUseSoc(contextRef.get());
            Logger.info(tag, "toUseSoc=" + useSoc);
            if (useSoc) {
                if(is42&&"RTD2991".contains(skyMid)){
                    Logger.info(tag, "skymid=" + skyMid);
                }else{
                    DeviceInfoServer.getInstance().setSystemProperty("third.get.socmediaplayer", "true");
                    Logger.info(tag, "third.get.socmediaplayer");
                }
            }
        }
        if (handler.hasMessages(10001)) {
            handler.removeMessages(10001);
        }
        // Replacing any queued config means only the latest channel's config reaches the player.
        sendMsgWithObject(10001, playConfig);
    }

    private void cancelPlayStartMsg() {
        sendMsg(10002);
    }

    private void cancelChannelTipMsg() {
        sendMsg(10007);
    }

    private void cancelUserRightsMsg() {
        sendMsg(100071);
    }


    private void startLoadingTip() {
        // No spinner is shown before the boot page finishes.
        if (bootPageShowFinish.get() == false) {
            Logger.error(tag, "isBootPageShowFinish, isBootPageShowFinish is false");
            return;
        }
        // The tip appears after 1 s; stopLoadingTip removes it if playback resumes sooner.
        final int time = 1000;
        sendMsgDelay(10018, time);
    }

    private void stopLoadingTip() {
        if (handler.hasMessages(10018)) {
            handler.removeMessages(10018);
        }
        // Hiding the loading tip is delayed 1.5 s. Showing it waits 1 s and is cancelled if a stop
        // comes first, so short stalls show no spinner.
        final int time = 1500;
        sendMsgDelay(10019, time);
    }

    /**
     * Posts the menu at once, then fills it in the background with schedule, rights, tips and
     * related videos. Any exception while posting is caught and logged.
     */
    private void showMenu(final int currTableIndex) {
        try {
            if (handler.hasMessages(10010)) {
                handler.removeMessages(10010);
            }
            if (handler.hasMessages(10011)) {
                handler.removeMessages(10011);
            }
            // The menu is shown at once without data, then resent with full parameters from the
            // background task. -1 means no tab is preselected.
            if (currTableIndex == -1) {
                sendMsgWithObject(10010, null);
            } else {
                sendMsgWithObject(10010, new Integer(currTableIndex));
            }

            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
                    if (currChannelInfo == null) {
                        Logger.warn(tag, "showMenu, currChannelInfo is null");
                        return null;
                    }
                    // The trailer is cancelled so it does not cover the menu; dismissMenu brings
                    // it back while it is still armed.
                    cancelTrailerMsg();
                    // Removes a pending dismissMenu hide so it cannot close the menu being
                    // rebuilt.
                    if (handler != null) {
                        handler.removeMessages(10011);
                    }
                    notifySchedule(currChannelInfo);
                    // The 1 s sleep lets the async schedule lookup fill currentProgramInfo before
                    // the menu is rebuilt. If the lookup is slower, the earlier value is used.
                    Thread.sleep(1000);
                    Logger.error(tag, "programInfo=" + JsonUtils.toJson(currentProgramInfo)
                            + ",thirdScheduleTitle=" + currentProgramTitle);
                    if (currentProgramInfo != null) {
                        try {
                            // A new menu always starts from the first page of related videos.
                            relatePage = 0;

                            // The old list is cleared in place before being replaced.
                            if (relativeVideoList != null) {
                                relativeVideoList.clear();
                            }
                            ArrayList<RelateVideoData> epgRecommendVideos = provinceManager.getRelateVideos(provinceManager.getProvinceCode());
                            if (!CollectionUtils.isEmpty(epgRecommendVideos)) {
                                relativeVideoList = epgRecommendVideos;
                                Logger.info(tag, "list = " + JsonUtils.toJson(epgRecommendVideos));
                                String videoId = buildRelateVideoText(epgRecommendVideos, epgRecommendVideos.size(), 1);
                                String videoName = buildRelateVideoText(epgRecommendVideos, epgRecommendVideos.size(), 2);
                                String videoIndex = buildRelateVideoText(epgRecommendVideos, epgRecommendVideos.size(), 3);

                                if (currentProgramInfo != null) {
                                    StatUtils.reportRecommendVideoShow(provinceManager.getProvinceCode(),
                                            currChannelInfo.ccChannelId,
                                            currChannelInfo.thirdChannelId,
                                            currentProgramInfo.thirdScheduleTitle,
                                            VipManager.getInstance().syncSourceSign(),
                                            String.valueOf(playMode.get()),
                                            videoId,
                                            videoName,
                                            videoIndex
                                    );
                                } else {
                                    Logger.warn(tag, "currChannelInfo or mCurProgramInfo is null");
                                }

                            } else {
                                Logger.warn(tag, "epgRelateVideoList is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.warn(tag, "e.getMessage():" + e.getMessage());
                        }
                        Logger.info(tag, "epgpresenter update epglist info--" + currentProgramInfo.thirdScheduleTitle);

                        WebUserRights webUserRights = VipManager.getInstance().getUserRights();
                        // The full bundle replaces the bare menu message posted earlier.
                        sendMsgWithObject(10010, createShowMenuParam(webUserRights, relativeVideoList, currentProgramInfo.thirdScheduleTitle, currTableIndex));
                    } else {
                        Logger.warn(tag, "mCurProgramInfo is null");
                        WebUserRights webUserRights = VipManager.getInstance().getUserRights();
                        // This path passes fresh videos to the menu without storing them in
                        // relativeVideoList.
                        ArrayList<RelateVideoData> epgRecommendVideos = provinceManager.getRelateVideos(provinceManager.getProvinceCode());
                        sendMsgWithObject(10010, createShowMenuParam(webUserRights, epgRecommendVideos, currentProgramTitle, currTableIndex));

                    }
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only live mode looks up the schedule; in other modes currentProgramInfo keeps its earlier
     * value.
     */
    private void notifySchedule(final WebChannelInfo channelInfo) {
        if (isLivePlayMode()) {
            scheduleInfoApi.getProgramInfo(channelInfo.ccChannelId, new NoOpScheduleListener() {
                @Override
                public void onSchedule(ScheduleInfo scheduleInfo) {
                    if (scheduleInfo == null) {
                        Logger.error(tag, "notifyScheduleInfo, scheduleInfo is null");
                        // A null answer clears the title but keeps the previous
                        // currentProgramInfo.
                        currentProgramTitle = null;
                        return;
                    }
                    // A late result for a channel other than the one asked about is ignored.
                    if (scheduleInfo.getChannelId().equals(channelInfo.ccChannelId)) {
                        currentProgramInfo = toWebProgramInfo(scheduleInfo);
                        currentProgramTitle = currentProgramInfo.thirdScheduleTitle;
                    }
                }
            });
        }
    }

    /**
     * Copies schedule fields into a WebProgramInfo and also updates currentProgramTitle as a side
     * effect.
     */
    private WebProgramInfo toWebProgramInfo(ScheduleInfo scheduleInfo) {
        WebProgramInfo webProgramInfo = new WebProgramInfo();
        webProgramInfo.thirdScheduleTitle = scheduleInfo.getThirdScheduleTitle();
        webProgramInfo.thirdScheduleId = scheduleInfo.getThirdScheduleId();
        webProgramInfo.thirdChannelId = scheduleInfo.getThirdChannelId();
        webProgramInfo.ccChannelId = scheduleInfo.getChannelId();
        webProgramInfo.duration = scheduleInfo.getDuration();
        webProgramInfo.startTime = scheduleInfo.getStartTime();
        webProgramInfo.endTime = scheduleInfo.getEndTime();
        webProgramInfo.urlType = scheduleInfo.getUrlType();
        webProgramInfo.ccChannelId = scheduleInfo.getChannelId();
        currentProgramTitle = scheduleInfo.getThirdScheduleTitle();
        return webProgramInfo;
    }


    /**
     * Needs a current channel, which is dereferenced at once. isVip starts false and is set only
     * by a matching right, and the VIP tips are fetched through vipTipsHelper.
     */
    private Bundle createShowMenuParam(WebUserRights webUserRights, ArrayList<RelateVideoData> epgRecommendVideos, String currentProgramTitle, int currTableIndex) {
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVip", false);
        bundle.putString("sourceName", currChannelInfo.sourceName);
        bundle.putString("provinceCode", provinceManager.getProvinceCode());
        Logger.info(tag, "createShowMenuParam,sourceName:" + currChannelInfo.sourceName);
        if (webUserRights != null) {
            // isVip is set only when the channel's source sign has a right with status "isViping".
            // The end date goes into vipData.
            for (final UserRightInfoData userRights : webUserRights.infos) {
                if (userRights.service.equals(currChannelInfo.sourceSign)) {
                    if ("isViping".equals(userRights.vipStatus)) {
                        bundle.putBoolean("isVip", true);
                        bundle.putString("vipData", userRights.end);
                        break;
                    }
                }
            }
        }

        bundle.putSerializable("vipTipsData", vipTipsHelper.getVipTipData(currChannelInfo));

        bundle.putParcelableArrayList("relativeVideoList", epgRecommendVideos);
        bundle.putString("thirdScheduleTitle", currentProgramTitle);
        bundle.putInt("showTableIndex", currTableIndex);
        return bundle;
    }

    /**
     * Same as createShowMenuParam, except that the VIP tips come from the caller instead of being
     * fetched.
     */
    private Bundle createShowMenuParamWithTips(WebUserRights webUserRights, ArrayList<RelateVideoData> epgRecommendVideos, String currentProgramTitle, int currTableIndex, VipTipsData vipTipsData) {
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVip", false);
        bundle.putString("sourceName", currChannelInfo.sourceName);
        bundle.putString("provinceCode", provinceManager.getProvinceCode());
        Logger.info(tag, "createShowMenuParam,sourceName:" + currChannelInfo.sourceName);
        if (webUserRights != null) {
            for (final UserRightInfoData userRights : webUserRights.infos) {
                if (userRights.service.equals(currChannelInfo.sourceSign)) {
                    if (userRights.vipStatus.equals("isViping")) {
                        bundle.putBoolean("isVip", true);
                        bundle.putString("vipData", userRights.end);
                        break;
                    }
                }
            }
        }

        bundle.putSerializable("vipTipsData", vipTipsData);


        bundle.putParcelableArrayList("relativeVideoList", epgRecommendVideos);
        bundle.putString("thirdScheduleTitle", currentProgramTitle);
        bundle.putInt("showTableIndex", currTableIndex);
        return bundle;
    }

    /**
     * Clears the related-video list, posts the hide, and brings back an armed trailer with the
     * same delay.
     */
    private void dismissMenu(int delayTimeMillis) {
        if (relativeVideoList != null) {
            relativeVideoList.clear();
            relativeVideoList = null;
        }

        // A delay of 0 or less hides the menu at once.
        if (delayTimeMillis > 0) {
            sendMsgDelay(10011, delayTimeMillis);
        } else {
            sendMsg(10011);
        }

        // Closing the menu brings back a pending trailer, unless the buy-VIP tip owns the screen.
        if (needShowTrailer.get() && !needBuyVipShowing.get()) {
            showTrailer(delayTimeMillis);
        }
    }

    private void cancelDisconnectTip() {
        sendMsg(10023);
    }

    private void cancelConnectTip() {
        sendMsg(10024);
    }

    /**
     * Live mode is playMode 0.
     */
    private boolean isLivePlayMode() {
        return playMode.get() == 0;
    }

    /**
     * Read by key handling, onStartPlaying and refreshChannelList.
     */
    AtomicBoolean menuShowing = new AtomicBoolean(false);
    /**
     * Public flags read on the OK key: while try-see shows and try-watch has not ended, OK opens
     * the purchase page.
     */
    public AtomicBoolean trySeeShowing = new AtomicBoolean(false);
    public AtomicBoolean tryWatchEnded = new AtomicBoolean(false);

    /**
     * Target of fast up/down stepping; playChannel resets it, so the next step starts from the
     * playing channel.
     */
    private WebChannelInfo lastChannelInfo = null;

    /**
     * Returns true when the key is consumed. A missing handler or an unfinished boot page returns
     * false, so the activity handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.info(tag, "onKeyDown, key code = " + keyCode);
        if (handler == null) {
            Logger.error(tag, "onKeyDown, mHandler is null");
            return false;
        }

        // Keys are not consumed before the boot page ends. With IPTV unsupported, every key is
        // swallowed.
        if (bootPageShowFinish.get() == false) {
            Logger.error(tag, "onKeyDown, boot page not show finish, can not handle key down");
            return false;
        }

        if (!provinceManager.isSupportIptv()) {
            Logger.error(tag, "onKeyDown, not support IPTV, can not handle key down");
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // The try-see purchase path needs a live context; with a null context the key
                // falls through to the checks below.
                if (!tryWatchEnded.get()) {

                    if (trySeeShowing.get()) {
                        if (contextRef.get() != null) {
                            OpenVipActivity.startActivity(contextRef.get(), "TryWatchView");
                            return true;
                        }

                    }
                }
                // When the VIP end tip is on screen, OK opens the purchase page, clears the tip
                // and removes its view.
                if (playerView != null && playerView.getPlayerContainer() != null && playerView.getPlayerContainer().findViewById(R.id.vip_time_end_tip) != null) {
                    OpenVipActivity.startActivity(contextRef.get(), "EndTips");
                    VipEndTips.VipEndTipLayout vipEndTipLayout = ((VipEndTips.VipEndTipLayout) playerView.getPlayerContainer().findViewById(R.id.vip_time_end_tip));
                    vipEndTipLayout.clearTips();
                    playerView.getPlayerContainer().removeView(vipEndTipLayout);
                    return true;
                }
                // OK closes an open menu; otherwise in live mode it reports a play click. Either
                // way the key is consumed.
                if (menuShowing.get()) {
                    // hide menu
                    Logger.info(tag, "onKeyDown, KEYCODE_DPAD_CENTER, menu showing, can not handle");
                    dismissMenu(0);
                } else {
                    if (isLivePlayMode()) {
                        Logger.info(tag, "onKeyDown, KEYCODE_DPAD_CENTER, isLivePlayMode");
                        reportPlayClick();
                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The right key is offered to the view first and is consumed whether or not the
                // view handled it.
                if (playerView != null && playerView.dispatchKey(keyCode, event)) {
                    return true;
                }
                if (playing.get() == false) {
                    Logger.error(tag, "onKeyDown, KEYCODE_DPAD_RIGHT, isPlayIng is false");
                    return true;
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The left key is always consumed and has no other effect here.
                if (menuShowing.get()) {
                    Logger.error(tag, "onKeyDown, menu showing, can not handle");
                    return true;
                }
                if (playing.get() == false) {
                    Logger.error(tag, "onKeyDown, KEYCODE_DPAD_LEFT, isPlayIng is false");
                    return true;
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (menuShowing.get()) {
                    Logger.info(tag, "onKeyDown, menu showing, can not handle");
                    return true;
                }
                // lastChannelKey-style chaining: repeated up/down presses walk from
                // lastChannelInfo, not from the playing channel. The real switch message is
                // debounced by 500 ms, so only the final target plays. playChannel resets
                // lastChannelInfo to null.
                if (lastChannelInfo == null) {
                    lastChannelInfo = channelManager.getCurrChannelInfo();
                }
                // Example: playing C in the order A, B, C; two quick up presses move
                // lastChannelInfo to B and then A, each showing the fast banner, and the debounced
                // switch plays A.
                WebChannelInfo previous = channelManager.getPreviousChannel(lastChannelInfo);
                if (previous == null) {
                    String errorTip = "已经到第一个电视台了";
                    showErrorTip(errorTip);
                    return true;
                }

                // Stepping works only in live mode or while the buy-VIP tip is up. Otherwise the
                // key is consumed with no effect.
                if (isLivePlayMode() || needBuyVipShowing.get()) {
                    lastChannelInfo = previous;
                    showChannelInfoFast(lastChannelInfo);
                    hideNeedBuyVip();
                    sendChannelSwitchMsg(lastChannelInfo, "UP");
                }

            }
            return true;
            // The menu key toggles the menu.
            case KeyEvent.KEYCODE_MENU:
                if (menuShowing.get()) {
                    // hide menu
                    Logger.info(tag, "KEYCODE_MENU, menu showing, hide menu");
                    dismissMenu(0);
                } else {
                    // show menu
                    Logger.info(tag, "KEYCODE_MENU, show menu");
                    showMenu(-1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (menuShowing.get()) {
                    Logger.info(tag, "onKeyDown, menu showing, can not handle");
                    return true;
                }
                if (lastChannelInfo == null) {
                    lastChannelInfo = channelManager.getCurrChannelInfo();
                }
                // Down mirrors up, stepping with getNextChannel and the source "down".
                WebChannelInfo next = channelManager.getNextChannel(lastChannelInfo);
                if (next == null) {
                    String errorTip = "已经到最后一个电视台了";
                    showErrorTip(errorTip);
                    return true;
                }

                if (isLivePlayMode() || needBuyVipShowing.get()) {
                    lastChannelInfo = next;
                    showChannelInfoFast(lastChannelInfo);
                    hideNeedBuyVip();
                    sendChannelSwitchMsg(lastChannelInfo, "down");
                }

            }
            return true;
            // Back removes the VIP end tip, or else closes the menu; it returns false otherwise so
            // the activity handles back.
            case KeyEvent.KEYCODE_BACK: {
                if (playerView != null && playerView.getPlayerContainer() != null && playerView.getPlayerContainer().findViewById(R.id.vip_time_end_tip) != null) {
                    VipEndTips.VipEndTipLayout vipEndTipLayout = ((VipEndTips.VipEndTipLayout) playerView.getPlayerContainer().findViewById(R.id.vip_time_end_tip));
                    vipEndTipLayout.clearTips();
                    playerView.getPlayerContainer().removeView(vipEndTipLayout);
                    return true;
                }
                if (menuShowing.get()) {
                    Logger.info(tag, "onKeyDown, menu showing, can not handle");
                    dismissMenu(0);
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Central switch path used by boot, ChannelView, retries, reconnects and purchases. It resets
     * the error filter, reports leaving the old channel, makes the new one current, loads
     * segments, and then either prepares the player and arms the trailer or runs the trailer-end
     * flow. need forces a reload of the same channel, and a null channel returns before anything
     * changes.
     */
    public void playChannel(final WebChannelInfo channelInfo, final boolean need, String from) {
        Logger.info(tag, Logger.format("switchChannel", channelInfo, need, from));
        DateUtil.logTime("switchChannel");
        if (channelInfo == null) {
            Logger.warn(tag, "switchChannel, channelInfo is null");
            return;
        }
        // This resets the error filter. Switching makes switchChannelCount one more than the
        // current errorCount, so the next error counts as the first one for this channel.
        switchChannelCount = errorCount;
        ++switchChannelCount;
        // A retry started by tryPlayByError comes in as "onErrorTryStart" and must keep the retry
        // mark and the continuous count. Any other source counts as a real switch and clears them.
        if (!("onErrorTryStart".equals(from))) {
            cancelTryPlayByError();
        }
        Logger.info(tag, "switchChannel, channel id = " + channelInfo.ccChannelId);
        Logger.info(tag, "switchChannel, categoryId id = " + channelInfo.categoryId);
        // cancel last fast switch channel tip
        lastChannelInfo = null;

        // With no current channel, the switch always counts as new.
        boolean newChannel = true;
        WebChannelInfo currChannelInfo = channelManager.getCurrChannelInfo();
        if (currChannelInfo != null) {
            StatUtils.reportPlayerExitProgram(provinceManager.getProvinceCode(),
                    currChannelInfo.ccChannelId,
                    currChannelInfo.thirdChannelId,
                    currChannelInfo.getCurProgramInfo(),
                    VipManager.getInstance().syncSourceSign(),
                    channelManager.getLastSwitchTime(),
                    from,
                    String.valueOf(channelInfo.paid)
            );
            // need forces a reload even when the channel id is unchanged. Retries and network
            // reconnects rely on this to restart the same channel.
            newChannel = !channelInfo.ccChannelId.equals(currChannelInfo.ccChannelId) || need;
        }
        if (currChannelInfo != null) {
            if (newChannel == false) {
                Logger.info(tag, "switchChannel, same channel info");
            }
            // A null source is replaced only when a channel is current; it is then compared for
            // the epg and key stats.
            if (from == null) {
                Logger.warn(tag, "switchChannel, from is null");
                from = "";
            }
            if (from.equals("epg")) {
                StatUtils.reportEpgChooseProgram(provinceManager.getProvinceCode(),
                        currChannelInfo.ccChannelId,
                        currChannelInfo.thirdChannelId,
                        currChannelInfo.getCurProgramInfo(),
                        VipManager.getInstance().syncSourceSign(),
                        channelInfo.ccChannelId,
                        channelInfo.thirdChannelId);

            } else if (from.equals("UP") || from.equals("down")) {
                StatUtils.reportUpAndDownKey(provinceManager.getProvinceCode(),
                        currChannelInfo.ccChannelId,
                        currChannelInfo.thirdChannelId,
                        currChannelInfo.getCurProgramInfo(),
                        VipManager.getInstance().syncSourceSign(),
                        channelInfo.ccChannelId,
                        channelInfo.thirdChannelId,
                        from,
                        String.valueOf(playMode.get())
                );
            }
        }
        // The trailer is disarmed on every call and re-armed below only when the new channel
        // qualifies.
        needShowTrailer.set(false);

        // A same-channel call without need keeps the trailer, the timers and the watch alarm
        // running.
        if (newChannel) {
            cancelTrailerMsg();
            hideNeedBuyVip();
            stopTrailerTiming();
            stopTrailerTimesLimit("switchChannel");
            stopUploadWatchRecordAlarm();
            Logger.info(tag, "stopUploadWatchRecordAlarm - onTrailerEnd");
        }
        // The channel becomes current before the segment load, the banner and the play check,
        // which all read it.
        this.channelManager.switchChannel(channelInfo);
        // Segment results come back through the callback set in start and may show the binge-watch
        // tip.
        watchRecordUploader.loadSegments(contextRef.get(), channelInfo.ccChannelId, provinceManager.getProvinceCode());

        // Before the boot page finishes, the banner is left to the prepared state.
        if (bootPageShowFinish.get()) {
            showChannelInfo(channelInfo);
        }

        // A channel the user cannot play goes straight to the trailer-end flow. When limit is 2, a
        // toast on the UI thread says today's try-watches are used up.
        boolean isPlayIng = channelManager.canPlayChannel(channelInfo);
        if (isPlayIng) {
            DateUtil.logTime("isNeedSwitchChannelTrue");
            if (newChannel == true) {
                // createPlayConfig may return null, in which case preparePlayView does nothing,
                // but the loading tip is still started.
                preparePlayView(createPlayConfig(channelInfo));
                // 展示转圈动画
                startLoadingTip();
            }
            hideChannelInfo(5 * 1000);
            // The trailer is armed only for non-VIP users on paid channels with a trailer.
            // onStartPlaying then shows it.
            if (VipManager.getInstance().syncSourceSign() == false
                    && channelInfo.hasTrailer == 1 && channelInfo.paid != 0) {
                Logger.info(tag, "switchChannel, has trailer");
                needShowTrailer.set(true);
            }
        } else {
            if (channelInfo.hasTrailer == 1) {
                final int limit = TryWatchLimitManager.getInstance().checkTryWatchLimit(channelInfo.ccChannelId);
                if (limit == 2) {
                    // The toast is shown on the UI thread executor because this method may run on
                    // a background task.
                    Task.call(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            Toast.makeText(contextRef.get(), "今天您的试看次数已用完", Toast.LENGTH_LONG).show();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);

                }
            }
            // "no_try" is not "try_end", so onTrailerEnd posts the buy-VIP tip instead of opening
            // the purchase page.
            onTrailerEnd("no_try", null);
            // Devices in this MAC range keep the channel info visible instead of hiding it after 5
            // s.
            if (!MacRangeChecker.matches(DeviceInfoServer.getInstance().getMac(), new String[]{"1", "5", "9", "D"})) {
                hideChannelInfo(5 * 1000);
            }
        }
    }
}
