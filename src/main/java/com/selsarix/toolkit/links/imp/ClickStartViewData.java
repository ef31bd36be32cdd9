/*
 * Start-view event typed "start_view" that holds the whole decoded EventJsonData instead of an
 * intent, for a later handler to read.
 */
package com.selsarix.toolkit.links.imp;

/**
 * 启动视图事件
 */
public class ClickStartViewData extends EventClickData {
    private EventJsonData mEventJsonData;

    public ClickStartViewData() {
        super("start_view");
    }

    public EventJsonData getEventJsonData() {
        return mEventJsonData;
    }

    public void setEventJsonData(EventJsonData mEventJsonData) {
        this.mEventJsonData = mEventJsonData;
    }
}
