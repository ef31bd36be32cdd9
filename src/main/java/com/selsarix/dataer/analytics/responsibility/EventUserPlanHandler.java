package com.selsarix.dataer.analytics.responsibility;

import org.json.JSONObject;

/**
 * The consent gate: drops the events the user has not agreed to share (UserPlanHelper).
 */
public class EventUserPlanHandler extends ResponsibilityHandler {
    @Override
    public boolean handleEventRequest(ResponsibilityBean bean, JSONObject event) {
        if (UserPlanHelper.getInstance().isIntercept(levelOf(event))) {
            return false;
        }
        return next(bean, event);
    }
}
