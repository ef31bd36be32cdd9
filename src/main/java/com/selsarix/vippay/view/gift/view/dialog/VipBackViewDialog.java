/*
 * A full-screen dialog hosting a single-product VipBackView, held in the field scanView.
 * showProduct binds a BaseProductItem into that view before showing the dialog, so onHide must
 * have created the view first. The give-up button dismisses the dialog and reports the exit as
 * true. Any other product button reports false and calls GiftDialog's onShow directly instead of
 * the empty override here.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Color;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.dialogview.VipBackView;
import com.selsarix.vippay.view.gift.base.GiftDialog;

public class VipBackViewDialog extends GiftDialog {
    VipBackView scanView;

    public VipBackViewDialog(Context context) {
        super(context,
                ScreenUtil.dp(1920),
                ScreenUtil.dp(1080),
                new BorderDrawable(context).setFillColor(Color.parseColor("#7f000000")).setStrokeWidth(0).setRadius(0.0F));
    }

    @Override
    protected void onHide() {
        scanView = new VipBackView(context);
        contentLayout.addView(scanView);

        scanView.setVipBackViewListener(new VipBackView.BackActionListener() {
            @Override
            public void onProductAction(int buttonID, String onlineCode, String productCode, String payWay) {
                // Only buttonID decides the branch. On give-up, dismissal happens before the exit
                // is reported.
                if (buttonID == R.id.vip_backview_giveupbtn) {
                    VipBackViewDialog.this.dismiss();
                    scanView.reportExit(true);
                } else {
                    scanView.reportExit(false);
                    VipBackViewDialog.super.onShow();
                }
            }
        });
    }

    @Override
    protected void onShow() {
    }

    public void showProduct(BaseProductItem item) {
        scanView.bindProduct(item);
        VipBackViewDialog.this.show();
    }
}
