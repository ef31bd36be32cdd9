/*
 * Passes when the event property differs from the rule value in the rule's declared type. Its type
 * handling and parsing match EqEventStrategy, with each comparison negated.
 */
package com.selsarix.dataer.analytics.strategy.impl;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.dataer.analytics.responsibility.AdapterRulesBean;
import com.selsarix.dataer.analytics.strategy.EventStrategy;
import com.selsarix.dataer.analytics.strategy.StrategyFactory;

import org.json.JSONObject;

public class NeEventStrategy implements EventStrategy {

    @Override
    public boolean compareEvent(AdapterRulesBean.RulesBeanX.RulesBean rulesBean, JSONObject eventProperties) {

        // An empty or null type returns false, so the rule does not count as "different".
        if (TextUtils.isEmpty(rulesBean.getType())) {
            Logger.d(StrategyFactory.TAG, "NeEventStrategy type is null");
            return false;
        }

        Logger.d(StrategyFactory.TAG, "NeEventStrategy rulesBean.getValue()   :" + rulesBean.getValue());

        switch (rulesBean.getType()) {
            case StrategyFactory.STRING:
                Logger.d(StrategyFactory.TAG, "NeEventStrategy eventProperties.optInt(rulesBean.getKey())   :" + eventProperties.optString(rulesBean.getKey()));
                // An absent key reads as "", so any non-empty rule value passes.
                return !TextUtils.equals(rulesBean.getValue(), eventProperties.optString(rulesBean.getKey()));
            case StrategyFactory.DOUBLE:
            case StrategyFactory.FLOAT:
                Logger.d(StrategyFactory.TAG, "NeEventStrategy eventProperties.optDouble(rulesBean.getKey())   :" + eventProperties.optDouble(rulesBean.getKey()));
                // An absent key reads as NaN, and NaN differs from every number, so a missing
                // property always passes.
                return Double.parseDouble(rulesBean.getValue()) != eventProperties.optDouble(rulesBean.getKey());
            case StrategyFactory.INT:
                Logger.d(StrategyFactory.TAG, "NeEventStrategy eventProperties.optInt(rulesBean.getKey())   :" + eventProperties.optInt(rulesBean.getKey()));
                // An absent key reads as 0, so any rule value other than "0" passes.
                return Integer.parseInt(rulesBean.getValue()) != eventProperties.optInt(rulesBean.getKey());
            case StrategyFactory.BOOLEAN:
                Logger.d(StrategyFactory.TAG, "NeEventStrategy eventProperties.optInt(rulesBean.getKey())   :" + eventProperties.optBoolean(rulesBean.getKey()));
                // An absent key reads as false, so only a rule value that parses to true passes.
                return Boolean.parseBoolean(rulesBean.getValue()) != eventProperties.optBoolean(rulesBean.getKey());
            // An unrecognised type returns false even though this is an inequality check.
            default:
                return false;
        }
    }
}
