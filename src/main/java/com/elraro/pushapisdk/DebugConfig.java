/*
 * Debug flag for PushLog, fixed at true; loading the class also builds a PushCore, which starts
 * its thread.
 */
package com.elraro.pushapisdk;

public class DebugConfig {
    private static boolean debugEnabled = true;

    private static final PushCore core = 
            new PushCore();
    private static final PushLock lock = new PushLock();

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
