/*
 * Wraps the private "AppIssueSDK" SharedPreferences file as a single process-wide instance that
 * stores string values by key. The first context passed to getInstance creates it, and later
 * contexts are ignored. Null or empty keys read as null and are never written, and putPreference
 * commits synchronously.
 */
package com.selsarix.appissuesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	private SharedPreferences prefs;
	private Context context;

	private static PreferenceStore instance;

	PreferenceStore(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("AppIssueSDK",Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance(Context context) {
		if (instance == null)
			instance = new PreferenceStore(context);
		return instance;
	}

	public synchronized String getPreference(String key) {
		if (key == null || key.equals(""))
			return null;

		return prefs.getString(key, null);
	}

	public synchronized void putPreference(String key, String value) {
		if (key == null || key.equals(""))
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

}
