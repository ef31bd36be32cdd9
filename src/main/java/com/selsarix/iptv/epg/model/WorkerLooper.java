package com.selsarix.iptv.epg.model;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The Looper of one worker thread, shared by the handlers that fetch off the main thread
 * (BingeWatchingApi, OftenWatchApi).
 */
class WorkerLooper {

    static final Looper LOOPER = start();

    private static Looper start() {
        HandlerThread thread = new HandlerThread("epg-worker");
        thread.start();
        return thread.getLooper();
    }
}
