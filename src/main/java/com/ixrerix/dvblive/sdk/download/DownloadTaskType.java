package com.ixrerix.dvblive.sdk.download;

/**
 * 任务分类.
 */
public interface DownloadTaskType {

    /**全部*/
    int DOWNLOAD_ALL   = 0;
    /**下载中*/
    int DOWNLOADING = 1;
    /**下载完成*/
    int DOWNLOADED  = 2;
}
