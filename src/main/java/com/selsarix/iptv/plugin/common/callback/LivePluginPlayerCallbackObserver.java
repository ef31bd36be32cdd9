/*
 * Fans out player and authorization events to listeners held through weak references, so
 * registering a listener does not keep it alive. Listeners join through addPlayCallback and leave
 * through removePlayCallback, and both match by identity. Each on... event walks the list in
 * registration order and skips entries whose referent has been collected. Collected entries stay
 * in the list until they are removed or cleared, and the observer keeps no event state of its own.
 */
package com.selsarix.iptv.plugin.common.callback;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.common.interfaces.ICallbackObserver;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LivePluginPlayerCallbackObserver implements ICallbackObserver {


    /**
     * Listeners in registration order, held as weak references. A listener that has been dropped
     * elsewhere shows up here as a null get() and is skipped by every dispatch loop. LinkedList
     * makes removal through the iterator in removePlayCallback cheap.
     */
    private List<WeakReference<IPluginPlayerListener>> mCallbackContainer = new LinkedList<WeakReference<IPluginPlayerListener>>();

    @Override
    public void onAuthorizeSucceed() {
        // Listeners whose referent has been garbage-collected are skipped here, not pruned.
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer.get() != null) {
                refer.get().onAuthorizeSucceed();
            }
        }
    }

    @Override
    public void onAuthorizeFailed(String excod, String msg) {
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer.get() != null) {
                refer.get().onAuthorizeFailed(excod,msg);
            }
        }
    }

    @Override
    public void onTryWatchStart() {
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer.get() != null) {
                refer.get().onTryWatchStart();
            }
        }
    }

    @Override
    public void onTryWatchEnd(String excuseCode) {
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer.get() != null) {
                refer.get().onTryWatchEnd(excuseCode);
                // Logged once per live listener notified, so two registered listeners give two log
                // lines for one event.
                Logger.warn("Global-DynamicProxy", " invoke , method = onTryWatchEnd ," + " form = " + excuseCode);
            }
        }
    }

    @Override
    public void onError(int what, int extra, String msg) {
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer.get() != null) {
                refer.get().onError(what, extra, msg);
            }
        }
    }

    @Override
    public void onInfo(int what, int extra, String msg) {
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer.get() != null) {
                refer.get().onInfo(what, extra, msg);
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer.get() != null) {
                refer.get().onBufferingUpdate(percent);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer.get() != null) {
                refer.get().onPlayStateChanged(state);
            }
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer.get() != null) {
                refer.get().onPlayerStateChanged(state);
            }
        }
    }

    @Override
    public void addPlayCallback(IPluginPlayerListener playListener) {
        // Null and already-registered listeners are ignored. For example, adding listener A twice
        // leaves one entry, so A receives each event once.
        if (playListener != null && !isContain(playListener)) {
            mCallbackContainer.add(new WeakReference(playListener));
        }
    }

    @Override
    public void removePlayCallback(IPluginPlayerListener playListener) {
        try {
            // isContain returns early when the listener is absent. Otherwise the loop removes
            // every entry whose referent is the same object, and Iterator.remove keeps the
            // traversal valid while it deletes.
            if (isContain(playListener)) {
                Iterator<WeakReference<IPluginPlayerListener>> it = mCallbackContainer.iterator();
                while (it.hasNext()) {
                    WeakReference current = it.next();
                    if (current != null && current.get() == playListener) {
                        it.remove();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void clearPlayCallback() {
        // Drops all entries, both live and collected.
        mCallbackContainer.clear();
    }

    /**
     * Uses identity (==), not equals. A null argument therefore matches any entry whose referent
     * has been collected.
     */
    private boolean isContain(IPluginPlayerListener playListener) {
        for (WeakReference<IPluginPlayerListener> refer : mCallbackContainer) {
            if (refer != null && refer.get() == playListener) {
                return true;
            }
        }
        return false;
    }
}
