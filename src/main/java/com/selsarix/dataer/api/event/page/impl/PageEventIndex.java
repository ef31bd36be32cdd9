/*
 * Single entry point for page-level event builders: each method delegates to the matching factory
 * singleton's create. The custom, paused and resume factories build a new instance on every call,
 * so those builders are never shared between events.
 */
package com.selsarix.dataer.api.event.page.impl;

import com.selsarix.dataer.api.event.page.IPageEventIndex;
import com.selsarix.dataer.api.event.page.buttonclick.ButtonClickEvent;
import com.selsarix.dataer.api.event.page.buttonclick.ButtonClickEventFactory;
import com.selsarix.dataer.api.event.page.custom.PageCustomEvent;
import com.selsarix.dataer.api.event.page.custom.PageCustomEventFactory;
import com.selsarix.dataer.api.event.page.lifecycle.PagePausedEvent;
import com.selsarix.dataer.api.event.page.lifecycle.PagePausedEventFactory;
import com.selsarix.dataer.api.event.page.lifecycle.PageResumeEvent;
import com.selsarix.dataer.api.event.page.lifecycle.PageResumeEventFactory;
import com.selsarix.dataer.api.event.page.pageresult.PageResultEvent;
import com.selsarix.dataer.api.event.page.pageresult.PageResultEventFactory;

public class PageEventIndex implements IPageEventIndex {

    @Override
    public ButtonClickEvent clickEvent() {
        return ButtonClickEventFactory.getFactory().create();
    }

    @Override
    public PageCustomEvent pageCustomEvent() {
        return PageCustomEventFactory.getFactory().create();
    }

    @Override
    public PagePausedEvent pagePausedEvent() {
        return PagePausedEventFactory.getFactory().create();
    }

    @Override
    public PageResultEvent pageResultEvent() {
        return PageResultEventFactory.getFactory().create();
    }

    @Override
    public PageResumeEvent pageResumeEvent() {
        return PageResumeEventFactory.getFactory().create();
    }
}
