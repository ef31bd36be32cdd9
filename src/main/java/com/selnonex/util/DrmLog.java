/*
 * Level-filtered logging through `ProxyLog` under one fixed tag. Each method writes only when
 * `logLevel` is at or below its own level (verbose 2, debug 3, info 4, warn 5, error 6). Raising
 * `logLevel` therefore mutes the lower levels first, and 7 mutes everything.
 * `CDRMAgentImp.setLogLevel` changes `logLevel` at run time.
 */
package com.selnonex.util;

import com.selsarix.common.log.logger.ProxyLog;
import com.selnonex.drm.CDRMAgentImp;

public class DrmLog {
    // 2 verbose, 3 debug, 4 info, 5 warn, 6 error
    public static int logLevel = CDRMAgentImp.LOG_DEBUG ? 4 : 6;

    public static void logVerbose(String tag, String msg) {
        if (logLevel > 2) {
            return;
        }

        ProxyLog.verbose("[TestDrmInternal]", "[" + tag + "]" + msg);
    }

    public static void logDebug(String tag, String msg) {
        if (logLevel > 3) {
            return;
        }

        ProxyLog.debug("[TestDrmInternal]", "[" + tag + "]" + msg);
    }

    public static void logInfo(String tag, String msg) {
        if (logLevel > 4) {
            return;
        }

        ProxyLog.info("[TestDrmInternal]", "[" + tag + "]" + msg);
    }

    public static void logWarn(String tag, String msg) {
        if (logLevel > 5) {
            return;
        }

        ProxyLog.warn("[TestDrmInternal]", "[" + tag + "]" + msg);
    }

    public static void logError(String tag, String msg) {
        // Error output is suppressed only when the level is above 6, which `setLogLevel(7)` sets.
        if (logLevel > 6) {
            return;
        }

        ProxyLog.error("[TestDrmInternal]", "[" + tag + "]" + msg);
    }
}
