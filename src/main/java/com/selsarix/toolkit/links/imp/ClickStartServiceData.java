/*
 * Service-start event typed "start_service"; DefaultEventProcess passes its target intent to
 * startService.
 */
package com.selsarix.toolkit.links.imp;

/**
 * 启动指定的服务
 */
public class ClickStartServiceData extends ClickStartData {
    public ClickStartServiceData() {
        super("start_service");
    }
}
