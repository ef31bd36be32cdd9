package com.selsarix.vippay.http.method.util.sign;

import java.security.MessageDigest;

/**
 * Signs a prepared parameter string: the MD5 hex of the text followed by the key.
 */
public class SignGenerator {

    public static String sign(String text, String key, String charset) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest((text + key).getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
