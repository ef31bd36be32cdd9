/*
 * Declares the operations for starting a download from its info object, deleting one by string
 * key, and registering state listeners.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader;

import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadInfo;

public interface DownloadController {
    void startDownload(AppCoreDownloadInfo info);
    void deleteDownload(String key);
    void addListener(DownloadStateListener listener);
}
