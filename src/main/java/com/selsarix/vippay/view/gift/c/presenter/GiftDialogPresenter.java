/*
 * Shows a gift detail in a third-party dialog: the first showDetail call creates a
 * GiftThirdPubActDialog sized 714 by 770 scaled units, and every call, first or later, hands its
 * GiftModel to that same instance through setStatusEvent. getContentView returns null and refresh
 * does nothing, so the dialog is never released here.
 */
package com.selsarix.vippay.view.gift.c.presenter;

import android.content.Context;
import android.view.View;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.view.gift.base.view.ContextView;
import com.selsarix.vippay.view.gift.api.DefaultGiftMarker;
import com.selsarix.vippay.view.gift.api.GiftMarker;
import com.selsarix.vippay.view.gift.data.GiftModel;
import com.selsarix.vippay.view.gift.view.dialog.GiftThirdPubActDialog;
import com.selsarix.vippay.view.gift.view.dialog.PayStatusView;

public class GiftDialogPresenter extends ContextView implements GiftDetailView {
    private PayStatusView giftView;

    private GiftMarker dataSource = new DefaultGiftMarker();

    public GiftDialogPresenter(Context context) {
        super(context);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void showDetail(GiftModel gift) {
        if (giftView == null){
            giftView = new GiftThirdPubActDialog(context, ScreenUtil.scale(714), ScreenUtil.scale(770));
        }
        giftView.setStatusEvent(gift);
    }
}
