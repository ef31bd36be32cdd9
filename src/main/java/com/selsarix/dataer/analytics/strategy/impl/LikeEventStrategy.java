/*
 * Passes when the event's string property contains the rule value as a case-sensitive substring.
 */
package com.selsarix.dataer.analytics.strategy.impl;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.dataer.analytics.responsibility.AdapterRulesBean;
import com.selsarix.dataer.analytics.strategy.EventStrategy;
import com.selsarix.dataer.analytics.strategy.StrategyFactory;

import org.json.JSONObject;

public class LikeEventStrategy implements EventStrategy {

    @Override
    public boolean compareEvent(AdapterRulesBean.RulesBeanX.RulesBean rulesBean, JSONObject eventProperties) {

        // Only the string type is accepted; any other declared type fails.
        if (TextUtils.isEmpty(rulesBean.getType()) || !TextUtils.equals(rulesBean.getType(), StrategyFactory.STRING)) {
            Logger.d(StrategyFactory.TAG, "LikeEventStrategy type is null or type error");
            return false;
        }

        String resultString = eventProperties.optString(rulesBean.getKey());
        // An absent or empty property fails before the substring test.
        if (TextUtils.isEmpty(resultString)) {
            Logger.d(StrategyFactory.TAG, "LikeEventStrategy rulesBean.getValue()  is  null");
            return false;
        }

        Logger.d(StrategyFactory.TAG, "LikeEventStrategy rulesBean.getValue()   :" + rulesBean.getValue());
        Logger.d(StrategyFactory.TAG, "LikeEventStrategy eventProperties.optString(rulesBean.getKey())   :" + eventProperties.optString(rulesBean.getKey()));

        // Example: a property "order_paid" with rule value "paid" passes. An empty rule value
        // passes for any non-empty property.
        return resultString.contains(rulesBean.getValue());
    }
}
