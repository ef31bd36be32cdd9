/*
 * Wraps the third-party PlayerCore SDK behind the ThirdPartyPlayer base. init2 hands the SDK a
 * plugin context and, in test mode, sets property 100, while initialize wires the SDK's events to
 * a GuiZhouCallBackAdapter. doPrepare builds an ExtInfo on a background task by parsing
 * contentInfo JSON and resolving the token and codec. It then serializes that ExtInfo to JSON,
 * passes it to the SDK on the UI thread and sets the prepared flag. The transport methods each
 * forward one SDK call and then record a fixed play-state code, and most methods cast playCore to
 * PlayerCore, so it must hold one.
 */
package com.selsarix.iptv.plugin_guizhou;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.common.ModuleListManager;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.iptv.plugin.common.player.ThirdPartyPlayer;
import com.selsarix.toolkit.utils.JsonUtils;
import com.selsarix.iptv.plugin_guizhou.data.GuiZhouMediaInfo;
import com.ixroria.core.bean.ExtInfo;
import com.selsarix.iptv.plugin_platform.exchangetoken.UserInfoHelper;
import com.ixroria.cwsdk.PlayerCore;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class GuiZhouPlayCore extends ThirdPartyPlayer {
    /**
     * Set only after the background prepare posts to the SDK; start still runs when it is false
     * and just logs.
     */
    private final AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Stays null until init2 runs, and createMediaInfo dereferences it on the VIP path, so init2
     * must come before any VIP prepare.
     */
    private UserInfoHelper tokenManager = null;

    @Override
    protected Object createPlayCore() {
        // The returned object is cast to PlayerCore throughout, so a subclass override must return
        // one.
        return loadSocConfig();
    }

    @Override
    protected void onInit() {
        // Every log call in this class writes under this tag.
        tag = "GuiZhouPluginPlayCore";
    }

    @Override
    public View getView() {
        // Returns the SDK's own display view; no wrapper view is built here.
        return ((PlayerCore) playCore).getDisplayView();
    }

    @Override
    public void init2(Context context, boolean testEnv) {
        super.init2(context ,testEnv);
        tokenManager = UserInfoHelper.getInstance();
        Logger.info(tag, "init()...");
        // The SDK is initialised with an AppPluginContext built from the given context.
        AppPluginContext appPluginContext = new AppPluginContext(context);
        ((PlayerCore) playCore).init(appPluginContext);
        // Marks the SDK as test environment only when testEnv is true; otherwise nothing is set.
        setReleased(testEnv);
    }

    protected PlayerCore loadSocConfig() {
        return new PlayerCore();
    }

    @Override
    protected OtherBaseCallBackAdapter initialize() {
        return new GuiZhouCallBackAdapter((PlayerCore) playCore, callbackObserver);
    }

    /**
     * 播放前的准备工作
     * @param playConfig 播放配置
     */
    @Override
    protected void doPrepare(final PlayConfig playConfig) {
        // A null argument only skips the non-VIP duration limit; the background build still runs,
        // reading the config field.
        if (playConfig != null) {
            Logger.debug(tag, "prepare" + JsonUtils.toJson(playConfig));
            // Non-VIP playback is limited through property 101: 100 ms for classify index 0,
            // otherwise 5*60*1000 = 300000 ms.
            if (!playConfig.isCCVip) {
                if (playConfig.classifyIndex == 0) {
                    ((PlayerCore) playCore).setProperties(101, 100);
                } else {
                    ((PlayerCore) playCore).setProperties(101, 5 * 60 * 1000);
                }
                Logger.debug(tag, "paid=" + playConfig.classifyIndex);
            }
        }

        Logger.info(tag, "prepare(PlayConfig playConfig)...");
        // Media info is built off the calling thread, since the token exchange may block; the SDK
        // prepare then runs in the continuation on the executor passed in.
        Task.callInBackground(new Callable<ExtInfo>() {
            @Override
            public ExtInfo call() {
                // Uses the config field, not the playConfig argument.
                return createMediaInfo(config);
            }
        }).continueWith(new Continuation<ExtInfo, Object>() {
            @Override
            public Object then(Task<ExtInfo> task) {
                // Every early return in this continuation leaves prepared false and never calls
                // the SDK prepare.
                if (task == null) {
                    Logger.error(tag, "prepare, task is null");
                    return null;
                }

                // A Bolts task whose callable threw is faulted and returns a null result here, so
                // the null check below also covers a parse error in createMediaInfo.
                ExtInfo mediaInfo = task.getResult();
                if (mediaInfo == null) {
                    Logger.error(tag, "prepare, mediaInfo is null");
                    return null;
                }
                Logger.info(tag, "mediaInfo:" + mediaInfo.toString());

                // Starts empty so that a serialization failure still reaches prepareMedia, with an
                // empty extra-info string.
                String mediaInfoToJson = "";
                try {
                    // 序列化为json，null字符串写为空字符串
                    mediaInfoToJson = JSONObject.toJSONString(mediaInfo, SerializerFeature.WriteNullStringAsEmpty);
                } catch (Exception e) {
                    Logger.error(tag, "Json Exception");
                    e.printStackTrace();
                }
                Logger.info(tag, "mediaInfoToJson:" + mediaInfoToJson);
                // Media details go through the extra-info JSON; the first argument is always
                // empty.
                prepareMedia("", mediaInfoToJson);
                // Set only after the SDK prepare call has returned, so the flag never reports a
                // prepare that was skipped above.
                prepared.set(true);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected void isMainThread() {
        Logger.info(tag, "start()...");
        if (!prepared.get()) {
            Logger.error(tag, "start, fail by not prepare");
        }
        ((PlayerCore) playCore).start();
    }

    @Override
    protected void doStop() {
        // Stop pauses the SDK just as doPause does; only the recorded state, 8 here against 6
        // there, tells the two apart.
        Logger.info(tag, "stop()...");
        ((PlayerCore) playCore).pause();
        setPlayState(8);
    }

    @Override
    protected void doPause() {
        Logger.info(tag, "pause()...");
        ((PlayerCore) playCore).pause();
        setPlayState(6);
    }

    @Override
    protected void doPlay() {
        Logger.info(tag, "play()...");
        ((PlayerCore) playCore).play();
        setPlayState(7);
    }

    @Override
    protected void doSeekTo(int sec) {
        // The argument goes to the SDK unchanged, with no unit conversion or range check.
        Logger.info(tag, "seekTo()...");
        ((PlayerCore) playCore).seekTo(sec);
        setPlayState(10);
    }

    @Override
    protected void doRelease() {
        // playCore is logged before release and is not cleared afterwards, so the same object
        // stays in the field.
        Logger.info(tag, "release()...playCore = " + playCore);
        ((PlayerCore) playCore).release();
        setPlayState(-1);
    }

    @Override
    public long getCurrentPosition2() {
        // Returned straight from the SDK, with no clamping or conversion.
        return ((PlayerCore) playCore).getCurrentPosition();
    }

    /**
     * 测试环境时设置SDK对应的属性
     *
     * @param isTest 是否测试环境
     */
    private void setReleased(boolean isTest) {
        // When isTest is false, property 100 is never written, not even with "false".
        if (isTest) {
            Logger.info(tag, "set Test = " + isTest);
            ((PlayerCore) playCore).setProperties(100, "true");
        }
    }

    /**
     * 准备播放
     *
     * @param mediaInfo 视频信息
     * @param extInfo 扩展参数
     */
    private void prepareMedia(String mediaInfo, String extInfo) {
        Logger.info(tag, "prepare()...");
        ((PlayerCore) playCore).prepare(mediaInfo, extInfo);
        Logger.info(tag, "mediaInfo:" + mediaInfo + ",extInfo:" + extInfo);
        setPlayState(1);
    }

    /**
     * 构造播放信息
     *
     * @param playConfig 播放配置
     * @return mediaInfo
     */
    private ExtInfo createMediaInfo(PlayConfig playConfig) {
        // Any missing input returns null, and the continuation then skips prepare.
        if (playConfig == null) {
            Logger.error(tag, "createMediaInfo, playConfig is null");
            return null;
        }
        Logger.debug(tag, "createMediaInfo, playConfig = " + playConfig);

        if (playConfig.contentInfo == null || playConfig.contentInfo.isEmpty()) {
            Logger.error(tag, "createMediaInfo, contentInfo is null");
            return null;
        }

        Logger.info(tag,"playConfig.contentInfo == " + playConfig.contentInfo);
        // fastjson throws on malformed JSON, which faults the background task and leaves the
        // continuation with a null result.
        GuiZhouMediaInfo guiZhouMediaInfo = JSON.parseObject(playConfig.contentInfo, GuiZhouMediaInfo.class);

        if (guiZhouMediaInfo == null) {
            Logger.error(tag, "createMediaInfo, hunanMediaInfo is null");
            return null;
        }
        if (guiZhouMediaInfo.channel_id == null || guiZhouMediaInfo.channel_id.isEmpty()) {
            Logger.error(tag, "createMediaInfo, hunanMediaInfo.channel_id is null");
            return null;
        }
        if (playConfig.playType == null || playConfig.playType.isEmpty()) {
            Logger.error(tag, "createMediaInfo, playType is null");
            return null;
        }

        // Content id, play type, token and times are always set; the codec is set only when H.264
        // is forced below.
        ExtInfo mediaInfo = new ExtInfo();

        mediaInfo.setContentId(guiZhouMediaInfo.channel_id);// 频道标识
        // The numeric type is mapped to a word, e.g. "2" becomes "timeshift" and "1" becomes
        // "review".
        mediaInfo.setPlayType(applySocConfig(playConfig.playType));  // 播放类型

        if (playConfig.isCCVip) {
            if (playConfig.accessToken == null || playConfig.accessToken.isEmpty()) {
                ProxyLog.error(tag, "createMediaInfo, playConfig.accessToken is null");
                return null;
            }
            // VIP playback swaps the platform access token for a third-party token through the
            // cache.
            String token = tokenManager.get3rdUserToken(context, playConfig.accessToken);
            mediaInfo.setAccessToken(token);
        } else {
            // Non-VIP playback uses a fixed try-watch token.
            mediaInfo.setAccessToken("guizhou_shikan_third_token");
        }

        // Both times are copied from the config as they are, without any ordering check.
        mediaInfo.setStartTime(playConfig.startTime);  // 开始时间
        mediaInfo.setEndTime(playConfig.endTime);  // 结束时间

        // All three codec inputs are read before the check, so each one is logged even when an
        // earlier one already decides.
        boolean sp_265 = isH265Supported();
        String getGuiZhouIsSupportedH264 = ModuleListManager.getInstance().getGuiZhouH264Switch();
        boolean changeGuiZhouSupportedH264 = ModuleListManager.getInstance().isGuiZhouSupportedH264(context);

        // 不支持H265或配置要求H264时使用H264
        if(!sp_265 || "1".equals(getGuiZhouIsSupportedH264) || changeGuiZhouSupportedH264) {
            // Any single condition forces "h264". For example, with third.get.h265 = "1", a switch
            // of "0" and a module check of false, the codec is left unset; with the switch at "1",
            // it is "h264".
            mediaInfo.setCodingPro("h264");
            Logger.info(tag,"createMediaInfo, getCodingPro=" + mediaInfo.getCodingPro());
        }

        Logger.info(tag, "createMediaInfo, sp_265=" + sp_265);
        Logger.info(tag, "createMediaInfo, getGuiZhouIsSupportedH264=" + getGuiZhouIsSupportedH264);
        Logger.info(tag, "createMediaInfo, changeGuiZhouSupportedH264=" + changeGuiZhouSupportedH264);

        Logger.info(tag, "createMediaInfo, channel_id = " + mediaInfo.getContentId());
        Logger.info(tag, "createMediaInfo, playType = " + mediaInfo.getPlayType());
        // Only whether a token is present is logged, never the token itself.
        Logger.info(tag, "createMediaInfo, accessToken set = " + !TextUtils.isEmpty(mediaInfo.getAccessToken()));
        Logger.info(tag, "createMediaInfo, getStartTime = " + mediaInfo.getStartTime());
        Logger.info(tag, "createMediaInfo, getEndTime = " + mediaInfo.getEndTime());
        return mediaInfo;
    }

    /**
     * 将数字类型的播放类型转换为对应的文字类型
     *
     * @param playType 1：回看；2：时移；3：直播；
     *                 回看对应review，时移对应timeshift，直播对应live
     * @return 播放类型 回看对应review，时移对应timeshift，直播对应live
     */
    private String applySocConfig(String playType) {
        String tmp = playType;
        // An empty type defaults to live; unknown values pass through unchanged, e.g. "4" stays
        // "4".
        if (TextUtils.isEmpty(tmp)) {
            tmp = "live";
        }

        //回看对应review，时移对应timeshift，直播对应live
        if ("3".equals(tmp)) {
            tmp = "live";
        } else if ("2".equals(tmp)) {
            tmp = "timeshift";
        } else if ("1".equals(tmp)) {
            tmp = "review";
        }
        return tmp;
    }

    private boolean isH265Supported() {
        String sp_265 = SystemProperties.get("third.get.h265");
        // Only the exact value "1" turns on H.265; a missing property means it is not supported.
        return !TextUtils.isEmpty(sp_265) && sp_265.equals("1");
    }
}
