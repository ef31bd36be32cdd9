/*
 * Broadcast event typed "start_broadcast"; DefaultEventProcess passes its target intent to
 * sendBroadcast.
 */
package com.selsarix.toolkit.links.imp;

/**
 * 启动广播事件
 */
public class ClickStartBroadcastData extends ClickStartData {
    public ClickStartBroadcastData() {
        super("start_broadcast");
    }
}
