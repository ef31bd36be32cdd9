package com.selsarix.iptv.plugin_hubei;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;
import com.selsarix.iptv.plugin.common.monitor.ResponseHelper;
import com.selsarix.iptv.plugin.common.player.CCPlayer;
import com.selsarix.iptv.plugin_hubei.error.HubeiErrorMessages;
import com.selsarix.player.kernel.selsarix.player.CCVideoPlayer;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Hubei live: the operator's play service answers a status code (see HubeiErrorMessages) and a
 * play URL; 304309 ends the trial, any other code but 0 fails the authorization.
 */
public class HuBeiPlayCore extends CCPlayer {

    @Override
    protected void onInit() {
        tag = "HuBeiPluginPlayCore";
    }

    @Override
    protected Object createPlayCore() {
        return new CCVideoPlayer(context);
    }

    @Override
    protected Callable<Pair<Integer, String>> loadSocConfig() {
        return new Callable<Pair<Integer, String>>() {
            @Override
            public Pair<Integer, String> call() {
                JSONObject answer = new PlayUrlApi().fetch();
                int status = answer == null ? 304306 : answer.getIntValue("statusCode");
                String url = answer == null ? null : answer.getString("playUrl");
                if (status == 304309) {
                    if (callbackObserver != null) {
                        callbackObserver.onAuthorizeSucceed();
                        callbackObserver.onTryWatchEnd(HubeiErrorMessages.getErrorMessage(status));
                    }
                    return new Pair<>(101, "");
                }
                if (status != 0 || TextUtils.isEmpty(url)) {
                    Logger.warn(tag, "play url fail, statusCode = " + status);
                    if (callbackObserver != null) {
                        callbackObserver.onAuthorizeFailed(getCityKey() + status, HubeiErrorMessages.getErrorMessage(status));
                    }
                    return new Pair<>(101, "");
                }
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeSucceed();
                }
                return new Pair<>(102, url);
            }
        };
    }

    /** The operator's play-URL request. */
    private class PlayUrlApi extends BaseHttpApi {

        JSONObject fetch() {
            if (config == null || TextUtils.isEmpty(config.thirdChannelId)) {
                return null;
            }
            HashMap<String, String> params = new HashMap<>();
            putIfNotEmpty(params, "channelId", config.thirdChannelId);
            putIfNotEmpty(params, "categoryId", String.valueOf(config.categoryId));
            putIfNotEmpty(params, "userId", config.openId);
            putIfNotEmpty(params, "token", config.accessToken);
            putIfNotEmpty(params, "startTime", config.startTime);
            putIfNotEmpty(params, "endTime", config.endTime);
            putIfNotEmpty(params, "trySee", String.valueOf(config.trySee));
            String host = MethodRouterHolder.getInstance().isReady() ? "http://test.hb.operator.example" : "http://hb.operator.example";
            String json = ResponseHelper.getResponseAsString(getWithParams(host + "/live/playUrl", new HashMap<String, String>(), params, 0));
            try {
                return JSON.parseObject(json);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
