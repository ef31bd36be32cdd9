/*
 * Keeps the headers, body and URL of the latest app-config response in static fields so that a
 * later caller can take them once as a map. addResponse stores a response only when its path ends
 * with the config endpoint. consume returns an empty map if nothing was stored and always resets
 * the fields, so a second call right after it also gets an empty map.
 */
package com.selsarix.iptv.plugin.common.network;

import com.selsarix.common.log.logger.ProxyLog;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 用来暂存最新的网络错误信息，编织消息
 */
public class NetworkErrorRecorder {

    static String lastHeaders, lastBody, lastUrl;

    /**
     * A null url throws inside the try and is only printed, so nothing is stored.
     */
    public static void addResponse(String headers, HttpUrl url, int code, String msg, String body) {
        try {
            URL urlmm = url.url();
            String urlPath = urlmm.getPath();
            if (urlPath.endsWith("live/app/getAppConfigInfo")) {//配置
                lastUrl = urlmm.toString();
                lastBody = body;
                lastHeaders = headers;
                ProxyLog.debug("ErrorTmp", "addResponse  url=" + lastUrl + " \n headers=" + headers + "\n code=" + code + "\n msg=" + msg + "\r\n body=" + body);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Map<String, Object> consume() {
        Map<String, Object> mm = new HashMap<>();
        if (lastUrl != null) {
            mm.put("url", lastUrl);
            mm.put("linebody", lastBody);
            mm.put("msgContent", lastHeaders);
        }
        lastUrl = null;
        lastBody = null;
        lastHeaders = null;
        return mm;
    }

}
