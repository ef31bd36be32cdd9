package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/**
 * Stand-in (see SensorsDataAPI): properties read anew for every tracked event.
 */
public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
