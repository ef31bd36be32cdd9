/*
 * Forwards page resumes to the shared LifeCycleHandler; the single-argument form lets the handler
 * take the product ID from the core.
 */
package com.selsarix.dataer.api.event.page.lifecycle.impl;

import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;
import com.selsarix.dataer.api.event.page.lifecycle.PageResumeEvent;

public class PageResumeEventImpl implements PageResumeEvent {

    @Override
    public void onResume(PageProperty property) {
        LifeCycleHandler.getInstance().onResume(property);
    }

    @Override
    public void onResume(String productID, PageProperty property) {
        LifeCycleHandler.getInstance().onResume(productID,property);
    }
}
