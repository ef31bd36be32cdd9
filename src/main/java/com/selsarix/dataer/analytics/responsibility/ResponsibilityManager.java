/*
 * Lazily created singleton that decides whether a tracked event's JSON should be written to the
 * database. It passes the event, together with the current bean from ResponsibilityDataManager,
 * into a chain of four handlers. The chain is built once in the constructor, so every handleEvent
 * call runs the same fixed sequence: default, user plan, level, then name.
 */
package com.selsarix.dataer.analytics.responsibility;

import org.json.JSONObject;

public class ResponsibilityManager {
    public static final String TAG = "ResponsibilityManager";
    private static final int defaultLevel = 6;
    private static ResponsibilityManager INSTANCE;
    private ResponsibilityHandler mPrivacyHandler;

    private String tempType;

    private ResponsibilityManager() {
        initComposeHandler();
    }

    public static ResponsibilityManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ResponsibilityManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ResponsibilityManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 构造合成的handler,下面三个handler处理顺序 不能变
     */
    private void initComposeHandler() {
        // Only the head of the chain is kept in a field; each setSuccessor call links the next
        // handler, so reordering these calls changes which check runs first.
        mPrivacyHandler = new EventDefaultHandler();
        ResponsibilityHandler mEventUserPlanHandler = new EventUserPlanHandler();
        ResponsibilityHandler mEventLevelHandler = new EventLevelHandler();
        EventNameHandler mEventNameHandler = new EventNameHandler();

        mPrivacyHandler.setSuccessor(mEventUserPlanHandler);
        mEventUserPlanHandler.setSuccessor(mEventLevelHandler);
        mEventLevelHandler.setSuccessor(mEventNameHandler);
    }

    /**
     * Package-private, so handlers in this package can read the fallback level of 6.
     */
    int getDefaultLevel() {
        return defaultLevel;
    }

    /**
     * Handle Receiving Data
     *
     * @return true: data write database.  false: data does't write database.
     */
    public boolean handleEvent(JSONObject jsonObject) {
        // The bean is read on every call, so updated responsibility data applies from the next
        // event onward; the result is whatever the head handler returns.
        return mPrivacyHandler.handleEventRequest(ResponsibilityDataManager.getInstance().getResponsibilityBean(), jsonObject);
    }
}
