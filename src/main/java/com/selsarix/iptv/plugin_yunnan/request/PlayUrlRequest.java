/*
 * Builds and sends the GET request for a channel's play URL, then turns the HTTP result into a
 * GetChannelPlayUrlResponse. The constructor picks the endpoint once, and fetch reuses it on every
 * call. Request parameters and headers all pass through putIfValid, so null or empty values are
 * left out of the request. A non-null response with a failing status is wrapped by hand; any other
 * outcome is passed to ResponseHelper for parsing.
 */
package com.selsarix.iptv.plugin_yunnan.request;

import android.content.Context;

import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;
import com.selsarix.iptv.plugin.common.monitor.ResponseHelper;
import com.selsarix.iptv.plugin_yunnan.data.GetChannelPlayUrlResponse;

import java.util.HashMap;

import okhttp3.Response;

public class PlayUrlRequest extends BaseHttpApi {
    private Context context;
    private String url = null;

    public PlayUrlRequest(Context context) {
        this.context = context;
        // The beta endpoint is chosen when the router holder reports ready; otherwise the online
        // endpoint is used.
        if (MethodRouterHolder.getInstance().isReady()) {
            url = "http://beta.live.tvprovider.example/live/app/getChannelPlayUrl";//TEST
        } else {
            url = "http://live.tvprovider.example/live/app/getChannelPlayUrl";//ONLINE
        }
    }

    public GetChannelPlayUrlResponse fetch(String openId, String ccChannelId, String reqType, String definition, int minTime, int maxTime) {
        HashMap<String, String> params = new HashMap<>();

        putIfValid(params, "openId", openId);
        putIfValid(params, "ccChannelId", ccChannelId);
        putIfValid(params, "reqType", reqType);
        putIfValid(params, "definition", definition);

        // A negative value becomes an empty string, which putIfValid drops: minTime -1 sends no
        // minTime, while 0 sends "0".
        if (minTime < 0) {
            putIfValid(params, "minTime", "");
        } else {
            putIfValid(params, "minTime", "" + minTime);
        }

        if (maxTime < 0) {
            putIfValid(params, "maxTime", "");
        } else {
            putIfValid(params, "maxTime", "" + maxTime);
        }

        HashMap<String, String> headers = getCommonHeaders();
        putIfValid(headers, "Connection", "close");

        // The timeout passed here is 30 * 1000 = 30000.
        Response response = getWithParams(url, headers, params, 30 * 1000);
        // For a failing status such as 404, code becomes "404" and msg holds the body text. A null
        // response goes to parseResponse instead.
        if (null != response && !response.isSuccessful()) {
            GetChannelPlayUrlResponse data = new GetChannelPlayUrlResponse();
            data.code = response.code() + "";
            data.msg = ResponseHelper.getResponseAsString(response);
            return data;
        } else {
            return ResponseHelper.parseResponse(response, GetChannelPlayUrlResponse.class);
        }
    }

    private void putIfValid(HashMap<String, String> params, String name, String value) {
        if (null == params) {
            return;
        }

        // Only entries whose name and value are both non-null and non-empty are stored; any
        // existing entry with the same name is overwritten.
        if (null != name && name.length() > 0 && null != value && value.length() > 0) {
            params.put(name, value);
        }
    }
}
