/*
 * Declares the one check each operator strategy provides: test one rule against an event's JSON
 * properties.
 */
package com.selsarix.dataer.analytics.strategy;

import com.selsarix.dataer.analytics.responsibility.AdapterRulesBean;

import org.json.JSONObject;

public interface EventStrategy {
    boolean compareEvent(AdapterRulesBean.RulesBeanX.RulesBean rulesBean, JSONObject eventProperties);
}
