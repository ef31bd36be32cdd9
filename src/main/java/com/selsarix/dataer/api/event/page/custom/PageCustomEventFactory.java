/*
 * Singleton factory for custom page events: getFactory returns the one eagerly built instance, and
 * each create call returns a new PageCustomEventImpl.
 */
package com.selsarix.dataer.api.event.page.custom;

import com.selsarix.dataer.api.event.AbstractEventFactory;
import com.selsarix.dataer.api.event.page.custom.impl.PageCustomEventImpl;

public class PageCustomEventFactory extends AbstractEventFactory<PageCustomEvent> {


    private static final PageCustomEventFactory factory = new PageCustomEventFactory();

    /**
     * Private, so getFactory is the only way to obtain the factory.
     */
    private PageCustomEventFactory() {
    }

    public static final PageCustomEventFactory getFactory() {
        return factory;
    }

    @Override
    public PageCustomEvent create() {
        return new PageCustomEventImpl();
    }
}
