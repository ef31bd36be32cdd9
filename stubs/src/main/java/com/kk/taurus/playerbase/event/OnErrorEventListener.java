package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/**
 * Stand-in for the kk taurus playerbase error events (library not served): -88000 a data
 * provider failed (its exception under "serializable_data"), -88011 the player failed (its
 * message under "error_message").
 */
public interface OnErrorEventListener {
    int ERROR_EVENT_DATA_PROVIDER_ERROR = -88000;
    int ERROR_EVENT_COMMON = -88011;

    void onErrorEvent(int eventCode, Bundle bundle);
}
