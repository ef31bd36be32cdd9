/*
 * Saves and reads one access token in the live_sdk_property preferences file, the same file the
 * DRM serial uses. The SharedPreferences handle comes from the first context given and is cached
 * in a static field. Later calls therefore ignore their context, and only the first call needs a
 * non-null one.
 */
package com.ixrerix.dvblive.player.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenUtils {

    private static final String ACCESS_TOKEN = "gitv_access_token";
    private static SharedPreferences preferences;

    public static void saveAccessToken(Context context, String token) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("live_sdk_property", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ACCESS_TOKEN, token);
        editor.apply();
    }

    public static String getAccessToken(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("live_sdk_property", Context.MODE_PRIVATE);
        }
        // Returns null when no token has been saved yet.
        return preferences.getString(ACCESS_TOKEN, null);
    }
}
