/*
 * Stores and reads single values in the private "upgeadeself_data" preferences file, choosing the
 * typed SharedPreferences call from the runtime class of the value or the default. Writes go
 * through EditorCompat, which uses apply() when that method exists and commit() otherwise.
 */
package com.selsarix.upgradeself.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtil {
    /**
     * String, Integer, Boolean, Float and Long keep their type; any other object is stored as its
     * toString() text, and a null obj throws in that branch.
     */
    public static void putPreference(Context context, String key, Object obj){
        SharedPreferences.Editor editor = context.getSharedPreferences("upgeadeself_data", Context.MODE_PRIVATE).edit();

        if(obj instanceof String){
            editor.putString(key, (String)obj);
        }else if(obj instanceof Integer){
            editor.putInt(key, (Integer)obj);
        }else if(obj instanceof Boolean){
            editor.putBoolean(key, (Boolean)obj);
        }else if(obj instanceof Float){
            editor.putFloat(key, (Float)obj);
        }else if(obj instanceof Long){
            editor.putLong(key, (Long)obj);
        }else{
            editor.putString(key, obj.toString());
        }

        EditorCompat.apply(editor);
    }

    /**
     * The default's class picks the getter, so it must match how the key was written: a value
     * stored from 3L is read with a Long default such as 0L, and reading it with a String default
     * throws ClassCastException. A null or other-typed default returns null without reading.
     */
    public static Object getPreference(Context context, String key, Object defaultObject){
        SharedPreferences sharedPreferences = context.getSharedPreferences("upgeadeself_data",
                Context.MODE_PRIVATE);

        if(defaultObject instanceof String){
            return sharedPreferences.getString(key, (String)defaultObject);
        }else if(defaultObject instanceof Integer){
            return sharedPreferences.getInt(key, (Integer)defaultObject);
        }else if(defaultObject instanceof Boolean){
            return sharedPreferences.getBoolean(key, (Boolean)defaultObject);
        }else if(defaultObject instanceof Float){
            return sharedPreferences.getFloat(key, (Float)defaultObject);
        }else if(defaultObject instanceof Long){
            return sharedPreferences.getLong(key, (Long)defaultObject);
        }

        return null;
    }

    private static class EditorCompat{
        /**
         * Looked up once when the class loads; null when Editor has no apply() method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * apply() queues the write and returns at once, while commit() writes synchronously; if
         * the reflective call fails, commit() is used instead.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException
                    | InvocationTargetException e) {
                // fall through
            }
            editor.commit();
        }
    }
}
