/*
 * Keys 0 to 5 for IDownloadManager.setConfig and getConfig. Every value, including paths and
 * flags, is passed as a string.
 */
package com.ixrerix.dvblive.sdk.download;

/**
 * 下载通用配置项.
 */
public interface DownloaderConfig {
    int DOWNLOAD_NUM = 0;
    int DOWNLOAD_LIMIT_SPEED = 1;
    /** 默认清晰度 */
    int DOWNLOAD_DEFINITION = 2;
    /** 下载路径 */
    int DOWNLOAD_PATH = 3;
    /** 设备是否支持H265 */
    int DEVICE_SUPPORT_H265 = 4;
    /** VIP模式 */
    int VIP_MODE = 5;
}
