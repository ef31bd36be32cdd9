/*
 * Signals that the given player has finished preparing its video.
 */
package com.ixroria.core.sharelib;

/**
 * 视频准备完成回调
 */
public interface OnVideoPreparedListener {
    void onVideoPrepared(IPlayerCore player);
}
