/*
 * Singleton wrapper around fastjson that turns objects into JSON strings and parses JSON into a
 * given class, returning null instead of throwing when fastjson fails.
 */
package com.selsarix.iptv.base.util;

import com.alibaba.fastjson.JSON;

public class JsonHelper {
    private static volatile JsonHelper instance = null;

    private JsonHelper() {
        // Points the current thread's context class loader at the loader of this class, so
        // fastjson resolves classes through it. Each method repeats this because the calling
        // thread may not be the one that built the instance.
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    }

    public static JsonHelper getInstance() {
        if (instance == null) {
            synchronized (JsonHelper.class) {
                if (instance == null) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    public String toJson(Object src) {
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        try {
            return JSON.toJSONString(src);
        } catch (Exception e) {
            // Any exception becomes null, so callers must check the result before using it.
            return null;
        }
    }

    public Object fromJson(String json, Class<?> cls) {
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            // A malformed string or a type mismatch is caught here and returned as null. The
            // caller casts the Object result itself.
            return null;
        }
    }

}
