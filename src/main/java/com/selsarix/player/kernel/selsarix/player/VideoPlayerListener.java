/*
 * Callbacks through which the player reports errors, info codes, play states and core state codes.
 */
package com.selsarix.player.kernel.selsarix.player;

/**
 * 播放器状态和事件的回调
 */

public interface VideoPlayerListener {
    void onError(int what, int extra, String msg);

    void onInfo(int what, int extra, String msg);

    void onPlayStateChanged(int playerState);

    void onStateChanged(int vendor);
}
