package com.selsarix.iptvsdk.plugin_media;

import android.text.TextUtils;
import android.util.Pair;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;
import com.selsarix.iptv.plugin.common.monitor.ResponseHelper;
import com.selsarix.iptv.plugin.common.player.CCPlayer;
import com.selsarix.iptvsdk.plugin_media.data.GetChannelPlayUrlResponse;
import com.selsarix.iptvsdk.plugin_media.data.PlayUrlInfo;
import com.selsarix.iptvsdk.plugin_media.report.PlayReporter;
import com.selsarix.player.kernel.selsarix.player.CCVideoPlayer;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * The SDK's player: asks the authorize host for the channel's play URL with the user's token and
 * plays it; a channel without rights plays only where it has a trailer.
 */
public class MediaPlayerCore extends CCPlayer {

    @Override
    protected void onInit() {
        tag = "IptvSdkMediaPlayerCore";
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
                GetChannelPlayUrlResponse response = new PlayUrlApi().fetch();
                PlayUrlInfo playUrl = response == null || response.data == null ? null : response.data.playUrlModel;
                if (response == null || !"0".equals(response.code) || playUrl == null || TextUtils.isEmpty(playUrl.url)) {
                    String code = response == null ? "-1" : response.code;
                    Logger.warn(tag, "getChannelPlayUrl fail, code = " + code);
                    if (callbackObserver != null) {
                        callbackObserver.onAuthorizeFailed(getCityKey() + code, response == null ? "play url response is null" : response.msg);
                    }
                    return new Pair<>(101, "");
                }
                if (playUrl.hasRights != 1 && playUrl.hasTrailer != 1) {
                    if (callbackObserver != null) {
                        callbackObserver.onAuthorizeFailed(getCityKey() + response.code, "no rights");
                    }
                    return new Pair<>(101, "");
                }
                if (callbackObserver != null) {
                    callbackObserver.onAuthorizeSucceed();
                }
                return new Pair<>(102, playUrl.url);
            }
        };
    }

    /** The play-URL request to the authorize host. */
    private class PlayUrlApi extends BaseHttpApi {

        GetChannelPlayUrlResponse fetch() {
            if (config == null || TextUtils.isEmpty(PlayReporter.host)) {
                Logger.warn(tag, "fetch, no config or no authorize host");
                return null;
            }
            HashMap<String, String> params = new HashMap<>();
            putIfNotEmpty(params, "appId", config.ip);
            putIfNotEmpty(params, "openId", config.openId);
            putIfNotEmpty(params, "channelId", config.thirdChannelId);
            putIfNotEmpty(params, "accessToken", config.accessToken);
            return ResponseHelper.parseResponse(getWithParams(PlayReporter.host + "/api/live/getChannelPlayUrl",
                    getCommonHeaders(), params, 0), GetChannelPlayUrlResponse.class);
        }
    }
}
