/*
 * Implements IHwLog by writing each message to the Android system log, the same way DefaultLog
 * does. Each public method maps to a fixed priority, turns the message and any Throwable into one
 * string, and calls the private log helper. That helper writes only when bLog is true. HwLogger
 * creates one instance for each accepted logger id and caches it. Instances hold no per-instance
 * state.
 */
package com.ixrerix.dvblive.sdk.logger;

import android.os.Environment;
import android.util.Log;

public class HwLog implements IHwLog {

	private static final int MAX_FILE_SIZE = 4718592; // 4.5M

	private static final int MAX_INDEX_SIZE = 2;

	private static final String PLAYER_PLUGIN_PATH_LOG = "log";

	private static final String PLAYER_PLUGIN_PATH_PREFIX = "sp_";

	/**
	 * log文件存储的位置
	 */
	private static final String SAVE_LOG_PATH = Environment.getExternalStorageState()
	        .equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath()
	        : "/mnt/sdcard";

	/**
	 * Values are the android.util.Log priorities, ordered DEBUG 3 < INFO 4 < WARN 5 < ERROR 6; the
	 * system log filters on them.
	 */
	private final static int LOG_LEVEL_DEBUG = 3;

	private final static int LOG_LEVEL_INFO = 4;

	/**
	 * Priority constant for the println method; use Log.e.
	 */
	private final static int LOG_LEVEL_ERROR = 6;

	/**
	 * Priority constant for the println method; use Log.w.
	 */
	private final static int LOG_LEVEL_WARN = 5;

	public HwLog(int loggerId) {
	}

	public HwLog() {
	}

	/**
	 * This is the single exit point: a false bLog skips the write entirely, so callers can pass a
	 * debug switch without testing it themselves.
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
		// A null msg becomes the text null, followed by a newline and the stack trace.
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
