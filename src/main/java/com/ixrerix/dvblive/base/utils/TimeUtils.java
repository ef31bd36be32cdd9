package com.ixrerix.dvblive.base.utils;

/**
 * Wall-clock time for pingbacks and signed tokens.
 */
public class TimeUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
