/*
 * Keeps SelfUpdateData entries in a static map keyed by string, so any caller in the process can
 * store, look up and remove them. Putting an existing key replaces its entry, looking up an absent
 * key returns null, and removing one does nothing.
 */
package com.selsarix.appissuesdk.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateFlagUtil {
	private static Map<String, SelfUpdateData> dataMap = new HashMap<String, SelfUpdateData>();
	private static List<String> keyList = new ArrayList<String>();
	
	public synchronized static void putUpdateData(String key, SelfUpdateData data) {
		dataMap.put(key, data);
	}
	
	public synchronized static void removeUpdateData(String key) {
		if(dataMap.keySet().contains(key)) {
			dataMap.remove(key);
		}
	}
	
	public static SelfUpdateData getUpdateData(String key) {
		if(dataMap.keySet().contains(key)) {
			return dataMap.get(key);
		} else {
			return null;
		}
	}
	
	public static class SelfUpdateData implements Serializable {
		public String updateBrand;
		public String updateDevice;
		public String updateType;
	}
}
