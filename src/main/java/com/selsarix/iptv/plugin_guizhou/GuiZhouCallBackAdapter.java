/*
 * Bridges a Guizhou PlayerCore to the shared callback adapter. The constructor registers one
 * PlayerEventListener for all eight core listener types. That listener translates each core event
 * into adapter calls: authorization results, play-state codes, buffering info, try-watch start or
 * end, and errors. The listener holds the adapter weakly and drops any event once the adapter is
 * gone. Its started flag is cleared on prepare and set by whichever comes first of a rendering
 * start or a first frame, so state 3 is reported once per preparation.
 */
package com.selsarix.iptv.plugin_guizhou;

import android.media.MediaPlayer;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.iptv.plugin.common.interfaces.ICallbackObserver;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.ixroria.core.sharelib.IPlayerCore;
import com.ixroria.core.sharelib.OnAuthorizeResultListener;
import com.ixroria.core.sharelib.OnErrorListener;
import com.ixroria.core.sharelib.OnPreviewTimeListener;
import com.ixroria.core.sharelib.OnVideoCompleteListener;
import com.ixroria.core.sharelib.OnVideoFirstFrameListener;
import com.ixroria.core.sharelib.OnVideoLoadingListener;
import com.ixroria.core.sharelib.OnVideoPreparedListener;
import com.ixroria.core.sharelib.OnVideoStartPlayingListener;
import com.ixroria.core.sharelib.PreviewInfo;
import com.ixroria.cwsdk.PlayerCore;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 回调映射
 *
 */
public class GuiZhouCallBackAdapter extends OtherBaseCallBackAdapter {
    public static final String TAG = "GuiZhouCallBackAdapter";

    /**
     * 构造回调映射
     *
     * @param playerCore
     * @param callbackObserver
     */
    GuiZhouCallBackAdapter(PlayerCore playerCore, ICallbackObserver callbackObserver) {
        // The observer is stored before the null check. A null PlayerCore still yields an adapter,
        // but one that never receives player events.
        this.mCallbackObserver = callbackObserver;
        if (playerCore == null) {
            Logger.warn(TAG, "PlayerCore is null");
            return;
        }
        // A single instance serves every listener type, so onVideoStartPlaying and
        // onVideoFirstFrame share the same started flag.
        PlayerEventListener playerEventListener = new PlayerEventListener(this);
        playerCore.setOnAuthorizeResultListener(playerEventListener);
        playerCore.setOnVideoPreparedListener(playerEventListener);
        playerCore.setOnVideoStartPlayingListener(playerEventListener);
        playerCore.setOnErrorListener(playerEventListener);
        playerCore.setOnVideoLoadingListener(playerEventListener);
        playerCore.setOnVideoCompleteListener(playerEventListener);
        playerCore.setOnVideoFirstFrameListener(playerEventListener);
        playerCore.setOnPreviewTimeListener(playerEventListener);
    }

    /**
     * 播放事件监听类
     */
    public static class PlayerEventListener
            implements OnAuthorizeResultListener,
            OnVideoPreparedListener,
            OnVideoStartPlayingListener,
            OnErrorListener,
            OnVideoFirstFrameListener,
            OnVideoLoadingListener,
            OnVideoCompleteListener,
            OnPreviewTimeListener {

        /**
         * The weak reference lets the adapter be collected while the core still holds the
         * listener. After that, every callback logs a warning and returns.
         */
        private final WeakReference<GuiZhouCallBackAdapter> adapterRef;
        private final AtomicBoolean started;

        PlayerEventListener(GuiZhouCallBackAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
            started = new AtomicBoolean(false);
        }

        @Override
        public void onAuthorizeResult(IPlayerCore iPlayerCore, String errorCode, String message) {
            if (adapterRef.get() == null) {
                Logger.warn(TAG, "onAuthorizeResult: GuiZhouCallBackAdapter is null");
                return;
            }
            if (iPlayerCore == null || iPlayerCore.getPreviewInfo() == null) {
                return;
            }
            PreviewInfo previewInfo = iPlayerCore.getPreviewInfo();
            if ("0000".equals(errorCode)) {
                Logger.info(TAG, "onAuthorizeResult is sucess...");
                adapterRef.get().onAuthorizeSucceed();
            } else if (previewInfo.isSupportPreview) {
                Logger.info(TAG, "支持试看，等待播放:" + previewInfo.getPreviewLength());
                adapterRef.get().onAuthorizeSucceed();
            } else if (previewInfo.alreadySeenInLimitedTime) {
                adapterRef.get().onAuthorizeSucceed();
                // Outside the Selsarix app a try-watch start is sent first, so the end event has a
                // matching start.
                if (!AppInfo2.isSelsarixApp()) {
                    adapterRef.get().onTryWatchStart();
                    Logger.info(TAG, "guizhou1_other --- onTryWatchStart");
                }
                Logger.info(TAG, "10分钟内已经试看过一次了");
                adapterRef.get().onTryWatchEnd("guizhou1_other");
            } else {
                Logger.error(TAG, "onAuthorizeResult is failed..." + errorCode);
                adapterRef.get().onAuthorizeFailed(LocalData.getInstance().getProvinceCode() + "---" + errorCode, message);
            }
        }

        @Override
        public void onVideoPrepared(IPlayerCore iPlayerCore) {
            if (adapterRef.get() == null) {
                Logger.warn(TAG, "onVideoPrepared: GuiZhouCallBackAdapter is null");
                return;
            }
            // Clearing the flag here lets the next rendering start or first frame report state 3
            // again for the newly prepared video.
            started.set(false);
            if (iPlayerCore != null) {
                Logger.info(TAG, "PlayerCore onVideoPrepared() ");
                adapterRef.get().onPlayStateChanged(2);
            } else {
                Logger.error(TAG, "PlayerCore is null");
            }
        }

        @Override
        public void onVideoStartPlaying(IPlayerCore iPlayerCore, boolean isRender) {
            if (adapterRef.get() == null) {
                Logger.warn(TAG, "onVideoStartPlaying: GuiZhouCallBackAdapter is null");
                return;
            }
            Logger.info(TAG, "onVideoStartPlaying isFirstFrame:" + isRender);
            // Only a rendering start can report state 3, and only when current video info is
            // present. A non-rendering start is treated as the end of buffering instead.
            if (isRender) {
                if (iPlayerCore != null && iPlayerCore.getCurrentVideoInfo() != null) {
                    Logger.info(TAG, "PlayerCore videoDuration:" + iPlayerCore.getCurrentVideoInfo().videoDuration);
                    Logger.info(TAG, "PlayerCore isSupportPreview:" + iPlayerCore.getPreviewInfo().isSupportPreview());
                    // 尚未通知开始播放时才通知
                    if (!started.get()) {
                        Logger.info(TAG, "PlayerCore mCallbackObserver.onStartPlaying()");
                        started.set(true);
                        adapterRef.get().onPlayStateChanged(3);
                    }
                }
            } else {
                Logger.info(TAG, "onVideoStartPlaying mCallbackObserver.onInfo() ");
                // A non-rendering start ends buffering; BUFFERING_END pairs with the BUFFERING_START
                // sent from onVideoLoading.
                adapterRef.get().onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0, "loading end");
            }
        }

        @Override
        public void onError(IPlayerCore iPlayerCore, String msg) {
            if (adapterRef.get() == null) {
                Logger.warn(TAG, "onError: GuiZhouCallBackAdapter is null");
                return;
            }
            Logger.info(TAG, "PlayerCore onError() ");
            // The adapter gets state -2 first, then the error, with the numeric province code and
            // the fixed code -999.
            adapterRef.get().onPlayStateChanged(-2);
            adapterRef.get().onError(LocalData.getInstance().getProvinceCodeInt(), -999, msg);
        }

        @Override
        public void onVideoFirstFrame(IPlayerCore iPlayerCore) {
            if (adapterRef.get() == null) {
                Logger.warn(TAG, "onVideoFirstFrame: GuiZhouCallBackAdapter is null");
                return;
            }
            Logger.info(TAG, "PlayerCore onVideoFirstFrame() ");
            // 尚未通知开始播放时才通知
            if (!started.get()) {
                Logger.info(TAG, "PlayerCore mCallbackObserver.onStartPlaying() by onVideoFirstFrame");
                started.set(true);
                adapterRef.get().onPlayStateChanged(3);
            }
        }

        @Override
        public void onVideoLoading(IPlayerCore iPlayerCore, int showType) {
            if (adapterRef.get() == null) {
                Logger.warn(TAG, "onVideoLoading: GuiZhouCallBackAdapter is null");
                return;
            }
            if (iPlayerCore != null) {
                // Integer division: a loading speed of 250 is logged as 2%.
                Logger.info(TAG, "onVideoLoading() percent:" + iPlayerCore.getLoadingSpeed() / 100L + "%");
                Logger.info(TAG, "PlayerCore onVideoLoading() ");
                // Buffering start is sent only when a core is present. The matching end comes from
                // onVideoStartPlaying with isRender false.
                adapterRef.get().onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0, "loading start");
            }
        }

        @Override
        public void onVideoComplete(IPlayerCore iPlayerCore) {
            if (adapterRef.get() == null) {
                Logger.warn(TAG, "onVideoComplete: GuiZhouCallBackAdapter is null");
                return;
            }
            Logger.info(TAG, "PlayerCore onVideoComplete()");
            // When the content was a preview, completion ends the try-watch with tag
            // "guizhou2_other" instead of reporting state 9.
            if (iPlayerCore.getPreviewInfo() != null && iPlayerCore.getPreviewInfo().isSupportPreview()) {
                Logger.info(TAG, "isSupportPreview:" + iPlayerCore.getPreviewInfo().isSupportPreview());
                adapterRef.get().onTryWatchEnd("guizhou2_other");
            } else {
                adapterRef.get().onPlayStateChanged(9);
            }
        }

        @Override
        public void onTimeCountdown(int time) {
            Logger.info(TAG, "PlayerCore onTimeCountdown():" + time);
        }
    }
}
