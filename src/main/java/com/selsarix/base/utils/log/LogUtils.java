package com.selsarix.base.utils.log;

/**
 * Short debug logging, the same as Logger.d.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
