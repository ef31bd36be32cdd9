/*
 * Persistent record of one app download: source URL, cache key, target directory and file name,
 * expected MD5, sizes, retry count and status, serialized as JSON through the base class. Status
 * is stored as an enum ordinal in statusIndex. getFilePath derives the on-disk path and names the
 * file after the MD5 of the cache key when no name is set.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.data;

import android.text.TextUtils;

import com.selsarix.appissuesdk.downloader.appcore.downloader.utils.FileUtils;

import java.io.File;

public class AppCoreTableDownload extends AppCoreJObject {
    public static final Creator<AppCoreTableDownload> CREATOR = createCreator(AppCoreTableDownload.class, null);

    /**
     * Constants are persisted by ordinal through statusIndex, so reordering or inserting constants
     * changes the meaning of stored records.
     */
    public enum APPCORE_DOWNLOAD_STATUS {
        ON_DEFAULT,
        ON_READY,
        ON_STARTING,
        ON_DOWNLOADING,
        ON_PAUSED,
        ON_STOPPED,
        ON_COMPLETE, ON_REMOVED, TO_REMOVE,
        TO_PAUSE
    }

    public String url;
    public String appName;
    public String cacheKey;

    public String directory;
    public String fileName;
    public long fileSize;
    public String defaultSuffix = ".apk";
    /**
     * The file extension of file
     */
    public String fileExtension = ".apk";

    /**
     * This default is not 32 hex characters, so FileUtils.isFileValid never matches it against a
     * real file hash.
     */
    public String md5 = "WITHOUT_MD5";
    public long totalSize;
    public long downloadedSize;
    /**
     * Ordinal of APPCORE_DOWNLOAD_STATUS; the default 0 reads back as ON_DEFAULT.
     */
    public int statusIndex;
    public int retryCount;
    public long createTime = System.currentTimeMillis();

    public boolean paused = false;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getDirectory() {
        return directory;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return this.md5;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public APPCORE_DOWNLOAD_STATUS getStatus() {
        // An index outside the enum's range throws ArrayIndexOutOfBoundsException.
        return APPCORE_DOWNLOAD_STATUS.values()[statusIndex];
    }

    public void setStatus(APPCORE_DOWNLOAD_STATUS status) {
        statusIndex = status.ordinal();
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getFilePath() {
        if (TextUtils.isEmpty(fileName)) {
            // Stores the derived name in the field, so later calls reuse it instead of hashing
            // again.
            fileName = FileUtils.getMd5(cacheKey);
        }
        // For example, directory "/sdcard/dl" with the default extension gives "/sdcard/dl/"
        // followed by 32 hex characters and ".apk".
        return directory + File.separator + fileName + fileExtension;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean b) {
        this.paused = b;
    }

    public boolean isHttpUrl() {
        // Matches "http" anywhere in the string, so both http and https URLs pass.
        return !TextUtils.isEmpty(url) && url.contains("http");
    }

    public long getFileSize() {
        return fileSize;
    }
}
