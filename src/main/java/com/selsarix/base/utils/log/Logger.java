package com.selsarix.base.utils.log;

import android.util.Log;

import com.selsarix.common.log.logger.ProxyLog;

import java.util.Arrays;

/**
 * The app's logger: every level goes to ProxyLog; the one-argument forms log under the tag
 * "Logger". d/i/w/e and log are short names for debug/info/warn/error and debug.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void verbose(String msg) {
        ProxyLog.verbose(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        ProxyLog.verbose(tag, msg);
    }

    public static void debug(String msg) {
        ProxyLog.debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        ProxyLog.debug(tag, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        ProxyLog.info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        ProxyLog.info(tag, msg);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String msg) {
        ProxyLog.warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        ProxyLog.warn(tag, msg);
    }

    public static void w(String msg) {
        warn(msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logWarn(String msg) {
        warn(msg);
    }

    public static void error(String msg) {
        ProxyLog.error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        ProxyLog.error(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Joins the values with spaces; a Throwable gives its stack trace, an array its elements.
     */
    public static String format(Object... values) {
        if (values == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            Object value = values[i];
            if (value instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) value));
            } else if (value instanceof Object[]) {
                sb.append(Arrays.toString((Object[]) value));
            } else {
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * The throwable's class and message, e.g. "java.io.IOException: timeout".
     */
    public static String toMessage(Throwable e) {
        return String.valueOf(e);
    }
}
