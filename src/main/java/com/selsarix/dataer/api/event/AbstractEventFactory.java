/*
 * Base for factories whose create() returns an event object of type T.
 */
package com.selsarix.dataer.api.event;

/**
 * 抽象事件工厂
 */
public abstract class AbstractEventFactory<T> {

    public abstract T create();

}
