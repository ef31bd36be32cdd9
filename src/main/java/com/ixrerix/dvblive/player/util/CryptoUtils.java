/*
 * Holds two small string helpers: an HMAC-SHA1 over UTF-8 text and a pattern-based removal of
 * whitespace characters.
 */
package com.ixrerix.dvblive.player.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public class CryptoUtils {

    @SneakyThrows
    public static byte[] hmacSha1(String value, String key) {

        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);

        byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));

        return rawHmac;
    }

    public static String stripWhitespace(String str) {
        String value = "";
        // Null or empty input returns an empty string rather than null.
        if (!TextUtils.isEmpty(str)) {
            Pattern p = Pattern.compile("\\\\s*|\\t|\\r|\\n");
            Matcher m = p.matcher(str);
            value = m.replaceAll("");
        }
        return value;
    }

}
