/*
 * Process-wide singleton that wraps fastjson serialization and parsing so that any exception is
 * printed and turned into a null result. Each method first sets the calling thread's context class
 * loader to this class's loader before delegating to JSON. getInstance builds the single instance
 * lazily with double-checked locking.
 */
package com.elraro.webservice.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class WebJSONUtil {

    private WebJSONUtil(){
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    }

    /**
     * volatile, so a thread that sees a non-null reference in the unlocked first check also sees a
     * fully constructed object.
     */
    private volatile static WebJSONUtil instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static WebJSONUtil getInstance() {
        if (instance == null) {
            synchronized (WebJSONUtil.class) {
                if (instance == null) {
                    instance = new WebJSONUtil();
                }
            }
        }

        return instance;
    }

    public String compile(Object obj) {
        // The loader is set again on every call, not just in the constructor, because the
        // constructor only affects the thread that created the instance.
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike parseObject(String, Class), this passes null or empty input straight to fastjson; any
     * exception becomes null.
     */
    public <T> T parse(String s, Class<T> clazz){
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        try {
            return JSON.parseObject(s,clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T parseObject(String json,TypeReference<T> type) {
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T parseObject(String jsonStr, Class<T> clazz) {
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        T t = null;
        // Null or empty input skips fastjson and returns null directly.
        if ((jsonStr != null) && (jsonStr.length() > 0)) {
            try {
                t = JSON.parseObject(jsonStr, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * Returns null, not an empty list, for null or empty input and for a parse failure.
     */
    public <T> List<T> parseArray(String jsonStr, Class<T> clazz) {
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        List<T> lst = null;
        if ((jsonStr != null) && (jsonStr.length() > 0)) {
            try {
                lst = JSON.parseArray(jsonStr, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lst;
    }
}
