/*
 * Bridges player events from the IptvSdk singleton into the shared callback adapter base. The
 * constructor registers a nested listener with the SDK and stores the observer. The listener keeps
 * only a weak reference to its adapter. Each SDK event is forwarded to the adapter's method of the
 * same name while the adapter is still reachable, and is only logged as a warning once the adapter
 * has been collected.
 */
package com.selsarix.iptv.plugin_platform;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.common.callback.OtherBaseCallBackAdapter;
import com.selsarix.iptv.plugin.common.interfaces.ICallbackObserver;
import com.selsarix.iptvsdk.plugin_media.IptvSdk;

import java.lang.ref.WeakReference;

class PlatformCallbackAdapter extends OtherBaseCallBackAdapter {
    private static final java.lang.String TAG = "platformCallbackAdapter";

    /**
     * Hands the SDK a listener bound to this adapter, then stores the observer in the inherited
     * mCallbackObserver field.
     */
    PlatformCallbackAdapter(IptvSdk iptvSdk, ICallbackObserver iCallbackObserver) {
        iptvSdk.setPlayerListener(new MyOterListener(this));
        mCallbackObserver = iCallbackObserver;
    }

    /**
     * A static nested class holds no implicit reference to the outer adapter, so, together with
     * the weak reference below, the SDK's hold on this listener does not stop the adapter from
     * being garbage collected.
     */
    private static class MyOterListener implements IPluginPlayerListener {
        /**
         * Set once in the constructor and never reassigned, so the null check on the reference
         * itself always passes; only get() can return null, after the adapter has been collected.
         */
        private WeakReference<PlatformCallbackAdapter> platformCallbackAdapterWeak;

        private MyOterListener(PlatformCallbackAdapter platformCallbackAdapter){
            platformCallbackAdapterWeak = new WeakReference<>(platformCallbackAdapter);
        }

        @Override
        public void onAuthorizeSucceed() {
            // Same guard as every callback in this class: forward when the adapter is alive,
            // otherwise drop the event with a warning so nothing is delivered to a collected
            // adapter.
            if (platformCallbackAdapterWeak != null && platformCallbackAdapterWeak.get() != null) {
                ProxyLog.debug("s--Global-DynamicProxy" , "PlatformPluginPlayCore--prepare : PlatformCallbackAdapter =" + platformCallbackAdapterWeak.get());
                Logger.d(TAG, "onAuthorizeSucceed---");
                platformCallbackAdapterWeak.get().onAuthorizeSucceed();
            }else{
                Logger.w(TAG, "onAuthorizeSucceed: PlatformCallbackAdapter is null");
            }

        }

        @Override
        public void onAuthorizeFailed(String code, String result) {
            if (platformCallbackAdapterWeak != null && platformCallbackAdapterWeak.get() != null) {
                Logger.d(TAG, "onAuthorizeFailed--- code = " + code + " , result = " + result);
                // Code and result are passed through unchanged.
                platformCallbackAdapterWeak.get().onAuthorizeFailed(code, result);
            }else{
                Logger.w(TAG, "onAuthorizeFailed: PlatformCallbackAdapter is null");
            }

        }

        @Override
        public void onTryWatchStart() {
            if (platformCallbackAdapterWeak != null && platformCallbackAdapterWeak.get() != null) {
                Logger.d(TAG, "onTryWatchStart--- ");
                platformCallbackAdapterWeak.get().onTryWatchStart();
            }else{
                Logger.w(TAG, "onTryWatchStart: PlatformCallbackAdapter is null");
            }

        }

        @Override
        public void onTryWatchEnd(String channelEpgForm) {
            // The suffix is added before the null check, so the tagged value is what gets logged
            // and forwarded; for example "epg" becomes "epg-platform_other", and a null form
            // becomes "null-platform_other" through string concatenation.
            String strForm = channelEpgForm + "-platform_other";
            if (platformCallbackAdapterWeak != null && platformCallbackAdapterWeak.get() != null) {
                Logger.d(TAG, "onTryWatchEnd--- strForm = " + strForm);
                platformCallbackAdapterWeak.get().onTryWatchEnd(strForm);
            }else{
                Logger.w(TAG, "onTryWatchEnd: PlatformCallbackAdapter is null");
            }

        }

        @Override
        public void onPlayStateChanged(int playState) {
            // playState and playerState arrive as separate events, and each raw integer goes to
            // its own adapter method.
            if (platformCallbackAdapterWeak != null && platformCallbackAdapterWeak.get() != null) {
                Logger.d(TAG, "onPlayStateChanged--- playState = " + playState);
                platformCallbackAdapterWeak.get().onPlayStateChanged(playState);
            }else{
                Logger.w(TAG, "onPlayStateChanged: PlatformCallbackAdapter is null");
            }

        }

        @Override
        public void onPlayerStateChanged(int playerState) {
            if (platformCallbackAdapterWeak != null && platformCallbackAdapterWeak.get() != null) {
                Logger.d(TAG, "onPlayStateChanged--- playerState = " + playerState);
                platformCallbackAdapterWeak.get().onPlayerStateChanged(playerState);
            }else{
                Logger.w(TAG, "onPlayerStateChanged: PlatformCallbackAdapter is null");
            }

        }

        @Override
        public void onError(int what, int extra, String info) {
            // what, extra and info are passed through untouched, and errors and infos are both
            // logged at warning level even when the adapter is present.
            if (platformCallbackAdapterWeak != null && platformCallbackAdapterWeak.get() != null) {
                Logger.w(TAG, "onError-- what  = " + what + " , extre = " + extra + " , reason = " + info);
                platformCallbackAdapterWeak.get().onError(what, extra, info);
            }else{
                Logger.w(TAG, "onError: PlatformCallbackAdapter is null");
            }

        }

        @Override
        public void onInfo(int what, int extra, String info) {
            if (platformCallbackAdapterWeak != null && platformCallbackAdapterWeak.get() != null) {
                Logger.w(TAG, "onInfo-- what  = " + what + " , extre = " + extra + " , info = " + info);
                platformCallbackAdapterWeak.get().onInfo(what, extra, info);
            }else{
                Logger.w(TAG, "onInfo: PlatformCallbackAdapter is null");
            }

        }

        @Override
        public void onBufferingUpdate(int percent) {
            // The percentage is forwarded as received, with no clamping to a range.
            if (platformCallbackAdapterWeak != null && platformCallbackAdapterWeak.get() != null) {
                Logger.w(TAG, "onInfo-- percent  = " + percent);
                platformCallbackAdapterWeak.get().onBufferingUpdate(percent);
            }else{
                Logger.w(TAG, "onBufferingUpdate: PlatformCallbackAdapter is null");
            }

        }
    }
}
