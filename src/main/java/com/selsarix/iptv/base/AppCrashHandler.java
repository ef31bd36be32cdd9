package com.selsarix.iptv.base;

import android.util.Log;

import com.selsarix.common.log.logger.ProxyLog;

/**
 * The app's handler of uncaught exceptions: logs the crash with its stack, then hands it on to the
 * handler that was the default before install() (the analytics SDK reports it first, see
 * SkyDataerInitTask).
 */
public enum AppCrashHandler implements Thread.UncaughtExceptionHandler {
    INSTANCE;

    private Thread.UncaughtExceptionHandler previous;

    public synchronized void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        ProxyLog.error("AppCrashHandler", "crash in " + thread.getName() + ": " + Log.getStackTraceString(throwable));
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
