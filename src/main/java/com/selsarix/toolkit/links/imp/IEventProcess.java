package com.selsarix.toolkit.links.imp;

/**
 * 事件处理接口
 *
 * @param <T> 事件处理对象
 */
public interface IEventProcess<T extends EventClickData> {

    /**
     * Returns true only when the event was handled.
     */
    boolean processEvent(T data);
}
