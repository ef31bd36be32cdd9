/*
 * Stand-in, not part of the product: the BLog analytics SDK's map serializer (can't be had
 * here): a map as a JSON object.
 */
package com.lanvezo.util;

import org.json.JSONObject;

import java.util.Map;

public class MapUtil {

    public static String serialize(Map map) {
        return new JSONObject(map).toString();
    }
}
