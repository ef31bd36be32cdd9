package com.selsarix.iptv.epg.uitls;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldMapUtils {

    /**
     * 把参数类的内容转成Map<String, String>类型，值为空的项不会添加。
     */
    public static Map<String, String> toFieldMap(Object object) {
        return toFieldMap(object, false);
    }

    /**
     * 把参数类的内容转成Map<String, String>类型。
     * @param object 参数类
     * @param isNullFiledNeeded 是否添加空值
     */
    public static Map<String, String> toFieldMap(Object object, boolean isNullFiledNeeded) {
        if (object == null) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();

        try {
            // Only fields declared by the object's own class are read, not inherited ones.
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                if (isNullFiledNeeded) {
                    // Each non-null value is put as its string form; a null value is put as null.
                    map.put(f.getName(), f.get(object) == null ? null : f.get(object).toString());
                }else if (f.get(object) != null
                        && !"".equals(f.get(object).toString())) {
                    map.put(f.getName(), f.get(object).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
