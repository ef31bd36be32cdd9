/*
 * Crash-report contract: the with* setters stage process, thread and log values that onCrash then
 * records.
 */
package com.selsarix.dataer.api.event.crash;

public interface AppCrashEvent {
    /** 发生Crash时，将尽其所能记录下Crash相关数据 */
    void onCrash();
    
    /** 进程名 */
    void withProcessName(String processName);
    /** 刚好出现Crash的线程名 */
    void withThreadName(String threadName);
    
    /** Crash日志 */
    void withLog(String log);
}
