/*
 * Parcelable record of one download: the source url, target directory and file name, expected md5,
 * total and downloaded sizes, creation time and a stopped flag, plus a status enum. getFilePath
 * builds the on-disk path and fills in a missing file name from the MD5 hex of the url.
 */
package com.selsarix.app.core.downloader.data;

import android.os.Parcelable;
import android.text.TextUtils;

import com.selsarix.app.core.downloader.util.FileUtils;

import java.io.File;

/**
 * 下载完成信息
 */

public class AppCoreTableDownload extends AppCoreJObject {
    public static final Parcelable.Creator<AppCoreTableDownload> CREATOR = creatorFor(AppCoreTableDownload.class, null);
    public String url;
    /**
     * The default md5 is not a hex digest, so FileUtils.isDownloaded never matches a file against
     * it and reports false.
     */
    public String directory, fileName, extension = ".apk", suffix = ".apk", md5 = "WITHOUT_MD5";
    public long totalSize, downloadedSize, createTime = System.currentTimeMillis();
    public boolean stopped = false;

    //下载状态
    public enum APPCORE_DOWNLOAD_STATUS {
        ON_DEFAULT,  // 默认状态
        ON_READY,
        ON_STARTING,
        ON_DOWNLOADING,//下载中
        ON_PAUSED,
        ON_STOPPED,
        ON_COMPLETE,//下载完成
        ON_REMOVED,
        TO_REMOVE,
        TO_PAUSE
    }


    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getFilePath() {
        if (TextUtils.isEmpty(fileName)) {
            // Side effect: an empty fileName is replaced in place by the 32-character lowercase
            // MD5 hex of url, and later calls reuse it. A null or empty url makes computeStringMd5
            // return "", so the name stays empty.
            fileName = FileUtils.computeStringMd5(url);
        }
        // Example: directory "/d", fileName "a" and suffix ".apk" give "/d/a.apk". The extension
        // field plays no part here.
        return directory + File.separator + fileName + suffix;
    }
}
