/*
 * Int codes for player states. Values 0 to 12 cover idle, ad, preparing, buffering, playing,
 * paused, suspended, complete and released, and 99 stands apart for an uninitialized SDK.
 */
package com.ixroria.core.sharelib;

/**
 * 播放器状态
 */
public interface PlayerCoreStatus {
    int IDLE = 0;
    int AUTHORIZING = 1;
    int AD_BUFFERING = 2;
    int AD_PLAYING = 3;
    int AD_PAUSED = 4;
    /**准备中*/
    int PREPARING = 5;
    int FIRST_FRAME_BUFFERING = 6;
    int VIDEO_BUFFERING = 7;
    int VIDEO_PLAYING = 8;
    /**暂停*/
    int VIDEO_PAUSED = 9;
    /**挂起*/
    int SUSPENDED = 10;
    /**播放完毕*/
    int COMPLETE = 11;
    /**调用了release()*/
    int RELEASED = 12;
    /**未初始化SDK*/
    int UN_INIT_SDK = 99;
}
