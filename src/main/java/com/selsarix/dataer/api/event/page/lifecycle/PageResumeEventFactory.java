/*
 * Abstract factory with one built-in anonymous singleton; getFactory returns it, and its create
 * returns a new PageResumeEventImpl on every call.
 */
package com.selsarix.dataer.api.event.page.lifecycle;

import com.selsarix.dataer.api.event.page.lifecycle.impl.PageResumeEventImpl;

public abstract class PageResumeEventFactory {
    private static PageResumeEventFactory factory = new PageResumeEventFactory() {
        @Override
        public PageResumeEvent create() {
            return new PageResumeEventImpl();
        }
    };

    public static final PageResumeEventFactory getFactory() {
        return factory;
    }

    public abstract PageResumeEvent create();
}
