/*
 * Passes when the event property is strictly greater than the parsed rule value, for numeric types
 * only.
 */
package com.selsarix.dataer.analytics.strategy.impl;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.dataer.analytics.responsibility.AdapterRulesBean;
import com.selsarix.dataer.analytics.strategy.EventStrategy;
import com.selsarix.dataer.analytics.strategy.StrategyFactory;

import org.json.JSONObject;

public class GtEventStrategy implements EventStrategy {

    @Override
    public boolean compareEvent(AdapterRulesBean.RulesBeanX.RulesBean rulesBean, JSONObject eventProperties) {

        if (TextUtils.isEmpty(rulesBean.getType())) {
            Logger.d(StrategyFactory.TAG, "GtEventStrategy type is null");
            return false;
        }

        Logger.d(StrategyFactory.TAG, "GtEventStrategy rulesBean.getValue()   :" + rulesBean.getValue());

        // Only int, double and float are compared; any other type returns false.
        switch (rulesBean.getType()) {
            case StrategyFactory.INT:
                Logger.d(StrategyFactory.TAG, "GtEventStrategy eventProperties.optInt(rulesBean.getKey())   :" + eventProperties.optInt(rulesBean.getKey()));
                // An absent key reads as 0. Since 0 > 0 is false, a rule value of "0" fails a
                // missing property, while "-1" passes it.
                return eventProperties.optInt(rulesBean.getKey()) > Integer.parseInt(rulesBean.getValue());
            case StrategyFactory.DOUBLE:
            case StrategyFactory.FLOAT:
                Logger.d(StrategyFactory.TAG, "GtEventStrategy eventProperties.optDouble(rulesBean.getKey())   :" + eventProperties.optDouble(rulesBean.getKey()));
                // An absent key reads as NaN, so a missing property never passes. A non-numeric
                // rule value makes parseDouble throw.
                return eventProperties.optDouble(rulesBean.getKey()) > Double.parseDouble(rulesBean.getValue());
            default:
                return false;
        }
    }
}
