/*
 * Converts strings to and from Base64 text over their UTF-8 bytes, without line breaks, so encoded
 * values stay on one line in preferences.
 */
package com.ixrerix.dvblive.player.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

    /**
     * Base64 编码（不换行）
     */
    public static String encodeBase64(String input) {
        // A null input skips encoding and returns this empty string.
        String res = "";
        try {
            if (input != null) {
                res = new String(Base64.encode(input.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Base64 解码（不换行）
     */
    public static String decodeBase64(String input) {
        String res = "";
        try {
            if (input != null) {
                // Only UnsupportedEncodingException is caught; input that isn't valid Base64 makes
                // Base64.decode throw IllegalArgumentException to the caller.
                res = new String(Base64.decode(input, Base64.NO_WRAP), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }
}
