/*
 * Plain holder for one crash report's process name, thread name and log text, flattened by toMap
 * into a string map keyed by the three public constants.
 */
package com.selsarix.dataer.api.event.crash;

import com.selsarix.dataer.api.event.SkyLogDataSerializable;

import java.util.HashMap;
import java.util.Map;

public class AppCrashEventData implements SkyLogDataSerializable {
    public static final String PROCESS_NAME = "processName";
    public static final String LOG = "log";
    public static final String THREAD_NAME = "threadName";
    public String processName;
    public String log;
    public String threadName;

    public void _setProcessName(String processName) {
        this.processName = processName;
    }

    public void _setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void _setLog(String log) {
        this.log = log;
    }
    
    @Override
    public Map<String, String> toMap() {
        // A fresh map is built on each call; a field never set is stored as a null value, which
        // HashMap accepts, so all three keys are always present.
        Map<String, String> map = new HashMap<String, String>();

        map.put(PROCESS_NAME, processName);
        map.put(LOG, log);
        map.put(THREAD_NAME, threadName);
        
        return map;
    }
}
