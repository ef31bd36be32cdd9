/*
 * Renders one purchasable product as a focusable list row with two areas. The left badge shows the
 * currency sign, the price and a struck-through original price, or a VIP icon instead of the
 * currency sign for "BASE" products. The right info area shows the title, the subtitle, small
 * icons and an "OK" hint row that opens a renewal note. onUpdateData/bindProduct set the text and
 * parse the note, and refreshUI then works out prices, icons and hasDiscount and writes payPrice
 * back into the product. onFocusGained and onFocusLost restyle colours and, when hasDiscount is
 * set, flip between the normal and the coupon price. expandDescription and collapseDescription
 * switch the row between 140 and 280 scaled units high.
 */
package com.selsarix.vippay.view.listview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.util.TextFormatter;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.util.imageloader.ImageLoader2;

/**
 * All child views are built once in the constructor and then reconfigured for each bound item
 * through the NewRecycleAdapterItem callbacks (onUpdateData, clearItem, refreshUI).
 */
public class SingleProductItemView extends FrameLayout implements NewRecycleAdapterItem {

    /**
     * Stacks priceText and discountPriceText in the same spot, so the rotation flip swaps one for
     * the other in place.
     */
    private FrameLayout priceFrame;
    /**
     * Left badge area, 312 scaled units wide, inside contentLayer; its height is replaced with 140
     * or 280 on collapse or expand.
     */
    private FrameLayout badgeLayer;
    /**
     * Sibling drawn beneath contentLayer that carries focusDrawable only while focused; its height
     * is changed together with contentLayer's.
     */
    private FrameLayout focusBackgroundLayer;
    /**
     * Holds the badge and info areas and is what getFrameLayout returns.
     */
    private FrameLayout contentLayer;
    private FrameLayout infoLayer;
    /**
     * Receives iconView and allowanceIconView lazily in refreshUI; clearItem empties it.
     */
    private LinearLayout iconContainer;
    /**
     * Created once and reused across binds; it is re-added and reloaded only when its URL changes.
     */
    private View iconView;
    private View allowanceIconView;

    private CCTextView subtitleText;// 顶部主副标题
    private CCTextView originalPriceText;// 划线原价
    private CCTextView currencySymbol;// ¥符号
    private CCTextView priceText;// 当前产品价格
    private CCTextView discountPriceText;// 当前产品券后价格
    private CCTextView titleText, payHintText, okButton, viewDescText;//产品名称
    /**
     * Currently bound item; refreshUI and both focus handlers read it, so bindProduct has to run
     * before them.
     */
    private BaseProductItem product;

    //已用券浮标
    private CCTextView couponTag;

    /**
     * Shown in place of the currency sign for "BASE" products; focus swaps its focused and
     * unfocused images.
     */
    private ImageView vipIcon;
    private LinearLayout priceColumn, titleRow;
    private LinearLayout buttonRow;
    /**
     * Outline of the OK key; its stroke turns white on focus and back on focus loss.
     */
    private BorderDrawable okButtonBg;
    private BorderDrawable badgeBackground;
    /**
     * Applied to focusBackgroundLayer in onFocusGained and removed in onFocusLost.
     */
    private BorderDrawable focusDrawable;//聚焦背景色

    /**
     * Set by refreshUI when the product has at least one discount product; it gates the price flip
     * and the coupon tag.
     */
    private boolean hasDiscount;
    /**
     * Price chosen in refreshUI, copied into product.payPrice at the end of that method.
     */
    private int payPrice;

    /**
     * Renewal note; onFocusLost (through collapseDescription) hides it.
     */
    private CCTextView descriptionText;

    /**
     * True only after loadSignSceneDesc finds a non-empty note; gates expandDescription and the OK
     * hint row.
     */
    private boolean hasSignDesc = false;

    /**
     * Last URLs loaded into the icon views; refreshUI compares against them to avoid adding a view
     * twice and reloading the same image.
     */
    private String iconUrl;
    private String allowanceIconUrl;
    private String couponIconUrl;
    /**
     * Read from the first discount product's discount_name JSON; a non-empty value sets the
     * product's whether_coupon flag.
     */
    private String couponName;

    /**
     * Builds the full view tree; every size goes through ScreenUtil.scale so the row matches the
     * screen's density scale.
     */
    public SingleProductItemView(Context context) {
        super(context);
        setClipToPadding(false);
        setClipChildren(false);
        // Lets the row itself take focus, which the focus callbacks below restyle.
        setFocusable(true);

        // Added before contentLayer so that the focus background draws underneath the content.
        focusBackgroundLayer = new FrameLayout(getContext());
        focusBackgroundLayer.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.scale(1120), ScreenUtil.scale(140)));
        addView(focusBackgroundLayer);

        contentLayer = new FrameLayout(context);
        contentLayer.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.scale(1120), ScreenUtil.scale(140)));
        addView(contentLayer);

        badgeLayer = new FrameLayout(context);
        FrameLayout.LayoutParams badgeParam = new FrameLayout.LayoutParams(ScreenUtil.scale(312), ScreenUtil.scale(140));
        contentLayer.addView(badgeLayer, badgeParam);
        badgeLayer.setBackgroundColor(Color.parseColor("#05ffffff"));

        vipIcon = new ImageView(context);
        vipIcon.setImageResource(R.mipmap.id_vip_icon_unfocus);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtil.scale(48), ScreenUtil.scale(48));
        lp.gravity = Gravity.CENTER;
        badgeLayer.addView(vipIcon, lp);
        // Hidden until refreshUI sees a "BASE" product.
        vipIcon.setVisibility(GONE);

        // Horizontal row of currency sign, priceFrame and original price, centred in the badge;
        // its params are replaced on expand and collapse so it keeps the badge's full height.
        priceColumn = new LinearLayout(context);
        FrameLayout.LayoutParams parma5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parma5.gravity = Gravity.CENTER_HORIZONTAL;
        badgeLayer.addView(priceColumn, parma5);

        // Small green tag at the badge's top-left corner; it is visible only while a discounted
        // product is focused.
        couponTag = new CCTextView(context);
        couponTag.setText("已用券");
        couponTag.setTextSize(ScreenUtil.scaleText(20));
        couponTag.setTextColor(Color.WHITE);
        couponTag.setTextWeight("t_strong_m");
        couponTag.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ScreenUtil.scale(72), ScreenUtil.scale(28));
        lp1.leftMargin = ScreenUtil.scale(8);
        lp1.topMargin = ScreenUtil.scale(8);
        badgeLayer.addView(couponTag, lp1);
        badgeBackground = new BorderDrawable(context);
        badgeBackground.setStrokeWidth(0);
        badgeBackground.setFillColor(Color.parseColor("#11A65B"));
        badgeBackground.setRadius(ScreenUtil.scale(6));
        couponTag.setBackground(badgeBackground);
        couponTag.setVisibility(GONE);

        focusDrawable = new BorderDrawable(context);
        focusDrawable.setRadius(ScreenUtil.scale(12)).setFillColor(Color.parseColor("#F26500"));
        focusDrawable.setStrokeColor(getResources().getColor(R.color.c_brand_stroke));

        // Right-hand area starting 352 scaled units from the left, beside the 312-wide badge.
        infoLayer = new FrameLayout(context);
        FrameLayout.LayoutParams infoLp = new FrameLayout.LayoutParams(ScreenUtil.scale(808), ScreenUtil.scale(140));
        infoLp.leftMargin = ScreenUtil.scale(352);
        contentLayer.addView(infoLayer, infoLp);

        // Stacks the title row above the subtitle, centred vertically in the info area.
        LinearLayout layerColumn = new LinearLayout(context);
        layerColumn.setOrientation(LinearLayout.VERTICAL);
        infoLayer.addView(layerColumn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        descriptionText = new CCTextView(context);
        descriptionText.setTextSize(ScreenUtil.scaleText(20));
        descriptionText.setVisibility(GONE);
        descriptionText.setTextColor(Color.parseColor("#CCFFFFFF"));
        FrameLayout.LayoutParams descLp = new FrameLayout.LayoutParams(ScreenUtil.scale(728), FrameLayout.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = ScreenUtil.scale(134);
        descLp.leftMargin = ScreenUtil.scale(352);
        // Added to the root rather than contentLayer, at top 134 and left 352, so it sits below
        // the collapsed 140-high content and shows once the row expands to 280.
        addView(descriptionText, descLp);

        // Holds, left to right, the title, the OK hint row and the icon container.
        titleRow = new LinearLayout(getContext());
        layerColumn.addView(titleRow);
        titleText = new CCTextView(context);
        titleText.setTextSize(ScreenUtil.scaleText(32));
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextColor(Color.parseColor("#FFDBB7"));
        titleText.setTextWeight("t_strong_m");
        titleRow.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(44)));

        buttonRow = new LinearLayout(context);
        // After construction only updateDescVisibility changes this row's visibility.
        buttonRow.setVisibility(GONE);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.leftMargin = ScreenUtil.scale(20);
        llp.gravity = Gravity.CENTER_VERTICAL;
        titleRow.addView(buttonRow, llp);

        payHintText = new CCTextView(context);
        payHintText.setTextSize(ScreenUtil.scaleText(24));
        payHintText.setText("按");
        payHintText.setGravity(Gravity.CENTER_VERTICAL);
        payHintText.setTextColor(Color.parseColor("#99FFDBB7"));
        buttonRow.addView(payHintText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(34)));

        okButton = new CCTextView(context);
        okButton.setTextSize(ScreenUtil.scaleText(20));
        okButton.setText("OK");
        okButton.setGravity(Gravity.CENTER);
        okButton.setTextColor(Color.parseColor("#CCFFDBB7"));
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ScreenUtil.scale(41), ScreenUtil.scale(32));
        llp2.gravity = Gravity.CENTER_VERTICAL;
        llp2.leftMargin = ScreenUtil.scale(10);
        llp2.rightMargin = ScreenUtil.scale(10);
        buttonRow.addView(okButton, llp2);

        okButtonBg = new BorderDrawable(context);
        // Transparent fill with a 2-unit outline, so the OK key shows as a framed label.
        okButtonBg.setRadius(ScreenUtil.scale(6)).setFillColor(Color.TRANSPARENT).setStrokeColor(Color.parseColor("#99FFDBB7")).setStrokeWidth(ScreenUtil.scale(2));
        okButton.setBackground(okButtonBg);

        viewDescText = new CCTextView(context);
        viewDescText.setTextSize(ScreenUtil.scaleText(24));
        viewDescText.setText("查看续费说明");
        viewDescText.setGravity(Gravity.CENTER_VERTICAL);
        viewDescText.setTextColor(Color.parseColor("#99FFDBB7"));
        buttonRow.addView(viewDescText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(34)));

        iconContainer = new LinearLayout(getContext());
        titleRow.addView(iconContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Ellipsized at the end while unfocused; onFocusGained switches it to a marquee after a
        // delay.
        subtitleText = new CCTextView(context);
        subtitleText.setTextSize(ScreenUtil.scaleText(22));
        subtitleText.setSingleLine();
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        subtitleText.setGravity(Gravity.CENTER_VERTICAL);
        subtitleText.setTextColor(Color.parseColor("#E5FFDBB7"));
        LinearLayout.LayoutParams sublp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(30));
        sublp.topMargin = ScreenUtil.scale(6);
        layerColumn.addView(subtitleText, sublp);

        currencySymbol = new CCTextView(context);
        currencySymbol.setTextSize(ScreenUtil.scaleText(28));
        currencySymbol.setText("￥");
        currencySymbol.setTextColor(Color.parseColor("#FFDBB7"));
        currencySymbol.setGravity(Gravity.CENTER);
        // If the font file cannot be loaded, the exception is logged and the view keeps its
        // default typeface; the same applies to the other font loads below.
        try {
            currencySymbol.setTypeface(Typeface.createFromFile(("/system/fonts/RobotoCondensed-Bold.ttf")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams currencySymbollp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(52));
        currencySymbollp.gravity = Gravity.CENTER_VERTICAL;
        currencySymbollp.topMargin = ScreenUtil.scale(10);
        priceColumn.addView(currencySymbol, currencySymbollp);

        priceFrame = new FrameLayout(context);
        LinearLayout.LayoutParams priceFramelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72));
        priceFramelp.leftMargin = ScreenUtil.scale(2);
        priceFramelp.gravity = Gravity.CENTER_VERTICAL;
        priceColumn.addView(priceFrame, priceFramelp);

        priceText = new CCTextView(context);
        priceText.setTextSize(ScreenUtil.scaleText(56));
        priceText.setGravity(Gravity.CENTER);
        priceText.setTextColor(Color.parseColor("#FFDBB7"));
        try {
            priceText.setTypeface(Typeface.createFromFile(("/system/fonts/RobotoCondensed-Bold.ttf")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        priceFrame.addView(priceText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72)));
        // Coupon price, hidden until the focus flip brings it in over priceText.
        discountPriceText = new CCTextView(context);
        discountPriceText.setTextSize(ScreenUtil.scaleText(56));
        discountPriceText.setGravity(Gravity.CENTER);
        discountPriceText.setVisibility(GONE);
        discountPriceText.setTextColor(Color.parseColor("#FFFFFF"));
        try {
            discountPriceText.setTypeface(Typeface.createFromFile(("/system/fonts/RobotoCondensed-Bold.ttf")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        priceFrame.addView(discountPriceText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72)));
        originalPriceText = new CCTextView(context);
        originalPriceText.setTextSize(ScreenUtil.scaleText(28));
        // setFlags replaces every paint flag, which clears anti-aliasing, so the next line turns
        // it back on.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.getPaint().setAntiAlias(true);
        originalPriceText.setGravity(Gravity.CENTER_VERTICAL);
        originalPriceText.setTextColor(Color.parseColor("#4DFFDBB7"));
        try {
            originalPriceText.setTypeface(Typeface.createFromFile(("/system/fonts/Roboto-Regular.ttf")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(56));
        lp2.leftMargin = ScreenUtil.scale(12);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp2.topMargin = ScreenUtil.scale(8);
        priceColumn.addView(originalPriceText, lp2);

        // Both icon views come from ImageLoader2 up front and are attached to iconContainer only
        // when refreshUI has a URL for them.
        iconView = ImageLoader2.getInstance().createImageView(getContext());
        allowanceIconView = ImageLoader2.getInstance().createImageView(getContext());
    }

    @Override
    public void onUpdateData(Object data, int position) {
        // data has to be a BaseProductItem or the cast throws; bindProduct does not use position.
        bindProduct((BaseProductItem) data, position);
    }

    /**
     * Returns the inner content frame, not this root view.
     */
    public FrameLayout getFrameLayout() {
        return contentLayer;
    }

    /**
     * Does nothing unless a renewal note exists. contentLayer and the focus layer get their
     * heights changed in place, which requests no layout by itself; the updateViewLayout calls
     * that follow give the badge and price column new 280-high params and trigger the relayout.
     */
    public void expandDescription() {
        if (hasSignDesc) {
            viewDescText.setText("收起续费说明");
            descriptionText.setVisibility(VISIBLE);

            contentLayer.getLayoutParams().height = ScreenUtil.scale(280);
            focusBackgroundLayer.getLayoutParams().height = ScreenUtil.scale(280);

            FrameLayout.LayoutParams badgeP = new FrameLayout.LayoutParams(ScreenUtil.scale(312), ScreenUtil.scale(280));
            contentLayer.updateViewLayout(badgeLayer, badgeP);

            FrameLayout.LayoutParams parma5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(280));
            parma5.gravity = Gravity.CENTER_HORIZONTAL;
            badgeLayer.updateViewLayout(priceColumn, parma5);

            updateDescVisibility();
        }
    }

    /**
     * The note is always hidden, but the height reset to 140 and the label reset are skipped for
     * "COUPON" products.
     */
    public void collapseDescription() {
        descriptionText.setVisibility(GONE);
        if (!"COUPON".equals(product.getProduct_type())) {
            viewDescText.setText("查看续费说明");

            contentLayer.getLayoutParams().height = ScreenUtil.scale(140);
            focusBackgroundLayer.getLayoutParams().height = ScreenUtil.scale(140);

            FrameLayout.LayoutParams badgeP = new FrameLayout.LayoutParams(ScreenUtil.scale(312), ScreenUtil.scale(140));
            contentLayer.updateViewLayout(badgeLayer, badgeP);

            FrameLayout.LayoutParams parma5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(140));
            parma5.gravity = Gravity.CENTER_HORIZONTAL;
            badgeLayer.updateViewLayout(priceColumn, parma5);
        }
        updateDescVisibility();
    }

    /**
     * The expanded state is read from the note's visibility rather than kept in a separate flag.
     */
    public boolean isDescriptionShown() {
        return descriptionText.getVisibility() == VISIBLE;
    }

    public boolean hasDescription() {
        return hasSignDesc;
    }

    /**
     * Turns texts white, shows the focus background and reports the focus event. With a discount,
     * priceText rotates from 0 to 90 degrees over 500 ms while accelerating; when that ends it is
     * hidden and discountPriceText rotates from -90 to 0 while decelerating, so the swap takes
     * 1000 ms in all.
     */
    public void onFocusGained() {
        setBackgroundColor(Color.TRANSPARENT);
        titleText.setTextColor(Color.parseColor("#E5FFFFFF"));
        titleText.setTextWeight("t_strong_b");
        subtitleText.setTextColor(Color.parseColor("#E5FFFFFF"));
        subtitleText.setTextWeight("t_strong_m");
        originalPriceText.setTextColor(Color.parseColor("#99FFFFFF"));
        okButtonBg.setStrokeColor(Color.parseColor("#FFFFFF"));
        currencySymbol.setTextColor(Color.WHITE);
        priceText.setTextColor(Color.WHITE);
        payHintText.setTextColor(Color.WHITE);
        okButton.setTextColor(Color.WHITE);
        viewDescText.setTextColor(Color.WHITE);

        if (hasDiscount) {
            couponTag.setVisibility(View.VISIBLE);
            final ObjectAnimator animator = ObjectAnimator.ofFloat(priceText,
                    "rotationX", 0, 90);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateInterpolator());
            final ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(discountPriceText,
                    "rotationX", -90, 0);
            enterAnimator.setDuration(500);
            enterAnimator.setInterpolator(new DecelerateInterpolator());
            // The entering rotation starts only when the exiting one has ended, so the two prices
            // never turn at the same time.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    priceText.setVisibility(View.GONE);
                    enterAnimator.start();
                    discountPriceText.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }
        focusBackgroundLayer.setBackground(focusDrawable);
        // Only "BASE" products show the VIP icon, so only they need its focused image.
        if ("BASE".equals(product.getProduct_type())) {
            vipIcon.setImageResource(R.mipmap.id_vip_icon_focus);
        }
        if (product != null) {
            // Sends the product id, the name and two yes/no flags, written as "是"/"否", for
            // whether_coupon and whether_countdown.
            VIPEvent.getInstance().reportNativeVipItemFocus(String.valueOf(product.getProduct_id()), product.getProduct_name(), product.whether_coupon ? "是" : "否", product.whether_countdown ? "是" : "否");
        }
        // After 1000 ms the subtitle becomes a marquee; setSelected(true) is what starts a
        // TextView marquee, and a repeat limit of -1 makes it scroll endlessly.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                subtitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                subtitleText.setMarqueeRepeatLimit(-1);
                subtitleText.setSelected(true);
            }
        }, 1000);
    }

    /**
     * Mirror of onFocusGained: restores the warm unfocused colours, removes the focus background
     * and flips back from the coupon price to the normal price with the same 500 ms timings.
     */
    public void onFocusLost() {
        setBackgroundColor(Color.parseColor("#FA2D2B29"));
        titleText.setTextColor(Color.parseColor("#FFDBB7"));
        titleText.setTextWeight("t_strong_m");
        subtitleText.setTextColor(Color.parseColor("#E5FFDBB7"));
        subtitleText.setTextWeight("t_strong_r");
        payHintText.setTextColor(Color.parseColor("#99FFDBB7"));
        okButton.setTextColor(Color.parseColor("#CCFFDBB7"));
        okButtonBg.setStrokeColor(Color.parseColor("#99FFDBB7"));
        viewDescText.setTextColor(Color.parseColor("#99FFDBB7"));
        priceText.setTextColor(Color.parseColor("#FFDBB7"));
        currencySymbol.setTextColor(Color.parseColor("#FFDBB7"));
        originalPriceText.setTextColor(Color.parseColor("#4DFFDBB7"));
        focusBackgroundLayer.setBackground(null);
        // Going back to end-ellipsis and clearing selection stops the marquee.
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        subtitleText.setSelected(false);
        couponTag.setVisibility(View.GONE);
        if (hasDiscount) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(discountPriceText,
                    "rotationX", 0, 90);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateInterpolator());
            final ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(priceText,
                    "rotationX", -90, 0);
            enterAnimator.setDuration(500);
            enterAnimator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    discountPriceText.setVisibility(View.GONE);
                    enterAnimator.start();
                    priceText.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }
        if ("BASE".equals(product.getProduct_type())) {
            vipIcon.setImageResource(R.mipmap.id_vip_icon_unfocus);
        }
        // Leaving a row always hides its renewal note, and the row returns to 140 high unless the
        // product is "COUPON".
        collapseDescription();
    }

    public BaseProductItem getProduct() {
        return product;
    }

    /**
     * With a null item the field becomes null and no view changes. position is not used here.
     */
    public void bindProduct(BaseProductItem item, int position) {
        product = item;
        if (product != null) {
            titleText.setText(product.getProduct_name());
            loadSignSceneDesc();
            if (!TextUtils.isEmpty(product.getBase_desc()) && ("P-Movie".equals(product.getProduct_type()) || "5".equals(product.getProduct_type()))) {
                // 有基础描述时优先作为副标题显示
                subtitleText.setVisibility(VISIBLE);
                subtitleText.setText(product.getBase_desc());
            } else if (!TextUtils.isEmpty(product.getDesc())) {
                subtitleText.setVisibility(VISIBLE);
                subtitleText.setText(product.getDesc());
            } else {
                subtitleText.setVisibility(GONE);
            }

        }
    }

    /**
     * Clears texts and image loads. The cached icon URLs are nulled together with removeAllViews,
     * because refreshUI re-adds an icon view only when its URL differs from the cached one;
     * keeping the URLs would leave the icons detached.
     */
    @Override
    public void clearItem() {
        priceText.setText("");
        originalPriceText.setText("");
        titleText.setText("");
        subtitleText.setText("");
        ImageLoader2.getInstance().clearImage(iconView);
        ImageLoader2.getInstance().clearImage(allowanceIconView);
        iconUrl = null;
        allowanceIconUrl = null;
        couponIconUrl = null;
        iconContainer.removeAllViews();
        hasSignDesc = false;
    }

    /**
     * Works out prices and icons for the bound product: first the original-price visibility, then
     * the product icon, then the non-BASE price, then the discount block that may override it, and
     * finally the renewal note and payPrice.
     */
    @Override
    public void refreshUI() {
        if (!"BASE".equals(product.getProduct_type())) {
            // For example, a unit_fee of 3000 with a discount_fee of 1980 shows the struck-through
            // original price, while equal fees hide it.
            if (product.getDiscount_fee() != product.getUnit_fee()) {
                originalPriceText.setText("￥" + TextFormatter.formatPrice(product.getUnit_fee()));
                originalPriceText.setVisibility(VISIBLE);
            } else {
                originalPriceText.setVisibility(GONE);
            }
            currencySymbol.setVisibility(VISIBLE);
            vipIcon.setVisibility(GONE);
        } else {
            // "BASE" products show the VIP icon instead of the currency sign, and priceText is not
            // set for them in this method.
            payPrice = product.getDiscount_fee();
            currencySymbol.setVisibility(GONE);
            vipIcon.setVisibility(VISIBLE);
        }
        updateDescVisibility();
        if (!TextUtils.isEmpty(product.getIcon_json())) {
            // Only the "pIcon" entry of icon_json is used for the product icon.
            JSONObject obj = JSONObject.parseObject(product.getIcon_json());
            String url = obj.getString("pIcon");
            if (!TextUtils.isEmpty(url)) {
                // Adds and loads only when the URL is new; the same URL just keeps the view shown.
                if (iconUrl == null || !iconUrl.equals(url)) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = ScreenUtil.scale(20);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    iconContainer.addView(iconView, lp);
                    ImageLoader2.getInstance().with(getContext()).load(Uri.parse(url)).build().into(iconView);
                    iconUrl = url;
                }
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }

        } else {
            iconView.setVisibility(GONE);
        }
        if (!"BASE".equals(product.getProduct_type())) {
            payPrice = product.getDiscount_fee();
            priceText.setText(TextFormatter.formatPrice(product.getDiscount_fee()));
            // For a combined package, the single prices are added to both fees. For example, unit
            // 2000 + singlePrice 1000 = 3000 original, and discount 1500 + singleVipPrice 800 =
            // 2300, which is shown and paid; the original price is shown only when the two differ.
            if (product.isComBinePkg) {//组合包
                int productPrice = product.getUnit_fee() + product.singlePrice;
                int vipPrice = product.getDiscount_fee() + product.singleVipPrice;
                payPrice = vipPrice;
                priceText.setText(TextFormatter.formatPrice(vipPrice));
                if(productPrice != vipPrice){
                    originalPriceText.setText("￥" + TextFormatter.formatPrice(productPrice));
                    originalPriceText.setVisibility(VISIBLE);
                }
            } else {
                originalPriceText.setVisibility(VISIBLE);
            }
        }
        // Only the first discount product is read, and only when the product supports other
        // discounts.
        if (product.isSupport_other_discount() && product.getDiscount_products() != null && product.getDiscount_products().size() > 0) {
            JSONObject obj = JSONObject.parseObject(product.getDiscount_products().get(0).discount_images);
            if (obj != null) {
                String allowance = obj.getString("allowance_icon");
                String coupon = obj.getString("coupon_icon");
                if (!TextUtils.isEmpty(allowance)) {
                    // Loaded once per distinct URL, like the product icon above.
                    if (allowanceIconUrl == null || !allowance.equals(allowanceIconUrl)) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = ScreenUtil.scale(20);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        iconContainer.addView(allowanceIconView, lp);
                        ImageLoader2.getInstance().with(getContext()).load(Uri.parse(allowance)).build().into(allowanceIconView);
                        allowanceIconUrl = allowance;
                    }
                    allowanceIconView.setVisibility(VISIBLE);
                }
                if (!TextUtils.isEmpty(coupon)) {
                    // coupon_name is re-read only when the coupon URL changes; if the JSON fails
                    // to parse, the error is logged and couponName keeps its previous value.
                    if (couponIconUrl == null || !coupon.equals(couponIconUrl)) {
                        couponIconUrl = coupon;
                        try {
                            couponName = (String) JSONObject.parseObject(product.getDiscount_products().get(0).discount_name).get("coupon_name");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(couponName)) {
                            product.whether_coupon = true;
                        }
                    }
                }

            }
            // hasDiscount is reset to false below when there are no discount products, so a reused
            // view does not keep the flip animation.
            hasDiscount = true;
            // priceText shows the regular discounted fee and discountPriceText shows the first
            // discount product's fee; the focus flip moves from the first to the second.
            payPrice = product.getDiscount_fee();
            priceText.setText(TextFormatter.formatPrice(product.getDiscount_fee()));
            discountPriceText.setText(TextFormatter.formatPrice(product.getDiscount_products().get(0).discount_product_fee));
            originalPriceText.setText("￥" + TextFormatter.formatPrice(product.getUnit_fee()));
            originalPriceText.setVisibility(VISIBLE);
            // Combined-package example: unit 2000 + 1000 = 3000 original; discount 1500 + 800 =
            // 2300 as price and payPrice; discount_product_fee 1200 + 800 = 2000 as the coupon
            // price shown on focus.
            if (product.isComBinePkg) {
                int normal = product.getUnit_fee() + product.singlePrice;
                int price = product.getDiscount_fee() + product.singleVipPrice;
                int discount = product.getDiscount_products().get(0).discount_product_fee + product.singleVipPrice;
                payPrice = price;
                priceText.setText(TextFormatter.formatPrice(price));
                discountPriceText.setText(TextFormatter.formatPrice(discount));
                originalPriceText.setText("￥" + TextFormatter.formatPrice(normal));
            }
        } else {
            // Without discount products the flip is disabled and the allowance icon hidden.
            hasDiscount = false;
            allowanceIconView.setVisibility(GONE);
        }
        // Recomputes hasSignDesc from the current product, so a clearItem between bind and refresh
        // does not leave it false.
        loadSignSceneDesc();
        // Writes the chosen price back onto the bound item itself.
        product.payPrice = payPrice;
    }

    /**
     * Reads "keeppayDescription" from sign_scene_json. A parse failure is logged and leaves desc
     * null, so hasSignDesc stays false and the earlier note text is left as it was.
     */
    private void loadSignSceneDesc() {
        hasSignDesc = false;
        if (product != null && !TextUtils.isEmpty(product.sign_scene_json)) {
            JSONObject json = null;
            String desc = null;
            try {
                json = JSONObject.parseObject(product.sign_scene_json);
                desc = json.getString("keeppayDescription");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(desc)) {
                descriptionText.setText("续费说明:\n" + desc);
                hasSignDesc = true;
            }
        }
    }

    /**
     * The OK hint row is shown exactly when a renewal note exists.
     */
    private void updateDescVisibility() {
        if (hasSignDesc) {
            buttonRow.setVisibility(VISIBLE);
        } else {
            buttonRow.setVisibility(GONE);
        }
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void destroy() {

    }

    @Override
    public View getView() {
        // The row itself is the adapter's item view.
        return this;
    }
}
