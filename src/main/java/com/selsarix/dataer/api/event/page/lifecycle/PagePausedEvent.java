/*
 * Callback for when a page, described by its PageProperty, is paused.
 */
package com.selsarix.dataer.api.event.page.lifecycle;

public interface PagePausedEvent {

    void onPaused(PageProperty pageProperty);

}
