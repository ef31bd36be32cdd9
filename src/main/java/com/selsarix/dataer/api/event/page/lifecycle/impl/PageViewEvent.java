/*
 * Builder for one page view event: the handler sets app, page, parent, product and timing with
 * chained calls, then onSubmit sends it under the given event ID.
 */
package com.selsarix.dataer.api.event.page.lifecycle.impl;

import com.selsarix.dataer.api.event.base.IObjectParam;
import com.selsarix.dataer.api.event.page.lifecycle.AppProperty;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;

interface PageViewEvent extends IObjectParam<PageViewEvent> {
    void onSubmit(String eventID);

    PageViewEvent withAppProperty(AppProperty property);

    PageViewEvent withProperty(PageProperty property);

    PageViewEvent withParentPageProperty(PageProperty parent);

    PageViewEvent withProductID(String productID);

    PageViewEvent withResumePauseTime(long occurrenceTime, long resumeTime, long pausedTime);
}
