/*
 * Filters messages against a global minimum level and forwards them to ProxyLog with a tag naming
 * the calling class, method and line, optionally preceded by a prefix.
 */
package com.selsarix.dataer.tools;

import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;

public class CCLog {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    /**
     * A message is written when logLevel is at or below its level, so the default 2 passes
     * everything and 5 passes only w and e.
     */
    public static int logLevel = 2;
    public static String Prefix = "";
    public static StackTraceElement getCallerStackTraceElement() {
        // On Android, index 4 skips the runtime's stack-walking frames, this method and the
        // v/d/i/w/e wrapper, so it finds the real caller only when called straight from one of
        // those wrappers.
        return Thread.currentThread().getStackTrace()[4];
    }
 
    private static String generate(StackTraceElement caller) {
        StringBuilder tag = new StringBuilder();
        tag.append(String.format("%s.%s(L:%d)",
                caller.getClassName().substring(caller.getClassName().lastIndexOf(".") + 1),
                caller.getMethodName(),
                caller.getLineNumber()
        ));
        if (TextUtils.isEmpty(Prefix)) {
            return tag.toString();
        }
        return "" + Prefix + ":" + tag.toString();
    }

    /*
     * logger
     * */
    public static void v(String str) {
 
        if (str == null)
            return;
 
        if (logLevel <= VERBOSE)
            ProxyLog.verbose(generate(getCallerStackTraceElement()), str);
    }
 
    public static void d(String str) {
 
        if (str == null)
            return;
 
        if (logLevel <= DEBUG)
            ProxyLog.debug(generate(getCallerStackTraceElement()), str);
    }
 
    public static void i(String str) {
 
        if (str == null)
            return;
 
        if (logLevel <= INFO)
            ProxyLog.info(generate(getCallerStackTraceElement()), str);
    }
 
    public static void w(String str) {
 
        if (str == null)
            return;
 
        if (logLevel <= WARN)
            ProxyLog.warn(generate(getCallerStackTraceElement()), str);
    }
 
    public static void e(String str) {
 
        if (str == null)
            return;
 
        if (logLevel <= ERROR)
            ProxyLog.error(generate(getCallerStackTraceElement()), str);
    }
}
