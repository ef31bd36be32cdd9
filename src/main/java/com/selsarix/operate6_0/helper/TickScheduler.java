/*
 * Delivers a once-per-second tick carrying the wall-clock time to registered listeners on the main
 * thread. A single instance, created lazily through a holder class, owns a main-looper Handler.
 * The tick is scheduled when the first listener is added and cancelled when the last one is
 * removed. Each run calls every listener under the listeners lock and reposts itself while any
 * remain.
 */
package com.selsarix.operate6_0.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TickScheduler {
    private Handler handler = null;
    private Set<TickListener> listeners = new HashSet<>();
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (listeners) {
                final long systemCurrentTimeMillis = System.currentTimeMillis();
                for (TickListener listener : listeners) {
                    listener.onTick(systemCurrentTimeMillis);
                }
                if (listeners.size() > 0) {
                    // Reposting at the end of each run makes the period one second plus the time
                    // the listeners take, not a fixed rate.
                    handler.postDelayed(tickRunnable, 1000);
                }
            }
        }
    };

    private TickScheduler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static TickScheduler getInstance() {
        return TickScheduler.InstanceHolder.INSTANCE;
    }

    public void addListener(TickListener listener) {
        synchronized (listeners) {
            if (listeners.size() == 0) {
                handler.postDelayed(tickRunnable, 1000);
            }
            listeners.add(listener);
        }
    }

    public void removeListener(TickListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            if (listeners.size() == 0) {
                handler.removeCallbacks(tickRunnable);
            }
        }
    }

    public interface TickListener {
        void onTick(long systemCurrentTimeMillis);
    }

    private static class InstanceHolder {
        public static TickScheduler INSTANCE = new TickScheduler();
    }
}
