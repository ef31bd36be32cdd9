/*
 * Bridges PlayerCore events to the shared OtherBaseCallBackAdapter callbacks. The constructor
 * registers a nested observer with the core. Each observer callback reaches the adapter through a
 * weak reference and forwards the event, mostly as an integer play-state code. The observer holds
 * the adapter only weakly, so registering with the core does not by itself keep the adapter alive.
 * Once the adapter is collected, every event is logged as a warning and dropped. Authorization
 * failures with code "0202" are rewritten to carry the province and product codes and a QR URL
 * parsed from the result JSON.
 */
package com.selsarix.iptv.plugin.hunan;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.common.interfaces.ICallbackObserver;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.toolkit.utils.JsonUtils;
import com.selsarix.iptv.plugin.common.util.ProductConfig;
import com.selsarix.iptv.plugin.hunan.data.AuthLocationInfo;
import com.obsavio.live.interfaces.IPlayerObserver;
import com.obsavio.live.player.PlayerCore;

import java.lang.ref.WeakReference;

class HunanCallbackAdapter extends OtherBaseCallBackAdapter {
    public static final String TAG = "HunanCallbackAdapter";
    /**
     * Field initializers run before the constructor body, so this observer already exists when the
     * constructor passes it to addPlayerObserver. The adapter keeps the observer strongly
     * reachable, but the observer does not do the same for the adapter.
     */
    private HunanPlayerObserver myOterListener = new HunanPlayerObserver(this);

    /**
     * The class is static and nested, so it has no hidden outer-instance reference. The
     * WeakReference is its only link to the adapter.
     */
    private static class HunanPlayerObserver implements IPlayerObserver {
        private final WeakReference<HunanCallbackAdapter> adapterRef;

        private HunanPlayerObserver(HunanCallbackAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onAuthorizeSucceed() {
            // adapterRef is final and assigned in the constructor, so the get() test decides the
            // branch. A collected adapter leads to the warning instead.
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().onAuthorizeSucceed();
                ProxyLog.debug(TAG, "onAuthorizeSucceed: ");
            } else {
                Logger.warn(TAG, "onAuthorizeSucceed: HunanCallbackAdapter is null");
            }
        }

        @Override
        public void onAuthorizeFailed(String code, String result) {
            // Logged before the adapter check, so the raw result appears in the log even when the
            // event is dropped.
            Logger.warn(TAG, "result:" + result);
            if (adapterRef != null && adapterRef.get() != null) {
                // For code "0202", the first argument replaces the SDK code with province code,
                // "---" and ProductConfig.productCode. For example, with province "430000" and
                // product "p1" it becomes "430000---p1". The second argument is the qrCodeUrl
                // parsed from result.
                if (code != null && code.equals("0202")) {
                    AuthLocationInfo authLocationInfoClass = JsonUtils.fromJson(result, AuthLocationInfo.class);
                    // When parsing yields null, an empty string is passed in place of the QR URL,
                    // so the callback receives "" rather than null.
                    if (authLocationInfoClass == null) {
                        adapterRef.get().onAuthorizeFailed(LocalData.getInstance().getProvinceCode() + "---" + ProductConfig.productCode, "");
                    } else {
                        adapterRef.get().onAuthorizeFailed(LocalData.getInstance().getProvinceCode() + "---" + ProductConfig.productCode, authLocationInfoClass.qrCodeUrl);
                    }
                } else {
                    // Other codes, including a null code, keep the SDK code after the province
                    // prefix and pass result unchanged. A null code concatenates as
                    // "430000---null".
                    adapterRef.get().onAuthorizeFailed(LocalData.getInstance().getProvinceCode() + "---" + code, result);
                }

                ProxyLog.debug(TAG, "onAuthorizeFailed: code=" + code + " result=" + result);
            } else {
                Logger.warn(TAG, "onAuthorizeFailed: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onPrepared() {
            if (adapterRef != null && adapterRef.get() != null) {
                // The play-state integers sent in this class are: 1 by onPrepared, 2 by
                // onPrepareComplete, 3 by onStartPlaying, 6 by onPausePlaying, 7 by
                // onResumePlaying, 8 by onStopPlaying, 9 by onComplete, 10 by onSeeking, 11 by
                // onSeekComplete and -2 by onError. HunanPlayCore also sends 8, 0 and -1 directly.
                adapterRef.get().onPlayStateChanged(1);
                ProxyLog.debug(TAG, "onPrepared: ");
            } else {
                Logger.warn(TAG, "onPrepared: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onPrepareComplete() {
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().onPlayStateChanged(2);
                ProxyLog.debug(TAG, "onPrepareComplete: ");
            } else {
                Logger.warn(TAG, "onPrepareComplete: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onSeeking() {
            if (adapterRef != null && adapterRef.get() != null) {
                // The seek callbacks forward their state without the debug log the other state
                // callbacks write.
                adapterRef.get().onPlayStateChanged(10);
            } else {
                Logger.warn(TAG, "onSeeking: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onSeekComplete() {
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().onPlayStateChanged(11);
            } else {
                Logger.warn(TAG, "onSeekComplete: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onStartPlaying() {
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().onPlayStateChanged(3);
                ProxyLog.debug(TAG, "onStartPlaying: ");
            } else {
                Logger.warn(TAG, "onStartPlaying: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onStopPlaying() {
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().onPlayStateChanged(8);
                ProxyLog.debug(TAG, "onStopPlaying: ");
            } else {
                Logger.warn(TAG, "onStopPlaying: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onPausePlaying() {
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().onPlayStateChanged(6);
                ProxyLog.debug(TAG, "onPausePlaying: ");
            } else {
                Logger.warn(TAG, "onPausePlaying: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onResumePlaying() {
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().onPlayStateChanged(7);
                ProxyLog.debug(TAG, "onResumePlaying: ");
            } else {
                Logger.warn(TAG, "onResumePlaying: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onComplete() {
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().onPlayStateChanged(9);
                ProxyLog.debug(TAG, "onComplete: ");
            } else {
                Logger.warn(TAG, "onComplete: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onPreviewComplete() {
            if (adapterRef != null && adapterRef.get() != null) {
                // Preview completion is reported as a try-watch end with the fixed tag
                // "hunan_other", not as a play-state change.
                adapterRef.get().onTryWatchEnd("hunan_other");
            } else {
                Logger.warn(TAG, "onPreviewComplete: HunanCallbackAdapter is null");
            }
        }

        @Override
        public void onError(int what, int extra) {
            if (adapterRef != null && adapterRef.get() != null) {
                // The error detail goes out before state -2, so listeners already have it when the
                // state changes. For example, what=1 and extra=-110 forward the message "extra =
                // -110".
                adapterRef.get().onError(what, extra, "extra = " + extra);
                adapterRef.get().onPlayStateChanged(-2);
                ProxyLog.error(TAG, "onError: " + what + "extra=" + extra);
            } else {
                Logger.warn(TAG, "onError: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onInfo(int what, int extra) {
            if (adapterRef != null && adapterRef.get() != null) {
                // Info events are forwarded with the same "extra = N" message but cause no
                // play-state change.
                adapterRef.get().onInfo(what, extra, "extra = " + extra);
                ProxyLog.debug(TAG, "onInfo: " + what + "extra=" + extra);
            } else {
                Logger.warn(TAG, "onInfo: HunanCallbackAdapter is null");
            }

        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (adapterRef != null && adapterRef.get() != null) {
                ProxyLog.debug(TAG, "onBufferingUpdate: percent=" + percent);
                adapterRef.get().onBufferingUpdate(percent);
            } else {
                Logger.warn(TAG, "onBufferingUpdate: HunanCallbackAdapter is null");
            }
        }
    }

    /**
     * The core must be non-null, because addPlayerObserver is called on it directly.
     * mCallbackObserver is the field inherited from OtherBaseCallBackAdapter that the forwarded
     * callbacks rely on.
     */
    HunanCallbackAdapter(PlayerCore core, ICallbackObserver mCallbackObserver) {
        core.addPlayerObserver(myOterListener);
        this.mCallbackObserver = mCallbackObserver;
    }
}
