/*
 * Wraps ProxyLog behind a static on/off switch: debug and info print only after setEnabled(true),
 * while both warn variants always print, at ProxyLog's error level. By default, including in the
 * two-argument debug and info, each message gets a suffix naming the calling thread and the first
 * stack frame outside Thread and Logger. That frame is found by walking the current stack.
 */
package com.rentenia.live.utils;

import com.selsarix.common.log.logger.ProxyLog;

public class Logger {
    /**
     * Starts false, so debug and info stay silent until setEnabled(true) is called.
     */
    private static boolean enabled;

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    // 返回调用方所在线程与代码位置
    private static String callerLocation() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : stackTraceElements) {
            // The first frames belong to Thread.getStackTrace and to Logger's own methods, so
            // skipping native frames and those two classes leaves the code that called Logger.
            if (!e.isNativeMethod() && !e.getClassName().equals(Thread.class.getName()) && !e.getClassName().equals(Logger.class.getName())) {
                return "[ Thread:" + Thread.currentThread().getName() + ", at " + e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ") ]";
            }
        }
        // Reached only if every frame is skipped; string concatenation in decorate then appends
        // the text null.
        return null;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            debug(tag, msg, true);
        }
    }

    /**
     * A false flag logs msg unchanged and skips the stack walk.
     */
    public static void debug(String tag, String msg, boolean flag) {
        if (enabled) {
            if (flag) {
                ProxyLog.debug(tag, decorate(msg));
            } else {
                ProxyLog.debug(tag, msg);
            }
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            info(tag, msg, true);
        }
    }

    public static void info(String tag, String msg, boolean flag) {
        if (enabled) {
            if (flag) {
                ProxyLog.info(tag, decorate(msg));
            } else {
                ProxyLog.info(tag, msg);
            }
        }

    }

    public static void warn(String tag, String msg) {
        ProxyLog.error(tag, decorate(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        ProxyLog.error(tag, decorate(msg), tr);
    }

    private static String decorate(String msg) {
        return msg + ";" + callerLocation();
    }
}
