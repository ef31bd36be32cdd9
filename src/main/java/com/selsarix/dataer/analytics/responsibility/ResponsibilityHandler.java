package com.selsarix.dataer.analytics.responsibility;

import org.json.JSONObject;

/**
 * One link of the event handler chain: decides on the event or hands it to its successor. True
 * keeps the event, false drops it; the end of the chain keeps it.
 */
public abstract class ResponsibilityHandler {
    private ResponsibilityHandler successor;

    public void setSuccessor(ResponsibilityHandler successor) {
        this.successor = successor;
    }

    public abstract boolean handleEventRequest(ResponsibilityBean bean, JSONObject event);

    protected boolean next(ResponsibilityBean bean, JSONObject event) {
        return successor == null || successor.handleEventRequest(bean, event);
    }

    protected static int levelOf(JSONObject event) {
        return event.optInt("level", ResponsibilityManager.getInstance().getDefaultLevel());
    }
}
