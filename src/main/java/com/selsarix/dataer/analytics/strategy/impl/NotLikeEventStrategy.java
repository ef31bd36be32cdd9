/*
 * Passes when the event's string property does not contain the rule value as a case-sensitive
 * substring; only the string type is accepted.
 */
package com.selsarix.dataer.analytics.strategy.impl;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.dataer.analytics.responsibility.AdapterRulesBean;
import com.selsarix.dataer.analytics.strategy.EventStrategy;
import com.selsarix.dataer.analytics.strategy.StrategyFactory;

import org.json.JSONObject;

public class NotLikeEventStrategy implements EventStrategy {

    @Override
    public boolean compareEvent(AdapterRulesBean.RulesBeanX.RulesBean rulesBean, JSONObject eventProperties) {

        if (TextUtils.isEmpty(rulesBean.getType()) || !TextUtils.equals(rulesBean.getType(), StrategyFactory.STRING)) {
            Logger.d(StrategyFactory.TAG, "NotLikeEventStrategy type is null or type error");
            return false;
        }

        String resultString = eventProperties.optString(rulesBean.getKey());
        // An absent or empty property returns false rather than true, so both like and not like
        // fail on it.
        if (TextUtils.isEmpty(resultString)) {
            Logger.d(StrategyFactory.TAG, "NotLikeEventStrategy rulesBean.getValue()  is  null");
            return false;
        }

        Logger.d(StrategyFactory.TAG, "NotLikeEventStrategy rulesBean.getValue()   :" + rulesBean.getValue());
        Logger.d(StrategyFactory.TAG, "NotLikeEventStrategy eventProperties.optString(rulesBean.getKey())   :" + eventProperties.optString(rulesBean.getKey()));
        // Example: a property "guest_user" with rule value "vip" passes. An empty rule value makes
        // every non-empty property fail.
        return !resultString.contains(rulesBean.getValue());

    }
}
