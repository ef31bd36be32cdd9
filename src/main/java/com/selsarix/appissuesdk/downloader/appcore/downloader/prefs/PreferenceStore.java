/*
 * String key-value store with read, write, remove and whole-map access.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.prefs;

import java.util.Map;

public interface PreferenceStore {
	Map<String, ?> getAll();

	void putString(String key, String value);

	String getString(String key, String defaultValue);

	void remove(String key);
}
