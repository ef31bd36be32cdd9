package com.obbetia.framework.utils;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * Framework log calls, written to the project's log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        ProxyLog.debug(tag, msg);
    }
}
