/*
 * Reports loading progress as an int, along with the loading player.
 */
package com.ixroria.core.sharelib;

/**
 * 视频加载回调
 */
public interface OnVideoLoadingListener {
    void onVideoLoading(IPlayerCore player, int progress);
}
