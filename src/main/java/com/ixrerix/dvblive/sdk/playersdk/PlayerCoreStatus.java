package com.ixrerix.dvblive.sdk.playersdk;

/**
 * UN_INIT_SDK is 99, outside the 0 to 12 run, so a range check over the normal states does not
 * cover it.
 */
public interface PlayerCoreStatus {
    //SDK未初始化
    int UN_INIT_SDK = 99;
    //播放器空闲状态
    int IDLE = 0;
    //鉴权中
    int AUTHORIZING = 1;
    //广告缓冲中
    int AD_BUFFERING = 2;
    //广告播放中
    int AD_PLAYING = 3;
    //广告暂停中
    int AD_PAUSED = 4;
    //正片准备中
    int PREPARING = 5;
    //正片第一帧缓冲中
    int FIRST_FRAME_BUFFERING = 6;
    //正片播放缓冲中
    int VIDEO_BUFFERING = 7;
    //正片播放中
    int VIDEO_PLAYING = 8;
    //正片暂停中
    int VIDEO_PAUSED = 9;
    //播放器挂起
    int SUSPENDED = 10;
    //播放完成
    int COMPLETE = 11;
    //播放器已释放
    int RELEASED = 12;
}
