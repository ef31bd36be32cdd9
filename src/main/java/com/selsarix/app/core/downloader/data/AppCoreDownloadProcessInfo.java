package com.selsarix.app.core.downloader.data;

import android.os.Parcelable;

/**
 * 下载进度信息
 */

public class AppCoreDownloadProcessInfo extends AppCoreJObject {

    /**
     * Progress snapshot. Both sizes are in bytes, and every field starts at zero.
     */
    public static final Parcelable.Creator<AppCoreDownloadProcessInfo> CREATOR = creatorFor(AppCoreDownloadProcessInfo.class, null);
    public long downloadedBytes = 0;//已下载size 单位为字节 byte
    public long totalBytes = 0;//总文件size 单位为字节 byte
    public float progress = 0.0f;//百分比
    public int percent = 0;//百分比
}
