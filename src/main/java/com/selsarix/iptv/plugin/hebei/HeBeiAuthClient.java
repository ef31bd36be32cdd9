package com.selsarix.iptv.plugin.hebei;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.common.http.response.AdResponse;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;

import java.util.HashMap;

import okhttp3.Response;

/**
 * The operator's authorization request: may this user (openId) watch this product.
 */
public class HeBeiAuthClient extends BaseHttpApi {

    private static final String TAG = "HeBeiAuthClient";

    private final String authUrl;

    /**
     * @param test true for the operator's test server
     */
    public HeBeiAuthClient(boolean test) {
        authUrl = (test ? "http://test.auth.hebei.operator.example" : "http://auth.hebei.operator.example") + "/auth/checkProduct";
    }

    /**
     * @return the answer, null when the server gave none
     */
    public AdResponse fetchAd(String openId, String productId) {
        HashMap<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "openId", openId);
        putIfNotEmpty(params, "productId", productId);
        Response response = getWithParams(authUrl, getCommonHeaders(), params, 0);
        if (response == null) {
            Logger.error(TAG, "fetchAd, no response");
            return null;
        }
        return new AdResponse(response);
    }
}
