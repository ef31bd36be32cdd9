/*
 * Static helpers for building request URLs and header values. createUrl appends URL-encoded query
 * pairs to a base url, encoded strips newlines and URL-encodes a header value only when it holds
 * control or non-ASCII characters, and getUserAgent reads the http.agent system property. The
 * methods share no state and can be called in any order.
 */
package com.selsarix.toolkit.net.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class HttpUtil {

    /**
     * Null url throws; a null or empty map returns the url unchanged. Each entry with a value is
     * appended as URL-encoded key=value, preceded by "&".
     */
    public static String createUrl(String url, HashMap<String, Object> param) {
        if(url == null) {
            throw new RuntimeException("url must not null");
        }
        if(param == null || param.size() == 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        // A "?" is added only when the url lacks one, so the result reads like "a?&k1=1&k2=2".
        if(!url.contains("?")) {
            sb.append("?");
        }
        // HashMap iteration order is unspecified, so the order of the pairs need not match the
        // order in which they were put.
        for(String key : param.keySet()) {
            if(param.get(key) == null) {
                continue;
            }
            sb.append("&");
            try {
                sb.append(URLEncoder.encode(key, "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(String.valueOf(param.get(key)), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url + sb.toString();
    }

    public static String getUserAgent() {
        String userAgent = "";
        try {
            // System.getProperty returns null when http.agent is unset, so the result can be null;
            // only a thrown exception yields "agent/error".
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            e.printStackTrace();
            userAgent = "agent/error";
        }
        return userAgent;
    }

    public static String encoded(String s) {
        if(s == null) {
            return "";
        }
        String tempRet = s.replace("\n", "");
        boolean needToEncoded = false;
        final int length = tempRet.length();
        for(int i = 0; i < length; i++) {
            char c = tempRet.charAt(i);
            // Newlines are already dropped, so "a\nb" comes back as "ab"; a character at or below
            // 0x1F or at 0x7F and above triggers encoding of the whole string, e.g. "café" becomes
            // "caf%C3%A9", while plain ASCII such as "a b" is returned unchanged, space included.
            if (c <= '\u001f' || c >= '\u007f') {
                needToEncoded = true;
                break;
            }
        }
        if(needToEncoded) {
            try {
                return URLEncoder.encode(tempRet, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return tempRet;
    }
}
