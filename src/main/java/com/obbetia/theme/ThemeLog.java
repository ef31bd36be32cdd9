package com.obbetia.theme;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * Log calls of the theme code, under one tag.
 */
public class ThemeLog {
    private static final String TAG = "Theme";

    public static void debug(String msg) {
        ProxyLog.debug(TAG, msg);
    }

    public static void error(String msg) {
        ProxyLog.error(TAG, msg);
    }
}
