/*
 * Hands out one shared CommonLog instance and sets its tag on each call.
 */
package com.selsarix.dataer.tools;

public class LogFactory {
    private static final String TAG = "LogSDK";
    private static CommonLog log = null;

    public static CommonLog createLog() {
        if(log == null){
            log = new CommonLog();
        }
        log.setTag(TAG);
        return log;
    }

    public static CommonLog createLog(String tag) {
        if(log == null){
            log = new CommonLog();
        }

        // Every call retags the same instance, so a logger obtained earlier also switches to this
        // tag; a null or empty tag falls back to "LogSDK".
        if (null == tag || tag.length() < 1) {
            log.setTag(TAG);
        } else {
            log.setTag(tag);
        }

        return log;
    }
}
