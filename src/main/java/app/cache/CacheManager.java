/*
 * Keeps one shared map from URL strings to M3u8Builder objects, created lazily on the first
 * getInstance call; callers store, look up and clear builders through that single instance.
 */
package app.cache;

import java.util.HashMap;

import app.m3u82.M3u8Builder;

public class CacheManager {
    public static String name = "CacheManager";
    private static CacheManager cacheManager = null;
    private HashMap<String, M3u8Builder> stringM3uBuilderHashMap = new HashMap<>();
    private CacheManager() {
    }

    public static CacheManager getInstance() {

        // Checked again under the class lock so that threads racing past the first test create
        // only one instance.
        if (cacheManager == null) {
            synchronized (CacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new CacheManager();
                }
            }

        }

        return cacheManager;
    }

    public void put(String url, M3u8Builder builder) {

        stringM3uBuilderHashMap.put(url, builder);

    }

    public void clear() {
        stringM3uBuilderHashMap.clear();
    }

    public M3u8Builder get(String url) {
        return stringM3uBuilderHashMap.get(url);
    }
}
