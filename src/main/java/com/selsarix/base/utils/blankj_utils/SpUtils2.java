package com.selsarix.base.utils.blankj_utils;

import android.app.AppGlobals;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * String and long settings in the app's "sp_utils2" preferences; init() opens them, getInstance()
 * opens them on first use too.
 */
public class SpUtils2 {
    private static final String NAME = "sp_utils2";
    private static volatile SpUtils2 instance;

    private final SharedPreferences prefs;

    private SpUtils2(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init() {
        getInstance();
    }

    public static SpUtils2 getInstance() {
        if (instance == null) {
            synchronized (SpUtils2.class) {
                if (instance == null) {
                    instance = new SpUtils2(AppGlobals.getInitialApplication());
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
