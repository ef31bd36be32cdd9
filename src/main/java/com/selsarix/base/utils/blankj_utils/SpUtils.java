package com.selsarix.base.utils.blankj_utils;

import android.app.AppGlobals;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer settings in the app's "sp_utils" preferences.
 */
public class SpUtils {
    private static final String NAME = "sp_utils";

    private static SharedPreferences prefs() {
        return AppGlobals.getInitialApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
