/*
 * Logs under a fixed "Toolkit" module and a settable tag by forwarding to the CCLog level methods,
 * with an optional function-name prefix.
 */
package com.selsarix.toolkit.utils;

/**
 * CCLog Toolkit使用日志工具类
 *
 */
public class CTLog extends CCLog{
    /**
     * Static and mutable, so setTag changes the tag for every later call from any caller.
     */
    private static String TAG = "CTLog";
    private static final String MODULE_NAME = "Toolkit";

    /**
     *
     * @param tag CTLog打印日志的TAG
     */
    public static void setTag(String tag) {
        CTLog.TAG = tag;
    }

    /**
     *
     * @param isRelease  设置为false时打印日志；设置为true时仅当底层开关(persist.sys.cclog)为1时打印日志。
     *                   （CTLog的默认初始化为true）
     */
    public static void setRelease(boolean isRelease) {
        // Writes the flag shared with CCLog and any other subclass, so it switches their output
        // too.
        CCLog.isRelease = isRelease;
    }

    public static void i(String info) {
        info(TAG, MODULE_NAME, info);
    }

    public static void d(String info) {
        debug(TAG, MODULE_NAME, info);
    }

    public static void w(String info) {
        warn(TAG, MODULE_NAME, info);
    }

    public static void e(String info) {
        error(TAG, MODULE_NAME, info);
    }

    public static void i(String functionName,String info) {
        info(TAG, MODULE_NAME, getInfo(functionName,info));
    }

    private static String getInfo(String functionName,String info){
        // Example: i("load", "done") is logged as "# Toolkit # load $ done".
        return functionName + " $ " + info;
    }

    public static void d(String functionName,String info) {
        debug(TAG, MODULE_NAME, getInfo(functionName,info));
    }

    public static void w(String functionName,String info) {
        warn(TAG, MODULE_NAME, getInfo(functionName,info));
    }

    public static void e(String functionName,String info) {
        error(TAG, MODULE_NAME, getInfo(functionName,info));
    }
}
