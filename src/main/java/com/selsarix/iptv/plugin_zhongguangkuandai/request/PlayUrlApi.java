package com.selsarix.iptv.plugin_zhongguangkuandai.request;

import android.content.Context;

import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;
import com.selsarix.iptv.plugin.common.monitor.ResponseHelper;
import com.selsarix.iptv.plugin_zhongguangkuandai.data.GetChannelPlayUrlResponse;

import java.util.HashMap;

import okhttp3.Response;

/**
 * The operator's play-URL request for a channel (live, time shift or look-back).
 */
public class PlayUrlApi extends BaseHttpApi {

    private Context context;

    public PlayUrlApi(Context context) {
        this.context = context;
    }

    /**
     * @return the parsed answer; a non-2xx reply gives one with errcode set to the HTTP status,
     * no reply gives null
     */
    public GetChannelPlayUrlResponse fetchPlayUrl(String userId, String channelId, String playChannelId, String reqType,
                                                  String cityId, String deviceId, String deviceName, String mode,
                                                  long start, long end, int trySee, String accessToken) {
        HashMap<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "userId", userId);
        putIfNotEmpty(params, "channelId", channelId);
        putIfNotEmpty(params, "playChannelId", playChannelId);
        putIfNotEmpty(params, "reqType", reqType);
        putIfNotEmpty(params, "cityId", cityId);
        putIfNotEmpty(params, "deviceId", deviceId);
        putIfNotEmpty(params, "deviceName", deviceName);
        putIfNotEmpty(params, "mode", mode);
        if (start >= 0) {
            params.put("startTime", String.valueOf(start));
        }
        if (end >= 0) {
            params.put("endTime", String.valueOf(end));
        }
        params.put("trySee", String.valueOf(trySee));
        putIfNotEmpty(params, "token", accessToken);

        Response response = getWithParams(AccountCache.operatorHost() + "/api/live/getChannelPlayUrl",
                new HashMap<String, String>(), params, 30 * 1000);
        if (null != response && !response.isSuccessful()) {
            GetChannelPlayUrlResponse data = new GetChannelPlayUrlResponse();
            data.errcode = response.code() + "";
            data.errmsg = ResponseHelper.getResponseAsString(response);
            return data;
        }
        return ResponseHelper.parseResponse(response, GetChannelPlayUrlResponse.class);
    }
}
