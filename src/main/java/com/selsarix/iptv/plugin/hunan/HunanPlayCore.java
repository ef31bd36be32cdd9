/*
 * Adapts PlayerCore to the ThirdPartyPlayer lifecycle, with every hook casting the inherited
 * playCore field to PlayerCore. init2 can switch the SDK's global host and version to test values,
 * initializes the core, then runs the base init2. initialize attaches a HunanCallbackAdapter to
 * the same core. doPrepare turns the JSON contentInfo of a PlayConfig into the SDK MediaInfo and
 * prepares it. The isMainThread hook then starts playback, logging an error but still starting
 * when no prepare has succeeded. Stop and release send play-state codes through callbackAdapter
 * around the core calls.
 */
package com.selsarix.iptv.plugin.hunan;

import android.content.Context;
import android.view.View;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.iptv.plugin.common.player.ThirdPartyPlayer;
import com.selsarix.toolkit.utils.JsonUtils;
import com.selsarix.iptv.plugin.hunan.data.HunanMediaInfo;
import com.obsavio.live.Constant;
import com.obsavio.live.player.PlayerCore;
import com.obsavio.live.player.info.MediaInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class HunanPlayCore extends ThirdPartyPlayer {

    /**
     * Set only after a MediaInfo is built and passed to prepare. Nothing in this class sets it
     * back to false, so after one successful prepare the start check always passes.
     */
    private AtomicBoolean prepared = new AtomicBoolean(false);

    /**
     * createPlayCore delegates here, so a subclass can override this to supply a different
     * PlayerCore.
     */
    protected PlayerCore loadSocConfig() {
        return new PlayerCore();
    }

    public HunanPlayCore() { }

    @Override
    public View getView() {
        return ((PlayerCore) playCore).getDisplayView();
    }

    @Override
    protected Object createPlayCore() {
        return loadSocConfig();
    }

    @Override
    protected void onInit() {
        tag = "HunanPluginPlayCore";
    }

    @Override
    public void init2(Context context, boolean isTest) {
        Logger.debug(tag, "setTest, init");
        // Runs before the core's init, so Constant already holds the test host and version when
        // init is called.
        setReleased(isTest);
        ((PlayerCore) playCore).init(context);
        super.init2(context, isTest);
    }

    @Override
    protected OtherBaseCallBackAdapter initialize() {
        return new HunanCallbackAdapter((PlayerCore) playCore, callbackObserver);
    }

    @Override
    protected void doPrepare(PlayConfig playConfig) {
        // 准备播放
        MediaInfo mediaInfo = createMediaInfo(playConfig);
        // An incomplete PlayConfig ends the prepare here, leaving prepared unchanged and the core
        // unprepared.
        if (mediaInfo == null) {
            Logger.error(tag, "prepare, mediaInfo is null");
            return;
        }
        ((PlayerCore) playCore).prepare(mediaInfo);
        prepared.set(true);
    }

    @Override
    protected void isMainThread() {
        if (!prepared.get()) {
            Logger.error(tag, "start, fail by not prepare");
        }
        ((PlayerCore) playCore).start();
    }

    @Override
    protected void doStop() {
        Logger.info(tag, "stop()...");
        // Listeners see stop (8) before the core resets and 0 after it.
        callbackAdapter.onPlayStateChanged(8);
        ((PlayerCore) playCore).reset();
        callbackAdapter.onPlayStateChanged(0);
    }

    @Override
    protected void doPause() {
        Logger.info(tag, "pause()...");
        ((PlayerCore) playCore).pause();
    }

    @Override
    protected void doPlay() {
        ((PlayerCore) playCore).play();
    }

    @Override
    protected void doSeekTo(int msec) {
        ((PlayerCore) playCore).seekTo(msec);
    }

    @Override
    protected void doRelease() {
        Logger.info(tag, "release()...playCore = " + playCore);
        ((PlayerCore) playCore).release();
        // State -1 is sent only after the core's release call returns.
        callbackAdapter.onPlayStateChanged(-1);
    }

    @Override
    public long getCurrentPosition2() {
        return ((PlayerCore) playCore).getCurrentPosition();
    }

    // 测试环境下改用测试服务器与版本
    private void setReleased(boolean isTest) {
        // With isTest false, Constant is left as it is. The assignments go through the class name,
        // so they change static values seen by every PlayerCore in the process.
        if (isTest) {
            Constant.BASE_HOST = "https://ipds.obsavio.com:7000";
            Constant.VERSION = "YYS.1.0.0.226.0.YOUR_CLIENT_ID.0.0_Pre_Release";
            Logger.debug(tag, "setTest, BASE_HOST = " + Constant.BASE_HOST);
            Logger.debug(tag, "setTest, VERSION = " + Constant.VERSION);
        }
    }

    /**
     * 由PlayConfig生成SDK的MediaInfo，参数不全时返回null
     */
    private MediaInfo createMediaInfo(PlayConfig playConfig) {
        if (playConfig == null) {
            Logger.error(tag, "createMediaInfo, playConfig is null");
            return null;
        }

        // The checks run in order, and the first failure logs and returns null. The checks are:
        // config present, contentInfo non-empty, JSON parsed, channel_id non-empty, and playType
        // non-empty.
        if (playConfig.contentInfo == null || playConfig.contentInfo.isEmpty()) {
            Logger.error(tag, "createMediaInfo, contentInfo is null");
            return null;
        }

        Logger.info(tag, "playConfig.contentInfo == " + playConfig.contentInfo);

        // contentInfo is expected to be JSON with a channel_id field. For example,
        // {"channel_id":"101"} gives content ID "101".
        HunanMediaInfo hunanMediaInfo = JsonUtils.fromJson(playConfig.contentInfo, HunanMediaInfo.class);
        if (hunanMediaInfo == null) {
            Logger.error(tag, "createMediaInfo, hunanMediaInfo is null");
            return null;
        }

        if (hunanMediaInfo.channel_id == null || hunanMediaInfo.channel_id.isEmpty()) {
            Logger.error(tag, "createMediaInfo, hunanMediaInfo.channel_id is null");
            return null;
        }

        if (playConfig.playType == null || playConfig.playType.isEmpty()) {
            Logger.error(tag, "createMediaInfo, playType is null");
            return null;
        }

        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setContentId(hunanMediaInfo.channel_id);
        mediaInfo.setPlayType(playConfig.playType);
        // The config's openId is sent as the SDK access token. The log below prints only "***" or
        // "null" for it.
        mediaInfo.setAccessToken(playConfig.openId);
        // Start and end times are copied unchanged, with no check of range or order.
        mediaInfo.setStartTime(playConfig.startTime);
        mediaInfo.setEndTime(playConfig.endTime);
        Logger.info(tag, "createMediaInfo, channel_id = " + mediaInfo.getContentId());
        Logger.info(tag, "createMediaInfo, playType = " + mediaInfo.getPlayType());
        Logger.info(tag, "createMediaInfo, accessToken = " + (mediaInfo.getAccessToken() == null ? "null" : "***"));
        Logger.info(tag, "createMediaInfo, getStartTime = " + mediaInfo.getStartTime());
        Logger.info(tag, "createMediaInfo, getEndTime = " + mediaInfo.getEndTime());
        return mediaInfo;
    }
}
