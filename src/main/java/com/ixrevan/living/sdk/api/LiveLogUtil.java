/*
 * Forwards log messages to ProxyLog with every tag prefixed by "Sdk-10-", so the tag "DexManager"
 * is written as "Sdk-10-DexManager". Each method maps to one ProxyLog level.
 */
package com.ixrevan.living.sdk.api;

import com.selsarix.common.log.logger.ProxyLog;

public class LiveLogUtil {
    private static final String TAG = "Sdk-10-";
    
    public static void d(String tag, String msg) {
        ProxyLog.debug(TAG + tag, msg);
    }
    
    public static void e(String tag, String msg) {
        ProxyLog.error(TAG + tag, msg);
    }
    
    public static void e(String tag, String msg, Throwable tr) {
        ProxyLog.error(TAG + tag, msg, tr);
    }
    
    public static void w(String tag, String msg) {
        ProxyLog.error(TAG + tag, msg);
    }
    
    public static void i(String tag, String msg) {
        ProxyLog.info(TAG + tag, msg);
        
    }
    
    
}
