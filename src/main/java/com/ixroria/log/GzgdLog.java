/*
 * Module-tagged logging to ProxyLog under the tag "gzgdsdk", with each message written as
 * "[module]:text". Nothing is written unless both static flags, enabled and verbose, are true.
 */
package com.ixroria.log;

import com.selsarix.common.log.logger.ProxyLog;

public class GzgdLog {
    
    public static boolean enabled = false;
    public static boolean verbose = false;
    
    public static void debug(String moduleName, String str) {
        if (enabled && verbose) {
            ProxyLog.debug("gzgdsdk", "["+moduleName+"]:"+str);
        }
    }
    
    /**
     * Logs only the throwable's message, not its stack trace.
     */
    public static void logThrowable(String moduleName, Throwable e) {
        if (enabled && verbose) {
            String errInfo = "["+moduleName+"]:"+e.getMessage();
            ProxyLog.error("gzgdsdk", errInfo);
        }
    }

    public static void warn(String moduleName, String str) {
        if (enabled && verbose) {
            ProxyLog.error("gzgdsdk", "["+moduleName+"]:"+str);
        }
    }
}
