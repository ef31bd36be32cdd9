package com.obsavio.live.utils;

import com.rentenia.live.utils.SignUtils;

import java.util.Map;

/**
 * HmacSHA256签名，与SignUtils同一算法
 */
public class HMac256Util {

    public static final String SECRET_KEY = SignUtils.secretKey;

    @SuppressWarnings("unchecked")
    public static String signWithHmac256(Map<String, ?> map, String secretKey) {
        return SignUtils.signParams((Map<String, Object>) map, secretKey);
    }
}
