/*
 * No-op IPluginPlayerListener with every callback empty, so a subclass overrides only the events
 * it needs.
 */
package com.selsarix.iptv.plugin.api.player;

/**
 * 直播播放器监听
 */
public class LivePluginPlayerListenerWrapper implements IPluginPlayerListener {
    @Override
    public void onPlayerStateChanged(int state) {
    }

    @Override
    public void onPlayStateChanged(int state) {

    }

    /**
     * The parameter names differ from the interface's, but position decides: the first int is the
     * interface's what and the second is its extra.
     */
    @Override
    public void onError(int modelType, int errorType, String errorCode) {
    }

    @Override
    public void onInfo(int modelType, int what, String errorType) {
    }

    @Override
    public void onBufferingUpdate(int progress) {
    }

    @Override
    public void onTryWatchEnd(String contentInfo) {

    }

    @Override
    public void onTryWatchStart() {

    }

    @Override
    public void onAuthorizeSucceed() {

    }

    @Override
    public void onAuthorizeFailed(String resultCode, String contentInfo) {

    }

}
