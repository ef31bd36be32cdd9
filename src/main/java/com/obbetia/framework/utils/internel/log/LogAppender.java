package com.obbetia.framework.utils.internel.log;

/**
 * 
 * record the log to different type device.
 */
public interface LogAppender {
    
    /**
     * record debug LOG
     * @param logInfo - log entry which will be recorded
     */
    public void logDebug(LogInfo logInfo);
    
    /**
     * record error LOG
     * @param logInfo - log entry which will be recorded
     */
    public void logError(LogInfo logInfo);
    
    /**
     *record info LOG
     * @param logInfo - log entry which will be recorded
     */
    public void logInfo(LogInfo logInfo);
    
    /**
     * record warning LOG
     * @param loginfo - log entry which will be recorded
     */
    public void logWarning(LogInfo loginfo);

}
