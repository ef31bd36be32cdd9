package com.ixrerix.dvblive.sdk.download;

/**
 * 下载状态。
 */
public interface DownloadTaskStatus {
    /** 正在下载 */
    int DOWNLOADING = 0;
    /** 暂停*/
    int PAUSE = 1;
    /** 等待 */
    int WAITING = 2;
    /** 完成 */
    int FINISHED = 3;
    /** 失败 */
    int FAILED = 4;
    /** 异常 */
    int EXCEPTION = 5;
}
