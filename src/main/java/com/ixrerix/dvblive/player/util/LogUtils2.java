/*
 * Wraps PLog with level checks against one static threshold, set here to VERBOSE. Because VERBOSE
 * is the lowest Android level, every method as shown forwards its message. The alias, flagged and
 * format variants all reduce to the same checks.
 */
package com.ixrerix.dvblive.player.util;

import android.util.Log;

import com.ixrerix.dvblive.base.utils.PLog;

public class LogUtils2 {
    /**
     * Compared against the Log constants, where VERBOSE < DEBUG < INFO < WARN < ERROR; raising it
     * silences every level below the new value.
     */
    private static int logLevel = Log.VERBOSE;

    public static void verbose(String tag, String msg) {
        if (logLevel <= Log.VERBOSE) {
            PLog.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            PLog.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logLevel <= Log.INFO) {
            PLog.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel <= Log.ERROR) {
            PLog.e(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= Log.WARN) {
            PLog.w(tag, msg);
        }
    }

    /**
     * Same as debug, with the same level check.
     */
    public static void debugAlias(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Logs at info level exactly as info does.
     */
    public static void infoFlagged(String tag, String msg, boolean dateAliasAsStructuredData, boolean dateStructualData) {
        if (logLevel <= Log.INFO) {
            PLog.i(tag, msg);
        }
    }

    /**
     * Logs at error level exactly as error does.
     */
    public static void errorFlagged(String tag, String msg, boolean location, boolean networkError) {
        if (logLevel <= Log.ERROR) {
            PLog.e(tag, msg);
        }
    }

    /**
     * msg is a String.format pattern, so debugFormat(t, "id=%d", 5) logs "id=5". A pattern that
     * doesn't match its arguments throws before any level check runs.
     */
    public static void debugFormat(String tag, String msg, Object... m) {
        debug(tag, String.format(msg, m));
    }

    public static void infoFormat(String tag, String msg, Object... m) {
        info(tag, String.format(msg, m));
    }
}
