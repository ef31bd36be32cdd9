/*
 * Counts started activities to tell when the app enters the foreground or background, and relays
 * activity lifecycle events to registered listeners. The single instance registers itself as the
 * Application's lifecycle callback. Start and stop update a shared counter and the most recent
 * activity and attach or detach the floating window, while create, resume, pause and destroy are
 * only forwarded. Foreground is reported when the count goes from 0 to 1, and background when it
 * returns to 0.
 */
package com.selsarix.upgradeself.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.ui.floating.FloatingWindowManager;
import com.selsarix.upgradeself.util.UpgradeControl;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 跟踪应用的 Activity 生命周期及前后台切换
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Implemented by callers of addListener; the methods run on the main thread, where the
     * platform delivers activity lifecycle callbacks.
     */
    public interface LifecycleListener {
        public void onCreated(final Activity activity);
        public void onDestroyed(final Activity activity);
        public void onResumed(final Activity activity);
        public void onPaused(final Activity activity);
        public void onForeground();
        public void onBackground();
    }

    /**
     * Created lazily on the first getInstance; lifecycle callbacks are registered only if the
     * application is already in UpgradeControl at that moment.
     */
    private static class LifecycleHolder {
        private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    }

    /**
     * Keyed by listener.hashCode() and holding weak references, so the tracker does not keep a
     * listener alive; entries whose referent has been collected stay in the map and are skipped at
     * dispatch.
     */
    private static final Map<Integer, WeakReference<LifecycleListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Last activity to reach onActivityStarted, set to null when the started count drops to 0.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Activities started but not yet stopped; its transitions between 0 and 1 drive the foreground
     * and background notifications.
     */
    private static int activeCount;

    private ActivityLifecycleTracker() {
        if (UpgradeControl.getApplication() != null) {
            UpgradeControl.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * A listener whose hashCode is already a key is ignored, even if it is a different object, so
     * each listener needs a distinct hash code to be registered.
     */
    public void addListener(LifecycleListener listener) {
        if (listener == null || listeners.containsKey(listener.hashCode())) {
            return;
        }

        listeners.put(listener.hashCode(), new WeakReference<>(listener));
    }

    /**
     * True while at least one activity sits between onStart and onStop.
     */
    public boolean isAnyActivityStarted() {
        return activeCount > 0;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ProxyLog.debug("SDKLifecycleServer", "real -- onActivityCreated... activity = " + activity);
        dispatchCreated(activity);
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        ProxyLog.debug("SDKLifecycleServer", "onActivityStarted... activity = " + activity);
        currentActivity = new WeakReference<>(activity);
        // Clamping before the increment means a count pushed below zero by an unmatched stop
        // restarts at 0, so this start still reaches 1 and reports foreground.
        clampActiveCount();
        activeCount++;
        // 第一个 Activity 启动，应用进入前台
        if (activeCount == 1) {
            notifyBecameForeground();
        }

        // Runs for every started activity, after any foreground notification.
        FloatingWindowManager.getInstance().attach(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ProxyLog.debug("SDKLifecycleServer", "onActivityResumed... activity = " + activity);
        dispatchResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        ProxyLog.debug("SDKLifecycleServer", "onActivityPaused... activity = " + activity);
        dispatchPaused(activity);
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        ProxyLog.debug("SDKLifecycleServer", "onActivityStopped... activity = " + activity);
        // Worked example: start A (1, foreground), start B (2), stop A (1), stop B (0,
        // background). If the tracker was registered after an activity had already started, that
        // activity's stop takes the count to -1, the clamp resets it to 0, and background is
        // reported.
        activeCount--;

        clampActiveCount();

        // 没有已启动的 Activity，应用进入后台
        if (activeCount == 0) {
            // Cleared before listeners run, so an onBackground handler gets null from
            // getCurrentActivity.
            currentActivity = null;
            notifyBecameBackground();
        }

        // Runs for every stop, after any background notification.
        FloatingWindowManager.getInstance().detach(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ProxyLog.debug("SDKLifecycleServer", "onActivityDestroyed... activity = " + activity);
        dispatchDestroyed(activity);
    }

    private void clampActiveCount() {
        if (activeCount < 0) {
            activeCount = 0;
        }
    }

    private void notifyBecameBackground() {
        if (listeners.size() <= 0) {
            return;
        }

        // A ConcurrentHashMap iterator does not throw if a listener registers another during
        // dispatch; the new one may or may not be called in this pass.
        for (Map.Entry<Integer, WeakReference<LifecycleListener>> entry : listeners.entrySet()) {
            if (entry != null
                    && entry.getValue() != null
                    && entry.getValue().get() != null) {
                entry.getValue().get().onBackground();
            }
        }
    }

    private void notifyBecameForeground() {
        if (listeners.size() <= 0) {
            return;
        }

        for (Map.Entry<Integer, WeakReference<LifecycleListener>> entry : listeners.entrySet()) {
            if (entry != null
                    && entry.getValue() != null
                    && entry.getValue().get() != null) {
                entry.getValue().get().onForeground();
            }
        }
    }

    private void dispatchDestroyed(Activity activity) {
        if (listeners.size() <= 0) {
            return;
        }

        for (Map.Entry<Integer, WeakReference<LifecycleListener>> entry : listeners.entrySet()) {
            if (entry != null
                    && entry.getValue() != null
                    && entry.getValue().get() != null) {
                entry.getValue().get().onDestroyed(activity);
            }
        }
    }

    private void dispatchCreated(Activity activity) {
        if (listeners.size() <= 0) {
            return;
        }

        for (Map.Entry<Integer, WeakReference<LifecycleListener>> entry : listeners.entrySet()) {
            if (entry != null
                    && entry.getValue() != null
                    && entry.getValue().get() != null) {
                entry.getValue().get().onCreated(activity);
            }
        }
    }

    private void dispatchPaused(Activity activity) {
        if (listeners.size() <= 0) {
            return;
        }

        for (Map.Entry<Integer, WeakReference<LifecycleListener>> entry : listeners.entrySet()) {
            if (entry != null
                    && entry.getValue() != null
                    && entry.getValue().get() != null) {
                entry.getValue().get().onPaused(activity);
            }
        }
    }

    private void dispatchResumed(Activity activity) {
        if (listeners.size() <= 0) {
            return;
        }

        for (Map.Entry<Integer, WeakReference<LifecycleListener>> entry : listeners.entrySet()) {
            if (entry != null
                    && entry.getValue() != null
                    && entry.getValue().get() != null) {
                entry.getValue().get().onResumed(activity);
            }
        }
    }

    /**
     * Construction happens once, so calling this before the Application is stored in
     * UpgradeControl leaves the tracker permanently without lifecycle callbacks.
     */
    public static ActivityLifecycleTracker getInstance() {
        return LifecycleHolder.INSTANCE;
    }
}
