/*
 * Integer player states kept as constants in an annotation that tags int values such as the result
 * of IMediaControl.getPlayerStatus.
 */
package com.obsavio.live.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention, nothing checks the values at run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerCoreStatus {
    /**
     * 空闲状态
     */
    int IDLE = 0;
    /**
     * 鉴权
     */
    int AUTHORIZING = 1;
    /**
     * 准备播放
     */
    int PREPARING = 2;
    /**
     * 播放器初始化并缓冲第一帧画面
     * 注：该状态时既可以放广告，也可以预览
     */
    int FIRST_FRAME_BUFFERING = 3;
    /**
     * 播放缓冲
     */
    int VIDEO_BUFFERING = 4;
    /**
     * 视频播放中
     */
    int VIDEO_PLAYING = 5;
    /**
     * 视频暂停
     */
    int VIDEO_PAUSED = 6;
    /**
     * 视频播放停止
     */
    int VIDEO_STOP = 7;
    /**
     * 暂停
     */
    int SUSPENDED = 8;
    /**
     * 播放完成
     */
    int COMPLETE = 9;

    /**
     * Stands apart from the 0 to 9 run above.
     */
    int RELEASED = 99;
}
