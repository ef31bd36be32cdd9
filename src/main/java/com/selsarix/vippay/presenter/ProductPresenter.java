/*
 * Contract for the pay page's product presenter, implemented by ProductPresenterImpl, covering
 * product selection, coupon claiming, hint popups and view-state queries.
 */
package com.selsarix.vippay.presenter;

import android.view.View;

import com.selsarix.vippay.model.base.BaseProductItem;

public interface ProductPresenter {

    void showView(View view);

    void selectProduct(BaseProductItem product, int position);

    void receiveCoupon(String couponId);

    boolean isPayEnabled();

    boolean isVipActive();

    boolean isFocusable(View view);

    boolean handleHintView(View view);
}
