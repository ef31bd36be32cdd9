/*
 * Stores and reads single values in the private preferences file named by file, choosing the typed
 * SharedPreferences call from the runtime type of the value or of the default. putValue writes
 * through EditorApplier, which prefers apply and falls back to commit. getValue returns null when
 * the default's type is not one of the five it checks.
 */
package com.selsarix.iptv.plugin.api.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefsUtils {

    private static final String file = "share_data";
    /**
     * 保存数据到本地
     */
    public static void putValue(Context context, String key, Object object){
        SharedPreferences sp = context.getSharedPreferences(file,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String){
            editor.putString(key, (String)object);
        }else if (object instanceof Integer){
            editor.putInt(key, (Integer) object);
        }else if (object instanceof Boolean){
            editor.putBoolean(key, (Boolean) object);
        }else if (object instanceof Float){
            editor.putFloat(key, (Float) object);
        }else if (object instanceof Long){
            editor.putLong(key, (Long) object);
        }else {
            // Any other type is stored as its toString text, so a Double 3.5 becomes "3.5" and
            // reading it back needs a String default. A null object reaches toString and throws
            // NullPointerException.
            editor.putString(key,object.toString());
        }

        EditorApplier.applyOrCommit(editor);
    }

    /**
     * 从本地读取数据
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // The default's type selects the getter, so a Long default must be passed as 0L, because a
        // plain 0 boxes to Integer. SharedPreferences throws ClassCastException when the stored
        // type differs from the one requested.
        if (defaultObject instanceof String){
            return sp.getString(key, (String) defaultObject);
        }else if (defaultObject instanceof Integer){
            return sp.getInt(key, (Integer) defaultObject);
        }else if (defaultObject instanceof Boolean){
            return sp.getBoolean(key, (Boolean) defaultObject);
        }else if (defaultObject instanceof Float){
            return sp.getFloat(key, (Float) defaultObject);
        }else if (defaultObject instanceof Long){
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    private static class EditorApplier {
        /**
         * Looked up once, when the nested class loads; null means Editor has no apply method, so
         * every write then goes through commit.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ex) {
                return null;
            }
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            // Fall back to commit if apply method is not present.
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ex) {
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex) {
            }
            // Couldn't call apply so call commit.
            editor.commit();
        }
    }
}
