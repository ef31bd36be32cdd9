/*
 * Supports a crash path in which callers store the last exception text and ask whether an error UI
 * should be shown. If not, they can call goFlashback to log the crash and kill the current
 * process. The UI decision uses an explicit override flag once it has been set, and otherwise
 * derives it from the factory single-key property and the build user.
 */
package com.obbetia.framework.skysdk.crashhandler;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.properties.SkySystemProperties;

import java.util.List;

public class CrashHandlerUtils {
	/**
	 * Written by setExceptionString and logged by goFlashback; it is null until set.
	 */
	private static String lastExceptionString;
	/**
	 * Boxed so that null means no override was set and the decision falls back to the properties.
	 */
	private static Boolean showExceptionUIFlag;

	/**
	 * Finds the current process name by matching the pid among running processes; returns "" for a
	 * null context or when no pid matches.
	 */
	private static String getCurProcessName(Context context, int pid) {
		if(context == null){
			return "";
		}
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcessList) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return "";
	}

	/**
	 * Logs the process, pid and stored exception in a runtime-crash style, then kills the current
	 * process, so no code after this call can be relied on to run.
	 */
	public static void goFlashback(Context context){
		int pid = android.os.Process.myPid();
		ProxyLog.error("AndroidRuntime", "--Process: " + getCurProcessName(context, pid) + ", PID: " + pid);
		ProxyLog.error("AndroidRuntime",lastExceptionString);
		ProxyLog.error("ActivityThread","uncaughtException(), no ui");
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	public static void setExceptionString(String exceptionString){
		lastExceptionString = exceptionString;
	}

	public static boolean showExceptionUI(){
		boolean result;
		ProxyLog.error("ActivityThread","showExceptionUI(), showExceptionUIFlag = " + showExceptionUIFlag);
		if(showExceptionUIFlag == null){
			long start = System.nanoTime();
			// With no override, the UI is shown on factory single-key builds or on any build not
			// judged release; e.g. an unset key with build user "www-data" gives false. The result
			// is not stored in the flag, so properties are reread on each call.
			result = CrashHandlerUtils.isFacSingleKeyEnable() || !CrashHandlerUtils.isReleaseVersion();
			ProxyLog.error("ActivityThread","showExceptionUI(), result = " + result
					+ ", time = " + (System.nanoTime() - start));
		}else{
			result = showExceptionUIFlag;
		}

		return result;

	}
	public static void setShowExceptionUIFlag(boolean isShowExceptionUI){
		showExceptionUIFlag = isShowExceptionUI;
	}

	private static boolean isFacSingleKeyEnable(){
		String key = "third.get.facSingleKeyEnable";
		String value = SkySystemProperties.getProperty(key);
		ProxyLog.info("ActivityThread","get prop, key = " + key
				+ ", value >" + value + "<");
		// Matches only the exact strings "true" or "1".
		if(String.valueOf(true).equals(value) || String.valueOf(1).equals(value)){
			return true;
		}else{
			return false;
		}
	}

	private static boolean isReleaseVersion(){
		boolean result = false;
		String buildUser = SkySystemProperties.getProperty("ro.build.user");
		ProxyLog.info("ActivityThread","isReleaseVersion(), buildUser = " + buildUser);
		// Release is decided only by the build user being exactly "www-data".
		if("www-data".equals(buildUser)){//release version
			result = true;
		}
		return result;
	}
}
