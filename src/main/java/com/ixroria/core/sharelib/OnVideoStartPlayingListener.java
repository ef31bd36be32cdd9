/*
 * Signals that playback has started, with a flag for whether it began automatically.
 */
package com.ixroria.core.sharelib;

/**
 * 视频开始播放回调
 */
public interface OnVideoStartPlayingListener {
    void onVideoStartPlaying(IPlayerCore player, boolean isAutoPlay);
}
