/*
 * Sends messages to ProxyLog with an "IdManager-" prefix on the tag. Only logVerbose is gated, by
 * the id.manager.logcat.enable property, which is read once when the class loads, so changing it
 * takes effect only in a new process. logError passes back ProxyLog's int result.
 */
package com.selsarix.os.idmanager.service.util;

import android.os.SystemProperties;

import com.selsarix.common.log.logger.ProxyLog;

public class IdLogger {

    // id.manager.logcat.enable=1 即logcat打印
    private final static boolean logcatEnabled = SystemProperties.getBoolean("id.manager.logcat.enable", false);

    public static void logVerbose(String tag, String msg) {
        if (logcatEnabled) ProxyLog.info("IdManager-" + tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        ProxyLog.debug("IdManager-" + tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        ProxyLog.error("IdManager-" + tag, msg);
    }

    public static int logError(String tag, String msg, Throwable e) {
        return ProxyLog.error("IdManager-" + tag, msg, e);
    }

}
