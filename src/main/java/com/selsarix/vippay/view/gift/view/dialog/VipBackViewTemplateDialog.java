/*
 * Shows one product's retention view full screen over a half-transparent black backdrop. onHide
 * builds the template view and its button listener, and showProduct binds a product and shows the
 * dialog.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Color;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.dialogview.VipBackView_template;
import com.selsarix.vippay.view.gift.base.GiftDialog;

/**
 * Full-screen template retention dialog, built the same way as VipBackViewDialog.
 */
public class VipBackViewTemplateDialog extends GiftDialog {
    /**
     * Assigned only in onHide, so showProduct needs onHide to have run first or this is null.
     */
    VipBackView_template templateView;

    public VipBackViewTemplateDialog(Context context) {
        // The 7f alpha in #7f000000 makes the black fill about half opaque, with no border or
        // corner rounding.
        super(context,
                ScreenUtil.dp(1920),
                ScreenUtil.dp(1080),
                new BorderDrawable(context).setFillColor(Color.parseColor("#7f000000")).setStrokeWidth(0).setRadius(0.0F));
    }

    @Override
    protected void onHide() {
        templateView = new VipBackView_template(context);
        contentLayout.addView(templateView);

        templateView.setVipBackViewListener(new VipBackView_template.VipBackViewListener() {
            @Override
            public void onButtonClick(int buttonID, String onlineCode, String productCode, String payWay) {
                // Only the give-up button dismisses; any other button reports false and does not
                // dismiss here.
                if (buttonID == R.id.vip_backview_giveupbtn) {
                    //点击了不再开通按钮
                    templateView.reportShowState(true);
                    VipBackViewTemplateDialog.this.dismiss();
                } else {
                    templateView.reportShowState(false);
                    // This calls the base onShow directly, because the override below is empty.
                    VipBackViewTemplateDialog.super.onShow();
                }
            }
        });
    }

    @Override
    protected void onShow() {
    }

    public void showProduct(BaseProductItem item) {
        templateView.bindProduct(item);
        this.show();
    }
}
