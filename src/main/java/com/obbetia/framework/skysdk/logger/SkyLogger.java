package com.obbetia.framework.skysdk.logger;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * The SkySDK log calls, written to the project's log.
 */
public class SkyLogger {

    public static void i(String tag, String msg) {
        ProxyLog.info(tag, msg);
    }

    public static void d(String tag, String msg) {
        ProxyLog.debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        ProxyLog.error(tag, msg);
    }
}
