/*
 * Static wrappers over ProxyLog that always log under the tag "edu", prefixing each message with a
 * caller-given name or with a fixed "debug " or "info " word.
 */
package com.selsarix.vippay.topic.util;

import com.selsarix.common.log.logger.ProxyLog;

public class LogHelper {
    public static final String TAG = "edu";

    /**
     * Logs at info level as "view <name>".
     */
    public static void logView(String name) {
        logInfoPair("view", name);
    }

    public static void logDebug(String name, String data) {
        ProxyLog.debug(TAG, name + " " + data);
    }

    public static void logDebugPair(String name, String kvpair) {
        ProxyLog.debug(TAG, name + " " + kvpair);
    }

    public static void logDebugSingle(String msg) {
        ProxyLog.debug(TAG, "debug " + msg);
    }

    public static void logInfo(String data) {
        ProxyLog.info(TAG, "info " + data);
    }

    public static void logInfoPair(String name, String kvpair) {
        ProxyLog.info(TAG, name + " " + kvpair);
    }
}
