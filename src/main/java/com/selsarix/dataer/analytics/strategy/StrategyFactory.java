/*
 * Maps a rule's operator string to a fresh EventStrategy that compares one event property with the
 * rule value. It also holds the shared log tag and the value-type names that the strategies switch
 * on.
 */
package com.selsarix.dataer.analytics.strategy;

import android.text.TextUtils;

import com.selsarix.dataer.analytics.strategy.impl.EqEventStrategy;
import com.selsarix.dataer.analytics.strategy.impl.GeEventStrategy;
import com.selsarix.dataer.analytics.strategy.impl.GtEventStrategy;
import com.selsarix.dataer.analytics.strategy.impl.LeEventStrategy;
import com.selsarix.dataer.analytics.strategy.impl.LikeEventStrategy;
import com.selsarix.dataer.analytics.strategy.impl.LtEventStrategy;
import com.selsarix.dataer.analytics.strategy.impl.NeEventStrategy;
import com.selsarix.dataer.analytics.strategy.impl.NotLikeEventStrategy;

public class StrategyFactory {
    /**
     * Log tag used by RuleCompareUtil and by every strategy implementation.
     */
    public static final String TAG = "StrategyFactory";
    /**
     * Operator codes are matched exactly and in lower case; the not-like code contains a space.
     */
    private static final String EQ = "eq";
    private static final String GE = "ge";
    private static final String GT = "gt";
    private static final String LE = "le";
    private static final String LIKE = "like";
    private static final String LT = "lt";
    private static final String NE = "ne";
    private static final String NOT_LIKE = "not like";

    /**
     * Type names compared with the rule's type. Float is handled the same as double, and which
     * types apply depends on the strategy; for example, ge accepts only int, double and float.
     */
    public static final String STRING = "string";
    public static final String INT = "int";
    public static final String DOUBLE = "double";
    public static final String FLOAT = "float";
    public static final String BOOLEAN = "boolean";

    /**
     * Builds a new instance, which has no fields, on each call. Returns null for an empty or
     * unrecognised operator; the OR helpers skip such a rule and the AND helpers treat it as a
     * failure.
     */
    public static EventStrategy getStrategyCompare(String operator) {

        if (TextUtils.isEmpty(operator)) {
            return null;
        }

        EventStrategy eventStrategy = null;

        switch (operator) {
            case EQ://=
                eventStrategy = new EqEventStrategy();
                break;
            case GE://>=
                eventStrategy = new GeEventStrategy();
                break;
            case GT://>
                eventStrategy = new GtEventStrategy();
                break;
            case LE://<=
                eventStrategy = new LeEventStrategy();
                break;
            case LIKE:
                eventStrategy = new LikeEventStrategy();
                break;
            case LT://<
                eventStrategy = new LtEventStrategy();
                break;
            case NE://!=
                eventStrategy = new NeEventStrategy();
                break;
            case NOT_LIKE:
                eventStrategy = new NotLikeEventStrategy();
                break;
            default:
                break;
        }
        return eventStrategy;
    }
}
