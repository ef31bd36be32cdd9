package com.selsarix.vippay.view.gift.listener;

/**
 * Description: 组件状态监听
 */
public interface StatusListener {
    /**
     * Listener that is notified when a component is shown or hidden.
     */
    void onShow();
    void onHide();
}
