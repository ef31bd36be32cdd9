/*
 * Writes log messages straight to the Android system log through Log.println, with one method per
 * level. Each public method turns its input into a single string and passes it, with a fixed
 * priority, to the private log helper. That helper drops the message when the caller's bLog flag
 * is false. Methods that take a Throwable append its stack trace, so one log entry holds both the
 * message and the trace. The class keeps no state.
 */
package com.ixrerix.dvblive.sdk.logger;

import android.util.Log;

public class DefaultLog implements IHwLog {

	/**
	 * These priorities match the android.util.Log values that Log.println expects: DEBUG 3, INFO
	 * 4, WARN 5 and ERROR 6.
	 */
	private final static int LOG_LEVEL_DEBUG = 3;

	private final static int LOG_LEVEL_INFO = 4;

	private final static int LOG_LEVEL_ERROR = 6;

	private final static int LOG_LEVEL_WARN = 5;

	private void log(int logLevel, String tag, String msg, boolean bLog) {
		if (bLog) {
			Log.println(logLevel, tag, msg);
		}
	}

	@Override
	public void debug(String tag, Object msg, boolean bLog) {
		log(LOG_LEVEL_DEBUG, tag, String.valueOf(msg), bLog);
	}

	@Override
	public void error(String tag, Object msg, boolean bLog) {
		log(LOG_LEVEL_ERROR, tag, String.valueOf(msg), bLog);
	}

	@Override
	public void info(String tag, Object msg, boolean bLog) {
		log(LOG_LEVEL_INFO, tag, String.valueOf(msg), bLog);
	}

	@Override
	public void warn(String tag, Object msg, boolean bLog) {
		log(LOG_LEVEL_WARN, tag, String.valueOf(msg), bLog);
	}

	@Override
	public void error(String tag, Throwable tr, boolean bLog) {
		log(LOG_LEVEL_ERROR, tag, Log.getStackTraceString(tr), bLog);
	}

	@Override
	public void info(String tag, Object msg, Throwable tr, boolean bLog) {
		log(LOG_LEVEL_INFO, tag, msg + "\n" + Log.getStackTraceString(tr), bLog);
	}

	@Override
	public void warn(String tag, Throwable tr, boolean bLog) {
		log(LOG_LEVEL_WARN, tag, Log.getStackTraceString(tr), bLog);
	}

	@Override
	public void error(String tag, Object msg, Throwable tr, boolean bLog) {
		log(LOG_LEVEL_ERROR, tag, msg + "\n" + Log.getStackTraceString(tr), bLog);
	}

	@Override
	public void warn(String tag, Object msg, Throwable tr, boolean bLog) {
		log(LOG_LEVEL_WARN, tag, msg + "\n" + Log.getStackTraceString(tr), bLog);
	}

}
