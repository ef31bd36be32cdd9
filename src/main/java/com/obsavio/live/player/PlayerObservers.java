/*
 * Fans every player event out to a list of registered observers; the class itself implements the
 * observer interface, so a player can hold one instance and call it as if it were a single
 * listener. Observers are registered with add, which ignores null and anything already present,
 * and dropped with remove or clear. Each event method forwards its arguments unchanged to every
 * registered observer, in registration order. Because no callback is wrapped in a catch, an
 * exception thrown by one observer stops delivery of that event to the observers after it.
 */
package com.obsavio.live.player;

import com.obsavio.live.interfaces.IPlayerObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放器事件通知者
 */
public class PlayerObservers implements IPlayerObserver {
    /**
     * Copy-on-write means every add, remove or clear copies the backing array while iteration
     * takes no lock, which suits a few observers receiving many events and lets registration
     * happen on another thread than delivery.
     */
    private List<IPlayerObserver> observers = new CopyOnWriteArrayList<>();

    public void add(IPlayerObserver observer) {
        // indexOf compares with equals, so adding the same observer twice still gives it one
        // callback per event, and two distinct objects that are equal count as one.
        if (observer != null && observers.indexOf(observer) < 0) {
            observers.add(observer);
        }
    }

    public void remove(IPlayerObserver observer) {
        // Removing an observer that was never added, or null, leaves the list unchanged.
        observers.remove(observer);
    }

    public void clear() {
        observers.clear();
    }

    @Override
    public void onAuthorizeSucceed() {
        // Iterates a snapshot of the list, so an observer may call add, remove or clear from
        // inside a callback without disturbing delivery of the current event.
        for (IPlayerObserver observer : observers) {
            observer.onAuthorizeSucceed();
        }
    }

    @Override
    public void onAuthorizeFailed(String code, String message) {
        for (IPlayerObserver observer : observers) {
            observer.onAuthorizeFailed(code, message);
        }
    }

    @Override
    public void onPrepared() {
        for (IPlayerObserver observer : observers) {
            observer.onPrepared();
        }
    }

    @Override
    public void onPrepareComplete() {
        for (IPlayerObserver observer : observers) {
            observer.onPrepareComplete();
        }
    }

    @Override
    public void onSeeking() {
        for (IPlayerObserver observer : observers) {
            observer.onSeeking();
        }
    }

    @Override
    public void onSeekComplete() {
        for (IPlayerObserver observer : observers) {
            observer.onSeekComplete();
        }
    }

    @Override
    public void onStartPlaying() {
        for (IPlayerObserver observer : observers) {
            observer.onStartPlaying();
        }
    }

    @Override
    public void onStopPlaying() {
        for (IPlayerObserver observer : observers) {
            observer.onStopPlaying();
        }
    }

    @Override
    public void onPausePlaying() {
        for (IPlayerObserver observer : observers) {
            observer.onPausePlaying();
        }
    }

    @Override
    public void onResumePlaying() {
        for (IPlayerObserver observer : observers) {
            observer.onResumePlaying();
        }
    }

    @Override
    public void onComplete() {
        for (IPlayerObserver observer : observers) {
            observer.onComplete();
        }
    }

    @Override
    public void onPreviewComplete() {
        for (IPlayerObserver observer : observers) {
            observer.onPreviewComplete();
        }
    }

    @Override
    public void onError(int what, int extra) {
        // what and extra are passed through as received, with no mapping or filtering.
        for (IPlayerObserver observer : observers) {
            observer.onError(what, extra);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        for (IPlayerObserver observer : observers) {
            observer.onInfo(what, extra);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // percent is forwarded without a range check.
        for (IPlayerObserver observer : observers) {
            observer.onBufferingUpdate(percent);
        }
    }
}
