/*
 * Wraps one private SharedPreferences file named "SpUtil", cached in a static field on first use,
 * so the Context passed to later calls is not used. Writes go through commit, which stores to disk
 * before returning.
 */
package com.selsarix.os.idmanager.service.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context mContext) {
        if (prefs == null) {
            prefs = mContext.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putString(Context mContext, String key, String value) {
       SharedPreferences.Editor editor = getPrefs(mContext).edit();
        editor.putString(key, value);
        // commit's boolean result is dropped, so callers can't tell whether the write was stored.
        editor.commit();
    }

    public static String getString2(Context mContext, String key) {
        SharedPreferences prefs = getPrefs(mContext);
        // An absent key yields "" rather than null, so an empty stored value and a missing key
        // look the same.
        return prefs.getString(key, "");
    }

    public static void clearAll(Context mContext) {
        SharedPreferences.Editor editor = getPrefs(mContext).edit();
        // Removes every key in the file, not only those written through putString.
        editor.clear();
        editor.commit();
    }

}
