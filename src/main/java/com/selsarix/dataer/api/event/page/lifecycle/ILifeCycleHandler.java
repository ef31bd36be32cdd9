/*
 * Combines pause and resume callbacks with access to the current app and page.
 */
package com.selsarix.dataer.api.event.page.lifecycle;

public interface ILifeCycleHandler extends PagePausedEvent, PageResumeEvent {
    AppProperty getCurrentAppProperty();

    PageProperty getCurrentPage();
}
