/*
 * Prepares parameter maps for signing: filterParams removes entries that must not be signed, and
 * toQueryString turns what remains into a fixed key-sorted string, so the same parameters always
 * give the same text.
 */
package com.selsarix.vippay.http.method.util.sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtil {


    public static String charset = "utf-8";

    /**
     * 除去参数中的空值和sign值
     */
    public static Map<String, String> filterParams(Map<String, String> sArray) {
        // Results go into a new map, so the caller's map is left unchanged; null or "" values are
        // skipped, and so is the key sign in any case, such as "SIGN".
        Map<String, String> result = new HashMap<String, String>();
        if (sArray == null || sArray.size() <= 0) {
            return result;
        }
        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            if (value == null || value.equals("") || key.equalsIgnoreCase("sign")) {
                continue;
            }
            result.put(key, value);
        }
        return result;
    }

    /**
     * Sorts keys in natural String order and joins key=value pairs with & without a trailing &, so
     * {b=2, a=1} gives "a=1&b=2" and an empty map gives ""; params must not be null.
     */
    public static String toQueryString(Map<String, String> params) {
        String queryString = "";
        List keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = (String) params.get(key);

            if (i == keys.size() - 1) {
                queryString = queryString + key + "=" + value;
            } else {
                queryString = queryString + key + "=" + value + "&";
            }
        }
        return queryString;
    }


}
