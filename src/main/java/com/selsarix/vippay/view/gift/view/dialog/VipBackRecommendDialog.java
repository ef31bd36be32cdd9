/*
 * A full-screen retention dialog hosting a VipBackView_recommend, which onHide builds with the
 * page callback given at construction. showRecommend asks the view to load its movies and then
 * shows the dialog, so onHide must have run first. The view's action listener branches on the
 * pressed button. The give-up button dismisses the dialog and reports the exit as true. Any other
 * button reports false and calls GiftDialog's onShow directly, since this class's own onShow
 * override is empty.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Color;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.view.dialogview.VipBackView_recommend;
import com.selsarix.vippay.view.gift.base.GiftDialog;

public class VipBackRecommendDialog extends GiftDialog {

    VipBackView_recommend recommendView;
    VipPayPageCallback pageCallback;

    public VipBackRecommendDialog(Context context, VipPayPageCallback pageCallback) {
        super(context,
                ScreenUtil.dp(1920),
                ScreenUtil.dp(1080),
                new BorderDrawable(context).setFillColor(Color.parseColor("#7f000000")).setStrokeWidth(0).setRadius(0.0F));
        this.pageCallback = pageCallback;

    }

    @Override
    protected void onHide() {
        recommendView = new VipBackView_recommend(context, pageCallback);
        contentLayout.addView(recommendView);

        recommendView.setVipBackViewListener(new VipBackView_recommend.RecommendActionListener() {
            @Override
            public void onRecommendAction(int buttonID, String code1, String code2, String code3) {
                // On give-up, dismiss runs before reportExit(true); on the other buttons the
                // report comes first.
                if (buttonID == R.id.vip_backview_giveupbtn) {
                    VipBackRecommendDialog.this.dismiss();
                    recommendView.reportExit(true);
                } else {
                    recommendView.reportExit(false);
                    VipBackRecommendDialog.super.onShow();
                }
            }
        });
    }

    @Override
    protected void onShow() {
    }

    public void showRecommend() {
        recommendView.loadMovies();
        this.show();
    }
}
