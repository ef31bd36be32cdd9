/*
 * Builds a payment card that shows a QR code for a product, the price to pay and, depending on the
 * product, either a level-price badge or a coupon banner with a live countdown. The constructor
 * lays out every child once at fixed dp offsets. showQrCode only stores the product and pay method
 * and posts message 0 to the private handler, which does all the updating. Message 0 fills in the
 * price, savings and QR code and picks a promo path. Message 1 ticks the coupon countdown each
 * second, message 2 calls the Refreshable listener after expiry, and message 3 copies the shown
 * price into the level badge. The fields crtPrice, promoText and endTime carry state between these
 * messages.
 */
package com.selsarix.vippay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.mvp.QrCodeView;
import com.selsarix.vippay.presenter.Refreshable;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.util.TextFormatter;
import com.selsarix.vippay.view.qr.ProductQrView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements QrCodeView, so callers drive it through showQrCode, setVipQrListener and getCrtPrice
 * and can read the current payable price back after an update.
 */
public class VipQrView extends FrameLayout implements QrCodeView {
    /**
     * Single handler shared by showQrCode and by the countdown loop, which sends itself messages
     * through this same instance, so removeMessages on it cancels every pending tick or refresh.
     */
    private QrUpdateHandler handler;

    public VipQrView(Context context) {
        super(context);
        // Clipping is turned off because the countdown banner is placed with a negative top margin
        // and must still draw above this view's top edge.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        // Created with the no-argument Handler constructor, so its messages run on the Looper of
        // the thread that builds this view.
        handler = new QrUpdateHandler(this);
        countdownLayout = new FrameLayout(context);
        LayoutParams ccLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(48));
        ccLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The banner is 48dp tall and sits 56dp up, so it ends 8dp above this view's top edge.
        ccLayoutParams.topMargin = -ScreenUtil.dp(56);
        this.addView(countdownLayout, ccLayoutParams);
        // Stays invisible until message 0 finds a coupon with a non-empty promo text.
        countdownLayout.setVisibility(INVISIBLE);
        ImageView sanjiaoImg = new ImageView(context);
        sanjiaoImg.setImageResource(R.mipmap.id_vip_sanjiao);
        FrameLayout.LayoutParams sanjiaoParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom of the 48dp banner, below the 40dp red promo strip placed at its
        // top.
        sanjiaoParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        countdownLayout.addView(sanjiaoImg, sanjiaoParams);

        LinearLayout promoLayout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(40));
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        countdownLayout.addView(promoLayout, layoutParams2);

        BorderDrawable drawable = new BorderDrawable(getContext());
        drawable.setFillColor(Color.parseColor("#E04D4D"));
        drawable.setRadius(ScreenUtil.dp(6)).setStrokeWidth(0);
        promoLayout.setBackground(drawable);

        countdownTitle = new CCTextView(getContext());
        countdownTitle.setTextColor(Color.WHITE);
        countdownTitle.setTextSize(ScreenUtil.sp(22));
        countdownTitle.setGravity(Gravity.CENTER_VERTICAL);
        countdownTitle.setTextWeight("t_strong_m");
        countdownTitle.setPadding(ScreenUtil.dp(13), 0, ScreenUtil.dp(13), 0);
        LinearLayout.LayoutParams countdownTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(40));
        promoLayout.addView(countdownTitle, countdownTitleParams);

        countdownTime = new CCTextView(getContext());
        countdownTime.setTextColor(Color.parseColor("#CCFFFFFF"));
        countdownTime.setTextSize(ScreenUtil.sp(22));
        countdownTime.setGravity(Gravity.CENTER_VERTICAL);
        countdownTime.setTextWeight("t_strong_m");
        countdownTime.setPadding(ScreenUtil.dp(12), 0, ScreenUtil.dp(12), 0);
        LinearLayout.LayoutParams countdownTimeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(40));
        promoLayout.addView(countdownTime, countdownTimeParams);

        BorderDrawable drawable1 = new BorderDrawable(getContext());
        drawable1.setFillColor(Color.parseColor("#7A2C2C"));
        drawable1.setRadii(new float[]{
                        0, 0,
                        ScreenUtil.dp(6), ScreenUtil.dp(6),
                        ScreenUtil.dp(6), ScreenUtil.dp(6),
                        0, 0}
        );
        drawable1.setStrokeColor(Color.parseColor("#E04D4D"));
        drawable1.setStrokeWidth(ScreenUtil.dp(2));
        countdownTime.setBackground(drawable1);

        priceLayout = new LinearLayout(context);
        FrameLayout.LayoutParams ccLayoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(62));
        ccLayoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        // Starting top margin for the price row; message 0 replaces these params with a 28dp
        // margin when a badge or savings line is shown and 48dp otherwise.
        ccLayoutParams1.topMargin = ScreenUtil.dp(28);
        this.addView(priceLayout, ccLayoutParams1);

        LinearLayout payIconPromoLayout = new LinearLayout(context);
        LinearLayout.LayoutParams payIconPromoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        payIconPromoLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        payIconPromoLayoutParams.rightMargin = ScreenUtil.dp(8);
        priceLayout.addView(payIconPromoLayout, payIconPromoLayoutParams);

        ImageView wechatImageView = new ImageView(context);
        wechatImageView.setImageResource(R.mipmap.id_vip_wechat);
        ImageView alipayImageView = new ImageView(context);
        alipayImageView.setImageResource(R.mipmap.id_vip_alipay);
        LinearLayout.LayoutParams wechatImagePramas = new LinearLayout.LayoutParams(ScreenUtil.dp(36), ScreenUtil.dp(36));
        wechatImagePramas.rightMargin = ScreenUtil.dp(8);
        payIconPromoLayout.addView(wechatImageView, wechatImagePramas);
        payIconPromoLayout.addView(alipayImageView, new LinearLayout.LayoutParams(ScreenUtil.dp(36), ScreenUtil.dp(36)));

        tipView = new CCTextView(context);
        tipView.setText(R.string.vipcenter_qr_tip);
        tipView.setTextWeight("t_strong_m");
        tipView.setTextSize(ScreenUtil.sp(40));
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        tipView.setTextColor(Color.parseColor("#e6000000"));
        LinearLayout.LayoutParams ccLayoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(56));
        ccLayoutParams2.gravity = Gravity.CENTER_VERTICAL;
        priceLayout.addView(tipView, ccLayoutParams2);

        currencySymbol = new CCTextView(context);
        currencySymbol.setText("￥");
        currencySymbol.setTextSize(ScreenUtil.sp(24));
        currencySymbol.setGravity(Gravity.CENTER_VERTICAL);
        // The condensed font is loaded from a fixed system path. Any exception is printed and the
        // symbol keeps its default typeface.
        try {
            currencySymbol.setTypeface(Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        currencySymbol.setTextColor(Color.parseColor("#FF725C"));
        LinearLayout.LayoutParams ccLayoutParams4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(44));
        ccLayoutParams4.gravity = Gravity.BOTTOM;
        ccLayoutParams4.rightMargin = ScreenUtil.dp(4);
        priceLayout.addView(currencySymbol, ccLayoutParams4);

        priceText = new CCTextView(context);
        priceText.setTextColor(Color.parseColor("#FF725C"));
        priceText.setTextSize(ScreenUtil.sp(48));
        // Left empty until message 0 writes the formatted price; message 3 later reads this text
        // back for the level badge.
        priceText.setText("");
        priceText.setGravity(Gravity.CENTER_VERTICAL);
        try {
            priceText.setTypeface(Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        priceLayout.addView(priceText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(62)));

        levelPriceLayout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(40));
        layoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
        // Shares the 90dp slot with savedText. Message 0 hides savedText whenever this badge is
        // shown, so the two do not overlap.
        layoutParams4.topMargin = ScreenUtil.dp(90);
        this.addView(levelPriceLayout, layoutParams4);

        BorderDrawable drawable2 = new BorderDrawable(getContext());
        drawable2.setGradientColors(Color.parseColor("#E5B380"), Color.parseColor("#F3CDA5"));
        drawable2.setRadius(ScreenUtil.dp(6)).setStrokeWidth(0);
        levelPriceLayout.setBackground(drawable2);
        // Hidden until a product with a level price is shown.
        levelPriceLayout.setVisibility(GONE);

        levelText = new CCTextView(getContext());
        levelText.setTextColor(Color.parseColor("#742700"));
        levelText.setTextSize(ScreenUtil.sp(22));
        levelText.setGravity(Gravity.CENTER_VERTICAL);
        levelText.setTextWeight("t_strong_m");
        levelText.setPadding(ScreenUtil.dp(12), 0, ScreenUtil.dp(12), 0);
        LinearLayout.LayoutParams levelTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(40));
        levelPriceLayout.addView(levelText, levelTextParams);

        levelPriceText = new CCTextView(getContext());
        levelPriceText.setTextColor(Color.parseColor("#FFDBB7"));
        levelPriceText.setTextSize(ScreenUtil.sp(22));
        levelPriceText.setGravity(Gravity.CENTER_VERTICAL);
        levelPriceText.setTextWeight("t_strong_m");
        levelPriceText.setPadding(ScreenUtil.dp(40), 0, ScreenUtil.dp(40), 0);
        LinearLayout.LayoutParams levelPriceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(40));
        levelPriceLayout.addView(levelPriceText, levelPriceParams);

        BorderDrawable drawable3 = new BorderDrawable(getContext());
        drawable3.setFillColor(Color.parseColor("#592D00"));
        drawable2.setRadii(new float[]{
                        0, 0,
                        ScreenUtil.dp(6), ScreenUtil.dp(6),
                        ScreenUtil.dp(6), ScreenUtil.dp(6),
                        0, 0}
        );

        drawable3.setStrokeWidth(ScreenUtil.dp(2));
        drawable3.setStrokeColor(Color.TRANSPARENT);
        levelPriceText.setBackground(drawable3);

        savedText = new CCTextView(context);
        savedText.setTextSize(ScreenUtil.sp(26));
        savedText.setTextColor(Color.parseColor("#FF5447"));
        savedText.setVisibility(GONE);
        savedText.setTextWeight("t_strong_m");
        savedText.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams savedTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(40));
        savedTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Same vertical slot as the level badge.
        savedTextParams.topMargin = ScreenUtil.dp(90);
        this.addView(savedText, savedTextParams);

        qrTipText = new CCTextView(context);
        qrTipText.setTextSize(ScreenUtil.sp(20));
        qrTipText.setTextColor(Color.parseColor("#5A5A5A"));
        qrTipText.setVisibility(View.GONE);
        qrTipText.setTextWeight("t_strong_m");
        qrTipText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams qrTipTextParams = new FrameLayout.LayoutParams(ScreenUtil.dp(347), ScreenUtil.dp(56));
        qrTipTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Placed below the QR area and shown only when the product carries a non-empty qrTip.
        qrTipTextParams.topMargin = ScreenUtil.dp(554);
        this.addView(qrTipText, qrTipTextParams);
        this.setBackgroundResource(R.mipmap.id_vip_qr_bg);
    }

    /**
     * Price shown to the user: the first coupon product's fee when a coupon applies, otherwise the
     * product's discount fee. It is 0 until message 0 has run.
     */
    private int crtPrice;
    private ProductQrView productQrView;
    /**
     * Coupon expiry in epoch seconds, parsed in message 0. While it stays at 0 or below, message 1
     * hides the banner and stops ticking.
     */
    private long endTime;
    private CCTextView countdownTime;
    private CCTextView countdownTitle;
    private FrameLayout countdownLayout;
    private LinearLayout priceLayout;
    private CCTextView tipView;
    private CCTextView currencySymbol;
    private CCTextView priceText;
    private LinearLayout levelPriceLayout;
    private CCTextView levelPriceText;
    private CCTextView levelText;
    private CCTextView savedText;
    private CCTextView qrTipText;
    /**
     * Label shared by message 0, which builds it, and messages 1 and 3, which display it in the
     * banner or the level badge.
     */
    private String promoText;
    private BaseProductItem productItem;
    private String payWay;
    /**
     * Told to refresh once a coupon countdown reaches zero; may be null, in which case message 2
     * only hides the banner.
     */
    private Refreshable vipQrListener;

    @Override
    public void showQrCode(BaseProductItem vipProduct, String payway) {
        productItem = vipProduct;
        payWay = payway;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setVipQrListener(Refreshable listener) {
        vipQrListener = listener;
    }

    @Override
    public int getCrtPrice() {
        return crtPrice;
    }

    public View getView() {
        return this;
    }


    /**
     * Holds the view only weakly, so pending delayed ticks do not keep a discarded view alive.
     * Once the view is collected, every message is ignored.
     */
    private static class QrUpdateHandler extends Handler {

        private WeakReference<VipQrView> viewRef;

        public QrUpdateHandler(VipQrView view) {
            viewRef = new WeakReference<VipQrView>(view);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (viewRef == null) {
                return;
            }
            if (viewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    viewRef.get().setVisibility(View.VISIBLE);
                    if (viewRef.get().productQrView == null) {
                        // The QR view is created only on the first update, and its size is fixed
                        // then: 440dp with no qrTip, or 386dp with one to leave room for the tip
                        // text. Later products reuse it at that size.
                        viewRef.get().productQrView = new ProductQrView(viewRef.get().getContext(), ScreenUtil.dp(TextUtils.isEmpty(viewRef.get().productItem.qrTip)?440:386));
                        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
                        // The top margin follows the same rule: 170dp without a tip, 156dp with
                        // one.
                        layoutParams3.topMargin = ScreenUtil.dp(TextUtils.isEmpty(viewRef.get().productItem.qrTip)?170:156);
                        viewRef.get().addView(viewRef.get().productQrView, layoutParams3);
                    }
                    if (!TextUtils.isEmpty(viewRef.get().productItem.qrTip)) {
                        viewRef.get().qrTipText.setVisibility(View.VISIBLE);
                        viewRef.get().qrTipText.setText(viewRef.get().productItem.qrTip);
                    }
                    //是否支持优惠
                    if (viewRef.get().productItem.isSupport_other_discount()
                            && viewRef.get().productItem.getDiscount_products() != null && viewRef.get().productItem.getDiscount_products().size() > 0) {
                        // A coupon applies only when the product supports other discounts and has
                        // at least one discount product; only the first entry is used.
                        viewRef.get().crtPrice = viewRef.get().productItem.getDiscount_products(). get(0).discount_product_fee;
                        viewRef.get().priceText.setText(TextFormatter.formatPrice(viewRef.get().productItem.getDiscount_products().get(0).discount_product_fee));
                    } else {
                        viewRef.get().crtPrice = viewRef.get().productItem.getDiscount_fee();
                        viewRef.get().priceText.setText(TextFormatter.formatPrice(viewRef.get().productItem.getDiscount_fee()));
                    }
                    // The savings line compares unit fee with discount fee but subtracts crtPrice.
                    // For example, unit fee 3000 and coupon fee 2500 give formatPrice(500) even if
                    // the discount fee is 2800.
                    if (viewRef.get().productItem.getDiscount_fee() != viewRef.get().productItem.getUnit_fee()) {
                        viewRef.get().savedText.setText("已优惠" + TextFormatter.formatPrice(viewRef.get().productItem.getUnit_fee() - viewRef.get().crtPrice) + "元");
                        viewRef.get().savedText.setVisibility(View.VISIBLE);
                    } else {
                        viewRef.get().savedText.setVisibility(View.GONE);
                    }
                    viewRef.get().productQrView.setVisibility(View.VISIBLE);
                    // Loads the code for the stored pay method on every update, including repeat
                    // updates that reuse the QR view.
                    viewRef.get().productQrView.loadQrCode(viewRef.get().payWay);
                    //1、等级特权
                    if (viewRef.get().productItem.isLevelPrice()){
                        // Level pricing takes priority over coupons: the badge shows, the savings
                        // line and countdown banner are hidden, and pending ticks and refreshes
                        // are cancelled.
                        viewRef.get().promoText = "Lv" + viewRef.get().productItem.getLever() + "专享价";
                        viewRef.get().levelPriceLayout.setVisibility(View.VISIBLE);
                        viewRef.get().savedText.setVisibility(View.GONE);
                        viewRef.get().countdownLayout.setVisibility(View.GONE);
                        removeMessages(1);
                        removeMessages(2);
                        // Filling the badge is queued as message 3 rather than done here. It runs
                        // after this update has already written priceText, so it copies the new
                        // price.
                        viewRef.get().handler.sendEmptyMessage(3);
                    }else {
                        //2、 优惠券优惠
                        if (viewRef.get().productItem.isSupport_other_discount()
                                && viewRef.get().productItem.getDiscount_products() != null
                                && viewRef.get().productItem.getDiscount_products().size() > 0){
                            // Coupon path, using the same first discount product that set crtPrice
                            // above.
                            BaseProductItem.DiscountProducts item = viewRef.get().productItem.getDiscount_products().get(0);
                            viewRef.get().levelPriceLayout.setVisibility(View.GONE);
                            try {
                                // The end time must match this pattern exactly. If parsing fails,
                                // the exception is printed and endTime and promoText keep their
                                // previous values.
                                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.end_use_time);
                                viewRef.get().endTime = (date.getTime() / 1000);
                                // The banner shows the coupon's reduction from the discount fee.
                                // For example, a discount fee of 3000 and a coupon fee of 2000
                                // give formatPrice(1000).
                                viewRef.get().promoText = "券减" +
                                        TextFormatter.formatPrice(viewRef.get().productItem.getDiscount_fee() - item.discount_product_fee)
                                        + "元";
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(viewRef.get().promoText)) {
                                // This starts the one-second countdown loop. Earlier ticks and
                                // refreshes are removed first, so only one loop runs at a time.
                                removeMessages(1);
                                removeMessages(2);
                                sendEmptyMessage(1);
                                viewRef.get().countdownLayout.setVisibility(VISIBLE);
                            }
                        }else {
                            // No level price and no coupon: both promo areas are hidden and any
                            // running countdown or queued refresh is cancelled.
                            viewRef.get().levelPriceLayout.setVisibility(View.GONE);
                            viewRef.get().countdownLayout.setVisibility(View.GONE);
                            removeMessages(1);
                            removeMessages(2);
                        }
                    }

                    // isShown is true only when the view and all its ancestors are visible in a
                    // window. The price row moves down to 48dp when neither the badge nor the
                    // savings line is on screen.
                    if (viewRef.get().levelPriceLayout.isShown() || viewRef.get().savedText.isShown()) {
                        FrameLayout.LayoutParams ccLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(62));
                        ccLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        ccLayoutParams.topMargin = ScreenUtil.dp(28);
                        viewRef.get().priceLayout.setLayoutParams(ccLayoutParams);
                    } else {
                        FrameLayout.LayoutParams ccLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(62));
                        ccLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        ccLayoutParams.topMargin = ScreenUtil.dp(48);
                        viewRef.get().priceLayout.setLayoutParams(ccLayoutParams);
                    }
                    break;
                // One countdown tick. It redraws the banner text and either schedules the next
                // tick one second later or, at zero, schedules the refresh instead.
                case 1:
                    if (viewRef.get().endTime <= 0) {
                        viewRef.get().countdownLayout.setVisibility(View.GONE);
                        return;
                    }
                    viewRef.get().countdownTitle.setVisibility(VISIBLE);
                    viewRef.get().countdownTitle.setText(viewRef.get().promoText);
                    String timeText = TextFormatter.formatDuration(viewRef.get().endTime - System.currentTimeMillis() / 1000);
                    // The remaining time shows only inside the last day. For example, 3600 seconds
                    // left shows it, while 90000 seconds left hides it.
                    if (viewRef.get().endTime - System.currentTimeMillis() / 1000 < 24 * 60 * 60) {
                        viewRef.get().countdownTime.setVisibility(VISIBLE);
                        viewRef.get().countdownTime.setText(timeText + " 后失效");
                    } else {
                        viewRef.get().countdownTime.setVisibility(GONE);
                    }
                    // Expiry is detected by the formatted text rather than by the number, so the
                    // loop ends exactly when formatDuration yields 00:00:00.
                    if (timeText.equals("00:00:00")) {
                        if (viewRef.get().productItem != null) {
                            viewRef.get().productItem.whether_countdown = false;
                        }
                        // Marks the product as no longer counting down and, after 500ms, triggers
                        // message 2 instead of another tick.
                        sendEmptyMessageDelayed(2, 500);
                        break;
                    }
                    if (viewRef.get().productItem != null) {
                        // Flag kept true on the product object while the countdown is still
                        // running.
                        viewRef.get().productItem.whether_countdown = true;
                    }
                    sendEmptyMessageDelayed(1, 1000);
                    break;
                // Runs once after expiry: asks the listener to refresh the data, then hides the
                // banner.
                case 2:
                    if (viewRef.get().vipQrListener != null) {
                        viewRef.get().vipQrListener.refresh();
                    }
                    viewRef.get().countdownLayout.setVisibility(GONE);
                    break;
                case 3:
                    // Reads the price already written to priceText by message 0 and prefixes the
                    // currency sign, so the badge matches the main price.
                    viewRef.get().levelPriceText.setText("￥" + viewRef.get().priceText.getText().toString());
                    viewRef.get().levelText.setText(viewRef.get().promoText);
                    break;
            }
        }
    }
}
