package com.selsarix.iptv.plugin_yunnan;

import android.text.TextUtils;
import android.util.Pair;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.common.player.CCPlayer;
import com.selsarix.iptv.plugin.common.util.DateUtil;
import com.selsarix.iptv.plugin_yunnan.data.GetChannelPlayUrlResponse;
import com.selsarix.iptv.plugin_yunnan.data.PlayUrlInfo;
import com.selsarix.iptv.plugin_yunnan.data.YunNanMediaInfo;
import com.selsarix.iptv.plugin_yunnan.error.PlayErrors;
import com.selsarix.iptv.plugin_yunnan.request.PlayUrlRequest;
import com.selsarix.player.kernel.selsarix.player.CCVideoPlayer;
import com.selsarix.toolkit.utils.JsonUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Player that fetches the channel's play URL from the live server and hands it to CCPlayer as a
 * (code, value) pair: 101 failure, 102 URL, 103 shift offset.
 */
public class YunNanPlayCore extends CCPlayer {

    /**
     * Bumped on every fetch; a reply whose seq no longer matches belongs to a superseded request.
     */
    private final AtomicInteger requestSeq = new AtomicInteger(0);

    @Override
    protected Object createPlayCore() {
        return new CCVideoPlayer(context);
    }

    @Override
    protected void onInit() {
        this.tag = "YunNanPluginPlayCore";
    }

    @Override
    protected Callable<Pair<Integer, String>> loadSocConfig() {
        return new PlayUrlCallable();
    }

    private class PlayUrlCallable implements Callable<Pair<Integer, String>> {

        @Override
        public Pair<Integer, String> call() {
            Logger.info(tag, "prepare()...");
            YunNanMediaInfo mediaInfo = createMediaInfo();
            if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.channel_id)) {
                return fail(String.valueOf(PlayErrors.PARAM_NULL.code), PlayErrors.PARAM_NULL.msg);
            }

            // Time shift plays the live stream from duration minus delayTime.
            if ("2".equals(config.playType)) {
                long shiftTime = ((CCVideoPlayer) playCore).getDuration() - Long.parseLong(config.delayTime);
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeSucceed();
                }
                return new Pair<>(103, String.valueOf(shiftTime));
            }

            int minTime = -1;
            int maxTime = -1;
            if ("1".equals(config.playType)) {
                minTime = toSeconds(config.startTime);
                maxTime = toSeconds(config.endTime);
            }
            int seq = requestSeq.incrementAndGet();
            GetChannelPlayUrlResponse response = new PlayUrlRequest(context)
                    .fetch(config.openId, mediaInfo.channel_id, "1".equals(config.playType) ? "recode" : "live", "", minTime, maxTime);
            Logger.info(tag, "response:" + JsonUtils.toJson(response));

            if (requestSeq.get() != seq) {
                return fail(String.valueOf(PlayErrors.UNKNOWN.code), "request changed");
            }
            if (response == null) {
                return fail(String.valueOf(PlayErrors.UNKNOWN.code), PlayErrors.UNKNOWN.msg);
            }
            PlayUrlInfo playUrl = response.data == null ? null : response.data.playUrlModel;
            if (!"0".equals(response.code) || playUrl == null || TextUtils.isEmpty(playUrl.url)) {
                return fail(response.code, response.msg);
            }
            if (callbackObserver != null) {
                callbackObserver.onAuthorizeSucceed();
            }
            return new Pair<>(102, playUrl.url);
        }

        private Pair<Integer, String> fail(String code, String msg) {
            Logger.warn(tag, "prepare fail, code = " + code + ", msg = " + msg);
            if (callbackObserver != null) {
                callbackObserver.onAuthorizeFailed(getCityKey() + code, msg);
            }
            return new Pair<>(101, "");
        }

        private YunNanMediaInfo createMediaInfo() {
            if (config == null || TextUtils.isEmpty(config.contentInfo)) {
                Logger.warn(tag, "createMediaInfo, config or contentInfo is null");
                return null;
            }
            return JsonUtils.fromJson(config.contentInfo, YunNanMediaInfo.class);
        }

        /** A yyyyMMddHHmmss time in seconds, -1 when absent or unparsable. */
        private int toSeconds(String time) {
            try {
                return (int) (DateUtil.parseTime(time) / 1000);
            } catch (Exception e) {
                return -1;
            }
        }
    }
}
