/*
 * Sends every message to ProxyLog under the fixed tag CCUSER-SDK, prefixing the content with the
 * caller's tag and " - ".
 */
package com.elraro.user.data;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * 日志调用
 */
public class UserSdkLog {

    public static void logInfo(String tag, String content) {
        ProxyLog.info("CCUSER-SDK", tag + " - " + content);
    }

    /**
     * Logs at warn level through ProxyLog.warn, not at debug level.
     */
    public static void logDebug(String tag, String content) {
        ProxyLog.warn("CCUSER-SDK", tag + " - " + content);
    }

    public static void logError(String tag, String content){
        ProxyLog.error("CCUSER-SDK", tag + " - " + content);
    }
}
