package com.elraro.user.data;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Reads the account app's JSON answers as maps.
 */
public class JsonParser2 {

    /**
     * Null for empty or unparsable text.
     */
    public static Map<String, Object> parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The value under key as text; null when the map or the value is missing.
     */
    public static String getString(Map<String, ?> map, String key) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
