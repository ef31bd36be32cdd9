/*
 * Keys for the task options read and written by setTaskOption and getTaskOption, numbered 0 to 3.
 * Their values are passed as strings.
 */
package com.ixrerix.dvblive.sdk.download;

public interface DownloadTaskParam {
    /** 任务优先级 */
    int PRIORITY = 0;
    /** 限速 */
    int LIMIT_SPEED = 1;
    /** 扩展属性 */
    int EXTRA = 2;
    /** xtrace */
    int XTRACE_ID = 3;
}
