/*
 * Reports a watched IPTV item to a history service as query parameters on a GET sent in the
 * background. The host is chosen at construction from the beta-mode flag, and putParam drops any
 * pair with an empty key or value. A bolts background task then fetches common headers, sends the
 * call and logs the response body.
 */
package com.selsarix.iptv.epg.model.webapi.history;

import android.content.Context;

import bolts.Task;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.base.util.BetaModeUtils;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.plugin.api.client.CommonHeaderServerHolder;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.utils.LogUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 用于上报观看记录
*/

public class WatchRecordApi extends BaseHttpApi {
    /**
     * Taken once when the object is built and later used inside the background task to fetch
     * headers.
     */
    private Context context = SkyContext.getContext();

    private String serverHost() {
        return BetaModeUtils.isBetaServerMode() ? "http://203.0.113.93:6060" : "http://history.vendor.example";
    }

    public WatchRecordApi() {
        baseUrl = serverHost() + "/v2/history/add";
    }

    public void addWatchRecord(String uid, String rsId, String rsTitle) {
        final HashMap<String, String> queryMap = new HashMap<>();
        putParam(queryMap, "uid", uid);
        putParam(queryMap, "type", "IPTV");
        // rsId is joined to the suffix before putParam checks it, so this key is sent even when
        // rsId is null or empty.
        putParam(queryMap, "rsPath", rsId + "/iptv");
        putParam(queryMap, "title", rsTitle);
        putParam(queryMap, "source", "9");
        putParam(queryMap, "url", "null");
        putParam(queryMap, "point", "0");
        putParam(queryMap, "urlType", "own");
        putParam(queryMap, "cVaid", DeviceInfoImpl.getInstance().getVAID());
        putParam(queryMap, "cAaid", DeviceInfoImpl.getInstance().getAAID());


        Logger.debug("WatchRecordUpload","url=" + baseUrl);
        Logger.debug("WatchRecordUpload","queryMap=" + queryMap);

        // The returned task is not kept, so a failure inside call stays in the task and never
        // reaches the caller, who also does not wait for the upload.
        Task.callInBackground(new Callable<Object>() {
            public Object call() throws Exception {
                HashMap<String, String> map = CommonHeaderServerHolder.getInstance().getHeaders(context, null);
                LogUtil.d("WatchRecordUpload", getWithParams(baseUrl, map, queryMap, 30000).body().string());
                return null;
            }
        });
    }

    private void putParam(HashMap<String, String> queryMap, String key, String value) {
        if (queryMap == null) {
            return;
        }
        if (key == null || key.length() <= 0 || value == null || value.length() <= 0) {
            return;
        }
        queryMap.put(key, value);
    }
}
