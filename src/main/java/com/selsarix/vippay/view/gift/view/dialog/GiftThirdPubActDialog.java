/*
 * Shows an activity panel with a title, a subtitle, a QR code, a name line and an expiry line,
 * each placed by a top offset carried in a GiftModel. onHide adds every view to contentLayout
 * hidden and with default layout. setStatusEvent later gives each view its top margin, makes it
 * visible, sets its text and finally shows the dialog. When the model has no QR URL, a hint text
 * is created lazily instead of rendering the image. setStatusEvent updates the views' layout
 * params in place, so onHide must have created them first.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.view.gift.base.GiftDialog;
import com.selsarix.vippay.view.gift.data.GiftModel;
import com.selsarix.vippay.view.util.QrCodeUtil;

public class GiftThirdPubActDialog extends GiftDialog implements PayStatusView {

    private CCTextView titleText;
    private CCTextView subtitleText;
    private CCTextView nameText;
    private CCTextView expireText;
    private CCTextView qrHintText;
    private ImageView qrImage;

    public GiftThirdPubActDialog(Context context, int width, int height) {
        super(context, width, height);
    }

    /**
     * Views start GONE and are added in stacking order. Their real positions come only from
     * setStatusEvent, which replaces these default params.
     */
    @Override
    protected void onHide() {
        titleText = new CCTextView(context);
        titleText.setTextSize(ScreenUtil.sp(48));
        titleText.setTextColor(0xffffffff);
        titleText.setTextWeight("t_strong_m");
        titleText.setVisibility(View.GONE);
        contentLayout.addView(titleText);

        subtitleText = new CCTextView(context);
        subtitleText.setTextSize(ScreenUtil.sp(28));
        subtitleText.setTextColor(0xffffffff);
        subtitleText.setTextWeight("t_strong_m");
        subtitleText.setVisibility(View.GONE);
        contentLayout.addView(subtitleText);

        qrImage = new ImageView(context);
        qrImage.setVisibility(View.GONE);
        contentLayout.addView(qrImage);

        nameText = new CCTextView(context);
        nameText.setTextSize(ScreenUtil.sp(28));
        nameText.setTextColor(0xffffffff);
        nameText.setTextWeight("t_strong_m");
        nameText.setVisibility(View.GONE);
        contentLayout.addView(nameText);

        expireText = new CCTextView(context);
        expireText.setTextSize(ScreenUtil.sp(28));
        expireText.setTextColor(0xffffffff);
        expireText.setTextWeight("t_strong_m");
        expireText.setVisibility(View.GONE);
        contentLayout.addView(expireText);
    }

    @Override
    public void setStatusEvent(GiftModel giftModel) {
        // The model, or the literal "null", is logged before the null check. A null model then
        // leaves every view hidden and the dialog not shown.
        ProxyLog.debug("ccapi-gift", "SkyThirdPubActView data: " + (giftModel != null ? giftModel.toString() : "null"));
        if (giftModel != null) {
            FrameLayout.LayoutParams  titleParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL
            );
            // Each block follows the same pattern: horizontally centred wrap-content params, a
            // topMargin taken straight from the model and used as pixels with no dp conversion
            // here, applied with updateViewLayout, then made visible and filled.
            titleParams.topMargin = giftModel.titleTop;
            contentLayout.updateViewLayout(titleText, titleParams);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(giftModel.title);

            FrameLayout.LayoutParams  subtitleParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL
            );
            subtitleParams.topMargin = giftModel.subtitleTop;
            contentLayout.updateViewLayout(subtitleText, subtitleParams);
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(giftModel.subtitle);

            // A null or empty qrUrl shows the hint instead of an image. The hint is built only on
            // the first such call, so later empty calls add nothing more.
            if (TextUtils.isEmpty(giftModel.qrUrl)) {
                if (qrHintText == null) {
                    qrHintText = new CCTextView(context);
                    qrHintText.setTextSize(ScreenUtil.sp(24));
                    qrHintText.setTextColor(0xffffffff);
                    qrHintText.setText("二维码获取异常，请重试");
                    FrameLayout.LayoutParams qrHintParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    qrHintParams.gravity = Gravity.CENTER_HORIZONTAL;
                    // Centres the hint vertically. For example, a height of 600 and a 24sp size of
                    // 36px gives a top margin of (600-36)/2 = 282.
                    qrHintParams.topMargin = (height - (int) ScreenUtil.sp(24)) / 2;
                    contentLayout.addView(qrHintText, qrHintParams);
                }
            } else {
                FrameLayout.LayoutParams qrParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_HORIZONTAL
                );
                qrParams.topMargin = giftModel.qrTop;
                contentLayout.updateViewLayout(qrImage, qrParams);
                qrImage.setVisibility(View.VISIBLE);
                // The QR bitmap is generated square, qrSize by qrSize, on every call and replaces
                // any previous image.
                Bitmap qr = QrCodeUtil.createQrCode(giftModel.qrUrl, giftModel.qrSize, giftModel.qrSize);
                qrImage.setImageBitmap(qr);
            }

            FrameLayout.LayoutParams  nameParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL
            );
            nameParams.topMargin = giftModel.nameTop;
            contentLayout.updateViewLayout(nameText, nameParams);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(giftModel.nameText);

            FrameLayout.LayoutParams  timeParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL
            );
            timeParams.topMargin = giftModel.expireTop;
            contentLayout.updateViewLayout(expireText, timeParams);
            expireText.setVisibility(View.VISIBLE);
            expireText.setText(giftModel.expireText);

            // show() comes last, so the dialog appears only after every view has its final params
            // and text.
            show();
        }
    }

    @Override
    public void close() {
        return;
    }

    @Override
    public View getView() {
        return null;
    }
}
