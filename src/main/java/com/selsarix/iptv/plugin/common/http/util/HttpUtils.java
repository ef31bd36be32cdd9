package com.selsarix.iptv.plugin.common.http.util;

/**
 * String checks for response bodies.
 */
public class HttpUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
