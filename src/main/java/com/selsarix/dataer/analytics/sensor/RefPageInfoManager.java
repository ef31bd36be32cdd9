/*
 * Holds the key-value parameters passed to the current page through an Intent, in a
 * ConcurrentHashMap behind a holder-class singleton. handleExtras replaces the whole cache with
 * the numbers and strings found in the Activity intent's "ref_page_params" Bundle. The get, put
 * and remove methods then read and edit that map.
 */
package com.selsarix.dataer.analytics.sensor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SALog;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于管理页面跳转过程中的信息
 */
public class RefPageInfoManager {

    private RefPageInfoManager(){
        // The map field is static but assigned here, which happens once, when InnerHolder creates
        // the single instance.
        mCacheMap = new ConcurrentHashMap<>();
    }

    public static class InnerHolder{
        public static final RefPageInfoManager instance = new RefPageInfoManager();
    }
    public static RefPageInfoManager getInstance(){
        return InnerHolder.instance;
    }

    /**
     * 管理页面跳转过程中的信息
     */
    private static Map<String,Object> mCacheMap;

    public static final String SENSOR_KEY_REF_PAGE_NAME  = "ref_page_name";
    public static final String SENSOR_KEY_REF_PAGE_PARAMS  = "ref_page_params";


    /**
     * 添加属性
     */
    public Object putValue(String key,Object value) {
        // Returns the previous value for the key, or null; ConcurrentHashMap throws
        // NullPointerException for a null key or value.
        return mCacheMap.put(key,value);
    }

    /**
     * 获取属性
     */
    public Object getValue(String key) {
        // An absent key gives null; a null key throws from containsKey.
        if (mCacheMap.containsKey(key)) {
            return mCacheMap.get(key);
        }
        return null;
    }

    /**
     * 清空属性
     */
    public void clearCache() {
        mCacheMap.clear();
    }

    public Map<String,Object> getMap() {
        // Returns the live map, not a copy, so callers' changes alter the cache.
        return mCacheMap;
    }

    /**
     * 移除属性
     */
    public void removeValue(String key) {
        if (mCacheMap.containsKey(key)) {
            mCacheMap.remove(key);
        }
    }

    public void handleExtras(Activity activity) {
        try {
            Intent intent = activity.getIntent();
            SALog.i("buffer", "map before:" + RefPageInfoManager.getInstance().getMap().toString());
            // Cleared before the intent is read, so an Activity without an intent or bundle leaves
            // the cache empty instead of keeping the previous page's values.
            RefPageInfoManager.getInstance().clearCache();
            if (intent != null) {
                Bundle bundle = intent.getBundleExtra(RefPageInfoManager.SENSOR_KEY_REF_PAGE_PARAMS);
                if (bundle != null) {
                    Set<String> keySet = bundle.keySet();
                    for (String key : keySet) {
                        Object value = bundle.get(key);
                        // Integer, Double and Float are all Numbers, so the test keeps any Number
                        // or String, and other types such as Boolean or nested Bundles are logged
                        // and dropped. Example: the bundle {id=3, name="a", flag=true} yields the
                        // cache {id=3, name="a"}.
                        if (value instanceof Number || value instanceof Integer || value instanceof Double ||
                                value instanceof Float || value instanceof String) {
                            RefPageInfoManager.getInstance().putValue(key, value);
                        } else {
                            SALog.i("buffer", "Data type is not supported, key is:" + key);
                        }
                    }
                }
                SALog.i("buffer", "map after:" + RefPageInfoManager.getInstance().getMap().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
