/*
 * Shows a single-product retention dialog: a centred rounded panel with a title, a subtitle, a
 * discount price, a struck-through original price, and two buttons to keep or drop the offer. The
 * constructor builds all views; bindProduct must run before use, since it stores the product that
 * the click listener and reportExit read and fills in the texts. Key listeners keep D-pad focus
 * moving between the two buttons, and each click hands the button's view id plus the product's
 * name and formatted prices to the BackActionListener. reportExit sends a stay-dialog event with
 * the same product fields.
 */
package com.selsarix.vippay.view.dialogview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.util.TextFormatter;

/**
 * 默认挽留弹窗（单商品）
 */
public class VipBackView extends FrameLayout {

    /** 中央面板 */
    private FrameLayout  panel;
    private BorderDrawable panelBackground;

    /** 标题 & 副标题 */
    private CCTextView titleText;
    private CCTextView subtitleText;

    /** 限时价 / 原价 */
    private LinearLayout priceRow;
    private CCTextView   discountPriceText;
    private CCTextView   originalPriceText;

    /** 按钮样式 */
    private BorderDrawable buttonBackground;
    private CCTextView     keepDiscountButton; // “享受优惠”
    private CCTextView     giveUpButton;       // “放弃优惠”

    private VipBackView.BackActionListener listener;
    /**
     * Set only by bindProduct, so it stays null until that is called.
     */
    private BaseProductItem                product;   // 当前商品

    /* ---------------- 焦点 & 点击监听 ---------------- */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        // Focused buttons get white text and the drawable resource; unfocused ones get 60% white
        // text and the shared flat background; the scale animation runs either way.
        @Override public void onFocusChange(View view, boolean hasFocus) {
            TextView btn = (TextView) view;
            if (hasFocus) {
                btn.setTextColor(Color.WHITE);
                btn.setBackgroundResource(R.drawable.vip_backview_btn_bg);
            } else {
                btn.setTextColor(Color.parseColor("#99ffffff"));
                btn.setBackground(buttonBackground);
            }
            ViewAnimations.getInstance().scaleView(view, hasFocus);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // The price arguments follow the interface order: the unit fee is formatted as the
            // original price and the discount fee as the discount price, the same mapping
            // bindProduct shows on screen. This reads product and listener directly, so both must
            // be set before a click.
            listener.onProductAction(
                    view.getId(),
                    product.getProduct_name(),
                    TextFormatter.formatPrice(product.getUnit_fee()),
                    TextFormatter.formatPrice(product.getDiscount_fee()));
        }
    };

    /* ---------------- 外部接口 ---------------- */
    public interface BackActionListener {
        void onProductAction(int actionId,
                             String productName,
                             String originalPrice,
                             String discountPrice);
    }
    public void setVipBackViewListener(VipBackView.BackActionListener listener) {
        this.listener = listener;
    }

    /* ---------------- 构造 ---------------- */
    public VipBackView(Context context) {
        super(context);

        /* -------- 中央面板 -------- */
        panel = new FrameLayout(context);
        panelBackground = new BorderDrawable(context);
        panelBackground
                .setRadius((float) ScreenUtil.toPx(24))
                .setStrokeWidth(0)
                .setFillColor(Color.parseColor("#F74C4945"));
        panel.setBackground(panelBackground);

        // Height is 620 minus 20, so 600 units; with an 860 width and CENTER gravity the panel
        // sits mid-screen, and all inner margins below count from its top-left corner.
        LayoutParams panelLP = new LayoutParams(
                ScreenUtil.toPx(860), ScreenUtil.toPx(620 - 20));
        panelLP.gravity = Gravity.CENTER;
        addView(panel, panelLP);

        /* -------- 标题 -------- */
        titleText = new CCTextView(context);
        titleText.setTextSize(ScreenUtil.toSp(48));
        titleText.setTextWeight("t_strong_m");
        titleText.setTextColor(Color.WHITE);
        LayoutParams titleLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Title at 120, subtitle at 198 and the price row at 286 stack down the panel, each
        // centred horizontally.
        titleLP.topMargin = ScreenUtil.toPx(120);
        titleLP.gravity   = Gravity.CENTER_HORIZONTAL;
        panel.addView(titleText, titleLP);

        /* -------- 副标题 -------- */
        subtitleText = new CCTextView(context);
        subtitleText.setTextSize(ScreenUtil.toSp(28));
        subtitleText.setTextColor(Color.parseColor("#99ffffff"));
        LayoutParams subtitleLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleLP.topMargin = ScreenUtil.toPx(198);
        subtitleLP.gravity   = Gravity.CENTER_HORIZONTAL;
        panel.addView(subtitleText, subtitleLP);

        /* -------- 价格行 -------- */
        priceRow = new LinearLayout(context);
        LayoutParams priceLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceLP.topMargin = ScreenUtil.toPx(286);
        priceLP.gravity   = Gravity.CENTER_HORIZONTAL;
        panel.addView(priceRow, priceLP);

        // 现价
        discountPriceText = new CCTextView(context);
        discountPriceText.setTextSize(ScreenUtil.toSp(40));
        discountPriceText.setTextColor(Color.parseColor("#ffff4265"));
        discountPriceText.setTextWeight("t_strong_m");
        priceRow.addView(discountPriceText);

        // 原价（中划线）
        originalPriceText = new CCTextView(context);
        originalPriceText.setTextSize(ScreenUtil.toSp(40));
        originalPriceText.setTextWeight("t_strong_m");
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.setTextColor(Color.parseColor("#ccffffff"));
        LinearLayout.LayoutParams originLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 10-unit gap separates the original price from the discount price on its left.
        originLP.leftMargin = ScreenUtil.toPx(10);
        priceRow.addView(originalPriceText, originLP);

        /* -------- 按钮样式 -------- */
        buttonBackground = new BorderDrawable(context);
        buttonBackground
                .setRadius((float) ScreenUtil.toPx(16))
                .setStrokeWidth(0)
                .setFillColor(Color.parseColor("#19ffffff"));

        // “享受优惠”
        keepDiscountButton = new CCTextView(context);
        keepDiscountButton.setTextSize(ScreenUtil.toSp(32));
        keepDiscountButton.setText("享受优惠");
        keepDiscountButton.setGravity(Gravity.CENTER);
        keepDiscountButton.setFocusable(true);
        keepDiscountButton.setClickable(true);
        keepDiscountButton.setId(R.id.vip_backview_giveupbtn);
        keepDiscountButton.setBackground(buttonBackground);
        keepDiscountButton.setTextWeight("t_strong_m");
        keepDiscountButton.setOnFocusChangeListener(focusListener);
        keepDiscountButton.setOnClickListener(clickListener);
        keepDiscountButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled. Right moves focus to the give-up button; left,
                // up and down are consumed so focus cannot leave the dialog from here; any other
                // key, such as centre or back, returns false and keeps its normal handling,
                // including the click.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            giveUpButton.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                    }
                }
                return false;
            }
        });
        // The initial text colour matches the unfocused style, because the focus listener only
        // runs on a change.
        keepDiscountButton.setTextColor(Color.parseColor("#99ffffff"));
        LayoutParams keepLP = new LayoutParams(
                ScreenUtil.toPx(365), ScreenUtil.toPx(90));
        keepLP.topMargin  = ScreenUtil.toPx(460);
        // Left 50 with width 365 ends at 415; the give-up button, right-aligned with a 50 margin
        // in the 860 panel, starts at 445, leaving a 30-unit gap. Both end at 550, which is 50
        // above the panel's 600 bottom.
        keepLP.leftMargin = ScreenUtil.toPx(50);
        panel.addView(keepDiscountButton, keepLP);

        // “放弃优惠”
        giveUpButton = new CCTextView(context);
        giveUpButton.setTextSize(ScreenUtil.toSp(32));
        giveUpButton.setText("放弃优惠");
        giveUpButton.setGravity(Gravity.CENTER);
        giveUpButton.setId(R.id.vip_backview_backbtn);
        giveUpButton.setBackground(buttonBackground);
        giveUpButton.setTextWeight("t_strong_m");
        giveUpButton.setFocusable(true);
        giveUpButton.setClickable(true);
        giveUpButton.setOnFocusChangeListener(focusListener);
        giveUpButton.setOnClickListener(clickListener);
        giveUpButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // This mirrors the keep button: left returns focus to it, right, up and down are
                // consumed, and only key-down events are acted on.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            keepDiscountButton.requestFocus();
                            return true;
                    }
                }
                return false;
            }
        });
        giveUpButton.setTextColor(Color.parseColor("#99ffffff"));
        LayoutParams giveUpLP = new LayoutParams(
                ScreenUtil.toPx(365), ScreenUtil.toPx(90));
        giveUpLP.topMargin   = ScreenUtil.toPx(460);
        giveUpLP.rightMargin = ScreenUtil.toPx(50);
        giveUpLP.gravity = Gravity.RIGHT;
        panel.addView(giveUpButton, giveUpLP);

    }

    /* ---------------- 日志上报 ---------------- */
    public void reportExit(boolean isPayment) {
        // Nothing is reported if bindProduct has not run; isPayment is passed through unchanged,
        // together with the dialog label and the product's formatted prices.
        if (product != null) {
            VIPEvent.getInstance().reportStayPush(
                    "默认挽留弹窗",
                    isPayment,
                    product.getProduct_name(),
                    TextFormatter.formatPrice(product.getUnit_fee()),
                    TextFormatter.formatPrice(product.getDiscount_fee()));
        }
    }

    /* ---------------- 单商品数据绑定 ---------------- */
    public void bindProduct(BaseProductItem item) {
        this.product = item;
        // Requesting focus here fires the focus listener, so the keep button shows its focused
        // style as soon as a product is bound.
        keepDiscountButton.requestFocus(); // 首次聚焦
        titleText.setText("确认放弃优惠吗？");
        subtitleText.setText("你离VIP特权只差最后一步了");
        // Both prices go through TextFormatter.formatPrice and get a currency prefix; the discount
        // fee becomes the limited-time price and the unit fee the struck-through original.
        discountPriceText.setText("限时价：￥" + TextFormatter.formatPrice(item.getDiscount_fee()));
        originalPriceText.setText("原价：￥" + TextFormatter.formatPrice(item.getUnit_fee()));
    }
}
