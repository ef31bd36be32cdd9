/*
 * Reports a playback failure as text, together with the failing player.
 */
package com.ixroria.core.sharelib;

/**
 * 错误回调
 */
public interface OnErrorListener {
    void onError(IPlayerCore player, String errMsg);
}
