/*
 * Builds custom page events on top of a BaseEvent. The with-methods pass chain, object, params,
 * product and a "dur" param straight to the BaseEvent, and keep only the event ID locally. Each
 * submit variant first runs setData, which stamps the current app and page from LifeCycleHandler
 * plus the ID and level. It then calls the BaseEvent's matching submit, so the page context
 * reflects the moment of sending rather than the moment of building.
 */
package com.selsarix.dataer.api.event.page.custom.impl;

import android.text.TextUtils;

import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.event.base.BaseEvent;
import com.selsarix.dataer.api.event.base.BaseEventFactory;
import com.selsarix.dataer.api.event.base.IKeepProguard;
import com.selsarix.dataer.api.event.page.custom.PageCustomEvent;
import com.selsarix.dataer.api.event.page.custom.PageCustomEventData;
import com.selsarix.dataer.api.event.page.lifecycle.impl.LifeCycleHandler;
import com.sensorsdata.analytics.android.sdk.EventLevel;

import java.util.Map;

public class PageCustomEventImpl implements PageCustomEvent {
    private BaseEvent event;
    private PageCustomEventData data;

    /**
     * Starts empty; withEventID must be given a non-empty ID before submitting, or setData adds
     * nothing to the event.
     */
    private String eventID = "";

    public PageCustomEventImpl() {
        event = BaseEventFactory.getFactory().create();
        data = new PageCustomEventData();
    }

    /**
     * With an empty eventID it only logs and returns, so app, page, ID and level are not added;
     * the calling submit method still goes on to its BaseEvent step.
     */
    private void setData() {
        if (TextUtils.isEmpty(eventID)) {
            SkyDataer.logger.e("r u kidding me？？ eventID not set！！");
            return;
        }
        data._setApp(LifeCycleHandler.getInstance().getCurrentAppProperty());
        data._setParent_page(LifeCycleHandler.getInstance().getCurrentPage());
        event.withEventID(eventID);
        event.withParams(data.toMap());
        event.withEventLevel(EventLevel.LEVEL_SIX);
    }

    @Override
    public void preCalculateSubmit() {
        setData();
        event.preCalculateSubmit();
    }

    @Override
    public void submit() {
        setData();
        event.submit();
    }

    @Override
    public void submitSync() {
        setData();
        event.submitSync();
    }

    @Override
    public void submitWithPolicy(int networkType, int dbCacheStrategy) {
        setData();
        event.submitWithPolicy(networkType, dbCacheStrategy);
    }

    @Override
    public PageCustomEvent withChain(ChainLogInfoBean chainLogInfoBean) {
        event.withChain(chainLogInfoBean);
        return this;
    }

    @Override
    public PageCustomEvent withDurTime(long duration) {
        // Sent as a plain decimal string under key "dur", e.g. 1500 becomes "1500".
        event.withParam("dur", String.valueOf(duration));
        return this;
    }

    @Override
    public PageCustomEvent withEventID(String eventID) {
        this.eventID = eventID;
        return this;
    }

    @Override
    public PageCustomEventImpl withObject(IKeepProguard keepProguard) {
        event.withObject(keepProguard);
        return this;
    }

    @Override
    public PageCustomEvent withParam(String key, String value) {
        event.withParam(key, value);
        return this;
    }

    @Override
    public PageCustomEvent withParams(Map<String, String> params) {
        event.withParams(params);
        return this;
    }

    @Override
    public PageCustomEvent withProduct(String productID) {
        event.withProduct(productID);
        return this;
    }
}
