/*
 * Flattens an object's fields into an ordered map from field name to value by reflection, walking
 * from the object's class up through each superclass until Object.
 */
package com.rentenia.live.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 反射工具类
 */
public class ReflectUtils2 {


    public static Map<String, Object> toMap(Object object) {
        Map<String, Object> params = new LinkedHashMap<>();
        Class<?> clazz = object.getClass();
        List<Field> fields = new ArrayList<>();
        // Fields of the object's own class come first, then superclass fields, including static
        // and private ones; a superclass field with the same name overwrites the value but keeps
        // the earlier position.
        while (clazz != null && clazz != Object.class) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }
        for (Field field : fields) {
            field.setAccessible(true);//设置此成员可见
            //反射获取key
            String key = field.getName();

            Object value = null;
            // If access fails, the stack trace is printed and the value stays null, so it becomes
            // an empty string just like a real null.
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }


            if (value == null) {
                value = "";
            }
            params.put(key, value);
        }
        return params;
    }


}
