package com.ixrerix.dvblive.sdk.playersdk;

/**
 * Codes rise with quality from 1 to 6, with 0 meaning automatic choice; ordering comparisons
 * depend on that sequence.
 */
public interface PlayerCoreResolution {
    int RES_AUTO = 0;
    int RES_SMOOTH = 1;//: 流畅档
    int RES_SD = 2;//: 标清档
    int RES_HD = 3;//: 高清档
    int RES_BLUE_RAY = 4;//: 蓝光档
    int RES_2K = 5;//: 2K档
    int RES_4K = 6;//: 4K档

}
