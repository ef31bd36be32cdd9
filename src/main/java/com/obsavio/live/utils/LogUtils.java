package com.obsavio.live.utils;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * 日志，输出到ProxyLog
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        ProxyLog.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        ProxyLog.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        ProxyLog.error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        ProxyLog.error(tag, msg, tr);
    }
}
