/*
 * Builds and submits one page-result log event. The with-methods fill either the wrapped BaseEvent
 * (chain, object, product) or the PageResultEventData (error code, result), and onResult completes
 * the data and submits it. Each instance owns its own event and data, and nothing resets them
 * after onResult.
 */
package com.selsarix.dataer.api.event.page.pageresult.impl;

import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;
import com.selsarix.dataer.api.event.base.BaseEvent;
import com.selsarix.dataer.api.event.base.BaseEventFactory;
import com.selsarix.dataer.api.event.base.IKeepProguard;
import com.selsarix.dataer.api.event.page.lifecycle.impl.LifeCycleHandler;
import com.selsarix.dataer.api.event.page.pageresult.PageResultEvent;
import com.selsarix.dataer.api.event.page.pageresult.PageResultEventData;
import com.sensorsdata.analytics.android.sdk.EventLevel;

public class PageResultEventImpl implements PageResultEvent {

    private static final String EVENT_ID = "page_result";

    private BaseEvent event = BaseEventFactory.getFactory().create();
    private PageResultEventData data = new PageResultEventData();

    @Override
    public void onResult() {

        // App and parent page are read from LifeCycleHandler when onResult runs, not when the
        // with-methods run, so they reflect the state at submit time.
        data._setApp(LifeCycleHandler.getInstance().getCurrentAppProperty());

        data._setParent_page(LifeCycleHandler.getInstance().getCurrentPage());

        event.withEventID(EVENT_ID);
        // The map is built here, so with-calls made after onResult do not reach this submission.
        event.withParams(data.toMap());
        event.withEventLevel(EventLevel.LEVEL_SIX);

        event.submit();
    }

    @Override
    public PageResultEventImpl withChain(ChainLogInfoBean bean) {
        event.withChain(bean);
        return this;
    }

    @Override
    public PageResultEvent withErrorcode(int code) {
        data._setCode(code);
        return this;
    }

    @Override
    public PageResultEventImpl withObject(IKeepProguard object) {
        event.withObject(object);
        return this;
    }

    @Override
    public PageResultEvent withProduct(String product) {
        event.withProduct(product);
        return this;
    }

    @Override
    public PageResultEvent withResult(String result) {
        data._setResult(result);
        return this;
    }
}
