package com.selsarix.iptv.baishitong;

import android.media.MediaPlayer;

import com.lanvezo.app.bestvinterface.BestvIPlayerCore;
import com.lanvezo.app.bestvinterface.BestvOnAuthorizeResultListener;
import com.lanvezo.app.bestvinterface.BestvOnBufferListener;
import com.lanvezo.app.bestvinterface.BestvOnCompleteListener;
import com.lanvezo.app.bestvinterface.BestvOnErrorListener;
import com.lanvezo.app.bestvinterface.BestvOnPreparedListener;
import com.lanvezo.app.bestvinterface.BestvOnStartPlayingListener;
import com.lanvezo.app.model.AuthorizeResultModel;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.iptv.plugin.common.interfaces.ICallbackObserver;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.LocalData;

/**
 * Turns the bestTv player's events into the plugin callbacks: state 2 prepared, 3 playing,
 * -2 error, 5 complete; authorization "0" succeeds, a try-watch time starts the trial.
 */
public class FuJianCallbackAdapter extends OtherBaseCallBackAdapter {

    public FuJianCallbackAdapter(BestvIPlayerCore playerCore, ICallbackObserver observer) {
        this.mCallbackObserver = observer;
        if (playerCore == null) {
            return;
        }
        playerCore.setOnPreparedListener(new BestvOnPreparedListener() {
            @Override
            public void onVideoPrepared(BestvIPlayerCore core, long duration, int videoWidth, int videoHeight) {
                onPlayStateChanged(2);
            }
        });
        playerCore.setOnStartPlayingListener(new BestvOnStartPlayingListener() {
            @Override
            public void onVideoStartPlaying(BestvIPlayerCore core) {
                onPlayStateChanged(3);
            }
        });
        playerCore.setOnCompleteListener(new BestvOnCompleteListener() {
            @Override
            public void onVideoComplete(BestvIPlayerCore core) {
                onPlayStateChanged(5);
            }
        });
        playerCore.setOnErrorListener(new BestvOnErrorListener() {
            @Override
            public void onError(BestvIPlayerCore core, int what, int extra, String msg) {
                FuJianCallbackAdapter.this.onError(what, extra, msg);
                onPlayStateChanged(-2);
            }
        });
        playerCore.setOnBufferListener(new BestvOnBufferListener() {
            @Override
            public void onVideoBufferUpdate(BestvIPlayerCore core, int percent) {
                onBufferingUpdate(percent);
            }

            @Override
            public void onVideoBufferStart(BestvIPlayerCore core) {
                onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0, "loading start");
            }

            @Override
            public void onVideoBufferEnd(BestvIPlayerCore core) {
                onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0, "loading end");
            }
        });
        playerCore.setOnAuthorizeResultListener(new BestvOnAuthorizeResultListener() {
            @Override
            public void onAuthorizeResult(BestvIPlayerCore core, AuthorizeResultModel model) {
                String result = model == null ? null : model._authorizeResult;
                Logger.info(TAG, "fujian onAuthorizeResult: " + result);
                if ("0".equals(result)) {
                    onAuthorizeSucceed();
                } else if (model != null && model._shikanTime > 0) {
                    onAuthorizeSucceed();
                    onTryWatchStart();
                } else {
                    onAuthorizeFailed(LocalData.getInstance().getProvinceCode() + "---" + result, "");
                }
            }
        });
    }
}
