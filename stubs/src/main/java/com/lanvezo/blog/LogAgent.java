/*
 * Stand-in, not part of the product: the BLog analytics SDK's agent state (can't be had here):
 * the context, file name prefix, start time and common parameters its log store reads.
 */
package com.lanvezo.blog;

import android.content.Context;

import java.util.Map;

public class LogAgent {

    public static Context context;
    public static String namePrefix = "blog";
    public static long startTime = System.currentTimeMillis();

    public static Map<String, String> getCommonParams() {
        return BLogSdk.sendParams();
    }

    public static class DbConfig {
        public static int version = 1;
    }
}
