package com.sensorsdata.analytics.android.sdk;

/**
 * Stand-in for the Sensors Analytics SDK's auto-track event types (see SensorsDataAPI): flags
 * that add up, 15 being all four.
 */
public interface SensorsAnalyticsAutoTrackEventType {
    int APP_START = 1;
    int APP_END = 2;
    int APP_CLICK = 4;
    int APP_VIEW_SCREEN = 8;
}
