/*
 * Forwards a page pause to the shared LifeCycleHandler, which pops the page and submits its pause
 * events.
 */
package com.selsarix.dataer.api.event.page.lifecycle.impl;

import com.selsarix.dataer.api.event.page.lifecycle.PagePausedEvent;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;

public class PagePausedEventImpl implements PagePausedEvent {

    @Override
    public void onPaused(PageProperty property) {
        LifeCycleHandler.getInstance().onPaused(property);
    }
}
