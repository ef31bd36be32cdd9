/*
 * Integer keys 1 to 8 for player-core settings, declared out of numeric order but each used once.
 */
package com.ixrerix.dvblive.sdk.playersdk;

public interface PlayerCoreSetKey {
    /*是否支持h265*/
    int SUPPORT_H265 = 4;
    /*最大分辨率级别*/
    int MAX_RESOLUTION = 2;
    /*默认分辨率级别*/
    int DEFAULT_RESOLUTION = 1;
    /*设置是否全屏播放*/
    int FULL_SCREEN = 5;
    int LOG_LEVEL = 3;
    int DEFAULT_SUBTITLE = 6;
    int OPEN_DEVICE_ID = 7;
    int MULTIPLE_BUSINESS_SN = 8;
}
