package com.ixroria.data;

import java.util.WeakHashMap;

/**
 * The headers every SDK request carries.
 */
public class RequestParams {

    public static WeakHashMap<String, String> commonParams() {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("Accept", "application/json");
        return params;
    }
}
