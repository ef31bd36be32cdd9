package com.ixroria.core.sharelib;

/**
 * 播放完毕回调
 */
public interface OnVideoCompleteListener {
    /**播放视频播放完毕*/
    void onVideoComplete(IPlayerCore player);
}
