/*
 * Prepares playback of a channel through a local play proxy. The task that loadSocConfig returns
 * turns the play config JSON into play info. It then either skips authorization or asks an auth
 * server, and resolves a playable URL from the proxy. The task answers with a pair: 102 with the
 * URL, or 104 with null on failure. Authorization results go to callbackObserver along the way.
 * The task writes the resolved URL into the playUrl field of the player instance. prepare2 and
 * resume stop the proxy after the base class has done its work.
 */
package com.selsarix.iptv.plugin.hebei;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.common.http.response.AdResponse;
import com.selsarix.iptv.plugin.common.player.CCPlayer;
import com.selsarix.iptv.plugin.common.util.DateUtil;
import com.selsarix.iptv.plugin.hebei.auth.AuthResponseParser;
import com.selsarix.iptv.plugin.hebei.data.HeBeiAuthInfo;
import com.selsarix.iptv.plugin.hebei.data.HebeiMediaInfo;
import com.selsarix.iptv.plugin.hebei.data.HebeiPlayInfo;
import com.selsarix.player.kernel.selsarix.player.CCVideoPlayer;
import com.jaldelio.playProxy.ProxyApi;

import java.util.concurrent.Callable;

public class HeBeiPlayCore extends CCPlayer {

    /**
     * Last URL returned by the proxy. It lives on the player instance, so it outlasts each
     * PrepareTask, and resolvePlayUrl returns it unchanged when no branch assigns it.
     */
    private String playUrl = "";

    @Override
    protected void onInit() {
        tag = "HeBeiPluginPlayCore";
    }

    /**
     * Builds the video player; createPlayCore delegates here, so a subclass can override this
     * method to supply a different player.
     */
    protected CCVideoPlayer initialize() {
        return new CCVideoPlayer<>(context);
    }

    @Override
    protected Object createPlayCore() {
        return initialize();
    }

    @Override
    public void prepare2() {
        super.prepare2();
        // Stops the play proxy after the base class has run; any exception from the proxy is
        // printed and swallowed, so prepare2 still completes.
        try{
            ProxyApi.stop();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Same proxy stop as in prepare2; a failure is printed and does not interrupt resume.
        try{
            ProxyApi.stop();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One preparation run. loadSocConfig creates a new instance on every call, so these fields
     * start unset each time.
     */
    private class PrepareTask implements Callable<Pair<Integer, String>> {

        /**
         * Passed to the proxy in place of a channel id whenever the channel id is empty.
         */
        private final String defaultAccessToken = "50000020-D6BE-4C4B-A70A-4E3261B14544";
        /**
         * Removed from sourceSign to give the product id sent to the auth server.
         */
        private final String productPrefix  = "hebcn_";

        private HeBeiAuthClient    authClient = null;

        /**
         * Times in seconds, copied from mediaInfo in call() and read by resolvePlayUrl; -1 means
         * the config gave no value.
         */
        private int delayTime;
        private int startTime;
        private int endTime;

        private HebeiPlayInfo mediaInfo = null;

        /**
         * Every auth failure path reports onAuthorizeFailed before returning 104, so the observer
         * always hears the auth outcome; a failed play URL lookup also returns 104.
         */
        @Override
        public Pair<Integer, String> call() {
            Logger.debug(tag, "prepare()...");
            mediaInfo = createMediaInfo(config);
            if (mediaInfo == null) {
                Logger.error(tag, "prepare, mediaInfo is null");
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey()+"10001", "init mediainfo error");
                }
                return new Pair<>(104, null);
            }

            Logger.info("diff_same ", "prepare  " + System.currentTimeMillis());


            Logger.debug(tag, "prepare");
            Logger.debug(tag, "mediaInfo.getDelayTime():" + mediaInfo.getDelayTime());
            Logger.debug(tag, "mediaInfo.getStartTime():" + mediaInfo.getStartTime());
            Logger.debug(tag, "mediaInfo.getEndTime():" + mediaInfo.getEndTime());
            Logger.debug(tag, "mediaInfo.getNeedAuth():" + mediaInfo.getNeedAuth());


            // These must be copied before resolvePlayUrl runs, because it reads these fields
            // rather than mediaInfo.
            delayTime = mediaInfo.getDelayTime();
            startTime = mediaInfo.getStartTime();
            endTime = mediaInfo.getEndTime();

            // needAuth 0 skips the auth server, but onAuthorizeSucceed is still reported before
            // the URL lookup; any other value goes through requestAuth.
            if (mediaInfo.getNeedAuth() == 0) {
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeSucceed();
                }
                String url = resolvePlayUrl();
                // Null only comes from an exception in the proxy call; otherwise 102 carries
                // whatever resolvePlayUrl returned, which can be the empty initial value.
                return url == null ? new Pair<Integer, String>(104, null) : new Pair<>(102, url);
            }

            if (requestAuth(mediaInfo)) {
                String url = resolvePlayUrl();
                return url == null ? new Pair<Integer, String>(104, null) : new Pair<>(102, url);
            } else {
                return new Pair<>(104, null);
            }
        }

        private String resolvePlayUrl() {

            if (mediaInfo == null) {
                Logger.debug(tag, "mediaInfo is null...");
            }

            // An empty playType defaults to 3.
            int playType = 3;
            if (!TextUtils.isEmpty(mediaInfo.getPlayType())) {
                playType = Integer.parseInt(mediaInfo.getPlayType());
            }

            try {
                // 3 requests a URL with zero offset, 2 passes delayTime as the offset, and 1
                // passes the start and end seconds; any other number calls no proxy method. Each
                // case sends the channel id, or defaultAccessToken when the channel id is empty.
                if (playType == 3) {
                    if (TextUtils.isEmpty(mediaInfo.getChannelId()) ) {
                        playUrl = ProxyApi.getPlayUrl(context, mediaInfo.getOpenId(), defaultAccessToken, 0);
                    } else {
                        playUrl = ProxyApi.getPlayUrl(context, mediaInfo.getOpenId(), mediaInfo.getChannelId(), 0);
                    }
                } else if (playType == 2) {
                    Logger.debug(tag, "delayTime:" + delayTime);
                    if (TextUtils.isEmpty(mediaInfo.getChannelId())) {
                        playUrl = ProxyApi.getPlayUrl(context, mediaInfo.getOpenId(), defaultAccessToken, delayTime);
                    } else {
                        playUrl = ProxyApi.getPlayUrl(context, mediaInfo.getOpenId(), mediaInfo.getChannelId(), delayTime);
                    }
                } else if (playType == 1) {
                    Logger.debug(tag, "startTime:" + startTime);
                    Logger.debug(tag, "endTime:" + endTime);
                    if (TextUtils.isEmpty(mediaInfo.getChannelId())) {
                        playUrl = ProxyApi.getPlayUrl(context, mediaInfo.getOpenId(), defaultAccessToken, startTime, endTime);
                    } else {
                        playUrl = ProxyApi.getPlayUrl(context, mediaInfo.getOpenId(), mediaInfo.getChannelId(), startTime, endTime);
                    }
                }

                Logger.debug(tag, "startVideo, mPlayUrl = " + playUrl);

            } catch (Exception e) {
                Logger.error("myMediaPlayer", "mediaPlayer " + e.toString());
                return null;
            }

            return playUrl;
        }

        /**
         * Builds a fresh auth client on each call and queries it with openId and productId. Only a
         * successful response whose parsed result has state "0" returns true. A null response
         * reports the code suffix 10000 and every other failure 10001, each prefixed with
         * getCityKey().
         */
        private boolean requestAuth(HebeiPlayInfo mediaInfo) {
            Logger.info(tag, "requestAuth, start--- mediaInfo = " + mediaInfo.toString());
            authClient = new HeBeiAuthClient(false);
            AdResponse response = authClient.fetchAd(mediaInfo.getOpenId(), mediaInfo.getProductId());

            if (response == null) {
                Logger.error(tag, "requestAuth, response is null");
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey()+"10000", "auth server not response");
                }
                return false;
            }

            // A failed response skips parsing and falls through to the failure report below.
            if (response.isSuccess()) {
                HeBeiAuthInfo heBeiAuthInfo = AuthResponseParser.parseBean(response, HeBeiAuthInfo.class);
                if (heBeiAuthInfo == null || heBeiAuthInfo.result == null) {
                    Logger.error(tag, "requestAuth, heBeiAuthInfo or heBeiAuthInfo.result is null");
                } else {
                    if ("0".equals(heBeiAuthInfo.result.state)) {
                        if (callbackObserver != null) {
                            callbackObserver.onAuthorizeSucceed();
                        }
                        return true;
                    }
                    Logger.error(tag, "requestAuth, heBeiAuthInfo.result.state not 0");
                    if (heBeiAuthInfo.result != null) {
                        Logger.error(tag, "requestAuth, heBeiAuthInfo.result.reason = " + heBeiAuthInfo.result.reason);
                    }
                }
            }

            Logger.error(tag, "requestAuth, response is fail");
            if (callbackObserver != null) {
                callbackObserver.onAuthorizeFailed(getCityKey()+"10001", "auth server response fail");
            }
            return false;
        }

        /**
         * Checks run in order: config, contentInfo, the parsed JSON, its channel_id, then
         * playType; the first missing value returns null. Only channel_id comes from the JSON, and
         * every other field is taken straight from playConfig.
         */
        private HebeiPlayInfo createMediaInfo(PlayConfig playConfig) {
            if (playConfig == null) {
                Logger.error(tag, "createMediaInfo, playConfig is null");
                return null;
            }

            if (playConfig.contentInfo == null || playConfig.contentInfo.isEmpty()) {
                Logger.error(tag, "createMediaInfo, contentInfo is null");
                return null;
            }
            Logger.debug(tag, "playConfig.contentInfo == "+playConfig.contentInfo);
            HebeiMediaInfo hebeiMediaInfo = JSON.parseObject(playConfig.contentInfo, HebeiMediaInfo.class);
            if (hebeiMediaInfo == null) {
                Logger.error(tag, "createMediaInfo, hebeiMediaInfo is null");
                return null;
            }
            if (hebeiMediaInfo.channel_id == null || hebeiMediaInfo.channel_id.isEmpty()) {
                Logger.error(tag, "createMediaInfo, hebeiMediaInfo.channel_id is null");
                return null;
            }

            if (playConfig.playType == null || playConfig.playType.isEmpty()) {
                Logger.error(tag, "createMediaInfo, playType is null");
                return null;
            }

            HebeiPlayInfo hebeiPlayInfo = new HebeiPlayInfo();

            if (!TextUtils.isEmpty(hebeiMediaInfo.channel_id)) {
                hebeiPlayInfo.setChannelId(hebeiMediaInfo.channel_id);
                // Both times go through parseStartTime, so each is seconds derived from
                // DateUtil.parseTime, narrowed to int when stored below.
                long startTime = parseStartTime(playConfig.startTime);
                long endTime = parseStartTime(playConfig.endTime);
                hebeiPlayInfo.setOpenId(playConfig.openId);
                hebeiPlayInfo.setPlayType(playConfig.playType);
                hebeiPlayInfo.setDelayTime(parseDelayTime(playConfig.delayTime));
                hebeiPlayInfo.setStartTime((int) startTime);
                hebeiPlayInfo.setEndTime((int) endTime);
                hebeiPlayInfo.setNeedAuth(playConfig.needAuth);
                hebeiPlayInfo.setProductId(parseProductId(playConfig.sourceSign));

                Logger.debug(tag, "createMediaInfo, channel_id = " + hebeiPlayInfo.getChannelId());
                Logger.debug(tag, "createMediaInfo, playType = " + hebeiPlayInfo.getPlayType());
                // The openId is masked so it never reaches the log.
                Logger.debug(tag, "createMediaInfo, accessToken = " + (TextUtils.isEmpty(hebeiPlayInfo.getOpenId()) ? "" : "***"));
                Logger.debug(tag, "createMediaInfo, delayTime = " + hebeiPlayInfo.getDelayTime());
                Logger.debug(tag, "createMediaInfo, startTime = " + hebeiPlayInfo.getStartTime());
                Logger.debug(tag, "createMediaInfo, endTime = " + hebeiPlayInfo.getEndTime());
                Logger.debug(tag, "createMediaInfo, getHasTrailer = " + hebeiPlayInfo.getNeedAuth());
                Logger.debug(tag, "createMediaInfo, getProductId = " + hebeiPlayInfo.getProductId());
            } else {
                hebeiPlayInfo = null;
                Logger.error(tag, "createMediaInfo, hebeiMediaInfo.channel_id is null");
            }
            return hebeiPlayInfo;
        }

        private String parseProductId(String sourceSign) {
            if (sourceSign == null || sourceSign.isEmpty()) {
                Logger.info(tag, "parseProductId, sourceSign is null");
                return null;
            }
            // replaceFirst removes the first occurrence wherever it appears: "hebcn_1001" gives
            // "1001", and a value without the prefix is returned unchanged.
            return sourceSign.replaceFirst(productPrefix, "");
        }

        /**
         * Converts a delay given in milliseconds to seconds.
         *
         * @param time delay in milliseconds
         * @return delay in seconds, or -1 when no delay is given
         */
        private int parseDelayTime(String time) {
            if (time == null || time.isEmpty()) {
                Logger.error(tag, "getDelayTime fail, delayTime is null");
                return -1;
            }

            int deleyTime = 0;

            try {
                // Integer division truncates, so "90500" gives 90. A non-numeric string is caught
                // and leaves 0, unlike the -1 returned for an empty one.
                deleyTime = (int) (Long.parseLong(time) / 1000);
                Logger.debug(tag, "getDelayTime(),deleyTime:" + deleyTime);
                Logger.debug(tag, "getDelayTime(),deleyMinutes:" + deleyTime / 60);
                Logger.debug(tag, "getDelayTime(),deleyHours:" + deleyTime / (60 * 60));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return deleyTime;
        }

        /**
         * Parses a time string and converts the result from milliseconds to seconds.
         *
         * @param time time string
         * @return time in seconds, or -1 when no time is given
         */
        private long parseStartTime(String time) {
            if (time == null || time.isEmpty()) {
                Logger.error(tag, "parseLongTime fail, time is null");
                return -1;
            }
            // If parsing throws, the exception is caught and 0 is returned, which is distinct from
            // the -1 returned for an empty string.
            long returnTime = 0;
            try {
                long tempDataTime = DateUtil.parseTime(time);
                returnTime = tempDataTime / 1000;
                Logger.debug(tag, "tempDataTime:" + tempDataTime + "," + DateUtil.formatTime(tempDataTime));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returnTime;
        }
    }

    @Override
    protected Callable<Pair<Integer, String>> loadSocConfig() {
        return new PrepareTask();
    }
}
