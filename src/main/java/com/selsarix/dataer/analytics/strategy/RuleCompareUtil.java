/*
 * Evaluates a two-level rule tree against an event's JSON properties. An outer condition joins
 * groups, each group's own condition joins its leaf rules, and StrategyFactory picks the strategy
 * that tests each leaf from its operator. compareRules is the entry point and dispatches to the
 * outer AND or OR helper, which call the inner helpers. Every helper stops at the first decisive
 * group or rule. The class holds no state, so calls need no particular order.
 */
package com.selsarix.dataer.analytics.strategy;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.dataer.analytics.responsibility.AdapterRulesBean;

import java.util.List;

import org.json.JSONObject;

public class RuleCompareUtil {
    /**
     * Condition words are matched exactly and case-sensitively, so "and" or "Or" counts as
     * unrecognised.
     */
    private static final String AND = "AND";
    private static final String OR = "OR";

    /**
     * 判断操作条件，AND:所有都满足，才会为true，OR：每个分别评估满足才为true
     */
    public static boolean compareRules(AdapterRulesBean adapterRulesBean, JSONObject eventProperties) {
        Logger.d(StrategyFactory.TAG, "adapterRulesBean.getCondition()   :" + adapterRulesBean.getCondition());

        // getCondition() must not be null, since a switch on a String dereferences it. Any value
        // other than AND or OR falls through to false.
        switch (adapterRulesBean.getCondition()) {
            case AND:
                return andTypeCompare(adapterRulesBean.getRules(), eventProperties);
            case OR:
                return orTypeCompare(adapterRulesBean.getRules(), eventProperties);
        }
        return false;
    }

    /**
     * 外层最关键字是or
     */
    private static boolean orTypeCompare(List<AdapterRulesBean.RulesBeanX> rulesBeanXES, JSONObject eventProperties) {
        // An empty group list yields false. Groups are tried in order, and the first one that
        // matches ends the loop with true.
        for (AdapterRulesBean.RulesBeanX rulesBeanX : rulesBeanXES) {
            if (TextUtils.equals(rulesBeanX.condition, OR)) {
                if (innerOrTypeCompare(rulesBeanX.rules, eventProperties)) {
                    return true;
                }
            } else if (TextUtils.equals(rulesBeanX.condition, AND)) {
                if (innerAndTypeCompare(rulesBeanX.rules, eventProperties)) {
                    return true;
                }
            } else {
                // A group whose condition is neither AND nor OR ends evaluation with false at
                // once, so later groups are not checked.
                return false;
            }
        }
        return false;
    }

    /**
     * 中间内部的rules的关系是or
     */
    private static boolean innerOrTypeCompare(List<AdapterRulesBean.RulesBeanX.RulesBean> rulesBeanES, JSONObject eventProperties) {
        // Inside an OR group, a rule whose operator is missing or unknown (a null strategy) is
        // skipped rather than failing the group. An empty group is false.
        for (AdapterRulesBean.RulesBeanX.RulesBean rulesBean : rulesBeanES) {
            EventStrategy eventStrategy = StrategyFactory.getStrategyCompare(rulesBean.getOperator());
            if (eventStrategy != null && eventStrategy.compareEvent(rulesBean, eventProperties)) {
                return true;
            }
        }
        return false;


    }

    /**
     * 外层最关键字是and
     */
    private static boolean andTypeCompare(List<AdapterRulesBean.RulesBeanX> rulesBeanXES, JSONObject eventProperties) {
        // An empty group list yields true. Any failing group, or one with an unrecognised
        // condition, returns false at once.
        for (AdapterRulesBean.RulesBeanX rulesBeanX : rulesBeanXES) {
            if (TextUtils.equals(rulesBeanX.condition, OR)) {
                if (!innerOrTypeCompare(rulesBeanX.rules, eventProperties)) {
                    return false;
                }
            } else if (TextUtils.equals(rulesBeanX.condition, AND)) {
                if (!innerAndTypeCompare(rulesBeanX.rules, eventProperties)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 中间内部的rules的关系是and
     */
    private static boolean innerAndTypeCompare(List<AdapterRulesBean.RulesBeanX.RulesBean> rulesBeanES, JSONObject eventProperties) {
        // An empty AND group is true, but a rule with an unknown operator makes the whole group
        // fail.
        for (AdapterRulesBean.RulesBeanX.RulesBean rulesBean : rulesBeanES) {
            EventStrategy eventStrategy = StrategyFactory.getStrategyCompare(rulesBean.getOperator());
            // A NumberFormatException thrown while a strategy parses the rule value is not caught
            // here, so it propagates out of compareRules.
            if (eventStrategy == null || !eventStrategy.compareEvent(rulesBean, eventProperties)) {
                return false;
            }

        }
        return true;
    }

    /**
     * Recursive form of the same two-level test. With isCheckSuccess true it uses AND semantics
     * and stops at the first false; with false it uses OR semantics and stops at the first true.
     * Running past the end returns the flag itself, so an empty AND is true and an empty OR is
     * false.
     */
    private static boolean checkRule(List<AdapterRulesBean.RulesBeanX> rulesBean, int index, boolean isCheckSuccess, JSONObject eventProperties) {
        if (index >= rulesBean.size()) {
            return isCheckSuccess;
        }
        AdapterRulesBean.RulesBeanX rulesBeanX = rulesBean.get(index);
        // Any group condition other than AND is evaluated here with OR semantics, whereas the
        // iterative helpers reject it.
        boolean compareRes = checkRuleChild(rulesBeanX.rules, 0, TextUtils.equals(rulesBeanX.condition, AND), eventProperties);
        if (!compareRes && isCheckSuccess) {
            return false;
        }
        // Example with OR (flag false) over child results [false, true]: index 0 gives false and
        // falls through to recurse, then index 1 gives true and returns true.
        if (compareRes && !isCheckSuccess) {
            return true;
        }
        return checkRule(rulesBean, index + 1, isCheckSuccess, eventProperties);
    }

    private static boolean checkRuleChild(List<AdapterRulesBean.RulesBeanX.RulesBean> rulesBeanES, int index, boolean isCheckSuccess, JSONObject eventProperties) {
        try {
            if (index >= rulesBeanES.size()) {
                return isCheckSuccess;
            }
            AdapterRulesBean.RulesBeanX.RulesBean rulesBean = rulesBeanES.get(index);
            EventStrategy eventStrategy = StrategyFactory.getStrategyCompare(rulesBean.getOperator());
            boolean compareRes = false;
            if (null != eventStrategy) {
                compareRes = eventStrategy.compareEvent(rulesBean, eventProperties);
            }
            if (!compareRes && isCheckSuccess) {
                return false;
            }
            if (compareRes && !isCheckSuccess) {
                return true;
            }

        } catch (Exception e) {
            // An exception from a strategy is printed and the rule is treated as undecided, so
            // evaluation moves on to the next index.
            e.printStackTrace();
        }
        return checkRuleChild(rulesBeanES, index + 1, isCheckSuccess, eventProperties);
    }


}
