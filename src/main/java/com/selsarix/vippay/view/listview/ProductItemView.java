/*
 * Builds and drives one row of a pay-product list. A left column holds the price, the
 * struck-through original price and the badges; a right column holds the name, the description and
 * a renew-notes link; both sit inside contentFrame. The adapter calls onUpdateData, which stores
 * the product and fills the text, and then refreshUI applies layout, colours, combined-package and
 * discount pricing, and the badge styles parsed from the product's icon JSON. Focus changes run
 * animateFocusIn and animateFocusOut, which swap colours and backgrounds, grow the row when the
 * shared rights image exists, and flip between the regular and discounted price. showKeepPayDesc
 * and hideKeepPayDesc grow the row further to show renewal notes parsed from the product's
 * sign-scene JSON.
 */
package com.selsarix.vippay.view.listview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.util.TextFormatter;
import com.selsarix.vippay.view.util.TintUtil;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.util.imageloader.ImageLoader2;

public class ProductItemView extends ProductItemBaseLayout implements NewRecycleAdapterItem {

    private CCTextView currencySymbol;

    private FrameLayout priceContainer;

    /**
     * priceText holds the regular sale price. flipPriceText shares its container slot and holds
     * the first discount product's price; the rotation animation swaps the two on focus.
     */
    private CCTextView priceText;
    private CCTextView flipPriceText;

    private CCTextView renewText;
    private CCTextView productName;
    private CCTextView originalPriceText;
    private CCTextView descText;
    private CCTextView usedCouponText;
    private CCTextView discountText;

    /**
     * A one-pixel line along the bottom of contentFrame, hidden while the row is focused and shown
     * again at rest.
     */
    private FrameLayout separator;
    private LinearLayout priceColumn;
    private LinearLayout priceRow;
    private LinearLayout titleRow;
    private LinearLayout renewRow;
    /**
     * Holds discountText under the price row. It is shown only when the parsed icon JSON has a
     * non-zero showDis.
     */
    private FrameLayout discountTag;

    private FrameLayout contentFrame;
    private FrameLayout leftFrame;
    private FrameLayout rightFrame;

    /**
     * productPagerBg is the resting background of contentFrame and focusBg replaces it on focus.
     * The fill of usedCouponBg can be overwritten by the icon JSON's styleBgColor in refreshUI.
     */
    private com.selsarix.engine.ui.drawable.BorderDrawable productPagerBg;
    private com.selsarix.engine.ui.drawable.BorderDrawable focusBg;
    private com.selsarix.engine.ui.drawable.BorderDrawable leftLayoutBg;
    private com.selsarix.engine.ui.drawable.BorderDrawable usedCouponBg;
    private com.selsarix.engine.ui.drawable.BorderDrawable discountBg;

    private LinearLayout infoColumn;
    /**
     * Thin line at top 127 inside rightFrame. It is shown when the row expands for the rights
     * image or for the renewal notes.
     */
    private FrameLayout divider;
    private CCTextView keepPayDesc;
    /**
     * Created by ImageLoader2 and filled once from the shared rights image URL in refreshUI. It is
     * shown only while the row is expanded and focused.
     */
    private View rightsImage;

    /**
     * hasKeepPayDesc is recomputed by parseSignSceneDesc on every bind and refresh. descExpanded
     * records whether showKeepPayDesc is in effect, and updateRenewVisibility reads it to hide the
     * renew link while the notes are open.
     */
    private boolean hasKeepPayDesc = false;
    private boolean descExpanded = false;

    /**
     * Collapsed row height: 164 scaled, or 200 when the constructor gets isKplus. The expanded
     * heights are fixed at 264 for the rights image and 320 for the renewal notes.
     */
    private int normalHeight = ScreenUtil.scale(164);
    private int pagerWidth = ScreenUtil.scale(1200);
    /**
     * Parsed in refreshUI from the icon JSON and read again on each focus change to restyle the
     * discount tag. clearItem resets it to null.
     */
    private BaseProductItem.LeftTopIcon leftTopIcon;
    private boolean imageLoaded;
    /**
     * Set by bindProduct when the product supports another discount and has at least one discount
     * product. It selects the price-flip animation and the default coupon badge.
     */
    private boolean animateFlip;

    /**
     * Resting colours chosen by theme in the constructor. animateFocusOut and the unfocused branch
     * of refreshUI restore them after the focused colours are applied.
     */
    private int titleColor;
    private int descColor;
    private int priceColor;
    private int renewColor;
    private int originalPriceColor;

    private ImageView renewIcon;
    private ImageView vipRightIcon;

    /**
     * Builds the whole view tree once; later binds and refreshes only change text, colours,
     * visibility and layout params. isKplus raises normalHeight from 164 to 200 scaled before any
     * frame is sized with it.
     */
    public ProductItemView(Context context, boolean isKplus) {
        super(context);

        if (isKplus) {
            normalHeight = ScreenUtil.scale(200);
        }
        // With clipping off, children may draw outside their parents' bounds.
        setClipToPadding(false);
        setClipChildren(false);
        setFocusable(true);

        productPagerBg = new com.selsarix.engine.ui.drawable.BorderDrawable(getContext());

        if (PayConfig.darkTheme) {
            productPagerBg.setGradientColors(Color.parseColor("#FA2D2B29"), Color.parseColor("#FA2D2B29"));
        } else if (PayConfig.transparentTheme) {
            productPagerBg.setFillColor(Color.parseColor("#1AFFFFFF"));
        } else {
            productPagerBg.setFillColor(Color.WHITE);
        }
        productPagerBg.setStrokeWidth(0);

        // This empty child spans 1236 by the row height, which is 36 wider than the 1200-wide
        // contentFrame. The right-gravity vipRightIcon aligns to that wider edge.
        addView(new FrameLayout(context), new FrameLayout.LayoutParams(ScreenUtil.scale(1236), normalHeight));

        vipRightIcon = new ImageView(context);
        vipRightIcon.setVisibility(GONE);
        vipRightIcon.setImageResource(R.mipmap.id_vip_right_icon);
        // The icon is vertically centred on the right edge and stays GONE until the row takes
        // focus.
        addView(vipRightIcon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));

        contentFrame = new FrameLayout(context);
        contentFrame.setLayoutParams(new FrameLayout.LayoutParams(pagerWidth, normalHeight));
        addView(contentFrame);
        contentFrame.setBackground(productPagerBg);

        leftFrame = new FrameLayout(context);
        // The left column is 320 wide and fills the frame's height.
        // expandItem and showKeepPayDesc change its height together with contentFrame.
        contentFrame.addView(leftFrame, new FrameLayout.LayoutParams(ScreenUtil.scale(320), FrameLayout.LayoutParams.MATCH_PARENT));

        leftLayoutBg = new com.selsarix.engine.ui.drawable.BorderDrawable(context);
        leftLayoutBg.setFillColor(Color.parseColor("#05000000"));
        leftLayoutBg.setStrokeWidth(0);
        leftFrame.setBackground(leftLayoutBg);

        // priceColumn is centred in the 320-wide left column and stacks the price row above the
        // discount tag.
        priceColumn = new LinearLayout(context);
        priceColumn.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams priceColumnParams = new FrameLayout.LayoutParams(ScreenUtil.scale(320), FrameLayout.LayoutParams.WRAP_CONTENT);
        priceColumnParams.gravity = Gravity.CENTER;
        leftFrame.addView(priceColumn, priceColumnParams);

        priceRow = new LinearLayout(context);
        LinearLayout.LayoutParams priceRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        priceColumn.addView(priceRow, priceRowParams);

        discountTag = new FrameLayout(context);
        LinearLayout.LayoutParams discountTagParams = new LinearLayout.LayoutParams(ScreenUtil.scale(194), ScreenUtil.scale(32));
        discountTagParams.gravity = Gravity.CENTER_HORIZONTAL;
        priceColumn.addView(discountTag, discountTagParams);
        discountTag.setVisibility(GONE);

        discountText = new CCTextView(context);
        discountText.setTextColor(Color.parseColor("#8A4F13"));
        discountText.setTextSize(ScreenUtil.scaleText(20));
        discountText.setTextWeight("t_strong_m");
        discountText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams discountTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(32));
        discountTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        discountTag.addView(discountText, discountTextParams);

        discountBg = new com.selsarix.engine.ui.drawable.BorderDrawable(context);
        discountBg.setStrokeWidth(0);
        discountBg.setGradientColors(Color.parseColor("#E5B380"), Color.parseColor("#F3CDA5"), GradientDrawable.Orientation.TOP_BOTTOM);
        discountBg.setRadius(ScreenUtil.scale(4));

        // Default coupon badge text and purple pill style. refreshUI either restyles and
        // repositions it from the icon JSON, or restores this style when the flip animation is
        // used.
        usedCouponText = new CCTextView(context);
        usedCouponText.setText("已用券");
        usedCouponText.setTextSize(ScreenUtil.scaleText(20));
        usedCouponText.setTextColor(Color.WHITE);
        usedCouponText.setTextWeight("t_strong_m");
        usedCouponText.setPadding(ScreenUtil.scale(8), 0, ScreenUtil.scale(8), 0);
        FrameLayout.LayoutParams usedCouponParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(28));
        usedCouponParams.leftMargin = ScreenUtil.scale(8);
        usedCouponParams.topMargin = ScreenUtil.scale(8);
        leftFrame.addView(usedCouponText, usedCouponParams);

        usedCouponBg = new com.selsarix.engine.ui.drawable.BorderDrawable(context);
        usedCouponBg.setStrokeWidth(0);
        usedCouponBg.setFillColor(Color.parseColor("#FF7961F2"));
        usedCouponBg.setRadius(ScreenUtil.scale(6));
        usedCouponText.setBackground(usedCouponBg);
        usedCouponText.setVisibility(GONE);

        // rightFrame takes the remaining 1200 − 320 = 880 scaled width and starts where leftFrame
        // ends. Its height stays normalHeight even when contentFrame grows.
        rightFrame = new FrameLayout(context);
        FrameLayout.LayoutParams rightFrameParams = new FrameLayout.LayoutParams(ScreenUtil.scale(1200 - 320), normalHeight);
        rightFrameParams.leftMargin = ScreenUtil.scale(320);
        contentFrame.addView(rightFrame, rightFrameParams);

        // infoColumn is vertically centred, 48 in from rightFrame's left edge. The expand methods
        // swap in params that add a 15 bottom margin, which lifts the text above the divider.
        infoColumn = new LinearLayout(context);
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        columnParams.gravity = Gravity.CENTER_VERTICAL;
        columnParams.leftMargin = ScreenUtil.scale(48);
        rightFrame.addView(infoColumn, columnParams);

        divider = new FrameLayout(context);
        divider.setVisibility(GONE);
        divider.setBackgroundColor(Color.parseColor("#338A4B13"));
        // The divider is 784 wide starting at 48, so it ends at 832 and leaves a matching 48 on
        // the right of the 880-wide rightFrame.
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(ScreenUtil.scale(784), ScreenUtil.scale(1));
        dividerParams.leftMargin = ScreenUtil.scale(48);
        dividerParams.topMargin = ScreenUtil.scale(127);
        rightFrame.addView(divider, dividerParams);

        // INVISIBLE rather than GONE keeps its space. The left margin of 368 equals the 320 left
        // column plus the 48 info margin, so the image lines up with the text column.
        rightsImage = ImageLoader2.getInstance().createImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.BOTTOM;
        imageParams.bottomMargin = ScreenUtil.scale(28);
        imageParams.leftMargin = ScreenUtil.scale(368);
        contentFrame.addView(rightsImage, imageParams);
        rightsImage.setVisibility(INVISIBLE);

        separator = new FrameLayout(context);

        // The separator colour defaults to a translucent grey; both the transparent and dark
        // themes use the same translucent white.
        int bgColor = Color.parseColor("#1A808080");
        if (PayConfig.transparentTheme) {
            bgColor = Color.parseColor("#1AFFFFFF");
        } else if (PayConfig.darkTheme) {
            bgColor = Color.parseColor("#1AFFFFFF");
        }

        separator.setBackgroundColor(bgColor);
        FrameLayout.LayoutParams separatorParams = new FrameLayout.LayoutParams(ScreenUtil.scale(1200), ScreenUtil.scale(1));
        separatorParams.gravity = Gravity.BOTTOM;
        contentFrame.addView(separator, separatorParams);

        // keepPayDesc is added to this view, not to contentFrame. Its top of 148 puts it below the
        // divider at 127, inside the 320-tall frame that showKeepPayDesc sets. Its left of 368
        // aligns it with the info column.
        keepPayDesc = new CCTextView(context);
        keepPayDesc.setTextSize(ScreenUtil.scaleText(20));
        keepPayDesc.setVisibility(View.GONE);
        keepPayDesc.setTextColor(Color.parseColor("#8A4F13"));

        FrameLayout.LayoutParams textDescParams = new FrameLayout.LayoutParams(ScreenUtil.scale(784), FrameLayout.LayoutParams.WRAP_CONTENT);
        textDescParams.topMargin = ScreenUtil.scale(148);
        textDescParams.leftMargin = ScreenUtil.scale(368);
        addView(keepPayDesc, textDescParams);

        // titleRow lays out the product name and then the renew link on one horizontal line.
        titleRow = new LinearLayout(getContext());
        infoColumn.addView(titleRow);

        productName = new CCTextView(context);
        productName.setTextSize(ScreenUtil.scaleText(32));
        productName.setSingleLine();
        productName.setGravity(Gravity.CENTER_VERTICAL);
        productName.setMaxWidth(ScreenUtil.scale(572));
        titleColor = Color.parseColor("#000000");
        if (PayConfig.transparentTheme) {
            titleColor = Color.parseColor("#FFFFFF");
        } else if (PayConfig.darkTheme) {
            titleColor = Color.parseColor("#FFDBB7");
        }
        productName.setTextColor(titleColor);
        productName.setTextWeight("t_strong_m");
        titleRow.addView(productName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(44)));

        // renewRow starts GONE; updateRenewVisibility shows it only when renewal notes exist and
        // are not expanded.
        renewRow = new LinearLayout(context);
        renewRow.setVisibility(GONE);
        LinearLayout.LayoutParams renewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        renewParams.leftMargin = ScreenUtil.scale(20);
        renewParams.gravity = Gravity.CENTER_VERTICAL;
        titleRow.addView(renewRow, renewParams);

        renewText = new CCTextView(context);
        renewText.setTextSize(ScreenUtil.scaleText(24));
        renewText.setText("查看续费说明");
        renewText.setGravity(Gravity.CENTER_VERTICAL);
        renewColor = Color.parseColor("#99000000");
        if (PayConfig.transparentTheme) {
            renewColor = Color.parseColor("#FFFFFF");
        } else if (PayConfig.darkTheme) {
            renewColor = Color.parseColor("#99FFDBB7");
        }
        renewText.setTextColor(renewColor);
        renewRow.addView(renewText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(34)));

        // The icon variant is picked by theme. animateFocusOut repeats the same selection after
        // focus replaces the icon with a tinted one.
        renewIcon = new ImageView(context);
        renewIcon.setBackground(getResources().getDrawable(R.mipmap.id_vip_xufei_icon));
        if (PayConfig.transparentTheme) {
            renewIcon.setBackground(getResources().getDrawable(R.mipmap.id_vip_xufei_icon_trs));
        } else if (PayConfig.darkTheme) {
            renewIcon.setBackground(getResources().getDrawable(R.mipmap.id_vip_xufei_icon_dark));
        }
        LinearLayout.LayoutParams renewIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        renewIconParams.leftMargin = ScreenUtil.scale(12);
        renewIconParams.gravity = Gravity.CENTER_VERTICAL;
        renewRow.addView(renewIcon, renewIconParams);


        // Single line with an end ellipsis at rest. animateFocusIn switches it to a marquee and
        // animateFocusOut switches it back.
        descText = new CCTextView(context);
        descText.setTextSize(ScreenUtil.scaleText(22));
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setGravity(Gravity.CENTER_VERTICAL);
        descColor = Color.parseColor("#99000000");
        if (PayConfig.transparentTheme) {
            descColor = Color.parseColor("#E5FFFFFF");
        } else if (PayConfig.darkTheme) {
            descColor = Color.parseColor("#E5FFDBB7");
        }
        descText.setTextColor(descColor);
        LinearLayout.LayoutParams desParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(30));
        desParams.topMargin = ScreenUtil.scale(6);
        infoColumn.addView(descText, desParams);

        currencySymbol = new CCTextView(context);
        currencySymbol.setTextSize(ScreenUtil.scaleText(28));
        currencySymbol.setText("￥");
        priceColor = Color.parseColor("#FF5447");
        if (PayConfig.transparentTheme) {
            priceColor = Color.parseColor("#FFFFFF");
        } else if (PayConfig.darkTheme) {
            priceColor = Color.parseColor("#FFDBB7");
        }
        currencySymbol.setTextColor(priceColor);
        currencySymbol.setGravity(Gravity.CENTER);
        // Typeface.createFromFile throws when the font file can't be read. The catch prints the
        // error and the view keeps its default typeface; the other font loads below follow the
        // same pattern.
        try {
            currencySymbol.setTypeface(Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams currencySymbolParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(52));
        currencySymbolParams.gravity = Gravity.BOTTOM;
        priceRow.addView(currencySymbol, currencySymbolParams);

        // priceContainer stacks priceText and flipPriceText in the same 72-tall frame, so the flip
        // animation swaps them in place without moving the rest of the price row.
        priceContainer = new FrameLayout(context);
        LinearLayout.LayoutParams priceContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72));
        priceContainerParams.leftMargin = ScreenUtil.scale(4);
        priceRow.addView(priceContainer, priceContainerParams);

        priceText = new CCTextView(context);
        priceText.setTextSize(ScreenUtil.scaleText(56));
        priceText.setGravity(Gravity.CENTER);
        priceText.setTextColor(priceColor);
        try {
            priceText.setTypeface(Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        priceContainer.addView(priceText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72)));

        flipPriceText = new CCTextView(context);
        flipPriceText.setTextSize(ScreenUtil.scaleText(56));
        flipPriceText.setGravity(Gravity.CENTER);
        flipPriceText.setVisibility(GONE);
        flipPriceText.setTextColor(Color.parseColor("#8A4F13"));
        try {
            flipPriceText.setTypeface(Typeface.createFromFile("/system/fonts/RobotoCondensed-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        priceContainer.addView(flipPriceText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72)));

        originalPriceText = new CCTextView(context);
        originalPriceText.setTextSize(ScreenUtil.scaleText(28));
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing must be
        // re-enabled on the next line. refreshUI repeats both steps.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.getPaint().setAntiAlias(true);
        originalPriceText.setGravity(Gravity.CENTER_VERTICAL);
        originalPriceColor = Color.parseColor("#4D000000");
        if (PayConfig.transparentTheme) {
            originalPriceColor = Color.parseColor("#4DFFFFFF");
        } else if (PayConfig.darkTheme) {
            originalPriceColor = Color.parseColor("#4DFFDBB7");
        }
        originalPriceText.setTextColor(originalPriceColor);
        try {
            originalPriceText.setTypeface(Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams originalPriceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(56));
        originalPriceParams.leftMargin = ScreenUtil.scale(12);
        originalPriceParams.gravity = Gravity.CENTER_VERTICAL;
        originalPriceParams.topMargin = ScreenUtil.scale(8);
        priceRow.addView(originalPriceText, originalPriceParams);

        // focusBg is built here but only animateFocusIn applies it. Focus-out puts productPagerBg
        // back.
        focusBg = new com.selsarix.engine.ui.drawable.BorderDrawable(context);
        focusBg.setRadius(ScreenUtil.scale(12))
                .setGradientColors(Color.parseColor("#FFC285"), Color.parseColor("#FFD7AD"), GradientDrawable.Orientation.TOP_BOTTOM)
                .setStrokeColor(Color.parseColor("#1AD9F5FF"));
    }

    /**
     * Returns the live contentFrame, whose height the expand, collapse and notes methods change in
     * place.
     */
    public FrameLayout getFrameLayout() {
        return contentFrame;
    }

    public com.selsarix.engine.ui.drawable.BorderDrawable getProductPagerBg() {
        return productPagerBg;
    }

    public com.selsarix.engine.ui.drawable.BorderDrawable getLeftLayoutBg() {
        return leftLayoutBg;
    }

    /**
     * Grows contentFrame and leftFrame from normalHeight to 264, shows the rights image and the
     * divider, and lifts infoColumn with a 15 bottom margin. All of this happens only when the
     * shared model has a rights image URL; without one, the row keeps its height. The heights are
     * written into the existing params, and the updateViewLayout call requests the new layout.
     */
    public void expandItem() {
        if (hasRightsImage()) {
            rightsImage.setVisibility(VISIBLE);

            contentFrame.getLayoutParams().height = ScreenUtil.scale(264);
            leftFrame.getLayoutParams().height = ScreenUtil.scale(264);

            divider.setVisibility(VISIBLE);
            FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            columnParams.gravity = Gravity.CENTER_VERTICAL;
            columnParams.leftMargin = ScreenUtil.scale(48);
            columnParams.bottomMargin = ScreenUtil.scale(15);
            rightFrame.updateViewLayout(infoColumn, columnParams);
        }
    }

    /**
     * Reverses expandItem under the same condition: heights go back to normalHeight and infoColumn
     * loses its bottom margin. The divider becomes INVISIBLE here, while hideKeepPayDesc uses
     * GONE.
     */
    public void collapseItem() {
        if (hasRightsImage()) {
            rightsImage.setVisibility(INVISIBLE);

            contentFrame.getLayoutParams().height = normalHeight;
            leftFrame.getLayoutParams().height = normalHeight;

            divider.setVisibility(INVISIBLE);
            FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            columnParams.leftMargin = ScreenUtil.scale(48);
            columnParams.gravity = Gravity.CENTER_VERTICAL;
            rightFrame.updateViewLayout(infoColumn, columnParams);
        }
    }


    /**
     * Acts only when parseSignSceneDesc found renewal notes. It grows the frames to 320 and hides
     * the rights image even when one exists, because the notes occupy the same area below the
     * divider. The renew link is hidden while the notes are on screen.
     */
    public void showKeepPayDesc() {
        if (hasKeepPayDesc) {
            descExpanded = true;
            rightsImage.setVisibility(INVISIBLE);

            divider.setVisibility(VISIBLE);
            keepPayDesc.setVisibility(VISIBLE);

            contentFrame.getLayoutParams().height = ScreenUtil.scale(320);
            leftFrame.getLayoutParams().height = ScreenUtil.scale(320);

            FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            columnParams.gravity = Gravity.CENTER_VERTICAL;
            columnParams.leftMargin = ScreenUtil.scale(48);
            columnParams.bottomMargin = ScreenUtil.scale(15);
            rightFrame.updateViewLayout(infoColumn, columnParams);

            renewRow.setVisibility(GONE);
        }
    }

    /**
     * Closes the notes and recomputes the height from the current focus and image state.
     * infoColumn params are reset only when there is no rights image; with an image, the params
     * last set by expandItem or collapseItem stay.
     */
    public void hideKeepPayDesc() {
        if (hasKeepPayDesc) {
            descExpanded = false;
            keepPayDesc.setVisibility(GONE);
            divider.setVisibility(GONE);

            if (hasRightsImage() && isFocused()) {
                divider.setVisibility(VISIBLE);
                rightsImage.setVisibility(VISIBLE);
            }

            // For example, a focused row with a rights image returns to 264; any other combination
            // returns to normalHeight, which is 164 or 200 for the isKplus variant.
            contentFrame.getLayoutParams().height = isFocused() && hasRightsImage() ? ScreenUtil.scale(264) : normalHeight;
            leftFrame.getLayoutParams().height = isFocused() && hasRightsImage() ? ScreenUtil.scale(264) : normalHeight;
            if (!hasRightsImage()) {
                FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                columnParams.leftMargin = ScreenUtil.scale(48);
                columnParams.gravity = Gravity.CENTER_VERTICAL;
                rightFrame.updateViewLayout(infoColumn, columnParams);
            }
            // The renew link reappears so the notes can be opened again.
            renewRow.setVisibility(VISIBLE);
        }
    }

    /**
     * This reads the shared PayConfig.payProductModel, so every row gives the same answer. A null
     * rightsInfo or an empty image URL counts as no image.
     */
    private boolean hasRightsImage() {
        return PayConfig.payProductModel != null && !TextUtils.isEmpty(PayConfig.payProductModel.rights_recmd_img);
    }

    /**
     * Checks only this view's own visibility, while refreshUI uses isShown, which also requires
     * every ancestor to be visible.
     */
    public boolean isKeepPayDescShown() {
        return keepPayDesc.getVisibility() == VISIBLE;
    }

    public boolean hasKeepPayDescription() {
        return hasKeepPayDesc;
    }

    /**
     * Calls the base animation first, then applies focused colours, restyles the discount tag,
     * expands the row, swaps in focusBg, reports the focus event, starts the description marquee,
     * and finally runs the price flip when animateFlip is set.
     */
    @Override
    public void animateFocusIn() {
        super.animateFocusIn();

        vipRightIcon.setVisibility(VISIBLE);

        priceText.setTextColor(Color.parseColor("#8A4B13"));
        flipPriceText.setTextColor(Color.parseColor("#8A4B13"));
        renewText.setTextColor(Color.parseColor("#8A4B13"));
        productName.setTextColor(Color.parseColor("#8A4B13"));
        separator.setVisibility(View.GONE);
        descText.setTextColor(Color.parseColor("#8A4B13"));
        currencySymbol.setTextColor(Color.parseColor("#8A4B13"));
        priceText.setTextColor(Color.parseColor("#8A4B13"));
        originalPriceText.setTextColor(Color.parseColor("#8A4B13"));

        // A showDis of 1 gets a filled tag with light text. Any other non-zero value gets bare
        // text with no background. Zero, or no parsed icon, leaves the tag untouched.
        if (leftTopIcon != null && leftTopIcon.showDis != 0) {
            if (leftTopIcon.showDis == 1) {
                discountBg.setGradientColors(Color.parseColor("#8A4F13"), Color.parseColor("#8A4F13"));
                discountText.setBackground(discountBg);
                discountText.setTextColor(Color.parseColor("#FFDBB7"));
            } else {
                discountText.setBackground(null);
                discountText.setTextColor(Color.parseColor("#8A4F13"));
            }
            discountTag.setVisibility(View.VISIBLE);
        }
        // Focus uses the dark renew icon tinted to the focused text colour, replacing the
        // theme-specific icon.
        renewIcon.setBackground(TintUtil.tint(getResources().getDrawable(R.mipmap.id_vip_xufei_icon_dark), Color.parseColor("#8A4F13")));

        // expandItem only changes the height when the shared rights image exists, so rows without
        // one keep their height on focus.
        expandItem();

        contentFrame.setBackground(focusBg);

        // product is null before the first bind, so no event is sent then. The id is passed as a
        // string and the coupon and countdown flags as 是 or 否.
        if (product != null) {
            VIPEvent.getInstance().reportNativeVipItemFocus(String.valueOf(product.getProduct_id()),
                    product.getProduct_name(),
                    product.whether_coupon ? "是" : "否",
                    product.whether_countdown ? "是" : "否"
            );
        }

        // A marquee scrolls only while the TextView is selected. A repeat limit of -1 makes it
        // scroll indefinitely.
        descText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        descText.setMarqueeRepeatLimit(-1);
        descText.setSelected(true);
        // On focus, the coupon badge is shown and the regular price flips away to reveal the
        // discounted one.
        if (animateFlip) {
            // flip the regular price away and the discounted price in
            usedCouponText.setVisibility(VISIBLE);
            // Two 500 ms animators are chained. priceText rotates about X from 0 to 90 degrees,
            // accelerating until it is edge-on. Its end listener hides it and starts flipPriceText
            // from -90 to 0 while decelerating, so the whole flip takes 1000 ms.
            final ObjectAnimator none2OneAnim = ObjectAnimator.ofFloat(priceText, "rotationX", 0, 90);
            none2OneAnim.setDuration(500);
            none2OneAnim.setInterpolator(new AccelerateInterpolator());

            final ObjectAnimator one2NoneAnim = ObjectAnimator.ofFloat(flipPriceText, "rotationX", -90, 0);
            one2NoneAnim.setDuration(500);
            one2NoneAnim.setInterpolator(new DecelerateInterpolator());


            none2OneAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    priceText.setVisibility(View.GONE);

                    one2NoneAnim.start();

                    flipPriceText.setVisibility(View.VISIBLE);
                }
            });

            none2OneAnim.start();
        }
    }

    /**
     * Restores the resting state: colours from the saved theme fields, the theme's renew icon, the
     * resting discount-tag style, the separator, the collapsed height and the resting background.
     * Then it runs the reverse flip and closes any open renewal notes.
     */
    @Override
    public void animateFocusOut() {
        super.animateFocusOut();

        vipRightIcon.setVisibility(GONE);

        productName.setTextColor(titleColor);
        descText.setTextColor(descColor);

        currencySymbol.setTextColor(priceColor);
        priceText.setTextColor(priceColor);
        originalPriceText.setTextColor(originalPriceColor);

        renewText.setTextColor(renewColor);
        renewIcon.setBackground(getResources().getDrawable(R.mipmap.id_vip_xufei_icon));
        if (PayConfig.transparentTheme) {
            renewIcon.setBackground(getResources().getDrawable(R.mipmap.id_vip_xufei_icon_trs));
        } else if (PayConfig.darkTheme) {
            renewIcon.setBackground(getResources().getDrawable(R.mipmap.id_vip_xufei_icon_dark));
        }

        if (leftTopIcon != null && leftTopIcon.showDis != 0) {
            if (leftTopIcon.showDis == 1) {
                // These resting tag colours match the ones set in the constructor and in the
                // unfocused branch of refreshUI.
                discountBg.setGradientColors(Color.parseColor("#E5B380"), Color.parseColor("#F3CDA5"));
                discountText.setBackground(discountBg);
                discountText.setTextColor(Color.parseColor("#8A4F13"));
            } else {
                discountText.setBackground(null);
                discountText.setTextColor(Color.parseColor("#FFDBB7"));
            }
            discountTag.setVisibility(View.VISIBLE);
        }

        separator.setVisibility(View.VISIBLE);

        collapseItem();
        contentFrame.setBackground(productPagerBg);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setSelected(false);

        if (animateFlip) {

            // The reverse flip: flipPriceText goes edge-on from 0 to 90, then its end listener
            // hides it and brings priceText back from -90 to 0, again 500 ms each.
            final ObjectAnimator one2NoneAnim = ObjectAnimator.ofFloat(flipPriceText, "rotationX", 0, 90);
            one2NoneAnim.setDuration(500);
            one2NoneAnim.setInterpolator(new AccelerateInterpolator());

            final ObjectAnimator none2OneAnim = ObjectAnimator.ofFloat(priceText, "rotationX", -90, 0);
            none2OneAnim.setDuration(500);
            none2OneAnim.setInterpolator(new DecelerateInterpolator());
            one2NoneAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flipPriceText.setVisibility(View.GONE);

                    none2OneAnim.start();
                    priceText.setVisibility(View.VISIBLE);
                }
            });

            one2NoneAnim.start();
        }

        // This runs after collapseItem, so when notes were open the heights are recomputed once
        // more from the current focus state, and the renew link returns.
        hideKeepPayDesc();
    }


    @Override
    public void destroy() {
    }

    /**
     * Adapter entry point. The cast requires a BaseProductItem; any other object throws
     * ClassCastException.
     */
    @Override
    public void onUpdateData(Object object, int i) {
        bindProduct((BaseProductItem) object, i);
    }

    /**
     * Stores the product on the inherited field, then sets the discount label, the flip state, the
     * name, the prices and the description. refreshUI is expected to follow and apply the layout
     * and styling. A null product is stored but leaves every view untouched.
     */
    public void bindProduct(BaseProductItem product, int index) {
        this.product = product;


        if (product != null) {

            resolveDiscountType();

            // Reset on every bind so that a recycled row does not keep the previous product's
            // flip. It becomes true only with a supported discount and a non-empty discount list.
            animateFlip = false;
            if (product.isSupport_other_discount() && product.getDiscount_products() != null && product.getDiscount_products().size() > 0) {
                flipPriceText.setText(TextFormatter.formatPrice(product.getDiscount_products().get(0).discount_product_fee));
                animateFlip = true;
            }
            productName.setText(product.getProduct_name());
            priceText.setText(TextFormatter.formatPrice(product.getDiscount_fee()));

            // The fees are compared as ints. This branch only shows the original price; refreshUI
            // hides it when the two fees are equal.
            if (product.getDiscount_fee() != product.getUnit_fee()) {
                originalPriceText.setText("￥" + TextFormatter.formatPrice(product.getUnit_fee()));
                originalPriceText.setVisibility(VISIBLE);
            }


            // Parsed here so hasKeepPayDesc reflects this product before refreshUI calls
            // updateRenewVisibility.
            parseSignSceneDesc();

            // base_desc is used only when it is non-empty and the product type is "P-Movie" or
            // "5". For example, type "5" with an empty base_desc falls back to desc, and any other
            // type always uses desc. An empty desc hides the line.
            if (TextUtils.isEmpty(product.getBase_desc()) || !("P-Movie".equals(product.getProduct_type()) || "5".equals(product.getProduct_type()))) {
                if (TextUtils.isEmpty(product.getDesc())) {
                    descText.setVisibility(GONE);
                } else {
                    descText.setVisibility(VISIBLE);
                    descText.setText(product.getDesc());
                }
            } else {
                descText.setVisibility(VISIBLE);
                descText.setText(product.getBase_desc());
            }
        }


    }

    /**
     * Clears the text and the per-product flags. Visibility, colours and badge styles stay as they
     * are until the next bind and refresh.
     */
    @Override
    public void clearItem() {

        priceText.setText("");
        originalPriceText.setText("");
        productName.setText("");
        descText.setText("");

        hasKeepPayDesc = false;

        leftTopIcon = null;
    }


    /**
     * Reads product without a null check, so it must follow bindProduct with a non-null item. The
     * order is layout, rights image, colours, original price, renew link, combined-package price,
     * discount override, badges, and finally a fresh parse of the notes.
     */
    @Override
    public void refreshUI() {
        // Resizing is skipped while the notes are showing, so the 320 height set by
        // showKeepPayDesc is not overwritten. Otherwise a focused row with a rights image gets 264
        // and any other row gets normalHeight.
        if (!keepPayDesc.isShown()) {
            contentFrame.setLayoutParams(new FrameLayout.LayoutParams(pagerWidth, isFocused() && hasRightsImage() ? ScreenUtil.scale(264) : normalHeight));
            FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(ScreenUtil.scale(320), isFocused() && hasRightsImage() ? ScreenUtil.scale(264) : normalHeight);

            contentFrame.updateViewLayout(leftFrame, leftParams);
        }

        // The flag is set before loading and nothing here resets it, so each view requests the
        // shared image URL at most once, however often it is refreshed.
        if (PayConfig.payProductModel != null && !TextUtils.isEmpty(PayConfig.payProductModel.rights_recmd_img) && !imageLoaded) {
            imageLoaded = true;
            ImageLoader2.getInstance().with(getContext()).load(PayConfig.payProductModel.rights_recmd_img).build().into(rightsImage);
        }


        if (isFocused()) {
            productName.setTextColor(Color.parseColor("#8A4B13"));
            descText.setTextColor(Color.parseColor("#8A4B13"));

            currencySymbol.setTextColor(Color.parseColor("#8A4B13"));
            priceText.setTextColor(Color.parseColor("#8A4B13"));
            originalPriceText.setTextColor(Color.parseColor("#8A4B13"));
            separator.setVisibility(View.GONE);
        } else {
            productName.setTextColor(titleColor);
            descText.setTextColor(descColor);
            separator.setVisibility(View.VISIBLE);

            currencySymbol.setTextColor(priceColor);
            priceText.setTextColor(priceColor);
            originalPriceText.setTextColor(originalPriceColor);
        }

        // Re-applied on each refresh; anti-aliasing again has to follow setFlags.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.getPaint().setAntiAlias(true);

        // For example, a discount_fee of 1990 against a unit_fee of 2990 shows ￥ followed by the
        // formatted 2990; equal fees hide the struck price.
        if (product.getDiscount_fee() != product.getUnit_fee()) {
            originalPriceText.setText("￥" + TextFormatter.formatPrice(product.getUnit_fee()));
            originalPriceText.setVisibility(VISIBLE);
        } else {

            originalPriceText.setVisibility(View.GONE);
        }


        updateRenewVisibility();

        // a combined package shows the sum with the single item's price
        if (product.isComBinePkg) {
            // Both prices include the single item. For example, unit_fee 3000 + singlePrice 1500
            // gives 4500 struck through, and discount_fee 2000 + singleVipPrice 1000 gives 3000 as
            // the main price. If the two sums are equal, the original-price text keeps whatever
            // was set above.
            int originalPrice = product.getUnit_fee() + product.singlePrice;
            int price = product.getDiscount_fee() + product.singleVipPrice;

            priceText.setText(TextFormatter.formatPrice(price));
            if (originalPrice != price) {
                originalPriceText.setText("￥" + TextFormatter.formatPrice(originalPrice));
                originalPriceText.setVisibility(VISIBLE);
            }

        } else {
            originalPriceText.setVisibility(VISIBLE);
        }

        // Only combined packages override the main price here. Non-combined products with a
        // discount show the discounted price through flipPriceText instead.
        if (product.isSupport_other_discount() && product.getDiscount_products() != null && product.getDiscount_products().size() > 0) {

            if(product.isComBinePkg ) {
                int originalPrice = product.getUnit_fee() + product.singlePrice;
                // For example, discount_product_fee 1500 + singleVipPrice 1000 = 2500 replaces the
                // main price when it differs from an original of 4500.
                int price = product.getDiscount_products().get(0).discount_product_fee + product.singleVipPrice;
                if (originalPrice != price) {
                    priceText.setText(TextFormatter.formatPrice(price));
                    if(product.isSupport_other_discount() && product.getDiscount_products() != null && product.getDiscount_products().size() > 0 && product.getDiscount_products().get(0).other_discount){
                        // discount_info is parsed as JSON outside any try block, so a parse
                        // failure propagates out of refreshUI. When use_gold is present it is
                        // added on top; for example, 1500 + 1000 + 200 shows 2700.
                        JSONObject objdisc = JSONObject.parseObject(product.getDiscount_products().get(0).discount_info);
                        if(objdisc.getInteger("use_gold") != null){
                            int priceWithGold = product.getDiscount_products().get(0).discount_product_fee + product.singleVipPrice + objdisc.getInteger("use_gold");
                            priceText.setText(TextFormatter.formatPrice(priceWithGold));
                        }
                    }
                    originalPriceText.setText("￥" + TextFormatter.formatPrice(originalPrice));
                }
            }

        }
        // Icon-JSON badges apply only to products without the flip. Flip products keep the default
        // coupon badge, which is reset in the else branch.
        if (!animateFlip) {


            if (!TextUtils.isEmpty(product.getIcon_json())) {
                try {
                    // Any failure from here on, such as bad JSON or a colour string parseColor
                    // rejects, is caught below. That skips the rest of the badge and tag setup and
                    // leaves the earlier state on screen.
                    leftTopIcon = JSONObject.parseObject(product.getIcon_json(), BaseProductItem.LeftTopIcon.class);

                    if (leftTopIcon != null && !TextUtils.isEmpty(leftTopIcon.iconText)) {

                        FrameLayout.LayoutParams useFramelayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(38));
                        useFramelayoutParams.leftMargin = ScreenUtil.scale(8);
                        // A null iconStyle throws here and is caught below. Style "1" gets a
                        // filled pill with an 8 top margin. Other styles get a tinted background
                        // image with 10 bottom padding and no top margin.
                        if (leftTopIcon.iconStyle.equals("1")) {
                            useFramelayoutParams.topMargin = ScreenUtil.scale(8);
                            usedCouponBg.setFillColor(Color.parseColor(leftTopIcon.styleBgColor));
                            usedCouponText.setPadding(ScreenUtil.scale(8), 0, ScreenUtil.scale(8), 0);
                        } else {

                            usedCouponText.setPadding(ScreenUtil.scale(8), 0, ScreenUtil.scale(8), ScreenUtil.scale(10));
                            usedCouponText.setBackground(TintUtil.tint(getResources().getDrawable(R.mipmap.id_vip_lefttop_icon_bg), Color.parseColor(leftTopIcon.styleBgColor)));
                        }
                        // The badge height becomes 38, replacing the default 28 set in the
                        // constructor and in the flip branch.
                        leftFrame.updateViewLayout(usedCouponText, useFramelayoutParams);
                        usedCouponText.setText(leftTopIcon.iconText);

                        usedCouponText.setTextColor(Color.parseColor(leftTopIcon.iconTextColor));
                        usedCouponText.setVisibility(View.VISIBLE);
                    } else {
                        usedCouponText.setVisibility(GONE);
                    }

                    // showDis 1 shows disDesc followed by 折 on a filled tag; any other non-zero
                    // value shows disDesc followed by 元/月 as bare text. The colours follow the
                    // focus state at refresh time, matching animateFocusIn and animateFocusOut.
                    if (leftTopIcon != null && leftTopIcon.showDis != 0) {

                        if (leftTopIcon.showDis == 1) {
                            discountText.setText(leftTopIcon.disDesc + "折");
                            discountBg.setGradientColors(Color.parseColor(isFocused() ? "#8A4F13" : "#E5B380"), Color.parseColor(isFocused() ? "#8A4F13" : "#F3CDA5"));
                            discountText.setPadding(ScreenUtil.scale(8), 0, ScreenUtil.scale(8), 0);
                            discountText.setBackground(discountBg);
                            discountText.setTextColor(Color.parseColor(isFocused() ? "#FFDBB7" : "#8A4F13"));

                        } else {
                            discountText.setText(leftTopIcon.disDesc + "元/月");
                            discountText.setBackground(null);
                            discountText.setTextColor(Color.parseColor(isFocused() ? "#8A4F13" : "#FFDBB7"));
                        }
                        discountTag.setVisibility(View.VISIBLE);
                    } else {
                        discountTag.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Resets the coupon badge to the default fill, a height of 28 and 8/8 margins. This
            // undoes any icon-JSON style left from a previous product on this recycled view.
            usedCouponBg.setFillColor(Color.parseColor("#FF7961F2"));
            FrameLayout.LayoutParams useFramelayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(28));
            useFramelayoutParams.leftMargin = ScreenUtil.scale(8);
            useFramelayoutParams.topMargin = ScreenUtil.scale(8);
            leftFrame.updateViewLayout(usedCouponText, useFramelayoutParams);

        }

        // Parsed again at the end, so hasKeepPayDesc and the notes text match the bound product
        // even when refreshUI runs without a new bind.
        parseSignSceneDesc();
    }

    /**
     * Reads discount_name of the first discount product as JSON. Its preferential_type of
     * "discount", "price" or "free" maps to a label stored on product.discount_type. Other or
     * empty values leave the label unchanged, and any exception is printed and ignored.
     */
    private void resolveDiscountType() {
        try {
            if (product != null && product.isSupport_other_discount() && product.getDiscount_products() != null && product.getDiscount_products().size() > 0) {
                BaseProductItem.DiscountProducts dis1 = product.getDiscount_products().get(0);
                if (dis1 != null && !TextUtils.isEmpty(dis1.discount_name)) {
                    JSONObject disObj1 = JSONObject.parseObject(dis1.discount_name);
                    String disType = disObj1.getString("preferential_type");
                    if (!TextUtils.isEmpty(disType)) {
                        if ("discount".equals(disType)) {
                            product.discount_type =  "满折";
                        } else if ("price".equals(disType)) {
                            product.discount_type =  "满减";
                        } else if ("free".equals(disType)) {
                            product.discount_type =  "范围内免单";
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The flag is reset first, so a product without notes clears the previous product's state.
     * Notes come from keeppayDescription in sign_scene_json; JSON errors are printed and count as
     * no notes.
     */
    private void parseSignSceneDesc() {
        hasKeepPayDesc = false;
        if (product != null && !TextUtils.isEmpty(product.sign_scene_json)) {
            String keepPaplddescription = null;
            try {
                JSONObject obj = JSONObject.parseObject(product.sign_scene_json);
                keepPaplddescription = obj.getString("keeppayDescription");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(keepPaplddescription)) {
                try {
                    // The text is a label, a newline and the notes. The bold span covers indexes 0
                    // to 5, the five characters of 续费说明: before the newline.
                    Spannable terms = new SpannableStringBuilder("续费说明:" + "\n" + keepPaplddescription);
                    terms.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    keepPayDesc.setText(terms);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The flag is set even if building the span threw, as long as the notes string was
                // non-empty.
                hasKeepPayDesc = true;
            }
        }
    }

    /**
     * The renew link shows only when notes exist and showKeepPayDesc has not opened them;
     * otherwise it is hidden.
     */
    private void updateRenewVisibility() {
        if (hasKeepPayDesc && !descExpanded) {
            renewRow.setVisibility(VISIBLE);
        } else {
            renewRow.setVisibility(GONE);
        }

    }

    /**
     * The adapter uses this row itself as the item view.
     */
    @Override
    public View getView() {
        return this;
    }
}
