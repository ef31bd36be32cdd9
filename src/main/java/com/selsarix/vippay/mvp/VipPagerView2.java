/*
 * Contract for a VIP pager view: reload, take a ProductPresenter listener, report and set
 * visibility.
 */
package com.selsarix.vippay.mvp;

import com.selsarix.vippay.presenter.ProductPresenter;

public interface VipPagerView2 {
    void reloadPager();
    void setVipPagerViewEventListener(ProductPresenter eventListener);
    boolean isPagerShowing();
    void setVisibility(int visibility);
}
