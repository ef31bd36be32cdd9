/*
 * Snapshot of download progress passed to listeners: bytes done, total bytes, speed and
 * whole-number percent, all zero by default.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.data;

public class AppCoreDownloadProcessInfo extends AppCoreJObject {
    public static final Creator<AppCoreDownloadProcessInfo> CREATOR = createCreator(AppCoreDownloadProcessInfo.class, null);

    public long downloadedBytes = 0;
    public long totalBytes = 0;
    public float speed = 0.0f;
    public int percent = 0;

}
