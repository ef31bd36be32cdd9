/*
 * Computes an HMAC-SHA256 of data under key and returns it Base64-encoded without line breaks.
 * Both strings become bytes in the platform default charset. On any exception it prints the
 * message and returns an empty string.
 */
package com.selsarix.iptv.plugin.hebei.auth;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {


    public static String hmacSha256(String data, String key) {
        String encryptedData = "";
        try {
            Mac sha256Hmac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            sha256Hmac.init(secretKey);
            encryptedData = new String(Base64.encode(sha256Hmac.doFinal(data.getBytes()), Base64.NO_WRAP));
        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return encryptedData;
    }

}
