/*
 * Callbacks for when a page resumes, optionally with a detail string.
 */
package com.selsarix.dataer.api.event.page.lifecycle;

public interface PageResumeEvent {

    void onResume(PageProperty pageProperty);

    void onResume(String dataDetailStr, PageProperty pageProperty);

}
