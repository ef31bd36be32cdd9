/*
 * Hands out page-result events: the single static factory returned by getFactory builds a new
 * PageResultEventImpl on each create call.
 */
package com.selsarix.dataer.api.event.page.pageresult;

import com.selsarix.dataer.api.event.page.pageresult.impl.PageResultEventImpl;

public abstract class PageResultEventFactory {

    public abstract PageResultEvent create();


    private static PageResultEventFactory factory = new PageResultEventFactory() {
        @Override
        public PageResultEvent create() {
            return new PageResultEventImpl();
        }
    };


    public static final PageResultEventFactory getFactory() {
        return factory;
    }
}
