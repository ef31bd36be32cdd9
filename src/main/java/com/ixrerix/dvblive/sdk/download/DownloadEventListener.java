/*
 * Callbacks through which a download manager reports a task's status changes, progress and errors.
 * Each callback receives the manager and the affected DownloadInfo, and onError also receives an
 * error code string.
 */
package com.ixrerix.dvblive.sdk.download;

public interface DownloadEventListener {
    /**
     * 任务信息发生变化回调
     */
    void onStatusChanged(IDownloadManager downloadManager, DownloadInfo downloadInfo);

    /**
     * 进度监听回调
     */
    void onProgressUpdate(IDownloadManager downloadManager, DownloadInfo downloadInfo);

    /**
     * 下载类发生异常回调
     */
    void onError(IDownloadManager downloadManager, DownloadInfo downloadInfo, String errorCode);
}
