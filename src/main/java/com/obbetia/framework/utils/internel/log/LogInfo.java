package com.obbetia.framework.utils.internel.log;

/**
 * One log record for the appenders: its tag (may be null, then the class name is used), the
 * class that logged it and the message.
 */
public class LogInfo {
    public String tag;
    public String className;
    public String message;

    @Override
    public String toString() {
        return message;
    }
}
