/*
 * Abstract factory with one built-in anonymous singleton; getFactory returns it, and its create
 * returns a new PagePausedEventImpl on every call.
 */
package com.selsarix.dataer.api.event.page.lifecycle;

import com.selsarix.dataer.api.event.page.lifecycle.impl.PagePausedEventImpl;

public abstract class PagePausedEventFactory {
    private static PagePausedEventFactory factory = new PagePausedEventFactory() {
        @Override
        public PagePausedEvent create() {
            return new PagePausedEventImpl();
        }
    };

    public static final PagePausedEventFactory getFactory() {
        return factory;
    }

    public abstract PagePausedEvent create();
}
