/*
 * Logs under the CCPUSH_SDK tag: info only when DebugConfig enables debug, errors always, at warn
 * level.
 */
package com.elraro.pushapisdk;

import com.selsarix.common.log.logger.ProxyLog;

class PushLog {
    public static void logInfo(String message) {
        if (DebugConfig.isDebugEnabled())
            ProxyLog.info("CCPUSH_SDK", message);
    }

    public static void logError(String message) {
        ProxyLog.warn("CCPUSH_SDK", message);
    }
}
