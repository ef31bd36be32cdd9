/*
 * Converts between JSON text and objects with fastjson, logging failures and returning null or ""
 * instead of throwing. Also merges the non-empty properties of a bean into an org.json object or a
 * map without overwriting keys already there.
 */
package com.selsarix.dataer.tools;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.event.base.IKeepProguard;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Json {
    /**
     * Walks the keys of data and removes from ret each entry whose value is null or an empty
     * string, recursing into nested JSONObject values. A value of " " or "0" is kept, and an
     * exception stops the walk and returns ret as it stands.
     */
    private static JSONObject excludeNullValue(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONObject ret = new JSONObject(data);
        try {
            Object value;
            Set<?> nodes = data.keySet();
            for (Object node : nodes) {
                value = data.get(node);
                if (value == null || (value instanceof String && TextUtils.isEmpty(((String) value)))) {
                    //如果值为null,或空字符串，丢掉这个字段
                    ret.remove((String) node);
                } else if (value instanceof JSONObject) {
                    //递归去掉子节点中的空值
                    JSONObject child = excludeNullValue((JSONObject) value);
                    ret.put((String) node, child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    public static void mergeObjectToJson(org.json.JSONObject json, IKeepProguard bean) {
        if (bean == null) {
            return;
        }
        if (json == null) {
            json = new org.json.JSONObject();
        }
        try {
            // Serializing the bean and parsing it back turns its properties into keys; keys
            // already in json are skipped, so existing values win.
            JSONObject root2 = JSON.parseObject(JSON.toJSONString(bean));
            root2 = excludeNullValue(root2); //保留非空字符串值
            Set<String> nodes = root2.keySet();
            for (String key : nodes) {
                if (json.has(key)) {
                    continue;
                }
                // Values are stored as strings: 3 becomes "3", and a nested object becomes its
                // JSON text.
                json.put(key, String.valueOf(root2.get(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void mergeObjectToMap(Map map, IKeepProguard bean) {
        if (bean == null) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        try {
            JSONObject root2 = JSON.parseObject(JSON.toJSONString(bean));
            root2 = excludeNullValue(root2); //保留非空字符串值
            Set<String> nodes = root2.keySet();
            for (String key : nodes) {
                if (map.containsKey(key)) {
                    continue;
                }
                // Uses the same string conversion and no-overwrite rule as mergeObjectToJson.
                map.put(key, String.valueOf(root2.get(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T parse(String jsonStr, Class<T> modelClass) {
        // Null or empty input returns null without parsing, and any parse failure, including
        // Errors, is logged and also gives null.
        if(!TextUtils.isEmpty(jsonStr)) {
            try {
                return JSON.parseObject(jsonStr, modelClass);
            } catch (Exception e) {
                ProxyLog.error("SkyDataer", "Json.parseJson() exception = " + e.getMessage());
                e.printStackTrace();
            } catch (Throwable e) {
                ProxyLog.error("SkyDataer", "Json.parseJson() exception = " + e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }
    public static String toString(Object obj) {
        // Returns an empty string when serialization throws.
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            ProxyLog.error("SkyDataer", "Json.toString() exception = " + e.getMessage());
            e.printStackTrace();
        } catch (Throwable e) {
            ProxyLog.error("SkyDataer", "Json.toString() throwable = " + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

}
