/*
 * Tests whether an event property equals the rule value. It parses the rule's string value into
 * the rule's declared type and reads the property with the matching JSONObject opt getter, so a
 * missing key gets that getter's default.
 */
package com.selsarix.dataer.analytics.strategy.impl;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.dataer.analytics.responsibility.AdapterRulesBean;
import com.selsarix.dataer.analytics.strategy.EventStrategy;
import com.selsarix.dataer.analytics.strategy.StrategyFactory;

import org.json.JSONObject;

public class EqEventStrategy implements EventStrategy {
    @Override
    public boolean compareEvent(AdapterRulesBean.RulesBeanX.RulesBean rulesBean, JSONObject eventProperties) {

        // An empty or null type fails the rule before any parsing.
        if (TextUtils.isEmpty(rulesBean.getType())) {
            Logger.d(StrategyFactory.TAG, "EqEventStrategy type is null");
            return false;
        }

        Logger.d(StrategyFactory.TAG, "EqEventStrategy rulesBean.getValue()   :" + rulesBean.getValue());

        switch (rulesBean.getType()) {
            case StrategyFactory.STRING:
                Logger.d(StrategyFactory.TAG, "EqEventStrategy eventProperties.optString(rulesBean.getKey())   :" + eventProperties.optString(rulesBean.getKey()));
                // A missing key reads as the empty string through optString, so a rule value of ""
                // matches an absent property.
                return TextUtils.equals(rulesBean.getValue(), eventProperties.optString(rulesBean.getKey()));
            case StrategyFactory.DOUBLE:
            case StrategyFactory.FLOAT:
                Logger.d(StrategyFactory.TAG, "EqEventStrategy eventProperties.optDouble(rulesBean.getKey())   :" + eventProperties.optDouble(rulesBean.getKey()));
                // The rule value must parse as a number or parseDouble throws. A missing key reads
                // as NaN, which equals nothing, so this never matches an absent property.
                return Double.parseDouble(rulesBean.getValue()) == eventProperties.optDouble(rulesBean.getKey());
            case StrategyFactory.INT:
                Logger.d(StrategyFactory.TAG, "EqEventStrategy eventProperties.optInt(rulesBean.getKey())   :" + eventProperties.optInt(rulesBean.getKey()));
                // A missing key reads as 0, so a rule value of "0" matches an absent property.
                return Integer.parseInt(rulesBean.getValue()) == eventProperties.optInt(rulesBean.getKey());
            case StrategyFactory.BOOLEAN:
                Logger.d(StrategyFactory.TAG, "EqEventStrategy eventProperties.optBoolean(rulesBean.getKey()   :" + eventProperties.optBoolean(rulesBean.getKey()));
                // parseBoolean yields true only for "true" in any case. A missing key reads as
                // false, so a rule value of "false" or "yes" matches an absent property.
                return Boolean.parseBoolean(rulesBean.getValue()) == eventProperties.optBoolean(rulesBean.getKey());
            default:
                return false;
        }
    }
}
