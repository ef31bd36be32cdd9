/*
 * Base type for per-event reporters, created by EventHandlerFactory and called from
 * PaymentCallBackImpl.reportEvent.
 */
package com.selsarix.iptv.epg.pay.event;

import com.selsarix.vippay.callback.VIPEvent;

import java.util.Map;

public abstract class EventHandler {

    /**
     *  事件处理器
     */
    public abstract void handle(VIPEvent.VipEventKey key, Map<String, Object> map);
}
