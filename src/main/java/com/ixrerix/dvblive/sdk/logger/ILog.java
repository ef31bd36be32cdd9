/*
 * Writes to the Android system log exactly as DefaultLog does. Each method fixes a priority and
 * builds one string from the message and any stack trace. The private log helper prints that
 * string only when bLog is true.
 */
package com.ixrerix.dvblive.sdk.logger;

import android.util.Log;

public class ILog implements IHwLog {

	private final static int LOG_LEVEL_DEBUG = 3;

	private final static int LOG_LEVEL_INFO = 4;

	private final static int LOG_LEVEL_ERROR = 6;

	private final static int LOG_LEVEL_WARN = 5;

	/**
	 * Log.println takes the priority first; the constants above use the android.util.Log values 3
	 * to 6.
	 */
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
		// String concatenation keeps a null msg as the text null, with the stack trace on the next
		// line.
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
