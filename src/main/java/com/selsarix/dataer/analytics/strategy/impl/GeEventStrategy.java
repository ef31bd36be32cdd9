/*
 * Passes when the event property is greater than or equal to the parsed rule value, for numeric
 * types only.
 */
package com.selsarix.dataer.analytics.strategy.impl;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.dataer.analytics.responsibility.AdapterRulesBean;
import com.selsarix.dataer.analytics.strategy.EventStrategy;
import com.selsarix.dataer.analytics.strategy.StrategyFactory;

import org.json.JSONObject;

public class GeEventStrategy implements EventStrategy {

    @Override
    public boolean compareEvent(AdapterRulesBean.RulesBeanX.RulesBean rulesBean, JSONObject eventProperties) {

        if (TextUtils.isEmpty(rulesBean.getType())) {
            Logger.d(StrategyFactory.TAG, "GeEventStrategy type is null");
            return false;
        }

        Logger.d(StrategyFactory.TAG, "GeEventStrategy rulesBean.getValue()   :" + rulesBean.getValue());

        // Only int, double and float are compared; string, boolean or any other type returns
        // false.
        switch (rulesBean.getType()) {
            case StrategyFactory.INT:
                Logger.d(StrategyFactory.TAG, "GeEventStrategy eventProperties.optInt(rulesBean.getKey())   :" + eventProperties.optInt(rulesBean.getKey()));
                // An absent key reads as 0, so for example a rule value of "-1" or "0" passes for
                // a missing property.
                return eventProperties.optInt(rulesBean.getKey()) >= Integer.parseInt(rulesBean.getValue());
            case StrategyFactory.DOUBLE:
            case StrategyFactory.FLOAT:
                Logger.d(StrategyFactory.TAG, "GeEventStrategy eventProperties.optDouble(rulesBean.getKey())   :" + eventProperties.optDouble(rulesBean.getKey()));
                // An absent key reads as NaN, and every comparison with NaN is false, so a missing
                // property never passes.
                return eventProperties.optDouble(rulesBean.getKey()) >= Double.parseDouble(rulesBean.getValue());
            default:
                return false;
        }
    }
}
