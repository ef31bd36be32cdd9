package com.selsarix.vippay.mvp;

import com.selsarix.vippay.presenter.VipPagerViewEventListener;

public interface VipPagerView2 {
    void reloadPager();
    void setVipPagerViewEventListener(VipPagerViewEventListener eventListener);
    /**
     * Lets the caller see whether the pager is showing before handling an event.
     */
    boolean isPagerShowing();
    void setVisibility(int visibility);
}
