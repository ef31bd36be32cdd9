package com.ixrerix.dvblive.sdk.download;

/**
 * 下载码率.
 */
public interface DownloadResolution {
    /**自适应*/
    int RES_AUTO = 0;
    /**流畅*/
    int RES_SMOOTH = 1;
    /**标清*/
    int RES_SD = 2;
    /**高清*/
    int RES_HD = 3;
    /**蓝光*/
    int RES_BLUE_RAY = 4;
    /**超清 2K */
    int RES_2K = 5;
    /**超清 4K */
    int RES_4K = 6;
}
