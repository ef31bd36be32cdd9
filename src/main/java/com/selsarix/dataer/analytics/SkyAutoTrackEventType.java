package com.selsarix.dataer.analytics;

import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;

/**
 * SDK 自动追踪的类型
 */
public interface SkyAutoTrackEventType extends SensorsAnalyticsAutoTrackEventType {

}
