/*
 * Entry point for obtaining event builders. A single PageEventIndex, created once in the static
 * initializer, is shared by every EventIndex instance, while baseEvent, profileEvent and
 * sensorEvent hand out a new object on each call.
 */
package com.selsarix.dataer.api.event.impl;

import com.selsarix.dataer.analytics.event.IProfileEvent;
import com.selsarix.dataer.analytics.event.ProfileEvent;
import com.selsarix.dataer.analytics.event.SensorBaseEvent;
import com.selsarix.dataer.analytics.event.SensorBaseEventImpl;
import com.selsarix.dataer.api.event.IEventIndex;
import com.selsarix.dataer.api.event.base.BaseEvent;
import com.selsarix.dataer.api.event.base.BaseEventFactory;
import com.selsarix.dataer.api.event.page.IPageEventIndex;
import com.selsarix.dataer.api.event.page.impl.PageEventIndex;

public class EventIndex implements IEventIndex {
    private static final IPageEventIndex pageEventInde;
    
    static {
        pageEventInde = new PageEventIndex();
    }

    @Override
    public BaseEvent baseEvent() {
        // Delegates to the shared BaseEventFactory singleton, as the crash event does, rather than
        // constructing a BaseEvent here.
        return BaseEventFactory.getFactory().create();
    }

    @Override
    public IPageEventIndex pageEvent() {
        return pageEventInde;
    }

    @Override
    public IProfileEvent profileEvent() {
        return new ProfileEvent();
    }
    
    @Override
    public SensorBaseEvent sensorEvent() {
        return new SensorBaseEventImpl();
    }
}
