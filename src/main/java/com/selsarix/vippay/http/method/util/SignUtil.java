/*
 * Computes a request signature. sign copies the parameters, adds the salt under the key "salt",
 * drops entries with empty values, and joins the rest as name=value pairs in ascending key order
 * separated by "&". It returns the lowercase hex MD5 of that string: for {b=2, a=1} with salt s
 * the signed text is "a=1&b=2&salt=s".
 */
package com.selsarix.vippay.http.method.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtil {

    /**
     * add salt to params when sign
     */
    public static String sign(Map<String, String> params, String salt)
            throws Exception {
        String signStr = "";
        if (params != null && ! params.isEmpty()) {
            final Map<String,String> paramsCopy = new HashMap<String,String>(params);
            // Adding to a copy leaves the caller's map untouched; a caller entry named salt is
            // overwritten.
            paramsCopy.put("salt", salt);
            params = paramsCopy;
            Map<String, String> legalParams = filterEmptyParams(params, null);
            List<String> paramNames = sortedKeys(legalParams, true); // sort key
            String linkParams = joinParams(legalParams, paramNames);
            // Reached when every value, the salt included, is empty: filtering leaves an empty
            // map, so the joined string is "".
            if (TextUtils.isEmpty(linkParams)) {
                throw new Exception("待签名字符串不能为空");
            }
            signStr = Md5.md5Hex(linkParams);
        } else {
            throw new Exception("参数容器paramMap不能为空");
        }
        return signStr;
    }

    private static Map<String, String> filterEmptyParams(
            Map<String, String> params, String exceptNames) {
        Map<String, String> resultMap = null;
        if (params != null && ! params.isEmpty()) {
            resultMap = new HashMap<String, String>();
            for (Map.Entry<String, String> me : params.entrySet()) {
                // exceptNames is null here, so no key is excluded by name; only null or empty
                // values are dropped.
                if (! me.getKey().equals(exceptNames)
                        && ! TextUtils.isEmpty(me.getValue())) {
                    resultMap.put(me.getKey(), me.getValue());
                }
            }
        }
        return resultMap;
    }

    private static List<String> sortedKeys(Map<String, String> params,
                                           boolean withSort) {
        List<String> names = null;
        if (params != null && ! params.isEmpty()) {
            names = new ArrayList<String>(params.keySet());
            if (names != null && ! names.isEmpty()) {
                Collections.sort(names); // sort key of map by entry.getKey asc
            }
            // Passing false turns the ascending order into descending.
            if (! withSort) {
                Collections.reverse(names); // 逆序
            }
        }
        return names;
    }

    private static String joinParams(Map<String, String> params,
                                     List<String> names) {
        String linkString = "";
        if (params != null && ! params.isEmpty() && names != null
                && ! names.isEmpty()) {
            for (String name : names) {
                String value = params.get(name);
                linkString += (name + "=" + value + "&");
            }
            if (! TextUtils.isEmpty(linkString)) {
                // Strips the trailing "&" left by the loop.
                linkString = linkString.substring(0, linkString.length() - 1);
            }
        }
        return linkString;
    }

    private static class Md5 {
        public static String md5Hex(String str) throws Exception {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII values hash according to
            // it.
            digest.update(str.getBytes());
            byte[] resultHash = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < resultHash.length; i++) {
                // Bytes are signed, so negatives are shifted into 0..255 and values below 16 get a
                // leading zero: -1 becomes "ff" and 10 becomes "0a", giving 32 hex characters.
                int b = resultHash[i];
                if (b < 0)
                    b += 256;
                if (b < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(b));
            }
            return hexString.toString();
        }
    }
}
