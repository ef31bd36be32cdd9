package com.selsarix.toolkit.links.imp;

import android.content.Intent;

/**
 * A click that starts something through an Intent: an activity, a service or a broadcast, by type.
 */
public class ClickStartData extends EventClickData {
    private Intent targetIntent;

    public ClickStartData(String type) {
        super(type);
    }

    public Intent getTargetIntent() {
        return targetIntent;
    }

    public void setTargetIntent(Intent targetIntent) {
        this.targetIntent = targetIntent;
    }
}
