/*
 * Gives empty bodies for three VipPayPageCallback methods (page content, tab selection, errors),
 * so a subclass such as PaymentCallBackImpl implements only the callbacks it needs.
 */
package com.selsarix.iptv.epg.pay;

import android.view.View;

import com.selsarix.operate6_0.model.Container;
import com.selsarix.vippay.callback.VipPayPageCallback;

import java.util.List;

public abstract class EmptyVipCallback implements VipPayPageCallback {

    @Override
    public void showPageContent(View descView, List<Container> containers, List<Integer> margin) {

    }

    @Override
    public void onTabSelected(String title) {

    }

    @Override
    public void onError(String e) {

    }

}
