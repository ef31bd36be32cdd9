/*
 * Declares callbacks for changes in a download's state, and each callback receives that download's
 * table record.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader;

import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadError;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadProcessInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreTableDownload;

public interface DownloadStateListener {
    void onReady(AppCoreTableDownload downloadInfo);
    /**
     * The record arrives with the error object, so a listener can tell which download failed.
     */
    void onError(AppCoreTableDownload downloadInfo, AppCoreDownloadError err);
    /**
     * Progress details come in a separate object passed alongside the record.
     */
    void onProcessInfo(AppCoreTableDownload downloadInfo, AppCoreDownloadProcessInfo processInfo);
    void onPrepare(AppCoreTableDownload downloadInfo);
    void onStart(AppCoreTableDownload downloadInfo);
    void onStop(AppCoreTableDownload downloadInfo);
    void onFinish(AppCoreTableDownload downloadInfo);
}
