/*
 * Sends an HTTP GET to the token-exchange path under a given base URL, with the access token as a
 * URL-encoded query parameter, and returns the response from the inherited get2. The constructor
 * fixes the path, and errorResponse appends the query to the stored URL. One instance therefore
 * serves one call: a second call would append another "?access_token=..." to the already extended
 * URL.
 */
package com.selsarix.iptv.plugin_platform.exchangetoken;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Response;

public class ExchangeTokenRequest extends BaseHttpApi {

    private final String logTag = "Get3rdUserToken";

    private String requestUrl = null;

    public ExchangeTokenRequest(String baseUrl) {
        this.requestUrl = baseUrl+"/api/user/exchange-tp-token";
    }

    public Response errorResponse(String accessToken) {
        addAccessToken(accessToken);
        // the query holds the access token, so only the path is logged
        ProxyLog.debug(logTag, "get: " + requestUrl.split("\\?")[0]);
        return get2(requestUrl, null);
    }

    private void addAccessToken(String accessToken) {

        HashMap<String, String> quesryMap = new HashMap<>();

        quesryMap.put("access_token", accessToken);
        this.requestUrl = buildUrl(this.requestUrl, quesryMap);
    }


    /**
     * Joins each entry as key=value followed by "&", then drops the last character, so
     * {access_token: "a b"} yields the tail "?access_token=a+b". With an empty map the dropped
     * character is the "?" itself, and baseUrl comes back unchanged.
     */
    private String buildUrl(String baseUrl, HashMap<String, String> queryMap) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("?");
        for (String key : queryMap.keySet()) {
            String value = null;
            try {
                if (null != queryMap.get(key))
                    value = URLEncoder.encode(queryMap.get(key), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            stringBuffer.append(key + "=" + value);
            stringBuffer.append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        ProxyLog.info(logTag, "createUrl, query keys = " + queryMap.keySet());
        ProxyLog.info(logTag, "createUrl, url = " + baseUrl);
        return baseUrl + stringBuffer.toString();
    }
}
