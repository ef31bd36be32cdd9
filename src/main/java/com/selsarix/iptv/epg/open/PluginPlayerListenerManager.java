/*
 * Fans player events out to many registered listeners through one shared dispatcher. Callers
 * register IPluginPlayerListener objects on a process-wide singleton. getPlayListener returns a
 * single IPluginPlayerListener, and each of its callbacks walks that list in insertion order,
 * forwarding the same arguments. The singleton and the dispatcher are both built lazily with
 * double-checked locking on volatile fields, while the listener list is a plain ArrayList with no
 * locking of its own.
 */
package com.selsarix.iptv.epg.open;

import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;

import java.util.ArrayList;
import java.util.List;

public class PluginPlayerListenerManager {
    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed manager published by another thread.
     */
    private static volatile PluginPlayerListenerManager instance;

    /**
     * Registered listeners in insertion order, with no duplicates by equals. PlayListener reads
     * this field directly, so dispatch always sees the current contents.
     */
    private List<IPluginPlayerListener> listeners = new ArrayList<IPluginPlayerListener>();
    /**
     * Built on the first getPlayListener call and reused afterwards; volatile for the same
     * double-checked reason as instance.
     */
    private volatile PlayListener playListener;

    private PluginPlayerListenerManager() {

    }

    /**
     * Returns the shared manager and creates it on first use. The outer check skips locking once
     * the manager exists. The inner check, under the class lock, stops two threads that both saw
     * null from building two managers.
     */
    public static PluginPlayerListenerManager getInstance() {
        if (instance == null) {
            synchronized (PluginPlayerListenerManager.class) {
                if (instance == null) {
                    instance = new PluginPlayerListenerManager();
                }
            }
        }

        return instance;
    }

    /**
     * Null is ignored, and a listener already present by equals is not added again, so it still
     * gets one call per event.
     */
    public void addListener(IPluginPlayerListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes every registered listener; the dispatcher from getPlayListener keeps working and
     * simply reaches nobody.
     */
    public void clearListeners(){
        listeners.clear();
    }

    /**
     * Null or an empty list returns early; otherwise the first equal entry is removed, and an
     * unknown listener changes nothing.
     */
    public void removeListener(IPluginPlayerListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.isEmpty()) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Every call returns the same dispatcher object. It locks on the class, the same monitor
     * getInstance uses for its own creation.
     */
    public IPluginPlayerListener getPlayListener() {
        if (playListener == null) {
            synchronized (PluginPlayerListenerManager.class) {
                if (playListener == null) {
                    playListener = new PlayListener();
                }
            }
        }

        return playListener;
    }

    /**
     * Static nested class with no state; each callback fetches the list through getInstance rather
     * than holding a reference to it.
     */
    private static class PlayListener implements IPluginPlayerListener {

        @Override
        public void onAuthorizeSucceed() {
            // Pattern shared by every callback below: read the live list, call each listener by
            // index in order, and catch any Exception. A listener that throws ends the loop, so
            // the listeners after it miss this event, and the error is only printed.
            List<IPluginPlayerListener> listeners = PluginPlayerListenerManager.getInstance().listeners;
            try {
                if (!listeners.isEmpty()) {
                    // size is re-read on each pass, so a listener that adds or removes entries
                    // during dispatch changes which later ones are called.
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onAuthorizeSucceed();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAuthorizeFailed(String errorCode, String descMsg) {
            // errorCode and descMsg reach every listener unchanged, under the same
            // stop-on-exception rule.
            List<IPluginPlayerListener> listeners = PluginPlayerListenerManager.getInstance().listeners;
            try {
                if (!listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onAuthorizeFailed(errorCode,descMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onTryWatchStart() {
            List<IPluginPlayerListener> listeners = PluginPlayerListenerManager.getInstance().listeners;
            try {
                if (!listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onTryWatchStart();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTryWatchEnd(String endCode) {
            // endCode passes through untouched, null included.
            List<IPluginPlayerListener> listeners = PluginPlayerListenerManager.getInstance().listeners;
            try {
                if (!listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onTryWatchEnd(endCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onPlayStateChanged(int status) {
            List<IPluginPlayerListener> listeners = PluginPlayerListenerManager.getInstance().listeners;
            try {
                if (!listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onPlayStateChanged(status);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPlayerStateChanged(int nType) {
            List<IPluginPlayerListener> listeners = PluginPlayerListenerManager.getInstance().listeners;
            try {
                if (!listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onPlayerStateChanged(nType);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            // percent is forwarded with no range check.
            List<IPluginPlayerListener> listeners = PluginPlayerListenerManager.getInstance().listeners;
            try {
                if (!listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onBufferingUpdate(percent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInfo(int type, int extra, String info) {
            List<IPluginPlayerListener> listeners = PluginPlayerListenerManager.getInstance().listeners;
            try {
                if (!listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onInfo(type, extra, info);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int categories, int code, String message) {
            // An exception thrown from a listener's onError is printed and swallowed, not rethrown
            // to the caller.
            List<IPluginPlayerListener> listeners = PluginPlayerListenerManager.getInstance().listeners;
            try {
                if (!listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onError(categories, code, message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
