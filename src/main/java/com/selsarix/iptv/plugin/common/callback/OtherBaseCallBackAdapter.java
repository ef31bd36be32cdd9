/*
 * Forwards every player event and listener registration to a wrapped ICallbackObserver, and
 * remembers the last play state it passed on. mCallbackObserver is protected and never assigned
 * here, so a subclass must set it. Until it is non-null every forwarded call does nothing, and
 * only onPlayStateChanged still records its state.
 */
package com.selsarix.iptv.plugin.common.callback;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.common.interfaces.ICallbackObserver;

public abstract class OtherBaseCallBackAdapter implements ICallbackObserver {
    protected static final String TAG = "OtherBaseCallBackAdapter";
    /**
     * Delegate that receives every forwarded call; while it is null, forwarding is off.
     */
    protected ICallbackObserver mCallbackObserver;
    /**
     * Last state passed to onPlayStateChanged, or -1 until the first call. onPlayerStateChanged
     * does not change it.
     */
    protected int mCurrentPlayState = -1;

    @Override
    public void addPlayCallback(IPluginPlayerListener playListening) {
        // Null listeners are dropped here and never reach the delegate.
        if (mCallbackObserver != null && playListening != null) {
            mCallbackObserver.addPlayCallback(playListening);
        }
    }

    @Override
    public void removePlayCallback(IPluginPlayerListener playListening) {
        if (mCallbackObserver != null && playListening != null) {
            mCallbackObserver.removePlayCallback(playListening);
        }
    }

    @Override
    public void clearPlayCallback() {
        if (mCallbackObserver != null) {
            mCallbackObserver.clearPlayCallback();
        }
    }

    @Override
    public void onAuthorizeSucceed() {
        if (mCallbackObserver != null) {
            mCallbackObserver.onAuthorizeSucceed();
        }
    }

    @Override
    public void onAuthorizeFailed(String excuseCode, String msg) {
        if (mCallbackObserver != null) {
            mCallbackObserver.onAuthorizeFailed(excuseCode,msg);
        }
    }

    @Override
    public void onTryWatchStart() {
        if (mCallbackObserver != null) {
            mCallbackObserver.onTryWatchStart();
        }
    }

    @Override
    public void onTryWatchEnd(String excuseCode) {
        if (mCallbackObserver != null) {
            mCallbackObserver.onTryWatchEnd(excuseCode);
            // Logged only when a delegate exists, and only after the event has been forwarded.
            Logger.warn("Global-DynamicProxy", " invoke , method = onTryWatchEnd ," + " form = " + excuseCode);
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Recorded before the null check, so getPlayState returns the latest state even when no
        // delegate is set.
        mCurrentPlayState = state;
        if (mCallbackObserver != null) {
            mCallbackObserver.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {
        if (mCallbackObserver != null) {
            mCallbackObserver.onPlayerStateChanged(state);
        }
    }

    @Override
    public void onError(int what, int extra, String msg) {
        if (mCallbackObserver != null) {
            mCallbackObserver.onError(what, extra, msg);
        }
    }

    @Override
    public void onInfo(int what, int extra, String msg) {
        if (mCallbackObserver != null) {
            mCallbackObserver.onInfo(what, extra, msg);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mCallbackObserver != null) {
            mCallbackObserver.onBufferingUpdate(percent);
        }
    }

    /**
     * Returns the last onPlayStateChanged value, or -1 if none has arrived.
     */
    public int getPlayState() {
        return mCurrentPlayState;
    }

}
