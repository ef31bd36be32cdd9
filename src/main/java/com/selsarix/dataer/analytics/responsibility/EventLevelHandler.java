package com.selsarix.dataer.analytics.responsibility;

import org.json.JSONObject;

/**
 * Drops events above the highest level the rules report.
 */
public class EventLevelHandler extends ResponsibilityHandler {
    @Override
    public boolean handleEventRequest(ResponsibilityBean bean, JSONObject event) {
        if (bean != null && bean.level > 0 && levelOf(event) > bean.level) {
            return false;
        }
        return next(bean, event);
    }
}
