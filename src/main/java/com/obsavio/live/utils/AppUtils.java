package com.obsavio.live.utils;

import android.content.Context;

import com.rentenia.live.utils.ReflectUtils2;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 应用与系统属性工具
 */
public class AppUtils {

    /**
     * 读取整型系统属性，未设置或不是数字时为0
     */
    public static int readProp(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return Integer.parseInt(((String) get.invoke(null, key, "0")).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 对象的字段转为map(字段名->值)，见ReflectUtils2.toMap
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getObjectToMap(Object object) {
        return (Map<String, V>) ReflectUtils2.toMap(object);
    }
}
