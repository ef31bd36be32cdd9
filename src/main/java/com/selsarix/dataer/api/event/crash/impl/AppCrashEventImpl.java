/*
 * Crash event that collects fields into an AppCrashEventData through the with* setters, then on
 * onCrash copies them into a BaseEvent from the shared factory, tags it as app_crash at level one
 * and submits it.
 */
package com.selsarix.dataer.api.event.crash.impl;

import com.selsarix.dataer.api.event.base.BaseEvent;
import com.selsarix.dataer.api.event.base.BaseEventFactory;
import com.selsarix.dataer.api.event.crash.AppCrashEvent;
import com.selsarix.dataer.api.event.crash.AppCrashEventData;
import com.sensorsdata.analytics.android.sdk.EventLevel;

public class AppCrashEventImpl implements AppCrashEvent {
    private static final String EVENT_ID = "app_crash";
    
    private BaseEvent event;
    
    private AppCrashEventData data;
    
    public AppCrashEventImpl() {
        event = BaseEventFactory.getFactory().create();
        data = new AppCrashEventData();
    }
    
    @Override
    public void onCrash() {
        // Params are copied from data at this point, so the setters must run before onCrash;
        // values set afterwards are not sent, and unset ones go out as null.
        event.withParams(data.toMap());
        event.withEventID(EVENT_ID);
        event.withEventLevel(EventLevel.LEVEL_ONE);
        event.submitSync();
    }

    @Override
    public void withProcessName(String processName) {
        data._setProcessName(processName);
    }

    @Override
    public void withThreadName(String threadName) {
        data._setThreadName(threadName);
    }

    @Override
    public void withLog(String log) {
        data._setLog(log);
    }

}
