/*
 * Forwards every log call to the LogccLog method of the same level, putting "proxy-log-" before
 * the tag, so "LocalData" becomes "proxy-log-LocalData". It returns LogccLog's int result
 * unchanged. Each level has a plain form and a form that also passes a Throwable.
 */
package com.selsarix.common.log.logger;

import com.selsarix.logcc.api.LogccLog;

public class ProxyLog {
    public static int info(String tag, String info) {
        // String concatenation turns a null tag into "proxy-log-null" rather than throwing.
        return LogccLog.info("proxy-log-"+tag, info);
    }

    public static int info(String tag, String info, Throwable tr) {
        return LogccLog.info("proxy-log-"+tag, info, tr);
    }

    public static int warn(String tag, String info) {
        return LogccLog.warn("proxy-log-"+tag, info);
    }

    public static int warn(String tag, String info, Throwable tr) {
        return LogccLog.warn("proxy-log-"+tag, info, tr);
    }

    public static int error(String tag, String info) {
        return LogccLog.error("proxy-log-"+tag, info);
    }

    public static int error(String tag, String info, Throwable tr) {
        return LogccLog.error("proxy-log-"+tag, info, tr);
    }

    public static int debug(String tag, String info) {
        return LogccLog.debug("proxy-log-"+tag, info);
    }

    public static int debug(String tag, String info, Throwable tr) {
        return LogccLog.debug("proxy-log-"+tag, info, tr);
    }

    public static int verbose(String tag, String info) {
        return LogccLog.verbose("proxy-log-"+tag, info);
    }

    public static int verbose(String tag, String info, Throwable tr) {
        return LogccLog.verbose("proxy-log-"+tag, info, tr);
    }
}
