/*
 * Hands out IHwLog instances and picks the implementation once, at class load, by probing for a
 * class with Class.forName. If the probe finds the class, getLogger(int) normalises the id and
 * caches one HwLog per id. Otherwise every call returns one shared DefaultLog. Both getLogger
 * methods are synchronized because they share the static SparseArray cache, which is not
 * thread-safe.
 */
package com.ixrerix.dvblive.sdk.logger;

import android.util.SparseArray;

import com.selsarix.common.log.logger.ProxyLog;

public class HwLogger {

	private static final String TAG = "HwLogger";

	private static final boolean IS_HW_APP = isHwApp();

	private static SparseArray<IHwLog> logs = new SparseArray<IHwLog>();

	private static boolean isHwApp() {
		try {
			Class<?> daoClass = Class.forName("com.huawei.hvi.ability.component.db.manager.base.config.DaoClass");
			if (daoClass != null) {
				return true;
			}
		} catch (ClassNotFoundException e) {
			ProxyLog.warn(TAG, "isHwApp not found HW inner class");
		} catch (LinkageError e) {
			ProxyLog.warn(TAG, "isHwApp linkage error happened");
		}
		return false;
	}

	public synchronized static IHwLog getLogger(int loggerId) {
		if (IS_HW_APP) {
			// Example: id 12 stays 12 and gets its own logger, while 7 becomes -1. Slot -1 is the
			// one getLogger() also fills, so whichever call reaches it first fixes its type.
			loggerId = checkLoggerId(loggerId);
			IHwLog hwLog = logs.get(loggerId);
			if (null == hwLog) {
				hwLog = new HwLog(loggerId);
				logs.put(loggerId, hwLog);
			}
			return hwLog;
		} else {
			int loggerId0 = -1;
			IHwLog hwLog = logs.get(loggerId0);
			if (null == hwLog) {
				hwLog = new DefaultLog();
				logs.put(loggerId0, hwLog);
			}
			return hwLog;
		}
	}

	public synchronized static IHwLog getLogger() {
		int loggerId = -1;
		IHwLog hwLog = logs.get(loggerId);
		if (null == hwLog) {
			hwLog = new DefaultLog();
			logs.put(loggerId, hwLog);
		}
		return hwLog;
	}

	// only ids 10..15 are kept, everything else maps to the default logger (-1)
	private static int checkLoggerId(int loggerId) {
		switch (loggerId) {
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				return loggerId;
		}
		return -1;
	}
}
