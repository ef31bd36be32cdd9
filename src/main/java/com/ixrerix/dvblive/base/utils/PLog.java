package com.ixrerix.dvblive.base.utils;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * The player SDK's log, handed on to the app's ProxyLog.
 */
public class PLog {

    public static void v(String tag, String msg) {
        ProxyLog.verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        ProxyLog.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        ProxyLog.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        ProxyLog.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        ProxyLog.error(tag, msg);
    }
}
