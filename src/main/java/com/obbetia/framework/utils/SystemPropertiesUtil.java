/*
 * Thin static pass-throughs to android.os.SystemProperties. The getters return what it gives,
 * falling back to the supplied default when the key is unset or unparsable. Only setProperty
 * guards against failure.
 */
package com.obbetia.framework.utils;

import android.os.SystemProperties;

public class SystemPropertiesUtil {


    public static String getProperty(String key) {
        return SystemProperties.get(key);
    }

    public static String getProperty(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getPropertyInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static long getPropertyLong(String key, long def) {
        return SystemProperties.getLong(key, def);
    }

    public static boolean getPropertyBoolean(String key, boolean bool) {
        return SystemProperties.getBoolean(key, bool);
    }

    public static void setProperty(String key, String val) {
        try {
            // A write that throws is only logged, and the caller gets no signal.
            SystemProperties.set(key, val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
