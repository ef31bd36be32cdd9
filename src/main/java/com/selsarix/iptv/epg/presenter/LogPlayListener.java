package com.selsarix.iptv.epg.presenter;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;

/**
 * Writes every event of the province player plugin to the log (registered by EpgPresenter).
 */
public class LogPlayListener implements IPluginPlayerListener {

    private static final String TAG = "PluginPlayer";

    @Override
    public void onPlayerStateChanged(int state) {
        Logger.info(TAG, "onPlayerStateChanged, state = " + state);
    }

    @Override
    public void onPlayStateChanged(int state) {
        Logger.info(TAG, "onPlayStateChanged, state = " + state);
    }

    @Override
    public void onError(int what, int extra, String errorType) {
        Logger.error(TAG, "onError, what = " + what + ", extra = " + extra + ", errorType = " + errorType);
    }

    @Override
    public void onInfo(int extra, int what, String errorType) {
        Logger.info(TAG, "onInfo, what = " + what + ", extra = " + extra + ", errorType = " + errorType);
    }

    @Override
    public void onBufferingUpdate(int progress) {
        Logger.debug(TAG, "onBufferingUpdate, progress = " + progress);
    }

    @Override
    public void onTryWatchEnd(String contentInfo) {
        Logger.info(TAG, "onTryWatchEnd, contentInfo = " + contentInfo);
    }

    @Override
    public void onTryWatchStart() {
        Logger.info(TAG, "onTryWatchStart");
    }

    @Override
    public void onAuthorizeSucceed() {
        Logger.info(TAG, "onAuthorizeSucceed");
    }

    @Override
    public void onAuthorizeFailed(String resultCode, String contentInfo) {
        Logger.warn(TAG, "onAuthorizeFailed, resultCode = " + resultCode + ", contentInfo = " + contentInfo);
    }
}
