/*
 * Builds a page view event on top of a BaseEvent from the base factory. Page data collects in a
 * PageViewEventData, while object, chain and timestamps go straight to the BaseEvent. Only
 * onSubmit sets the product, event ID, params and level and submits.
 */
package com.selsarix.dataer.api.event.page.lifecycle.impl;

import android.text.TextUtils;

import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;
import com.selsarix.dataer.api.event.base.BaseEvent;
import com.selsarix.dataer.api.event.base.BaseEventFactory;
import com.selsarix.dataer.api.event.base.IKeepProguard;
import com.selsarix.dataer.api.event.page.lifecycle.AppProperty;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;
import com.sensorsdata.analytics.android.sdk.EventLevel;

class PageViewEventImpl implements PageViewEvent {

    /**
     * Shared factory that returns a new PageViewEventImpl on each call, reached through
     * getFactory.
     */
    private static PageViewEventFactory factory = new PageViewEventFactory() {
        @Override
        public PageViewEvent create() {
            return new PageViewEventImpl();
        }
    };
    private BaseEvent event;
    /**
     * Filled by the with methods and turned into params only in onSubmit.
     */
    private PageViewEventData data = new PageViewEventData();
    private String productID = null;
    public static PageViewEventFactory getFactory() {
        return factory;
    }

    public PageViewEventImpl() {
        event = BaseEventFactory.getFactory().create();
    }

    @Override
    public void onSubmit(String eventID) {
        // An empty or null product ID leaves the BaseEvent's product unset.
        if(!TextUtils.isEmpty(productID)) {
            event.withProduct(productID);
        }

        event.withEventID(eventID);
        // The map is built at submit time, so it reflects every with call made before onSubmit.
        event.withParams(data.toMap());
        event.withEventLevel(EventLevel.LEVEL_SEVEN);
        event.submit();
    }

    @Override
    public PageViewEventImpl withAppProperty(AppProperty property) {
        data._setApp(property);
        return this;
    }

    @Override
    public PageViewEventImpl withProperty(PageProperty property) {
        data._setProperty(property);
        return this;
    }

    @Override
    public PageViewEventImpl withParentPageProperty(PageProperty parent) {
        data._setParent_page(parent);
        return this;
    }
    @Override
    public PageViewEvent withProductID(String productID) {
        this.productID = productID;
        return this;
    }


    @Override
    public PageViewEventImpl withObject(IKeepProguard baseData) {
        event.withObject(baseData);
        return this;
    }

    @Override
    public PageViewEventImpl withChain(ChainLogInfoBean chain) {
        event.withChain(chain);
        return this;
    }

    @Override
    public PageViewEventImpl withResumePauseTime(long occurrenceTime,long startTime, long endTime) {
        // Whole seconds, truncated: a start of 1000 and an end of 66400 give 65400 / 1000 = 65,
        // sent as "65".
        data._setDur(String.valueOf((endTime - startTime) / 1000));
        // The wall-clock resume time becomes the log timestamp, and the resume uptime becomes the
        // occurrence time.
        event.withLogTimestamp(occurrenceTime);
        event.withLogOccurrenceTime(startTime);
        return this;
    }


    interface PageViewEventFactory {
        PageViewEvent create();
    }
}
