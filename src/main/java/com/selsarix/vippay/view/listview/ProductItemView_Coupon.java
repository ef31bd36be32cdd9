/*
 * Builds a fixed-size row for a pay list and fills it from a BaseProductItem, in one of two styles
 * chosen by whether the item's desc is empty. With a non-empty desc the row is a plain entry: desc
 * is a background image URL, base_desc is the subtitle, and the price block is hidden. With an
 * empty desc the row is a coupon: it shows a discount price, a styled claim button and a live
 * countdown driven by CouponHandler, which ticks once a second until the listener is told "over".
 * The list adapter calls onUpdateData to bind and refreshUI to load the background. It calls
 * clearItem or destroy to stop pending ticks.
 */
package com.selsarix.vippay.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.focus.CCFocusView;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.util.TextFormatter;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.util.imageloader.ImageLoader2;

import java.lang.ref.WeakReference;

/**
 * 优惠券商品
 */
public class ProductItemView_Coupon extends ProductItemBaseLayout implements NewRecycleAdapterItem {

    private FrameLayout contentLayout;

    private View background;
    private CCFocusView focusView;
    private CCTextView titleText;
    private CCTextView descText;
    private CCTextView actionText;
    private LinearLayout priceLayout;
    private CCTextView priceText;

    private CouponHandler handler;
    private ProductListView.VipListClickListener clickListener;

    public ProductItemView_Coupon(ProductListView.VipListClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
        handler = new CouponHandler(this);

        // Turning off clipping lets children draw beyond this view's bounds.
        setClipToPadding(false);
        setClipChildren(false);
        setFocusable(true);
        setClickable(true);

        FrameLayout backGroundContainer = new FrameLayout(context);
        // The background container is 148 tall but the image inside it is 128, the same height as
        // the content and focus layers, so the extra 20 is empty space below the row.
        addView(backGroundContainer, new FrameLayout.LayoutParams(ScreenUtil.scale(1200), ScreenUtil.scale(148)));
        background = ImageLoader2.getInstance().createImageView(getContext());
        background.setFocusable(true);
        background.setClickable(true);
        backGroundContainer.addView(background, new FrameLayout.LayoutParams(ScreenUtil.scale(1200), ScreenUtil.scale(128)));

        contentLayout = new FrameLayout(context);
        addView(contentLayout, new FrameLayout.LayoutParams(ScreenUtil.scale(1200), ScreenUtil.scale(128)));

        FrameLayout leftLayout = new FrameLayout(context);
        contentLayout.addView(leftLayout, new FrameLayout.LayoutParams(ScreenUtil.scale(320), ScreenUtil.scale(128)));

        // The price block sits centred in the 320-wide left zone and is shown only for coupons, in
        // the else branch of bindProduct.
        priceLayout = new LinearLayout(context);
        {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72));
            lp.gravity = Gravity.CENTER;
            leftLayout.addView(priceLayout, lp);
        }
        priceLayout.setVisibility(GONE);

        CCTextView t = new CCTextView(context);
        t.setTextSize(ScreenUtil.scaleText(28));
        t.setText("￥");
        t.setTextColor(Color.parseColor("#F62742"));
        t.setGravity(Gravity.CENTER_VERTICAL);
        // createFromFile throws if the font file is absent, so each catch leaves the view on its
        // default typeface instead of failing construction.
        try {
            t.setTypeface(Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(52));
            lp.gravity = Gravity.BOTTOM;
            lp.rightMargin = ScreenUtil.scale(4);
            priceLayout.addView(t, lp);
        }

        priceText = new CCTextView(context);
        priceText.setTextSize(ScreenUtil.scaleText(56));
        priceText.setGravity(Gravity.CENTER_VERTICAL);
        priceText.setTextColor(Color.parseColor("#F62742"));
        try {
            priceText.setTypeface(Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        priceLayout.addView(priceText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72)));

        CCTextView t2 = new CCTextView(context);
        t2.setTextSize(ScreenUtil.scaleText(28));
        t2.setGravity(Gravity.CENTER_VERTICAL);
        t2.setTextColor(Color.parseColor("#8A4F13"));
        t2.setText("立减");
        try {
            t2.setTypeface(Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(56));
            lp.gravity = Gravity.BOTTOM;
            lp.leftMargin = ScreenUtil.scale(12);
            priceLayout.addView(t2, lp);
        }

        // The title and description stack vertically, starting 368 from the left, which clears the
        // 320-wide price zone.
        LinearLayout tcontainer = new LinearLayout(context);
        tcontainer.setOrientation(LinearLayout.VERTICAL);
        {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ScreenUtil.scale(368);
            lp.gravity = Gravity.CENTER_VERTICAL;
            contentLayout.addView(tcontainer, lp);
        }

        titleText = new CCTextView(context);
        titleText.setTextColor(Color.parseColor("#E5FFFFFF"));
        titleText.setTextSize(ScreenUtil.scaleText(32));
        titleText.setTextWeight("t_strong_m");
        tcontainer.addView(titleText);

        descText = new CCTextView(context);
        descText.setTextColor(Color.parseColor("#CCFFFFFF"));
        descText.setTextSize(ScreenUtil.scaleText(24));
        tcontainer.addView(descText);

        actionText = new CCTextView(context);
        actionText.setTextColor(Color.parseColor("#CCFFFFFF"));
        actionText.setTextSize(ScreenUtil.scaleText(32));
        actionText.setTextWeight("t_strong_m");
        actionText.setText("立即领取");
        {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = ScreenUtil.scale(40);
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            contentLayout.addView(actionText, lp);
        }

        // The focus overlay covers the same 1200x128 area as the background and stays invisible
        // until animateFocusIn.
        focusView = new CCFocusView(context, false, true);
        focusView.setFocusRadius(ScreenUtil.scale(12));
        addView(focusView, new FrameLayout.LayoutParams(ScreenUtil.scale(1200), ScreenUtil.scale(128)));
        focusView.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds the item to the row; a null item is stored but leaves every view unchanged. Views are
     * reused across items, so each branch resets the colours, text and action layout the other
     * branch may have changed.
     */
    public void bindProduct(BaseProductItem product, int position) {
        this.product = product;
        if (product != null) {
            if (!TextUtils.isEmpty(product.getDesc())) {
                titleText.setTextColor(Color.parseColor("#E5FFFFFF"));
                descText.setTextColor(Color.parseColor("#CCFFFFFF"));

                // In this branch the subtitle comes from base_desc, because desc holds the image
                // URL that refreshUI loads.
                descText.setText(product.getBase_desc());

                actionText.setTextColor(Color.parseColor("#CCFFFFFF"));
                actionText.setTextSize(ScreenUtil.scaleText(32));
                actionText.setText("立即领取");
                {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = ScreenUtil.scale(40);
                    lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    // updateViewLayout restores the wrap-content size and margin 40 that the
                    // coupon branch replaces with 260x64 and margin 42.
                    contentLayout.updateViewLayout(actionText, lp);
                }

                priceLayout.setVisibility(GONE);

            } else {
                // 说明是优惠券
                titleText.setTextColor(Color.parseColor("#8A4F13"));
                descText.setTextColor(Color.parseColor("#8A4F13"));

                // End_time is compared in seconds, so the clock is divided by 1000. For example,
                // an end_time 90 seconds ahead passes 90 to the formatter.
                String time = TextFormatter.formatShortDuration(product.getEnd_time() - (System.currentTimeMillis() / 1000));
                descText.setText("距离失效还有  " + time);
                // Starts the one-second countdown loop in CouponHandler, which rewrites this same
                // text on each tick.
                handler.sendEmptyMessage(0);

                actionText.setTextColor(Color.parseColor("#C62424"));
                actionText.setTextSize(ScreenUtil.scaleText(28));
                actionText.setGravity(Gravity.CENTER);
                actionText.setText("立即领取使用");
                {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtil.scale(260), ScreenUtil.scale(64));
                    lp.rightMargin = ScreenUtil.scale(42);
                    lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    contentLayout.updateViewLayout(actionText, lp);
                }
                {
                    BorderDrawable bg = new BorderDrawable(getContext());
                    bg.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    bg.setGradientColors(Color.parseColor("#FFE6B6"), Color.parseColor("#FFD29A"));
                    bg.setRadius((float) ScreenUtil.scale(36));
                    bg.setStrokeWidth(0);
                    actionText.setBackground(bg);
                }

                priceLayout.setVisibility(VISIBLE);
                // The price shown is discount_fee, formatted by TextFormatter, beside the fixed
                // currency sign and suffix labels.
                priceText.setText(TextFormatter.formatPrice(product.getDiscount_fee()));
            }

            titleText.setText(product.getProduct_name());
            // A show event is reported on every bind, naming the source from the global
            // PayConfig.payProductModel, so rebinding the same item reports it again.
            VIPEvent.getInstance().reportGiftDialogShow("优惠券", PayConfig.payProductModel.getSource_name(), product.getProduct_name(), String.valueOf(product.getProduct_id()));
        }
    }

    @Override
    public void animateFocusIn() {
        super.animateFocusIn();
        focusView.setVisibility(VISIBLE);
    }

    @Override
    public void animateFocusOut() {
        super.animateFocusOut();
        focusView.setVisibility(INVISIBLE);
    }

    @Override
    public void clearItem() {
        product = null;
        // Drops queued countdown ticks so the handler never reads the product nulled just above.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void refreshUI() {
        // Requires a bound, non-null product; calling this after clearItem would dereference null.
        // An empty desc means a coupon and uses the bundled coupon image, while otherwise desc is
        // loaded as a URL and resized to the row.
        if (TextUtils.isEmpty(product.getDesc())) {
            // 说明是优惠券
            background.setBackgroundResource(R.mipmap.id_vip_coupon_bg);
        } else {
            ImageLoader2.getInstance().with(getContext()).load(product.getDesc()).resize(ScreenUtil.scale(1200), ScreenUtil.scale(128)).into(background);
        }
    }

    @Override
    public void onUpdateData(Object data, int counter) {
        bindProduct((BaseProductItem) data, counter);
    }

    @Override
    public void destroy() {
        // Releases the loader's hold on the background image and stops the countdown.
        ImageLoader2.getInstance().release(background);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Static with a weak reference, so queued delayed messages do not keep a discarded row alive;
     * a collected view makes the tick a no-op.
     */
    private static class CouponHandler extends Handler {

        private WeakReference<ProductItemView_Coupon> viewRef;

        public CouponHandler(ProductItemView_Coupon view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductItemView_Coupon view = viewRef.get();
            if (view == null) return;

            if (msg.what == 0) {
                // Recomputes the remaining time from the current clock on each tick rather than
                // decrementing, so a late message still shows the right value.
                String time = TextFormatter.formatShortDuration(view.product.getEnd_time() - (System.currentTimeMillis() / 1000));
                view.descText.setText("距离失效还有  " + time);
                // The loop stops only when the formatter returns exactly "00:00". The listener
                // then gets "over" once, and no further tick is scheduled.
                if (time.equals("00:00")) { // 说明到点了
                    view.clickListener.onProductEvent("over");
                } else {
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }
}
