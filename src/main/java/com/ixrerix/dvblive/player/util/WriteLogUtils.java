/*
 * Routes log text to LogUtils2 under the tag WriteLogUtils, so each message passes this class's
 * level check and then LogUtils2's own.
 */
package com.ixrerix.dvblive.player.util;

import android.util.Log;

public class WriteLogUtils {
	private static int logLevel = Log.VERBOSE;

	public static void writeDebugLog(String msg, boolean isAsync) {
		if (logLevel <= Log.DEBUG) {
			LogUtils2.debug("WriteLogUtils", msg);
		}
	}

	public static void writeInfoLog(String msg, boolean isAsync) {
		if (logLevel <= Log.INFO) {
			// The two-argument info form delegates to the three-argument one with false, which
			// checks the same level again.
			writeInfoLog(msg, isAsync, false);
		}
	}

	public static void writeErrorLog(String msg, boolean isAsync) {
		if (logLevel <= Log.ERROR) {
			LogUtils2.error("WriteLogUtils", msg);
		}
	}

	public static void writeInfoLog(String msg, boolean isAsync, boolean isAsyncAnalytics) {
		if (logLevel <= Log.INFO) {
			LogUtils2.info("WriteLogUtils",msg);
		}
	}
}
