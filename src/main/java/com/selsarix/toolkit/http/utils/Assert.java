package com.selsarix.toolkit.http.utils;

/**
 * Argument checks that throw IllegalArgumentException with the given message.
 */
public class Assert {

    public static void hasLength(String text, String message) {
        if (text == null || text.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
