/*
 * Contract for the pay side bar: refresh it, route its keys to a ViewEventHandler, report and
 * toggle visibility.
 */
package com.selsarix.vippay.mvp;

import com.selsarix.vippay.presenter.ViewEventHandler;

/**
 * @Description 支付侧栏的用户账号页面类
 */
public interface PayBarView {

    void refreshPayBar();

    void setOnKeyListener(ViewEventHandler presenter);


    boolean isPayBarShown();

    /**
     * 显示或隐藏该View
     */
    void setVisibility(int visibility);
}
