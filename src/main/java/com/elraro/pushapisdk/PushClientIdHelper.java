/*
 * Reads the push package's version once. When it meets the threshold, watches
 * PushIdProvider.PUSH_ID_URI and reads the client id from system properties. initialize must run
 * first: until it sets pushVersion, getClientId returns the cached value, initially null, without
 * loading. Both getClientId and the observer's onChange write the shared static clientId.
 */
package com.elraro.pushapisdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class PushClientIdHelper {

	private static int pushVersion = -1;
	private static String clientId = null;
	private static ClientIdObserver clientIdObserver = null;
	
	public static void initialize(Context context) {
		// get push version
		if (pushVersion < 0) { 
			try {
				// If the package is absent, getPackageInfo throws, so pushVersion stays -1 and a
				// later initialize call tries again.
				PackageInfo pi = context.getPackageManager().getPackageInfo("com.elraro.push", 0);
				pushVersion = (pi != null) ? pi.versionCode : 0;
				PushLog.logInfo("init(), push version = " + pushVersion);
			} catch(Exception e) {
				PushLog.logError("init(), exception, " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		// the client id observer is only registered for push version >= 3100002
		if(isPushVersionSupported() == true) {
			PushLog.logInfo("init(), registerPushObserver, " + clientIdObserver);
			// The observer is kept in a static field, so repeated initialize calls register it at
			// most once.
			if (clientIdObserver == null) {
				// onChange is delivered on this thread's looper, or on the main looper when the
				// calling thread has none.
				Looper looper = Looper.myLooper();
				if (looper == null) {
			        looper = Looper.getMainLooper();
			    }
				try {
					clientIdObserver = new ClientIdObserver(new Handler(looper));
					context.getContentResolver().registerContentObserver(PushIdProvider.PUSH_ID_URI, true, clientIdObserver);
				} catch (Exception e) {
					PushLog.logInfo("registerPushObserver, exception = " + e.getMessage());
				}
			}
		}
	}
	
	public static String getClientId() {
		// Loads lazily only while no id is cached; after that, new values arrive through onChange.
		if(isPushVersionSupported() == true && TextUtils.isEmpty(clientId)) {
			loadClientIdFromSystemProps();
		}
		return clientId;
	}
	
	private static void loadClientIdFromSystemProps() {
		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class, String.class);
			// The third-party property is preferred; the system one is read only when the first is
			// empty.
			clientId = (String) get.invoke(null, "persist.third.push_client_id", null);
			if (TextUtils.isEmpty(clientId)) {
				clientId = (String) get.invoke(null, "persist.sys.push_client_id", null);
            }
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	private static boolean isPushVersionSupported() {
		if(pushVersion >= 3100002) {
			return true;
		} else {
			return false;
		}
	}
	
	private static class ClientIdObserver extends ContentObserver {
		public ClientIdObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			loadClientIdFromSystemProps();
			PushLog.logInfo("onChange(), client id = " + clientId);
		}
	}
}
