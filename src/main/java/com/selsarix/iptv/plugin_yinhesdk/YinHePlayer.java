/*
 * Adapts a `PlayerCore` from the DVB live SDK to the `ThirdPartyPlayer` contract. `init2`
 * initialises the core and chooses between the EXO and system players from local settings, module
 * switches and province data. `doPrepare` turns a `PlayConfig` into an `ExtraInfo`, serialises it
 * to JSON and hands it to the core. The transport methods forward to the core and report numeric
 * state codes through `callbackAdapter`. `playCore` and the `prepared` flag are shared across
 * calls, and `init2` must run before prepare, and prepare before start.
 */
package com.selsarix.iptv.plugin_yinhesdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.PlayerTypeManager;
import com.selsarix.base.utils.ProvinceMapper;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.common.ModuleListManager;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.iptv.plugin.common.player.ThirdPartyPlayer;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.toolkit.utils.JsonUtils;
import com.selsarix.iptv.plugin_yinhesdk.data.YinHeMediaInfo;
import com.selsarix.iptv.plugin_yinhesdk.time.TimeFormatter;
import com.selsarix.player.kernel.selsarix.config.PlayerKernelConfig;
import com.ixrerix.dvblive.player.PlayerCore;
import com.ixrerix.dvblive.player.entity.ExtraInfo;
import com.ixrerix.dvblive.sdk.playersdk.PlayerType;

import java.util.concurrent.atomic.AtomicBoolean;

public class YinHePlayer extends ThirdPartyPlayer {
    /**
     * Set to true at the end of every `doPrepare` call; nothing in this class clears it, and the
     * start method only logs when it is false.
     */
    private final AtomicBoolean prepared = new AtomicBoolean(false);

    @Override
    protected Object createPlayCore() {
        // Delegates to `loadSocConfig`, so a subclass that overrides that method changes which
        // core every cast to `PlayerCore` in this class receives.
        return loadSocConfig();
    }

    @Override
    protected void onInit() {
        tag = "YinHePluginPlayCore";
    }

    @Override
    public View getView() {
        // Requires `playCore` to be the `PlayerCore` made by `createPlayCore`, otherwise the cast
        // throws.
        return ((PlayerCore) playCore).getDisplayView();
    }


    @Override
    public void init2(Context context, boolean isTest) {
        Logger.info(tag, "init()...");
        // The superclass initialisation runs before `playCore` is used below.
        super.init2(context, isTest);
        // The wrapped context is what the core's `init` receives in both branches.
        PluginContext mContext = new PluginContext(context);
        try {
            // Outside the selsarix app the core is also given the application and a business
            // property, 8 set to "P01". Inside it, only the plugin context is passed.
            if (!AppInfo2.isSelsarixApp()) {
                ((PlayerCore) playCore).init(mContext, AppInfo2.getApplication());
                ((PlayerCore) playCore).setProperties(8, "P01");
                ProxyLog.debug(tag, "not iptv apk,setProperties(PlayerCoreSetKey.MULTIPLE_BUSINESS_SN, ThirdProductExtends.SN_PRODUCT_EXTENDS)");
            } else {
                ((PlayerCore) playCore).init(mContext);
            }
            ProxyLog.debug(tag, "curPackageName = " + AppInfo2.getApplication().getPackageName());
        } catch (Exception e) {
            // A failing core `init` is only printed, so player type selection and the settings
            // below still run.
            e.printStackTrace();
        }
        int playerType = selectPlayerType();

        if (playCore != null) {
            // Type 2 or the "wanj" partner channel selects EXO and type 1 selects the system
            // player. Any other value, such as 0 after a failure in `selectPlayerType`, leaves the
            // core's play type untouched here.
            if (playerType == 2 || "wanj".equals(AppInfo2.getPartnerChannel())) {
                ((PlayerCore) playCore).setPlayType(PlayerType.EXO_PLAYER);
            } else if (playerType == 1) {
                ((PlayerCore) playCore).setPlayType(PlayerType.SYSTEM_PLAYER);
            }
            Logger.info(PlayerTypeManager.Companion.getTag(), "getPlayerFactory=" + playerType);
            ((PlayerCore) playCore).setProperties(5, true);
            ((PlayerCore) playCore).setAspectRatio(0);
        }

        // `setReleased` only logs the test flag.
        setReleased(isTest);
        Logger.info(tag, "init(),getSDKVersion:" + ((PlayerCore) playCore).getVersion());
    }

    protected PlayerCore loadSocConfig() {
        return new PlayerCore();
    }


    @Override
    protected OtherBaseCallBackAdapter initialize() {
        return new YinHeCallBackAdapter((PlayerCore) playCore, callbackObserver);
    }

    /**
     * Returns 2 for the EXO player, 1 for the system player, or the configured player type.
     */
    private int selectPlayerType() {
        // The kernel value looked up for the current province code is kept as a string and only
        // compared against literal codes further down.
        String province = PlayerKernelConfig.getInstance().getPlayerKernelByProvince(context, "iptv-dynamic-player-kernel-new",
                LocalData.getInstance().getProvinceCode());
        Logger.debug(tag, "switchPlayerKernelByProvince = " + province);
        int playerType;
        try {
            playerType = new PlayerTypeManager().getCurrentType();
        } catch (Exception e) {
            // If the configured type cannot be read, 0 is returned at once and none of the
            // switches below are consulted.
            playerType = 0;
            Logger.error(tag, "setPlayType Error");
            e.printStackTrace();
            return playerType;
        }
        try {
            Logger.debug(tag, "getPlayerType = " + playerType);
            // A configured type equal to the `Exo_Player` or `Media_Player` value is returned
            // unchanged. Otherwise the checks run in order: the module whitelist or a switch of
            // "1" or "true" gives 2. An empty province with code "34" gives 2. Then "22" outside
            // the app, "2" inside it, or "222" anywhere gives 2. Everything else gives 1, e.g.
            // province "2" outside the app yields 1.
            if (playerType == com.selsarix.base.utils.PlayerType.Exo_Player.getType() || playerType == com.selsarix.base.utils.PlayerType.Media_Player.getType()) {
                Logger.debug(tag, "getPlayerType = " + playerType);
            } else if ((ModuleListManager.getInstance().isExoWhitelistYinhe(context)) ||
                    ("1".equals(ModuleListManager.getInstance().getYinheExoPlayerSwitch())) ||
                    ("true".equals(ModuleListManager.getInstance().getYinheExoPlayerSwitch()))) {
                playerType = 2;
                Logger.debug(tag, "setPlayType EXO_PLAYER");
            } else if (TextUtils.isEmpty(province) && TextUtils.equals(LocalData.getInstance().getProvinceCode(), "34")) {
                playerType = 2;
                Logger.debug(tag, "安徽 EXO_PLAYER");
            } else if (("22".equals(province) && !AppInfo2.isSelsarixApp()) || ("2".equals(province) && AppInfo2.isSelsarixApp()) || ("222".equals(province))) {
                playerType = 2;
                Logger.debug(tag, "setPlayType EXO_PLAYER");
            } else {
                playerType = 1;
                Logger.debug(tag, "setPlayType SYSTEM_PLAYER");
            }
            return playerType;
        } catch (Exception e) {
            // An exception here falls through and returns the type read from `PlayerTypeManager`.
            Logger.error(tag, "setPlayType Error");
            e.printStackTrace();
        }
        return playerType;
    }

    @Override
    protected void doPrepare(PlayConfig playConfig) {
        Logger.info(tag, "prepare(PlayConfig playConfig)...");
        // `buildExtraInfo` returns null when any required field is missing. The JSON then stays
        // empty, but the core is still prepared with it.
        ExtraInfo mediaInfo = buildExtraInfo(playConfig);
        if (null == mediaInfo)
            Logger.error(tag, "prepare, mediaInfo is null");
        String mediaInfoToJson = "";
        if (mediaInfo != null) {
            Logger.info(tag, "mediaInfo:" + mediaInfo.toString());
            try {
                // `WriteNullStringAsEmpty` makes fastjson write null String fields as "" instead
                // of null. A serialisation error leaves the JSON empty.
                mediaInfoToJson = JSONObject.toJSONString(mediaInfo, SerializerFeature.WriteNullStringAsEmpty);
            } catch (Exception e) {
                Logger.error(tag, "Json Exception");
                e.printStackTrace();
            }
        }

        Logger.info(tag, "mediaInfoToJson:" + mediaInfoToJson);
        // The first argument is always empty; all media details travel in the extra-info JSON.
        prepareMediaInfo("", mediaInfoToJson);
        prepared.set(true);
    }

    @Override
    protected void isMainThread() {
        Logger.info(tag, "start()...");
        // Start is attempted even when prepare has not run; the flag only produces an error log.
        if (!prepared.get()) {
            Logger.error(tag, "start, fail by not prepare");
        }
        ((PlayerCore) playCore).start();
    }

    @Override
    protected void doStop() {
        Logger.info(tag, "stop()...");
        // State 8 is reported before the inherited `prepare2` is called.
        callbackAdapter.onPlayStateChanged(8);
        prepare2();
    }

    @Override
    protected void doPause() {
        Logger.info(tag, "pause()...");
        ((PlayerCore) playCore).pause();
        callbackAdapter.onPlayStateChanged(6);
    }

    @Override
    protected void doPlay() {
        Logger.info(tag, "play()...");
        ((PlayerCore) playCore).play();
        // Unlike the other transport methods, play reports its state 7 through `setPlayState`
        // rather than the adapter directly.
        setPlayState(7);
    }

    @Override
    protected void doSeekTo(int distance) {
        Logger.info(tag, "seekTo()...");

        ((PlayerCore) playCore).seekTo(distance);
        callbackAdapter.onPlayStateChanged(10);
    }

    @Override
    protected void doRelease() {
        Logger.info(tag, "release()... playCore = " + playCore);
        // Release errors are logged and swallowed, so state -1 is reported whether or not the core
        // released cleanly.
        try {
            ((PlayerCore) playCore).release();
            Logger.info(tag, "PlayerStatus=" + ((PlayerCore) playCore).getPlayerStatus());
        } catch (Exception e) {
            Logger.warn(tag, "stop or release ,error:" + e.getMessage());
            e.printStackTrace();
        }

        callbackAdapter.onPlayStateChanged(-1);
    }

    @Override
    public long getCurrentPosition2() {
        return ((PlayerCore) playCore).getCurrentPosition();
    }

    private void setReleased(boolean isTest) {
        Logger.info(tag, "set Test = " + isTest);

    }

    /**
     * 播放参数构建,使用 extraInfo播放
     */
    private void prepareMediaInfo(String mediaInfo, String extInfo) {
        Logger.info(tag, "prepare()...mediaInfo:" + mediaInfo + ",extInfo:" + extInfo);
        ((PlayerCore) playCore).prepare(mediaInfo, extInfo);
        try {
            Logger.info(tag, "prepare(),playCore.getDisplayView():" + ((PlayerCore) playCore).getDisplayView());
        } catch (Exception e) {
            Logger.info(tag, "prepare(),getDisplayView() is error");
            e.printStackTrace();
        }
        callbackAdapter.onPlayStateChanged(1);
    }

    /**
     * 创建 ExtraInfo
     */
    private ExtraInfo buildExtraInfo(PlayConfig playConfig) {
        // Checks run in order: config, contentInfo, parsed JSON, channel_id, playType. The first
        // failure returns null, e.g. a contentInfo without channel_id returns null before playType
        // is looked at.
        if (null == playConfig) {
            Logger.error(tag, "createMediaInfo, playConfig is null");
            return null;
        }
        Logger.debug(tag, "createMediaInfo, playConfig = " + playConfig);

        ExtraInfo mediaInfo;
        if (null == playConfig.contentInfo || TextUtils.isEmpty(playConfig.contentInfo)) {
            Logger.error(tag, "createMediaInfo, contentInfo is null");
            return null;
        }
        Logger.info(tag, "playConfig.contentInfo == " + playConfig.contentInfo);
        // Only `channel_id` of the parsed content info is used below.
        YinHeMediaInfo hunanMediaInfo = JsonUtils.fromJson(playConfig.contentInfo, YinHeMediaInfo.class);
        if (null == hunanMediaInfo) {
            Logger.error(tag, "createMediaInfo, hunanMediaInfo is null");
            return null;
        }

        if (null == hunanMediaInfo.channel_id || TextUtils.isEmpty(hunanMediaInfo.channel_id)) {
            Logger.error(tag, "createMediaInfo, hunanMediaInfo.channel_id is null");
            return null;
        }
        if (null == playConfig.playType || TextUtils.isEmpty(playConfig.playType)) {
            Logger.error(tag, "createMediaInfo, playType is null");
            return null;
        }

        // The access token fills the middle constructor argument; the other two are empty.
        mediaInfo = new ExtraInfo("", playConfig.accessToken, "");
        mediaInfo.setContentId(hunanMediaInfo.channel_id);
        // Numeric play type codes are mapped to the names the core expects; see `applySocConfig`.
        mediaInfo.setPlayType(applySocConfig(playConfig.playType));
        Logger.info(tag, "playConfig.startTime=" + playConfig.startTime);
        Logger.info(tag, "playConfig.endTime=" + playConfig.endTime);
        // Start and end times are converted by `TimeFormatter.toUtcString` before being set on the
        // `ExtraInfo`.
        String utcStartTimeByString = TimeFormatter.toUtcString(playConfig.startTime);
        String utcEndTimeByString = TimeFormatter.toUtcString(playConfig.endTime);
        Logger.info(tag, "utcStartTimeByString=" + utcStartTimeByString);
        Logger.info(tag, "utcEndTimeByString=" + utcEndTimeByString);

        mediaInfo.setStartTime(utcStartTimeByString);
        mediaInfo.setEndTime(utcEndTimeByString);
        mediaInfo.setAccessUserId(playConfig.openId);

        // `cityId` serves both as the province code and as the key for the province name lookup.
        mediaInfo.setProvinceCode(playConfig.cityId);
        mediaInfo.setProvinceName(ProvinceMapper.getInstance().getProvinceName(playConfig.cityId));


        Logger.info(tag, "createMediaInfo, channel_id = " + mediaInfo.getContentId());
        Logger.info(tag, "createMediaInfo, playType = " + mediaInfo.getPlayType());
        Logger.info(tag, "createMediaInfo, accessUserId = " + mediaInfo.getAccessUserId());
        Logger.info(tag, "createMediaInfo, getStartTime = " + mediaInfo.getStartTime());
        Logger.info(tag, "createMediaInfo, getEndTime = " + mediaInfo.getEndTime());

        Logger.info(tag, "createMediaInfo, getProvinceCode = " + mediaInfo.getProvinceCode());
        Logger.info(tag, "createMediaInfo, getProvinceName = " + mediaInfo.getProvinceName());
        return mediaInfo;
    }


    private String applySocConfig(String playType) {
        String newPlayType = playType;
        // An empty or null type falls back to "live". Then "3" becomes "live", "2" becomes
        // "timeshift" and "1" becomes "review". Any other value, e.g. "vod", is returned as given.
        if (TextUtils.isEmpty(newPlayType)) {
            newPlayType = "live";
        }
        if ("3".equals(newPlayType)) {
            newPlayType = "live";
        } else if ("2".equals(newPlayType)) {
            newPlayType = "timeshift";
        } else if ("1".equals(newPlayType)) {
            newPlayType = "review";
        }
        return newPlayType;
    }
}
