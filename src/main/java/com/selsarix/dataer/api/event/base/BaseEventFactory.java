/*
 * Singleton factory: the private constructor leaves getFactory() as the only instance, and each
 * create() call returns a new BaseEventImpl.
 */
package com.selsarix.dataer.api.event.base;

import com.selsarix.dataer.api.event.AbstractEventFactory;
import com.selsarix.dataer.api.event.base.impl.BaseEventImpl;

/**
 * 基础事件工厂
 */
public class BaseEventFactory extends AbstractEventFactory<BaseEvent> {

    private BaseEventFactory() {

    }

    private static final BaseEventFactory factory = new BaseEventFactory();

    public static final BaseEventFactory getFactory() {
        return factory;
    }

    @Override
    public BaseEvent create() {
        return new BaseEventImpl();
    }
}
