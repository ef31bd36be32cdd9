/*
 * Each method passes its message unchanged to the ProxyLog level its name points to (info, warn,
 * error or debug), either under a tag the caller supplies or under the shared tag. The class keeps
 * no state, so calls need no set-up or order.
 */
package com.selsarix.iptv.plugin.api.logging;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * Static wrappers over ProxyLog; the untagged variants always log under the fixed tag "iptv_log".
 */
public class IptvLog {
    public static void logInfo(String msg) {
        ProxyLog.info("iptv_log", msg);
    }

    public static void logInfoTagged(String logTag, String msg) {
        ProxyLog.info(logTag, msg);
    }

    public static void logWarn(String msg) {
        ProxyLog.warn("iptv_log", msg);
    }

    public static void logWarnTagged(String logTag, String msg) {
        ProxyLog.warn(logTag, msg);
    }

    public static void logError(String msg) {
        ProxyLog.error("iptv_log", msg);
    }

    public static void logErrorTagged(String logTag, String msg) {
        ProxyLog.error(logTag, msg);
    }

    public static void logDebug(String msg) {
        ProxyLog.debug("iptv_log", msg);
    }

    /**
     * Tagged debug variant, the counterpart of logDebug; there is no untagged short form.
     */
    public static void d(String logTag, String msg) {
        ProxyLog.debug(logTag, msg);
    }
}
