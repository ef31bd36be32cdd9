/*
 * Defines the callbacks through which a player implementation reports state, video size, errors,
 * info codes, preparation, completion and stop to its owner.
 */
package com.selsarix.player.kernel.core;

public interface PlayerListener {

    /**
     * 播放器状态发生改变
     */
    void onStateChanged(int state);

    /**
     * 视频大小改变
     */
    void onVideoSizeChanged(int width,int height);

    /**
     * 发生错误
     */
    void onError(int error,String message);

    /**
     * 一般信息
     */
    void onInfo(int info, int extra);

    /**
     * 准备播放
     */
    void onPrepared();

    /**
     * 播放完成
     */
    void onCompletion();

    /**
     * 播放停止
     */
    void onStopped();
}
