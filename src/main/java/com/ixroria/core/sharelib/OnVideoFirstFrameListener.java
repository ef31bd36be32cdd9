/*
 * Signals the first video frame and passes the player that produced it.
 */
package com.ixroria.core.sharelib;

/**
 * 视频首帧回调
 */
public interface OnVideoFirstFrameListener {
    void onVideoFirstFrame(IPlayerCore player);
}
