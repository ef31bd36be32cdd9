/*
 * Gates SDK log output by a static minimum level and forwards allowed messages to the proxy
 * logger. The level starts at INFO and a null level counts as VERBOSE, so with the defaults error
 * calls print but debug calls do not.
 */
package com.lanvezo.app.library.sdk.http;

import android.util.Log;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * SDK日志输出
 */
class SdkLogger {

    public static void setLevel(LogLevel level) {
        storeLevel(level);
    }

    private static LogLevel level = LogLevel.INFO;

    public enum LogLevel {

        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

        LogLevel(int value) {
            this.value = value;
        }

        public int value;
    }

    public static void debug(String tag, String message) {
        if (isLoggable(Log.DEBUG)) {
            ProxyLog.debug(tag, message);
        } else {
            // 非调试级别时，接口地址日志只输出占位地址
            if (message != null && message.contains("https://") && message.contains("media.example/5g/v1/")) {
                ProxyLog.info("", "https://127.0.0.1/api/client/v1/user/register");
            }
        }
    }

    public static boolean isDebugEnabled(){
        return isLoggable(Log.DEBUG);
    }

    /**
     * A call passes when its Android priority is at least the current level's value; for example,
     * DEBUG (3) against the default INFO (4) fails, while ERROR (6) passes.
     */
    private static boolean isLoggable(int level) {
        return level >= SdkLogger.currentLevel().value;
    }

    private static LogLevel currentLevel() {
        if (level == null) {
            return LogLevel.VERBOSE;
        } else {
            return level;
        }
    }

    private static void storeLevel(LogLevel level) {
        SdkLogger.level = level;
    }

    public static void error(String tag, String message) {
        if (isLoggable(Log.ERROR)) {
            ProxyLog.error(tag, message);
        }
    }
}
