/*
 * Process-wide entry point for event logging. A lazily created singleton stores the debug mode and
 * channel in init, creates its EventTracker in systemInit, and forwards logEvent calls to that
 * tracker. Each init step has its own flag, and later calls return early once that flag is set.
 * systemInit hands the tracker the debug mode and channel that init stored, so calling init first
 * is what gets them through. logEvent does nothing until systemInit has created the tracker.
 */
package com.selsarix.iptv.base.analytics;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogApi {
    private static volatile LogApi instance = null;
    private EventTracker tracker = null;
    private boolean debugMode = false;
    private String channel = "";
    /**
     * Fallback channel used when init receives a null or empty channel.
     */
    private final String brand = "obbetia";
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private AtomicBoolean systemInitialized = new AtomicBoolean(false);


    private LogApi() {
        Logger.debug("LogApi:LogApi()");
    }


    /**
     * Double-checked locking. The volatile field makes a fully constructed instance visible to
     * other threads, and the lock keeps two threads from both creating one.
     */
    public static LogApi getInstance() {
        if (instance == null) {
            synchronized (LogApi.class) {
                if (instance == null) {
                    instance = new LogApi();
                }
            }
        }
        return instance;
    }

    public void init(boolean debugMode, String channel, Context context) {
        Logger.debug("LogApi:init()");
        if (initialized.get()) {
            Logger.debug("LogApi:init(),has Init ,return");
            return;
        }
        this.debugMode = debugMode;
        this.channel = channel;
        // The warning logs the value as received before it is replaced. For example, an empty
        // channel is logged as empty and then stored as the brand.
        if (channel == null || channel.length() == 0) {
            Logger.warn("LogApi:init(),channel == " + channel);
            this.channel = brand;
        }
        initialized.set(true);
    }

    public void systemInit(Context context) {
        Logger.debug("LogApi:systemInit()");
        if (systemInitialized.get()) {
            Logger.debug("LogApi:systemInit(), has already systemInit,return ");
            return;
        }

        // The tracker is created only once and is given whatever debugMode and channel hold at
        // this moment.
        if (tracker == null) {
            tracker = new EventTracker();
            tracker.init(debugMode, channel, context);
        }
        systemInitialized.set(true);

    }

    /**
     * Synchronized so concurrent events pass through the shared tracker one at a time.
     */
    synchronized public void logEvent(Context context, String eventId,
                                      HashMap<String, String> extString) {
        if (tracker != null)
            tracker.reportEvent(context, eventId, extString);
    }
}
