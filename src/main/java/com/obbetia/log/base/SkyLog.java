package com.obbetia.log.base;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * SkySDK log calls, written to the project's log.
 */
public class SkyLog {

    public static void debug(String tag, String msg) {
        ProxyLog.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        ProxyLog.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        ProxyLog.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        ProxyLog.error(tag, msg);
    }
}
