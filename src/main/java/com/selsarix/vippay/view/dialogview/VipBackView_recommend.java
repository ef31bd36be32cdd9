/*
 * Builds the recommend-mode retention dialog: a centered, rounded panel holding a title, a
 * subtitle, a movie list and two buttons. Both buttons share one focus listener, one click
 * listener and the same pair of background drawables. The focus listener picks which shadow to
 * show by view id, and the click listener passes that id to the RecommendActionListener. Each
 * button's key listener limits D-pad movement to the other button or to the movie list, so focus
 * cannot leave the dialog. Movie data and reporting come from static PayConfig fields rather than
 * from constructor arguments.
 */
package com.selsarix.vippay.view.dialogview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.shadow.CCShadowView;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.view.listview.viplist.BackMovieListLayout;

/**
 * 挽留弹窗（推荐模式）
 */
public class VipBackView_recommend extends FrameLayout {

    /** 最外层面板 */
    private FrameLayout     panel;
    /**
     * Rounded panel fill with a radius of 24 units, a semi-transparent dark fill and a popup
     * stroke; the panel is its only user.
     */
    private BorderDrawable  panelBackground;

    /** UI 子控件 */
    private CCTextView      titleText;
    private CCTextView      subtitleText;
    /**
     * Receives the page callback from the constructor and is the target of DPAD_UP from either
     * button through requestInitialFocus.
     */
    private BackMovieListLayout movieList;

    /** 按钮样式 */
    private BorderDrawable  unfocusedBackground;
    /**
     * Both buttons use this same instance, so any property change on it shows up on whichever
     * button is currently focused.
     */
    private BorderDrawable  focusedBackground;

    private CCTextView      continueButton;     // “继续购买”
    /**
     * The focus listener switches this shadow between VISIBLE and INVISIBLE rather than GONE, so
     * it keeps its layout slot under the button.
     */
    private CCShadowView    continueShadow;

    private CCTextView      exitButton;         // “我要退出”
    private CCShadowView    exitShadow;

    /**
     * Stays null until setVipBackViewListener is called, and clickListener calls it without a null
     * check.
     */
    private RecommendActionListener listener;

    /* ---------------- 焦点/点击监听 ---------------- */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        // Any view whose id is not vip_backview_backbtn is treated as the continue button, so the
        // else branches always target continueShadow.
        @Override public void onFocusChange(View view, boolean hasFocus) {
            CCTextView btn = (CCTextView) view;
            if (hasFocus) {
                btn.setTextWeight("t_strong_m");
                btn.setBackground(focusedBackground);
                // The exit button carries vip_backview_backbtn and drives exitShadow; the continue
                // button carries giveupbtn and falls to the else branch.
                if (view.getId() == R.id.vip_backview_backbtn) {
                    exitShadow.setVisibility(View.VISIBLE);
                } else {
                    continueShadow.setVisibility(View.VISIBLE);
                }
            } else {
                btn.setTextWeight("t_strong_r");
                btn.setBackground(unfocusedBackground);
                if (view.getId() == R.id.vip_backview_backbtn) {
                    exitShadow.setVisibility(View.INVISIBLE);
                } else {
                    continueShadow.setVisibility(View.INVISIBLE);
                }
            }
            // This runs on both gain and loss of focus, so a button scaled up on focus is scaled
            // back down when focus leaves.
            ViewAnimations.getInstance().scaleView(view, hasFocus);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // This variant has no single product, so it sends empty name and price strings with
            // the clicked button's id. The listener must be set before any click.
            listener.onRecommendAction(view.getId(), "", "", "");
        }
    };

    /* ---------------- 外部接口 ---------------- */
    public interface RecommendActionListener {
        /**
         * In this class actionId is the clicked button's view id, vip_backview_giveupbtn or
         * vip_backview_backbtn, and all three strings are empty.
         */
        void onRecommendAction(int actionId, String productName, String originalPrice, String discountPrice);
    }
    public void setVipBackViewListener(RecommendActionListener listener) {
        this.listener = listener;
    }

    /* ---------------- 构造 ---------------- */
    public VipBackView_recommend(Context context, VipPayPageCallback callback) {
        // The callback is used only to build BackMovieListLayout; this view stores no reference to
        // it.
        super(context);

        /* -------- 中央面板 -------- */
        panel = new FrameLayout(context) ;
        // Clipping is turned off so that scaled focused buttons and their shadows can draw past
        // the panel's bounds.
        panel.setClipChildren(false) ;
        panel.setClipToPadding(false) ;
        panelBackground = new BorderDrawable(context);
        panelBackground
                .setRadius((float) ScreenUtil.toPx(24))
                .setFillColor(Color.parseColor("#F74C4945"))
                .setStrokeColor(getResources().getColor(R.color.c_popup_stroke));
        panel.setBackground(panelBackground);

        // The panel is 1040 by 686 units and centered in this view; all child positions below are
        // offsets inside this box.
        LayoutParams panelLP = new LayoutParams(
                ScreenUtil.toPx(1040), ScreenUtil.toPx(686));
        panelLP.gravity = Gravity.CENTER;
        addView(panel, panelLP);
        // The shadow reuses the panel's layout params and is added after the panel, so it is drawn
        // on top at the same size and position.
        CCShadowView shadow = new CCShadowView(context);
        // The corner radius of 24 matches panelBackground's radius, so the shadow's outline
        // follows the panel's rounded edge.
        shadow.setShadowColor(getResources().getColor(R.color.c_shadow_popup)).setCornerRadius((float) ScreenUtil.toPx(24));
        addView(shadow, panelLP);

        /* -------- 标题 -------- */
        titleText = new CCTextView(context);
        titleText.setTextSize(ScreenUtil.toSp(44));
        titleText.setTextWeight("t_strong_m");
        titleText.setTextColor(Color.parseColor("#FFDBB7"));
        titleText.setText("开通VIP，解锁权益新技能");
        LayoutParams titleLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Children are stacked by fixed top margins: title at 48, subtitle at 110, list at 182,
        // buttons at 574 of the 686-unit height. Taller text or a taller list can overlap the next
        // item unless these margins change with it.
        titleLP.topMargin = ScreenUtil.toPx(48);
        titleLP.gravity   = Gravity.CENTER_HORIZONTAL;
        panel.addView(titleText, titleLP);

        /* -------- 副标题 -------- */
        subtitleText = new CCTextView(context);
        subtitleText.setTextSize(ScreenUtil.toSp(32));
        subtitleText.setTextColor(Color.parseColor("#99FFFFFF"));
        subtitleText.setText("今日可免费观看以下会员专享节目");
        LayoutParams subtitleLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleLP.topMargin = ScreenUtil.toPx(110);
        subtitleLP.gravity   = Gravity.CENTER_HORIZONTAL;
        panel.addView(subtitleText, subtitleLP);

        /* -------- 影片列表 -------- */
        movieList = new BackMovieListLayout(context, callback);
        LayoutParams listLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listLP.topMargin = ScreenUtil.toPx(182);
        listLP.gravity   = Gravity.CENTER_HORIZONTAL;
        panel.addView(movieList, listLP);

        /* -------- 按钮样式 -------- */
        unfocusedBackground = new BorderDrawable(context);
        unfocusedBackground
                .setRadius((float) ScreenUtil.toPx(34))
                .setStrokeColor(getResources().getColor(R.color.c_area_stroke));
        // The fill is set in a separate call after the chain; the result is the same as chaining
        // it.
        unfocusedBackground.setFillColor(Color.parseColor("#73706D"));

        focusedBackground = new BorderDrawable(context);
        focusedBackground
                .setRadius((float) ScreenUtil.toPx(34))
                .setStrokeColor(getResources().getColor(R.color.c_brand_stroke));
        focusedBackground.setFillColor(Color.parseColor("#F26500"));

        // “继续购买”
        continueButton = new CCTextView(context);
        continueButton.setTextSize(ScreenUtil.toSp(28));
        continueButton.setText("继续购买");
        continueButton.setGravity(Gravity.CENTER);
        continueButton.setFocusable(true);
        continueButton.setClickable(true);
        // Continue uses the giveupbtn id and exit uses backbtn. Both the focus listener and the
        // click listener tell the buttons apart by these ids.
        continueButton.setId(R.id.vip_backview_giveupbtn);
        continueButton.setBackground(unfocusedBackground);
        continueButton.setOnFocusChangeListener(focusListener);
        continueButton.setOnClickListener(clickListener);
        // Only ACTION_DOWN is handled. ACTION_UP and any unlisted key return false, so default
        // handling such as the click from the center key still runs.
        continueButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Right moves focus to the exit button directly, so the next focus does
                        // not depend on the framework's focus search.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            exitButton.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        // Up hands focus to the movie list through requestInitialFocus; down and
                        // left are consumed so focus stays in the dialog.
                        case KeyEvent.KEYCODE_DPAD_UP:
                            movieList.requestInitialFocus();
                            return true;
                    }
                }
                // Returning false here lets confirm keys reach the click listener, which sends the
                // action.
                return false;
            }
        });
        continueButton.setTextColor(getResources().getColor(R.color.c_text_title));
        LayoutParams cLP = new LayoutParams(
                ScreenUtil.toPx(280), ScreenUtil.toPx(64));
        cLP.topMargin = ScreenUtil.toPx(574);
        // Continue spans 220 to 500 from the panel's left edge. Exit, with a right margin of 220
        // in a 1040-wide panel, spans 540 to 820, which leaves a 40-unit gap and a symmetric row.
        cLP.leftMargin  = ScreenUtil.toPx(220);
        panel.addView(continueButton, cLP);

        // 阴影
        continueShadow = new CCShadowView(context);
        continueShadow
                .setShadowColor(getResources().getColor(R.color.c_shadow_brand))
                .setCornerRadius(34f);
        // The shadow shares cLP with the button and is added after it, so it is drawn over the
        // button at the same bounds.
        panel.addView(continueShadow, cLP);
        // Hidden until the continue button gains focus; the focus listener shows it then and hides
        // it again on blur.
        continueShadow.setVisibility(View.INVISIBLE);

        // “我要退出”
        exitButton = new CCTextView(context);
        exitButton.setTextSize(ScreenUtil.toSp(28));
        exitButton.setText("我要退出");
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setId(R.id.vip_backview_backbtn);
        exitButton.setBackground(unfocusedBackground);
        exitButton.setFocusable(true);
        exitButton.setClickable(true);
        exitButton.setOnFocusChangeListener(focusListener);
        exitButton.setOnClickListener(clickListener);
        exitButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Exit is the rightmost and lowest control, so right and down are consumed
                        // to keep focus on it instead of letting it move out of the dialog.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left returns focus to the continue button, mirroring DPAD_RIGHT on
                            // that button.
                            continueButton.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            movieList.requestInitialFocus();
                            return true;
                    }
                }
                return false;
            }
        });
        exitButton.setTextColor(getResources().getColor(R.color.c_text_title));
        LayoutParams eLP = new LayoutParams(
                ScreenUtil.toPx(280), ScreenUtil.toPx(64));
        eLP.topMargin   = ScreenUtil.toPx(574);
        eLP.rightMargin = ScreenUtil.toPx(220);
        // In a FrameLayout, the right margin only sets the position together with RIGHT gravity;
        // without it the button would sit at the left edge on top of the continue button.
        eLP.gravity = Gravity.RIGHT;
        panel.addView(exitButton, eLP);

        // 阴影
        exitShadow = new CCShadowView(context);
        exitShadow
                .setShadowColor(getResources().getColor(R.color.c_shadow_brand))
                .setCornerRadius(34f);
        // Added with the same eLP as the exit button and after it, so it matches that button's
        // bounds and is drawn above it.
        panel.addView(exitShadow, eLP);
        // Starts hidden like continueShadow; it becomes visible only when the exit button gains
        // focus.
        exitShadow.setVisibility(View.INVISIBLE);
    }

    /* ---------------- 日志上报 ---------------- */
    public void reportExit(boolean isPayment) {
        // Throws if PayConfig.payProductModel is null; it must be set before this method is called.
        VIPEvent.getInstance().reportNoVipRecommendStayPush(
                isPayment, PayConfig.payProductModel.getSource_sign());
    }

    /* ---------------- 数据绑定 ---------------- */
    public void loadMovies() {
        // This reads the shared PayConfig.vipBackItems at call time, so that list must be
        // filled before loadMovies is called.
        movieList.updateData(PayConfig.vipBackItems);
    }
}
