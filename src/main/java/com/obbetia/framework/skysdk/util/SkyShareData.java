/*
 * Static helpers that read and write single values in the "system_data" SharedPreferences file of
 * SkyContext.context, plus one reader for a "factory_data" file owned by another package. Every
 * call reopens the preferences. Every setter writes with commit(), which finishes before
 * returning, and ignores its boolean result. Failures are caught and logged, including a null
 * SkyContext.context or a key stored under a different type. Getters then return a fallback
 * instead of throwing, except getFactoryShareValue.
 */
package com.obbetia.framework.skysdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;

import com.obbetia.framework.skysdk.ipc.SkyContext;

public class SkyShareData {

    public static void setSharedValue(String key, String value) {
        // A null value returns without writing, so this method cannot remove a key and any earlier
        // value stays.
        if (value == null)
            return;
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            Editor sharedActionsEditor = SkyContext.context
                    .getSharedPreferences(PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE).edit();
            sharedActionsEditor.putString(key, value);
            sharedActionsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSharedValue(String key) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            SharedPreferences sharedActions = SkyContext.context.getSharedPreferences(
                    PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            // A missing key yields the empty string, and so does any exception, so callers cannot
            // tell an absent key from a stored empty string.
            return sharedActions.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getIntSharedValue(String key) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            SharedPreferences sharedActions = SkyContext.context.getSharedPreferences(
                    PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            // A missing key gives -1, but an exception, such as the key holding a string, gives 0.
            return sharedActions.getInt(key, -1);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Writing an int under a key that getSharedValue later reads makes getString throw, so that
     * read returns the empty string.
     */
    public static void setIntSharedValue(String key, int value) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            Editor sharedActionsEditor = SkyContext.context
                    .getSharedPreferences(PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE).edit();
            sharedActionsEditor.putInt(key, value);
            sharedActionsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean getBooleanSharedValue(String key) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            SharedPreferences sharedActions = SkyContext.context
                    .getSharedPreferences(PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE);
            // A missing key and a failure both give false.
            return sharedActions.getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean getBooleanSharedValue(String key, boolean def) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            SharedPreferences sharedActions = SkyContext.context
                    .getSharedPreferences(PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE);
            return sharedActions.getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            // The caller's default is used only for a missing key; on an exception the result is
            // false regardless of def, so def true with a null context still returns false.
            return false;
        }

    }

    public static void setBooleanSharedValue(String key, boolean set) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            Editor sharedActionsEditor = SkyContext.context
                    .getSharedPreferences(PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE).edit();
            sharedActionsEditor.putBoolean(key, set);
            sharedActionsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void cleanShareValue() {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            Editor sharedActionsEditor = SkyContext.context
                    .getSharedPreferences(PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE).edit();
            // Removes every key in system_data, whichever setter wrote it, but leaves factory_data
            // untouched.
            sharedActionsEditor.clear();
            sharedActionsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFactoryShareValue(String key) {
        String PREFERENCE_FILE_NAME = "factory_data";
        try {
            // Opens the other package's context with CONTEXT_RESTRICTED; if that package is not
            // installed, the NameNotFoundException branch returns "".
            Context context = SkyContext.context.createPackageContext(
                    "com.obbetia.tvos.factory", Context.CONTEXT_RESTRICTED);
            // noinspection ResourceType
            SharedPreferences sharedActions = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_MULTI_PROCESS);
            // MODE_MULTI_PROCESS asks the platform to reload the file when it is opened, so values
            // the other package wrote later can be seen. Only NameNotFoundException is caught
            // here, so other exceptions reach the caller, such as a non-string value under key or
            // a null SkyContext.context.
            return sharedActions.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getLongSharedValue(String key) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            SharedPreferences sharedActions =SkyContext.context.getSharedPreferences(
                    PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            // A missing key and a failure both give 0, so a stored 0 cannot be told apart from
            // either.
            return sharedActions.getLong(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void setLongSharedValue(String key, long value) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            Editor sharedActionsEditor =SkyContext.context
                    .getSharedPreferences(PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE).edit();
            sharedActionsEditor.putLong(key, value);
            sharedActionsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static float getFloatSharedValue(String key) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            SharedPreferences sharedActions = SkyContext.context.getSharedPreferences(
                    PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            // As with longs, absence and failure both yield 0.
            return sharedActions.getFloat(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A float written here and later read through getIntSharedValue or getLongSharedValue hits a
     * type-mismatch exception and comes back as 0.
     */
    public static void setFloatSharedValue(String key, float value) {
        String PREFERENCE_FILE_NAME = "system_data";
        try {
            Editor sharedActionsEditor =SkyContext.context
                    .getSharedPreferences(PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE).edit();
            sharedActionsEditor.putFloat(key, value);
            sharedActionsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
