/*
 * Callbacks set on a PluginPlayer through setListener, covering player and play state, errors,
 * info, buffering, try-watch start and end, and authorization results. The interface extends
 * Serializable, so every implementation is Serializable too.
 */
package com.selsarix.iptv.plugin.api.player;

import java.io.Serializable;

/**
 * 播放器监听*/
public interface IPluginPlayerListener extends Serializable {

    void onPlayerStateChanged(int state);

    void onPlayStateChanged(int state);

    void onError(int what, int extra, String errorType);

    void onInfo(int extra, int what, String errorType);

    void onBufferingUpdate(int progress);

    void onTryWatchEnd(String contentInfo);

    void onTryWatchStart();

    void onAuthorizeSucceed();

    void onAuthorizeFailed(String resultCode, String contentInfo);
}
