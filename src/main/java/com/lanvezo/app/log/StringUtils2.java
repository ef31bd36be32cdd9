/*
 * Maps null to an empty string and returns any other value unchanged.
 */
package com.lanvezo.app.log;

public class StringUtils2 {
    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }
}
