/*
 * Fetches a playable stream URL for the configured channel on a background callable and reports
 * the outcome to CCPlayer as a code/value pair, while telling the callback observer whether
 * authorization succeeded. loadSocConfig gives CCPlayer a PlayUrlCallable. Its call builds a
 * PlayParam from the shared config and the account cache, asks PlayUrlApi for the URL, and walks
 * the nested response down to the first transcode URL in continueWith. Play type 2 skips the
 * network and returns a time-shift offset taken from the player's duration. A shared atomic
 * sequence number rejects replies to superseded requests, and init2 must run before the callable
 * because it creates the account cache.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.common.player.CCPlayer;
import com.selsarix.iptv.plugin.common.util.DateUtil;
import com.selsarix.toolkit.utils.JsonUtils;
import com.selsarix.iptv.plugin_zhongguangkuandai.error.ErrorCodes;
import com.selsarix.iptv.plugin_zhongguangkuandai.request.AccountCache;
import com.selsarix.iptv.plugin_zhongguangkuandai.request.PlayUrlApi;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.AccountData;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.GetChannelPlayUrlData;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.GetChannelPlayUrlResponse;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.PlayUrlDataProtocol;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.PlayUrlDataResult;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.PlayUrlDataTranscode;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.ZhongGuangKuanDaiMediaInfo;
import com.selsarix.player.kernel.selsarix.player.CCVideoPlayer;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Player that fetches a channel play URL and hands the result to CCPlayer as a (code, value) pair:
 * 101 failure, 102 URL, 103 shift offset.
 */
public class ZhongGuangKuanDaiPlayCore extends CCPlayer {

    /**
     * Bumped on every fetch; a reply whose seq no longer matches belongs to a superseded request
     * and is dropped.
     */
    private final AtomicInteger requestSeq = new AtomicInteger(0);
    /**
     * Looked up by openId in buildParam to supply the user id and token sent with each play URL
     * request.
     */
    private AccountCache accountHelper = null;

    static {
        // Maps config.playType to the request type: types 3 and 2 use "1", type 1 uses "2".
        properties.put("3", "1");
        properties.put("2", "1");
        properties.put("1", "2");
    }

    @Override
    protected Object createPlayCore() {
        // Delegates to initialize, which is protected, so a subclass can override initialize to
        // supply a different CCVideoPlayer without touching this hook.
        return initialize();
    }

    @Override
    protected void onInit() {
        // Every Logger call in this class uses this tag except one warning in buildParam, which
        // passes its own literal tag.
        this.tag = "ZhongGuangKuanDaiPluginPlayCore";
    }

    @Override
    public void init2(Context context, boolean isDev) {
        super.init2(context, isDev);
        // Account cache must exist before buildParam runs, since buildParam uses it without a null
        // check.
        accountHelper = new AccountCache();
    }

    /**
     * Each call builds a new player bound to the context field as it is at that moment.
     */
    protected CCVideoPlayer initialize() {
        return new CCVideoPlayer(context);
    }

    @Override
    protected Callable<Pair<Integer, String>> loadSocConfig() {
        // A new callable is returned per load, so each load runs its own prepare4 and draws its
        // own sequence number.
        return new PlayUrlCallable();
    }

    private class PlayUrlCallable implements Callable<Pair<Integer, String>> {

        @Override
        public Pair<Integer, String> call() {
            return prepare4();
        }

        /**
         * Returns (101, "") on any failure, (103, offset) for play type 2, or (102, url) on
         * success. Every exit except the null-config and context checks runs through continueWith,
         * which performs the remaining validation.
         */
        public Pair<Integer, String> prepare4() {
            Logger.info(tag, "prepare()...");
            // A null config or empty thirdChannelId yields null media info, so param becomes null.
            PlayParam param = buildParam(createMediaInfo());

            int code1;
            String url1;

            // A null param here means either config is missing or it has no thirdChannelId, and
            // both cases are reported as a config error.
            if (param == null) {
                if (callbackObserver != null) {
                    // The failure code handed to the observer is the city key string followed
                    // directly by the error code, with no separator between them.
                    callbackObserver.onAuthorizeFailed(getCityKey() + ErrorCodes.PLAY_CONFIG_ERROR.code, ErrorCodes.PLAY_CONFIG_ERROR.msg);
                }
                code1 = 101;
                url1 = "";
                return new Pair<>(code1, url1);
            }

            // Play type 2 skips the network request and returns duration minus delayTime, e.g.
            // 60000 - 15000 = 45000. A non-numeric delayTime throws NumberFormatException here.
            if ("2".equals(config.playType)) {
                // The cast throws ClassCastException if playCore is not a CCVideoPlayer, and the
                // exception is not caught here.
                long duration = ((CCVideoPlayer)playCore).getDuration();
                long deleyTime1 = Long.parseLong(config.delayTime);
                long shiftTime = duration - deleyTime1;
                Logger.info(tag, "prepare()，duration:" + duration);
                Logger.info(tag, "prepare()，deleyTime:" + deleyTime1);
                Logger.info(tag, "prepare()，shiftTime:" + shiftTime);
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeSucceed();
                }
                // The sequence number is not bumped on this path, so a type 1 or 3 request already
                // in flight is not made stale by a type 2 prepare.
                return new Pair<>(103, String.valueOf(shiftTime));
            }
            // Set before the fetch so continueWith can detect a newer request that started while
            // this one was waiting.
            param.seq = requestSeq.incrementAndGet();

            Logger.info(tag, "GetPlayUrlCallable start");

            // The sequence number has already been bumped at this point, so even this early
            // failure makes any older request that is still in flight stale.
            if (context == null) {
                Logger.warn(tag, "GetPlayUrlCallable,contextRef == null");
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey() + ErrorCodes.PLAY_CONFIG_ERROR.code, ErrorCodes.PLAY_CONFIG_ERROR.msg);
                }
                return new Pair<>(101, "");
            }

            // fetchPlayUrl returns the response directly, so this thread waits for the server
            // reply or a null before continuing.
            PlayUrlApi request = new PlayUrlApi(context);
            GetChannelPlayUrlResponse response = request.fetchPlayUrl(param.userId, param.channelId, param.playChannelId, param.reqType, param.cityId, param.deviceId, param.deviceName, param.mode, param.startTime, param.endTime, param.trySee, param.accessToken);

            // One retry on a null response; a second null is reported by continueWith as EMPTY.
            if (null == response) {
                Logger.warn(tag, "GetPlayUrlCallable,response==null!!!!");
                // The retry reuses the same param, including its sequence number, so it is judged
                // against the same staleness check in continueWith.
                response = request.fetchPlayUrl(param.userId, param.channelId, param.playChannelId, param.reqType, param.cityId, param.deviceId, param.deviceName, param.mode, param.startTime, param.endTime, param.trySee, param.accessToken);
            }

            Logger.info(tag, "response:" + JsonUtils.toJson(response));
            return continueWith(response, param);
        }

        /**
         * Only the channel id is carried over. buildParam reads every other field straight from
         * config.
         */
        private ZhongGuangKuanDaiMediaInfo createMediaInfo() {
            if (config == null) {
                Logger.warn(tag, "SiChunPluginPlayCore,creatMediaInfo,mPlayConfig == null");
                return null;
            }
            if (config.thirdChannelId == null || config.thirdChannelId.isEmpty()) {
                Logger.warn(tag, "SiChunPluginPlayCore,mPlayConfig.playId == null");
                return null;
            }
            ZhongGuangKuanDaiMediaInfo mediaInfo = new ZhongGuangKuanDaiMediaInfo();
            mediaInfo.channel_id = config.thirdChannelId;
            return mediaInfo;
        }

        /**
         * Checks run in a fixed order: config present, sequence current, response present, no
         * try-watch errcode, data present, result with protocols, non-negative try-watch counts,
         * transcodes present, URL non-null. The first check that fails notifies the observer and
         * returns (101, "").
         */
        private Pair<Integer, String> continueWith(GetChannelPlayUrlResponse response, PlayParam param) {
            int code1;
            String url1;
            Logger.info(tag, "continueWith 11111111111");

            // config is read again after the network call, so it is re-checked here even though
            // buildParam already required it.
            if (config == null) {
                Logger.warn(tag, "GetPlayUrlCallable,then,mPlayConfig == null,so return!");
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey() + ErrorCodes.PLAY_CONFIG_ERROR.code, ErrorCodes.PLAY_CONFIG_ERROR.msg);
                }
                code1 = 101;
                url1 = "";
                return new Pair<>(code1, url1);
            }

            // Another prepare started after this one, so this reply is stale and is rejected.
            if (requestSeq.get() != param.seq) {
                Logger.warn(tag, "GetPlayUrlCallable,then,req change,so return!");
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey() + ErrorCodes.PLAY_CONFIG_ERROR.code, ErrorCodes.PLAY_CONFIG_ERROR.msg);
                }
                code1 = 101;
                url1 = "";
                return new Pair<>(code1, url1);
            }

            // A null here means both the first fetch and the retry in prepare4 returned null.
            if (response == null) {
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey() + ErrorCodes.EMPTY.code, ErrorCodes.EMPTY.msg);
                }
                Logger.warn(tag, "response is null");
                Logger.warn(tag, "GetPlayUrlCallable,then,GetChannelPlayUrlResponse == null,so return!");
                code1 = 101;
                url1 = "";
                return new Pair<>(code1, url1);
            }

            // This errcode ends the try-watch session. If no observer is set it falls through and
            // normal parsing continues.
            if ("20044005".equals(response.errcode)) {
                //用户不允许试看
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeSucceed();
                    callbackObserver.onTryWatchEnd("notAllowTryseeErrcode");
                    Logger.warn(tag, "not allow trysee errcode = 20044005");
                    code1 = 101;
                    url1 = "";
                    return new Pair<>(code1, url1);
                }
            }

            Logger.info(tag, "response == " + JsonUtils.toJson(response));
            // A non-null response can still carry no data, for example when the server answers
            // only with an errcode and an errmsg.
            GetChannelPlayUrlData urlData = response.data;

            if (urlData == null) {
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey() + response.errcode, response.errmsg);
                }
                Logger.warn(tag, "urlData is null");
                Logger.warn(tag, "GetPlayUrlCallable,then,error,so return!,code = " + response.errcode + ",msg = " + response.errmsg);
                code1 = 101;
                url1 = "";
                return new Pair<>(code1, url1);
            }

            PlayUrlDataResult resultInfo = urlData.result;
            // Here the server's own errcode and errmsg are forwarded, prefixed with the city key.
            if (resultInfo == null || resultInfo.protocol == null || resultInfo.protocol.isEmpty()) {
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey() + response.errcode, response.errmsg);
                }
                Logger.warn(tag, "playUrlDataResult is null");
                Logger.warn(tag, "GetPlayUrlCallable,then,error,so return!,code = " + response.errcode + ",msg = " + response.errmsg);
                code1 = 101;
                url1 = "";
                return new Pair<>(code1, url1);
            }

            // With no observer set, negative counts are ignored and parsing goes on to the URL,
            // just as with the errcode check above.
            try {
                // Any negative try-watch count ends the session. Unparsable or null values throw,
                // are caught, and the checks are skipped.
                if (Integer.parseInt(resultInfo.trySeeDuration) < 0 || Integer.parseInt(resultInfo.totalTrySeeCount) < 0 || Integer.parseInt(resultInfo.currTrySeeCount) < 0) {
                    //用户不允许试看
                    if (callbackObserver != null) {
                        callbackObserver.onAuthorizeSucceed();
                        callbackObserver.onTryWatchEnd("notAllowTryseeResult");
                        Logger.warn(tag, "not allow trysee result");
                        code1 = 101;
                        url1 = "";
                        return new Pair<>(code1, url1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the first protocol is used, and within it only the first transcode entry.
            PlayUrlDataProtocol playUrlDataProtocol = resultInfo.protocol.get(0);

            if (playUrlDataProtocol == null || playUrlDataProtocol.transcode == null || playUrlDataProtocol.transcode.isEmpty()) {
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey() + response.errcode, response.errmsg);
                }
                Logger.warn(tag, "playUrlDataProtocol is null");
                Logger.warn(tag, "GetPlayUrlCallable,then,error,so return!,code = " + response.errcode + ",msg = " + response.errmsg);
                code1 = 101;
                url1 = "";
                return new Pair<>(code1, url1);
            }

            Logger.info(tag, "continueWith 222222222222222");

            List<PlayUrlDataTranscode> playUrlDataTranscode = playUrlDataProtocol.transcode;

            if (playUrlDataTranscode == null || playUrlDataTranscode.isEmpty()) {
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey() + response.errcode, response.errmsg);
                }
                Logger.warn(tag, "List<PlayUrlDataTranscode> transcode is null");
                Logger.warn(tag, "GetPlayUrlCallable,then,error,so return!,code = " + response.errcode + ",msg = " + response.errmsg);
                code1 = 101;
                url1 = "";
                return new Pair<>(code1, url1);
            }

            Logger.info(tag, "continueWith 333333333333333");
            // Index 0 exists because both transcode checks above reject an empty list.
            PlayUrlDataTranscode item = playUrlDataTranscode.get(0);

            // An empty URL string passes this check; only null is rejected.
            if (item == null || item.url == null) {
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeFailed(getCityKey() + response.errcode, response.errmsg);
                }
                Logger.warn(tag, "playUrlDataTranscode is null");
                Logger.warn(tag, "GetPlayUrlCallable,then,error,so return!,code = " + response.errcode + ",msg = " + response.errmsg);
                code1 = 101;
                url1 = "";
                return new Pair<>(code1, url1);
            }

            Logger.info(tag, "continueWith 44444444444444");

            Logger.info(tag, "to prepare--0");
            // The observer hears of success before the URL is handed back to CCPlayer.
            if (callbackObserver != null) {
                callbackObserver.onAuthorizeSucceed();
            }

            Logger.info(tag, "to prepare--1");
            // Code 102 tells CCPlayer that the value is a stream URL rather than a shift offset.
            return new Pair<>(102, item.url);
        }

        /**
         * source is null whenever config is null, so this early return also keeps the direct
         * config reads below from throwing.
         */
        private PlayParam buildParam(ZhongGuangKuanDaiMediaInfo source) {
            if (source == null) {
                return null;
            }

            PlayParam param = new PlayParam();
            String userId = "";
            String token = "";

            Logger.info(tag, "openId:" + config.openId);
            Logger.info(tag, "accessToken:" + (TextUtils.isEmpty(config.accessToken) ? "" : "***"));
            Logger.info(tag, "sourceSign:" + config.sourceSign);

            // Without an openId, or with a missing user id or token, the request is forced to
            // try-watch mode (1).
            if (TextUtils.isEmpty(config.openId)) {
                Logger.warn("ZhongGuang", "PlayConfig.openId is null");
                param.trySee = 1;
            } else {
                // The lookup is keyed by openId. A null result, a missing user id or a missing
                // token each fall back to try-watch mode below.
                AccountData accountData = accountHelper.getAccountData(context, config.openId);
                if (accountData != null) {
                    userId = accountData.userId;
                    token = accountData.token;
                    if (userId == null || userId.isEmpty()) {
                        Logger.warn(tag, "createParam, mGetUserIdHelper.getUserId is null");
                        param.trySee = 1;
                    } else {
                        if (token == null || token.isEmpty()) {
                            Logger.warn(tag, "createParam, mGetUserIdHelper.getToken is null");
                            param.trySee = 1;
                        } else {
                            // The caller's trySee is honoured only when both a user id and a token
                            // exist.
                            param.trySee = config.trySee;
                        }
                    }
                } else {
                    Logger.warn(tag, "accountData is null");
                    param.trySee = 1;
                }
            }
            param.userId = userId;
            param.accessToken = token;

            // An unmapped playType yields a null reqType, and the channel ids below keep their
            // empty defaults.
            param.reqType = (String) properties.get(config.playType);

            if ("3".equals(config.playType) ||
                    "2".equals(config.playType)) {
                param.channelId = config.thirdChannelId;
                param.playChannelId = config.thirdChannelId;
            } else if ("1".equals(config.playType)) {
                param.channelId = "0";
                param.playChannelId = config.thirdChannelId;
            }

            // cityId, deviceId and deviceName are copied unchecked, so a null in config reaches
            // the request as null.
            param.cityId = config.cityId;

            param.deviceId = config.deviceId;
            param.deviceName = config.deviceName;

            // mode is fixed to "0" for every request built here, whatever the play type.
            param.mode = "0";

            Logger.info(tag, "cityId=" + param.cityId);
            Logger.info(tag, "deviceId=" + param.deviceId + ",deviceName=" + param.deviceName);
            // If a time fails to parse, it stays -1.
            if (config.startTime != null && config.startTime.length() > 0) {
                try {
                    long _startTime = DateUtil.parseTime(config.startTime);
                    param.startTime = _startTime;
                    Logger.info(tag, "startTime:" + config.startTime + ",_startTime=" + _startTime);
                    Logger.info(tag, "delayTime:" + config.delayTime);

                } catch (Exception e) {
                    Logger.warn(tag, "createParam,NumberFormatException,startTime = " + config.startTime);
                }
            }

            if (config.endTime != null && config.endTime.length() > 0) {
                try {
                    long _endTime = DateUtil.parseTime(config.endTime);
                    param.endTime = _endTime;

                    Logger.info(tag, "endTime:" + config.endTime + ",_endTime=" + _endTime);
                } catch (Exception e) {
                    Logger.warn(tag, "createParam,NumberFormatException,endTime = " + config.endTime);
                }
            }
            return param;
        }

    }

    /**
     * Defaults: empty strings, times of -1 meaning unset, trySee 0, seq 0 until assigned.
     */
    private static class PlayParam {
        /**
         * Replaced in prepare4 by requestSeq.incrementAndGet before the fetch and compared for
         * equality in continueWith. The type 2 and null-param paths return before that, so their
         * param keeps 0.
         */
        private int seq = 0;
        private String userId = "";
        private String channelId = "";
        private String playChannelId = "";
        private String reqType = "";
        private String cityId = "";
        private String deviceId = "";
        private String deviceName = "";
        private String mode = "";
        private long startTime = -1;
        private long endTime = -1;
        /**
         * buildParam overwrites this default on every path, so the 0 is never sent. The value is 1
         * for any missing account data, or config.trySee otherwise.
         */
        private int trySee = 0;
        /**
         * Filled from the cached account token in buildParam, or left empty when no openId or
         * account data is available.
         */
        private String accessToken = "";
    }
}
