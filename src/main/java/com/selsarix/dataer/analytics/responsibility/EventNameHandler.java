package com.selsarix.dataer.analytics.responsibility;

import com.selsarix.dataer.analytics.strategy.RuleCompareUtil;

import org.json.JSONObject;

/**
 * Drops black-listed event names, and events whose properties miss their name's rule set.
 */
public class EventNameHandler extends ResponsibilityHandler {
    @Override
    public boolean handleEventRequest(ResponsibilityBean bean, JSONObject event) {
        if (bean != null) {
            String name = event.optString("coo_event_id");
            if (bean.blackList != null && bean.blackList.contains(name)) {
                return false;
            }
            AdapterRulesBean rules = bean.eventRules == null ? null : bean.eventRules.get(name);
            if (rules != null && !RuleCompareUtil.compareRules(rules, event)) {
                return false;
            }
        }
        return next(bean, event);
    }
}
