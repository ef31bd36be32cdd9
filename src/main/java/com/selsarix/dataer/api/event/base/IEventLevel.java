/*
 * Fluent setter for an event's EventLevel that returns T for chaining.
 */
package com.selsarix.dataer.api.event.base;

import com.sensorsdata.analytics.android.sdk.EventLevel;

public interface IEventLevel<T> {

    T withEventLevel(EventLevel logLevel);
}
