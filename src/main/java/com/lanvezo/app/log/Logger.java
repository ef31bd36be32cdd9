/*
 * Wraps ProxyLog with a minimum-priority filter. debug and error forward only when their Android
 * priority is at or above the current level, while print always forwards under a fixed tag. When
 * no level is set, VERBOSE applies and every message passes.
 */
package com.lanvezo.app.log;

import android.util.Log;

import com.selsarix.common.log.logger.ProxyLog;

public class Logger {
    private static LogLevel level;

    private static LogLevel getLevel() {
        if (level == null) {
            return LogLevel.VERBOSE;
        }
        return level;
    }

    public enum LogLevel {
        VERBOSE(Log.VERBOSE),// 2
        DEBUG(Log.DEBUG),// 3
        INFO(Log.INFO),// 4
        WARN(Log.WARN),// 5
        ERROR(Log.ERROR);// 6

        public int priority;

        private LogLevel(int priority) {
            this.priority = priority;
        }
    }

    /**
     * 始终输出
     *
     * @param msg
     */
    public static void print(String msg) {
        ProxyLog.debug("outPrint", msg);
    }

    /**
     * 调试日志
     *
     * @param msg
     */
    public static void debug(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            ProxyLog.debug(tag, msg);
        }
    }

    /**
     * @param l
     * @return
     */
    private static boolean isLoggable(int l) {
        // For example, with the level at WARN (5), debug at 3 is dropped and error at 6 passes.
        return l >= getLevel().priority;
    }

    /**
     * 错误日志
     *
     * @param msg
     */
    public static void error(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            ProxyLog.error(tag, msg);
        }
    }
}
