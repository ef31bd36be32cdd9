/*
 * Turns a successful AdResponse into a bean of the given class, and returns null for a null or
 * failed response.
 */
package com.selsarix.iptv.plugin.hebei.auth;

import com.selsarix.iptv.plugin.common.http.response.AdResponse;

public class AuthResponseParser {


    public static <E> E parseBean(AdResponse response, Class<E> eClass) {
        if (response!=null && response.isSuccess()) {
            return response.asBean(eClass);
        }
        return null;
    }
}
