/*
 * Builds and submits one button-click event. Chain info, an attached object and extra params go
 * straight to a BaseEvent, while the name and product ID are held until onClick. onClick then
 * fills in the current app and page from LifeCycleHandler, adds a fixed event ID and level, and
 * submits the BaseEvent.
 */
package com.selsarix.dataer.api.event.page.buttonclick.impl;

import android.text.TextUtils;

import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;
import com.selsarix.dataer.api.event.base.BaseEvent;
import com.selsarix.dataer.api.event.base.BaseEventFactory;
import com.selsarix.dataer.api.event.base.IKeepProguard;
import com.selsarix.dataer.api.event.page.buttonclick.ButtonClickEvent;
import com.selsarix.dataer.api.event.page.buttonclick.ButtonClickEventData;
import com.selsarix.dataer.api.event.page.lifecycle.impl.LifeCycleHandler;
import com.sensorsdata.analytics.android.sdk.EventLevel;

import java.util.Map;

public class ButtonClickEventImpl implements ButtonClickEvent {

    private static final String EVENT_ID = "button_onclick";

    private BaseEvent                event       = BaseEventFactory.getFactory().create();
    private ButtonClickEventData     data        = new ButtonClickEventData();
    /**
     * Stays null until withProductID is called; onClick skips it when it is null or empty, so an
     * empty string attaches no product.
     */
    private String                   productID   = null;

    @Override
    public void onClick() {
        // App and page are read at click time, not when the builder was made, so they are whatever
        // LifeCycleHandler holds at that moment.
        data._setApp(LifeCycleHandler.getInstance().getCurrentAppProperty());
        data._setParent_page(LifeCycleHandler.getInstance().getCurrentPage());
        if (!TextUtils.isEmpty(productID)) {
            event.withProduct(productID);
        }
        event.withEventID(EVENT_ID);
        event.withParams(data.toMap());
        event.withEventLevel(EventLevel.LEVEL_NINE);
        event.submit();
    }

    @Override
    public ButtonClickEvent withChain(ChainLogInfoBean chainLogInfoBean) {
        event.withChain(chainLogInfoBean);
        return this;
    }

    @Override
    public ButtonClickEvent withName(String name) {
        data._getProperty()._setName(name);
        return this;
    }

    @Override
    public ButtonClickEventImpl withObject(IKeepProguard keepProguard) {
        event.withObject(keepProguard);
        return this;
    }

    @Override
    public ButtonClickEvent withParam(String key, String value) {
        event.withParam(key, value);
        return this;
    }

    @Override
    public ButtonClickEvent withParams(Map<String, String> params) {
        event.withParams(params);
        return this;
    }

    @Override
    public ButtonClickEvent withProductID(String productID) {
        this.productID = productID;
        return this;
    }
}
