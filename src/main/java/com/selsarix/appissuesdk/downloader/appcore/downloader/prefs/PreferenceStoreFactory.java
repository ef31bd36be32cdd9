/*
 * Returns PreferenceStore instances backed by an Android SharedPreferences file of the given name,
 * opened in multi-process mode.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferenceStoreFactory {
	public static final PreferenceStore create(Context context, String name) {
		return new SharedPreferenceStore(context, name);
	}

	private static class SharedPreferenceStore implements PreferenceStore {
		private SharedPreferences prefs = null;

		SharedPreferenceStore(Context context, String name) {
			prefs = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
		}

		@Override
		public void putString(String key, String value) {
			try {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(key, value);
				// commit writes synchronously on the calling thread; any exception is printed and
				// swallowed, so callers see no failure.
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public String getString(String key, String defaultValue) {
			// Returns defaultValue when the key is absent; SharedPreferences throws
			// ClassCastException if the stored value is not a String.
			return prefs.getString(key, defaultValue);
		}

		@Override
		public void remove(String key) {
			try {
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove(key);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public Map<String, ?> getAll() {
			return prefs.getAll();
		}
	}
}
