package com.selsarix.dataer.analytics.responsibility;

import java.util.List;
import java.util.Map;

/**
 * The reporting rules fetched for this product: the highest event level reported (0: all), event
 * names never reported and how long that list stays valid (seconds), and per event name a rule
 * set its properties must match to be reported.
 */
public class ResponsibilityBean {
    public int level;
    public List<String> blackList;
    public long effectiveTime;
    public Map<String, AdapterRulesBean> eventRules;

    @Override
    public String toString() {
        return "ResponsibilityBean{level=" + level + ", blackList=" + blackList
                + ", effectiveTime=" + effectiveTime + ", eventRules=" + (eventRules == null ? null : eventRules.keySet()) + '}';
    }
}
