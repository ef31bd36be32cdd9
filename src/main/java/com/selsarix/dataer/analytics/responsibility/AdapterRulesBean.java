package com.selsarix.dataer.analytics.responsibility;

import java.util.List;

/**
 * A rule set on an event's properties: groups of rules joined by condition ("AND" or "OR"), each
 * group's rules joined by its own condition. RuleCompareUtil evaluates it.
 */
public class AdapterRulesBean {
    private String condition;
    private List<RulesBeanX> rules;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public List<RulesBeanX> getRules() {
        return rules;
    }

    public void setRules(List<RulesBeanX> rules) {
        this.rules = rules;
    }

    public static class RulesBeanX {
        public String condition;
        public List<RulesBean> rules;

        /** One comparison: the property key, operator (eq, ne, gt, like...), value and its type. */
        public static class RulesBean {
            private String key;
            private String value;
            private String type;
            private String operator;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }
        }
    }
}
