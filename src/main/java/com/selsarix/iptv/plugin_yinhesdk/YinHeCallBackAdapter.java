/*
 * Translates the player core's callbacks into calls on the inherited adapter methods. The
 * constructor registers one PlayerEventListener for every listener type, and that listener reaches
 * the adapter through a weak reference that it checks on each callback. Authorization results
 * become succeed or failed calls, and failures and errors get text from ErrorCodeMapper. Playback
 * is reported through onPlayStateChanged with 2 on prepare, 3 on the first start, 9 on completion
 * and -2 after an error, plus buffering start and end info events.
 */
package com.selsarix.iptv.plugin_yinhesdk;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.iptv.plugin.common.interfaces.ICallbackObserver;
import com.selsarix.iptv.plugin_yinhesdk.errorcode.ErrorCodeMapper;
import com.ixrerix.dvblive.player.PlayerCore;
import com.ixrerix.dvblive.sdk.playersdk.IPlayerCore;
import com.ixrerix.dvblive.sdk.playersdk.OnAuthorizeResultListener;
import com.ixrerix.dvblive.sdk.playersdk.OnErrorListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoCompleteListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoFirstFrameListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoLoadingListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoPreparedListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoResolutionAutoChangedListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoResolutionChangedListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoResolutionChangingListener;
import com.ixrerix.dvblive.sdk.playersdk.OnVideoStartPlayingListener;
import com.ixrerix.dvblive.sdk.playersdk.StreamInfo;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

class YinHeCallBackAdapter extends OtherBaseCallBackAdapter {
    private static final String TAG = "YinHeCallBackAdapter";

    /**
     * Stores the observer in the inherited field. One listener object is registered for all
     * callback types, so every callback shares its error mapper and start flag.
     */
    YinHeCallBackAdapter(PlayerCore iPlayerCore, ICallbackObserver observer) {
        this.mCallbackObserver = observer;

        PlayerEventListener listener = new PlayerEventListener(this);
        iPlayerCore.setOnAuthorizeResultListener(listener);
        iPlayerCore.setOnVideoPreparedListener(listener);
        iPlayerCore.setOnVideoStartPlayingListener(listener);
        iPlayerCore.setOnErrorListener(listener);
        iPlayerCore.setOnVideoLoadingListener(listener);
        iPlayerCore.setOnVideoCompleteListener(listener);
        iPlayerCore.setOnVideoFirstFrameListener(listener);
        iPlayerCore.setOnVideoPreparedListener(listener);
        iPlayerCore.setOnVideoResolutionChangingListener(listener);
        iPlayerCore.setOnVideoResolutionAutoChangedListener(listener);
        iPlayerCore.setOnVideoResolutionChangedListener(listener);
    }

    /**
     * Static, so it holds no hidden reference to the adapter and the weak reference is its only
     * link. The adapter can therefore be collected even if the player core keeps this listener,
     * and after that each callback only logs a warning.
     */
    private static class PlayerEventListener implements OnAuthorizeResultListener, OnVideoPreparedListener,
            OnErrorListener, OnVideoLoadingListener, OnVideoCompleteListener, OnVideoFirstFrameListener,
            OnVideoResolutionChangingListener, OnVideoResolutionAutoChangedListener, OnVideoStartPlayingListener, OnVideoResolutionChangedListener {
        private WeakReference<YinHeCallBackAdapter> adapterWeakRef;
        private ErrorCodeMapper errorMapper = new ErrorCodeMapper();
        /**
         * Set when state 3 is reported and cleared in onVideoPrepared, so later first-frame start
         * callbacks of the same playback report nothing more.
         */
        private AtomicBoolean playStartNotified = new AtomicBoolean(false);

        PlayerEventListener(YinHeCallBackAdapter adapter) {
            adapterWeakRef = new WeakReference<>(adapter);
        }

        /**
         * Authorization succeeds only on the exact code "0000". Any other code, null or empty
         * included, is reported as failure with LocalData's province code, "---" and the raw code
         * as the error (for example "P1---E5") and an empty message.
         */
        @Override
        public void onAuthorizeResult(IPlayerCore iPlayerCore, String s) {
            if (null != adapterWeakRef && null != adapterWeakRef.get()) {
                Logger.info(TAG, "PlayerCore onAuthorizeResult()---" + s);
                if (!TextUtils.isEmpty(s) && s.equals("0000")) {
                    Logger.info(TAG, "onAuthorizeResult is sucess...");
                    adapterWeakRef.get().onAuthorizeSucceed();
                } else {
                    Logger.error(TAG, "onAuthorizeResult is failed..." + s);
                    adapterWeakRef.get().onAuthorizeFailed(LocalData.getInstance().getProvinceCode() + "---" + s, "");
                }
            } else {
                Logger.warn(TAG, "onAuthorizeResult: YinHeCallBackAdapter is null");
            }
        }

        /**
         * The three-argument variant logs the description s1 but does not forward it. On failure
         * the message comes from ErrorCodeMapper when it has non-empty text for the code and is
         * empty otherwise. A null player core is reported as failure with the fixed message
         * "iPlayerCore is null".
         */
        @Override
        public void onAuthorizeResult(IPlayerCore iPlayerCore, String s, String s1) {
            Logger.debug(TAG, "PlayerCore onAuthorizeResult: code=" + s + ", desc=" + s1);
            if (null != adapterWeakRef && null != adapterWeakRef.get()) {
                if (null != iPlayerCore) {
                    if (!TextUtils.isEmpty(s) && s.equals("0000")) {
                        Logger.info(TAG, "onAuthorizeResult is sucess...");
                        adapterWeakRef.get().onAuthorizeSucceed();
                    } else {
                        Logger.error(TAG, "onAuthorizeResult is failed..." + s);
                        if (TextUtils.isEmpty(errorMapper.getMessage(s))) {
                            adapterWeakRef.get().onAuthorizeFailed(LocalData.getInstance().getProvinceCode() + "---" + s, "");
                        } else {
                            adapterWeakRef.get().onAuthorizeFailed(LocalData.getInstance().getProvinceCode() + "---" + s, errorMapper.getMessage(s));
                        }
                    }
                } else {
                    adapterWeakRef.get().onAuthorizeFailed(LocalData.getInstance().getProvinceCode() + "---" + s, "iPlayerCore is null");
                }
            } else {
                Logger.warn(TAG, "onAuthorizeResult: YinHeCallBackAdapter is null");
            }
        }

        /**
         * Clears the start flag before reporting state 2, so the next first-frame start after this
         * prepare is reported. With a null core the flag is still cleared but no state is sent.
         */
        @Override
        public void onVideoPrepared(IPlayerCore iPlayerCore) {
            if (null != adapterWeakRef && null != adapterWeakRef.get()) {
                playStartNotified.set(false);
                if (null != iPlayerCore) {
                    Logger.info(TAG, "PlayerCore onVideoPrepared() ");
                    adapterWeakRef.get().onPlayStateChanged(2);
                } else {
                    Logger.error(TAG, "PlayerCore is null");
                }
            } else {
                Logger.warn(TAG, "onVideoPrepared: YinHeCallBackAdapter is null");
            }
        }

        /**
         * A first-frame start reports state 3 at most once per prepare, and only when the core and
         * its current video info are non-null; otherwise nothing is sent. A start that is not the
         * first frame is forwarded as the end of buffering.
         */
        @Override
        public void onVideoStartPlaying(IPlayerCore iPlayerCore, boolean isFirstFrame) {
            Logger.info(TAG, "onVideoStartPlaying isFirstFrame:" + isFirstFrame);
            if (null != adapterWeakRef && null != adapterWeakRef.get()) {
                if (isFirstFrame) {
                    if (null != iPlayerCore && null != iPlayerCore.getCurrentVideoInfo()) {
                        Logger.info(TAG, "PlayerCore videoDuration:" + iPlayerCore.getCurrentVideoInfo().videoDuration);
                        if (iPlayerCore.getCurrentVideoInfo().allDefinitions != null && iPlayerCore.getCurrentVideoInfo().allDefinitions.size() > 0)
                            Logger.info(TAG, "PlayerCore allDefinitions:" + Arrays.toString(iPlayerCore.getCurrentVideoInfo().allDefinitions.toArray()));
                        if (iPlayerCore.getCurrentVideoInfo().streamInfos != null && iPlayerCore.getCurrentVideoInfo().streamInfos.size() > 0)
                            Logger.info(TAG, "PlayerCore streamInfos:" + Arrays.toString(iPlayerCore.getCurrentVideoInfo().streamInfos.toArray()));
                        if (!playStartNotified.get()) {
                            Logger.info(TAG, "PlayerCore playerObservers.onStartPlaying()");
                            playStartNotified.set(true);
                            adapterWeakRef.get().onPlayStateChanged(3);
                        }
                    }
                } else {
                    Logger.info(TAG, "onVideoStartPlaying playerObservers.onInfo() ");
                    adapterWeakRef.get().onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0, "loading end");
                }
            } else {
                Logger.warn(TAG, "onVideoStartPlaying: YinHeCallBackAdapter is null");
            }

        }

        /**
         * The observer first gets -1, -1 and the mapped message, or the raw code when the mapper
         * has no text for it, and then state -2.
         */
        @Override
        public void onError(IPlayerCore iPlayerCore, String s) {
            Logger.info(TAG, "PlayerCore onError()--- " + s);
            if (null != adapterWeakRef && null != adapterWeakRef.get()) {
                if (TextUtils.isEmpty(errorMapper.getMessage(s))) {
                    adapterWeakRef.get().onError(-1, -1, s);
                } else {
                    adapterWeakRef.get().onError(-1, -1, errorMapper.getMessage(s));
                }
                adapterWeakRef.get().onPlayStateChanged(-2);
            } else {
                Logger.warn(TAG, "onError: YinHeCallBackAdapter is null");
            }
        }

        /**
         * State 3 is sent only from onVideoStartPlaying.
         */
        @Override
        public void onVideoFirstFrame(IPlayerCore iPlayerCore) {
            Logger.info(TAG, "PlayerCore onVideoFirstFrame() ");
            if (null != adapterWeakRef && null != adapterWeakRef.get()) {
                // nothing is forwarded for the first frame
            } else {
                Logger.warn(TAG, "onVideoFirstFrame: YinHeCallBackAdapter is null");
            }

        }

        /**
         * A progress value of exactly 100 is forwarded as buffering end and any other value as
         * buffering start, both with the text "loading start". The catch keeps any exception from
         * the speed query or the observer out of the player core's callback.
         */
        @Override
        public void onVideoLoading(IPlayerCore iPlayerCore, int i) {
            try {
                if (null != adapterWeakRef && null != adapterWeakRef.get()) {
                    if (null != iPlayerCore) {
                        float loadingSpeed = iPlayerCore.getLoadingSpeed() * 1.0f;
                        String speed;
                        // The speed text is only logged. In float arithmetic the *10 and /10
                        // cancel, so 512,000 gives "500.0 kb/s" and 2,097,152 gives "2.0 Mb/s".
                        if (loadingSpeed < 1024 * 1024) {
                            speed = loadingSpeed * 10 / 1024 / 10 + " kb/s";
                        } else {
                            speed = loadingSpeed / 1024 * 10 / 1024 / 10 + " Mb/s";
                        }
                        Logger.info(TAG, "onVideoLoading() LoadingSpeed:" + speed);

                        Logger.info(TAG, "PlayerCore onVideoLoading() ,i=" + i);
                        if (i == 100) {
                            adapterWeakRef.get().onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0, "loading start");
                        } else {
                            adapterWeakRef.get().onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0, "loading start");
                        }
                    }
                } else {
                    Logger.warn(TAG, "onVideoLoading: YinHeCallBackAdapter is null");
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Completion is forwarded as state 9 without touching the start flag, which is reset only
         * by the next onVideoPrepared.
         */
        @Override
        public void onVideoComplete(IPlayerCore iPlayerCore) {
            if (null != adapterWeakRef && null != adapterWeakRef.get()) {
                Logger.info(TAG, "PlayerCore onVideoComplete()");
                adapterWeakRef.get().onPlayStateChanged(9);
            } else {
                Logger.warn(TAG, "onVideoComplete: YinHeCallBackAdapter is null");
            }
        }

        /**
         * This resolution callback and the ones below it only log and forward nothing to the
         * adapter.
         */
        @Override
        public void onVideoResolutionAutoChanged(IPlayerCore iPlayerCore, StreamInfo streamInfo) {
            Logger.info(TAG, "PlayerCore onVideoResolutionAutoChanged()---");
        }

        @Override
        public void onVideoResolutionChanging(IPlayerCore iPlayerCore) {
            Logger.info(TAG, "PlayerCore onVideoResolutionChanging()---");
        }

        @Override
        public void onVideoResolutionChanged(IPlayerCore iPlayerCore, String s) {
            Logger.info(TAG, "PlayerCore onVideoResolutionChanged()---" + s);
        }

        @Override
        public void onVideoResolutionChanged(IPlayerCore iPlayerCore) {
            Logger.info(TAG, "PlayerCore onVideoResolutionChanged()---");
        }

    }
}
