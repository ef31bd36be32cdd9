/*
 * Shows a dimmed full-screen overlay with a remote poster, a payment QR code and two focusable
 * buttons, and reports which button is clicked. The constructor builds every child once and places
 * each by fixed top and left margins in ScreenUtil units inside this FrameLayout. show() must then
 * be called to load the poster and QR content, raise the PayConfig.backScanShowing flag, make the
 * view visible and move focus to the continue button. Both buttons share one focus listener and
 * one pair of background drawables, so their focused and unfocused looks always match.
 */
package com.selsarix.vippay.view.dialogview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.shadow.CCShadowView;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.view.qr.ProductQrView;
import com.obbetia.util.imageloader.ImageLoader2;

/**
 * 扫码挽留弹窗：海报背景、二维码及“再看看”“放弃福利”两个按钮
 */
public class VipBackScanView extends FrameLayout {

    /* ===== 子视图 ===== */
    private View            posterView;     // 扫码海报背景
    private ProductQrView   qrView;         // 二维码主体
    private CCShadowView    continueShadow; // “再看看”按钮阴影
    private CCTextView      continueButton; // “再看看”按钮
    private CCShadowView    giveUpShadow;   // “放弃福利”按钮阴影
    private CCTextView      giveUpButton;   // “放弃福利”按钮
    /**
     * These two drawables are single instances shared by both buttons, and the focus listener
     * swaps between them, so editing either one restyles both buttons at once.
     */
    private BorderDrawable  focusedBackground;   // 焦点时背景
    private BorderDrawable  unfocusedBackground; // 非焦点时背景

    private ScanActionListener listener;

    /**
     * On each focus change the view gets the focused or unfocused drawable, the heavier or regular
     * text weight, and a scale animation; the cast assumes the listener is only attached to
     * CCTextView buttons.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                view.setBackground(focusedBackground);
            } else {
                view.setBackground(unfocusedBackground);
            }
            ((CCTextView)view).setTextWeight(hasFocus ? "t_strong_m" : "t_strong_r");
            ViewAnimations.getInstance().scaleView(view, hasFocus);
        }
    };

    /** 点击事件分发 */
    public interface ScanActionListener {
        void onAction(int actionType);   // 0：再看看；1：放弃福利
    }
    public void setVipBackViewListener(ScanActionListener listener) {
        this.listener = listener;
    }

    public VipBackScanView(Context context) {
        super(context);
        // 整体背景
        setBackgroundColor(Color.parseColor("#CC000000"));

        /* -------- 海报背景 -------- */
        posterView = ImageLoader2.getInstance().createPosterView(context);
        // The poster is 1040 by 586 units, horizontally centred and 200 units from the top, so it
        // spans 200 to 786 vertically.
        LayoutParams postLp = new LayoutParams(
                ScreenUtil.toPx(1040), ScreenUtil.toPx(586));
        postLp.topMargin = ScreenUtil.toPx(200);
        postLp.gravity   = Gravity.CENTER_HORIZONTAL;
        addView(posterView, postLp);

        /* -------- 二维码 -------- */
        qrView = new ProductQrView(context, ScreenUtil.toPx(320));
        // The QR view is 320 units square at left 500 and top 333, so it ends at 653 and lies
        // inside the poster's vertical span; its constructor gets the same 320 size as its layout.
        LayoutParams qrLp = new LayoutParams(
                ScreenUtil.toPx(320), ScreenUtil.toPx(320));
        qrLp.topMargin  = ScreenUtil.toPx(333);
        qrLp.leftMargin  = ScreenUtil.toPx(500);
        addView(qrView, qrLp);

        /* -------- “再看看”按钮 -------- */
        focusedBackground = new BorderDrawable(context);
        focusedBackground
                .setBackgroundRes(R.drawable.b_focus)
                .setStrokeColor(getResources().getColor(R.color.c_brand_stroke))
                .setRadius((float) ScreenUtil.toPx(34));

        unfocusedBackground = new BorderDrawable(context);
        unfocusedBackground
                .setFillColor(getResources().getColor(R.color.c_popup_button))
                .setStrokeColor(getResources().getColor(R.color.c_area_stroke))
                .setRadius((float) ScreenUtil.toPx(34));

        continueButton = new CCTextView(context);
        continueButton.setFocusable(true);
        continueButton.setClickable(true);
        continueButton.setTextSize(ScreenUtil.toSp(28));
        continueButton.setTextColor(getResources().getColor(R.color.c_text_title));
        continueButton.setGravity(Gravity.CENTER);
        // Buttons start with the unfocused drawable because the focus listener only runs when
        // focus changes, not at creation.
        continueButton.setBackground(unfocusedBackground);
        continueButton.setText("再看看");
        continueButton.setOnFocusChangeListener(focusListener);
        LayoutParams conLp = new LayoutParams(
                ScreenUtil.toPx(280), ScreenUtil.toPx(64));
        // Top 834 places the button row 48 units below the poster's bottom edge at 786.
        conLp.topMargin  = ScreenUtil.toPx(834);
        conLp.leftMargin = ScreenUtil.toPx(660);
        addView(continueButton, conLp);
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setVipBackViewListener is called are ignored.
                if(listener != null){
                    listener.onAction(0);
                }
            }
        });

        // 阴影
        continueShadow = new CCShadowView(context);
        // Each shadow starts hidden and uses exactly the same size and margins as its button, so
        // it occupies the button's rectangle.
        continueShadow.setVisibility(View.GONE);
        continueShadow
                .setShadowColor(getResources().getColor(R.color.c_shadow_brand))
                .setCornerRadius((float) ScreenUtil.toPx(34));
        LayoutParams conShadowLp = new LayoutParams(
                ScreenUtil.toPx(280), ScreenUtil.toPx(64));
        conShadowLp.topMargin  = ScreenUtil.toPx(834);
        conShadowLp.leftMargin = ScreenUtil.toPx(660);
        addView(continueShadow, conShadowLp);

        /* -------- “放弃福利”按钮 -------- */
        giveUpButton = new CCTextView(context);
        giveUpButton.setFocusable(true);
        giveUpButton.setClickable(true);
        giveUpButton.setTextSize(ScreenUtil.toSp(28));
        giveUpButton.setTextColor(getResources().getColor(R.color.c_text_title));
        giveUpButton.setGravity(Gravity.CENTER);
        giveUpButton.setText("放弃福利");
        giveUpButton.setBackground(unfocusedBackground);
        giveUpButton.setOnFocusChangeListener(focusListener);
        LayoutParams giveUpLp = new LayoutParams(
                ScreenUtil.toPx(280), ScreenUtil.toPx(64));
        giveUpLp.topMargin  = ScreenUtil.toPx(834);
        // Left 980 is the continue button's 660 plus its 280 width plus a 40-unit gap.
        giveUpLp.leftMargin = ScreenUtil.toPx(980);
        addView(giveUpButton, giveUpLp);
        giveUpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAction(1);
                }
            }
        });

        // 阴影
        giveUpShadow = new CCShadowView(context);
        giveUpShadow.setVisibility(View.GONE);
        giveUpShadow
                .setShadowColor(getResources().getColor(R.color.c_shadow_brand))
                .setCornerRadius((float) ScreenUtil.toPx(34));
        LayoutParams giveUpShadowLp = new LayoutParams(
                ScreenUtil.toPx(280), ScreenUtil.toPx(64));
        giveUpShadowLp.topMargin  = ScreenUtil.toPx(834);
        giveUpShadowLp.leftMargin = ScreenUtil.toPx(980);
        addView(giveUpShadow, giveUpShadowLp);
    }

    /**
     * 设置二维码内容并显示
     *
     * @param payQrUrl 二维码内容
     * @param posterUrl 海报图url
     * */
    public void show(String payQrUrl, String posterUrl) {
        // 标识二维码已显示
        PayConfig.backScanShowing = true;
        setVisibility(View.VISIBLE);
        // The poster is fetched from posterUrl into the view that ImageLoader2 created in the
        // constructor, while the QR view builds its code from payQrUrl.
        ImageLoader2.getInstance().with(getContext()).load(Uri.parse(posterUrl)).build().into(posterView);
        qrView.loadQrCode(payQrUrl);
        // 主动将焦点移动到“再看看”按钮
        post(new Runnable() {
            @Override
            public void run() {
                // Focus is requested in a posted runnable so it runs after the current message,
                // once the view has been made visible; gaining focus then fires the shared
                // listener and styles the button as focused.
                continueButton.requestFocus();
            }
        });
    }
}
