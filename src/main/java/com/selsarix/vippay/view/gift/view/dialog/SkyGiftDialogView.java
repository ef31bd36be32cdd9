/*
 * Builds and fills a full-screen gift dialog: a centered rounded panel with a title row, two text
 * rows, a subtitle, a horizontal row of focusable gift tiles and a confirm button. onHide creates
 * every view at fixed default positions. setLoginEvent must run after it, because it writes into
 * those views, adds the tiles, and then moves the title, text stack, panel, button and shadow to
 * fit the data before calling show. Clicking a tile hands that tile's extraData to the callback
 * set by setButtonListener, while the confirm button goes through onBackPressed. Focus on tiles
 * and on the button is shown by swapping visuals and scaling the view.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.focus.CCFocusView;
import com.selsarix.engine.ui.widget.shadow.CCShadowView;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.manager.VipPayApiManager;
import com.selsarix.vippay.view.gift.base.GiftDialog;
import com.selsarix.vippay.view.gift.base.MyFrameLayout;
import com.selsarix.vippay.view.gift.data.SkyGiftDialogData;
import com.selsarix.vippay.view.gift.listener.ObjectCallback;
import com.obbetia.util.imageloader.DisplayOptions;
import com.obbetia.util.imageloader.ImageLoader2;

public class SkyGiftDialogView extends GiftDialog implements PayDialogView {

    /**
     * Layout params for every tile after the first. Its leftMargin is the data's hSpacing as
     * given, not passed through ScreenUtil.scale, and this single instance is shared by all those
     * tiles.
     */
    private LinearLayout.LayoutParams itemParams;
    private LinearLayout giftRow;
    private FrameLayout panel;
    private CCTextView titleText;
    private CCTextView serviceText;
    private CCTextView validityText;
    /**
     * Vertical stack with serviceText above validityText, each 80 scaled pixels high. Each accent
     * dot sits 16 pixels below the top of one row, so moving this stack means moving the accents
     * too.
     */
    private LinearLayout contentLayout2;
    private LinearLayout titleRow;
    private CCTextView subtitleText;
    private ImageView accentTop;
    private ImageView accentBottom;
    private CCTextView confirmButton;
    private CCShadowView confirmShadow;

    /**
     * Receives a tile's extraData on click. It stays null until setButtonListener is called, and
     * until then tile clicks do nothing.
     */
    private ObjectCallback listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only GiftItemView tiles carry a gift, so any other view given this listener is
            // ignored.
            if (view instanceof GiftItemView) {
                if (listener != null) {
                    listener.onResult(((GiftItemView) view).getGift().extraData);
                }
            }
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Focus gain shows the tile's focus frame and scales the tile; focus loss reverses
            // both.
            if (view instanceof GiftItemView) {
                ((GiftItemView) view).setFocused(b);

                ViewAnimations.getInstance().scaleView(view, b);
            }
        }
    };

    /**
     * Covers the whole 1920x1080 design screen, scaled, with a translucent black, unstroked,
     * square-cornered background. The panel is placed inside it later by onHide.
     */
    public SkyGiftDialogView(Context context) {
        super(context,
                ScreenUtil.scale(1920),
                ScreenUtil.scale(1080),
                new BorderDrawable(context).setFillColor(Color.parseColor("#7f000000")).setStrokeWidth(0).setRadius(0));
    }

    @Override
    protected void onHide() {
        // The default panel is 1040x584 and centered. The confirm button's top of 472 plus its
        // height of 64 ends at 536, leaving a 48-pixel bottom gap. The larger layouts in
        // setLoginEvent keep that gap: 608+64=672 of 720, and 528+64=592 of 640.
        panel = new FrameLayout(context);
        BorderDrawable panelDrawable = new BorderDrawable(context);
        panelDrawable.setFillColor(Color.parseColor("#F74C4945"))
                .setStrokeColor(context.getResources().getColor(R.color.c_popup_stroke))
                .setRadius(ScreenUtil.scale(24));
        panel.setBackground(panelDrawable);
        FrameLayout.LayoutParams panelParams;
        panelParams = new FrameLayout.LayoutParams(ScreenUtil.scale(1040), ScreenUtil.scale(584), Gravity.CENTER);
        contentLayout.addView(panel,panelParams);

        accentTop = new ImageView(context);
        BorderDrawable drawableAccentTop = new BorderDrawable(context);
        drawableAccentTop.setFillColor(Color.WHITE)
                .setStrokeWidth(0)
                .setRadius(ScreenUtil.scale(4));
        accentTop.setBackground(drawableAccentTop);
        // Both accent dots share one BorderDrawable instance, so changing its fill or radius
        // changes both.
        accentBottom = new ImageView(context);
        accentBottom.setBackground(drawableAccentTop);
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(ScreenUtil.scale(8), ScreenUtil.scale(8));
        params.leftMargin = ScreenUtil.scale(74);
        // Top 226 is 16 below the text stack's top at 210, which lines this dot up with
        // serviceText. The second dot at 306 is 80 lower, on the next row.
        params.topMargin = ScreenUtil.scale(226);
        panel.addView(accentTop, params);

        params = new FrameLayout.LayoutParams(ScreenUtil.scale(8), ScreenUtil.scale(8));
        params.leftMargin = ScreenUtil.scale(74);
        params.topMargin = ScreenUtil.scale(306);
        panel.addView(accentBottom, params);

        titleRow = new LinearLayout(context);
        FrameLayout.LayoutParams paramsTitleRow = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(62), Gravity.CENTER_HORIZONTAL);
        paramsTitleRow.topMargin = ScreenUtil.scale(100);
        panel.addView(titleRow, paramsTitleRow);

        //vip图标
        FrameLayout vipWrap = new FrameLayout(context);
        BorderDrawable drawableVipWrap = new BorderDrawable(context);
        drawableVipWrap.setRadius(ScreenUtil.scale(24))
                .setStrokeWidth(0).setFillColor(Color.parseColor("#12C539"));
        vipWrap.setBackground(drawableVipWrap);
        ImageView vipImageView = new ImageView(context);
        vipImageView.setImageResource(R.mipmap.id_vip_icon_right);
        vipWrap.addView(vipImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout.LayoutParams paramVipWrap =
                new LinearLayout.LayoutParams(ScreenUtil.scale(48), ScreenUtil.scale(48));
        paramVipWrap.gravity = Gravity.CENTER_VERTICAL;
        titleRow.addView(vipWrap, paramVipWrap);
        titleText = new CCTextView(context);
        titleText.setTextSize(ScreenUtil.scaleTextSize(44));
        titleText.setTextColor(Color.WHITE);
        titleText.setTextWeight("t_strong_m");
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titleTextParams =
                new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.gravity = Gravity.CENTER_VERTICAL;
        titleTextParams.leftMargin = ScreenUtil.scale(20);
        titleRow.addView(titleText, titleTextParams);
        // Lets scaled-up tiles and the scaled confirm button draw past the panel's bounds and
        // padding instead of being cut off.
        panel.setClipChildren(false);
        panel.setClipToPadding(false);

        contentLayout2 = new LinearLayout(context);
        contentLayout2.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ScreenUtil.scale(860),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params2.topMargin = ScreenUtil.scale(210);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        panel.addView(contentLayout2, params2);


        serviceText = new CCTextView(context);
        serviceText.setTextSize(ScreenUtil.scaleTextSize(28));
        serviceText.setTextColor(Color.parseColor("#CCFFFFFF"));
        serviceText.setGravity(Gravity.CENTER_VERTICAL);
        serviceText.setSingleLine(false);
        // Hidden until setLoginEvent gets data with showBottom set. While it is GONE, validityText
        // moves up to the top of the stack.
        serviceText.setVisibility(View.GONE);
        LinearLayout.LayoutParams serviceTextParams =
                new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(80));
        contentLayout2.addView(serviceText, serviceTextParams);

        validityText = new CCTextView(context);
        validityText.setTextSize(ScreenUtil.scaleTextSize(28));
        validityText.setTextColor(Color.parseColor("#CCFFFFFF"));
        validityText.setGravity(Gravity.CENTER_VERTICAL);
        validityText.setSingleLine(false);
        LinearLayout.LayoutParams validityTextParams =
                new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(80));
        contentLayout2.addView(validityText, validityTextParams);

        // Appends a login-type label to the nick: weixin and qq each add their own parenthesized
        // suffix, and any other type leaves the nick as it is.
        String userName = PayConfig.userNick;
        if (VipPayApiManager.getInstance().getLoginType() == VipPayApiManager.LoginType.weixin) {
            userName = PayConfig.userNick + "(微信)";
        } else if (VipPayApiManager.getInstance().getLoginType() == VipPayApiManager.LoginType.qq) {
            userName = PayConfig.userNick + "(QQ)";
        }
        SpannableString ss = new SpannableString("权益生效可能延时，如5分钟内仍未生效，请重启电视并重登账号：" + userName);
        // Bold and white run from the character after the full-width colon to the end, so only the
        // user name and its suffix stand out. indexOf finds the colon in the fixed prefix first,
        // so a colon inside the nick does not shift the start.
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),//加粗
                ss.toString().indexOf("：") + 1,//开始索引位置
                ss.toString().length(),//结束索引位置
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE //setSpan()通关参数
        );
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                ss.toString().indexOf("：") + 1,
                ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        validityText.setText(ss);

        subtitleText = new CCTextView(context);
        subtitleText.setTextSize(ScreenUtil.scaleTextSize(28));
        subtitleText.setTextColor(Color.parseColor("#CCFFFFFF"));
        subtitleText.setGravity(Gravity.CENTER_VERTICAL);
        subtitleText.setText("尊贵的VIP用户，为您赠送如下好礼");
        FrameLayout.LayoutParams subtitleTextParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
        subtitleTextParams.topMargin = ScreenUtil.scale(358);
        subtitleTextParams.leftMargin = ScreenUtil.scale(90);
        panel.addView(subtitleText, subtitleTextParams);

        giftRow = new LinearLayout(context);
        // The tile row does not clip either, so tiles scaled on focus can grow past its edges.
        giftRow.setClipChildren(false);
        giftRow.setClipToPadding(false);
        giftRow.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params3.topMargin = ScreenUtil.scale(410);
        panel.addView(giftRow, params3);

        confirmButton = new CCTextView(context);
        confirmButton.setTextSize(ScreenUtil.scaleTextSize(28));
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setText("确定");
        // The button is focusable and clickable so directional focus can land on it and a press
        // triggers onClick.
        confirmButton.setFocusable(true);
        confirmButton.setClickable(true);
        confirmButton.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(ScreenUtil.scale(280), ScreenUtil.scale(64), Gravity.CENTER_HORIZONTAL);
        params5.topMargin = ScreenUtil.scale(472);
        panel.addView(confirmButton, params5);

        // The shadow sits at the same size and margin as the confirm button and is added after it,
        // so any move of the button must also move the shadow; setLoginEvent moves both.
        final CCShadowView shadow = new CCShadowView(context);
        confirmShadow = shadow;
        shadow.setShadowColor(context.getResources().getColor(R.color.c_shadow_brand));
        shadow.setCornerRadius(ScreenUtil.scale(32));
        shadow.setVisibility(View.GONE);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(ScreenUtil.scale(280), ScreenUtil.scale(64), Gravity.CENTER_HORIZONTAL);
        shadowParams.topMargin = ScreenUtil.scale(472);
        panel.addView(shadow, shadowParams);
        // Both backgrounds are built once here, and the focus listener swaps between them instead
        // of recoloring a single drawable.
        final BorderDrawable bgNormal = new BorderDrawable(context);
        bgNormal.setFillColor(Color.parseColor("#73706D")).setStrokeColor(context.getResources().getColor(R.color.c_area_stroke)).setRadius(ScreenUtil.scale(32));
        final BorderDrawable bgFocused = new BorderDrawable(context);
        bgFocused.setFillColor(Color.parseColor("#F26500")).setStrokeColor(context.getResources().getColor(R.color.c_brand_stroke)).setRadius(ScreenUtil.scale(32));
        confirmButton.setBackground(bgNormal);

        confirmButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                confirmButton.setTextWeight(focused ? "t_strong_m" : "t_strong_r");

                if (focused) {
                    shadow.setVisibility(View.VISIBLE);
                    confirmButton.setBackground(bgFocused);
                } else {
                    shadow.setVisibility(View.GONE);
                    confirmButton.setBackground(bgNormal);
                }

                ViewAnimations.getInstance().scaleView(view, focused);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not notify the listener; a press is handled exactly as
                // onBackPressed in the base dialog.
                onBackPressed();
            }
        });
    }

    @Override
    public void setLoginEvent(SkyGiftDialogData data) {
        // Null data does nothing at all: no text is set and show is not called.
        if (data != null) {
            ProxyLog.debug("ccapi-vip", "SkyGiftDialogView showView data: " + data.toString());
            titleText.setText(data.title);
            subtitleText.setText(data.subTitle);
            itemParams = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            itemParams.leftMargin = data.hSpacing;
            if(data.showBottom){
                serviceText.setVisibility(View.VISIBLE);
                // Composes the service notice from iconUrl and bgUrl, used here as text values. It
                // then bolds and whitens three ranges, each found by indexOf, which gives the
                // value's first occurrence in the composed string.
                SpannableString serviceSpannableString = new SpannableString("您开通的服务为"+data.iconUrl+"，到期前将按"+data.bgUrl+"元优惠价续费，续费后会通过星河影音公众号进行通知，您可随时关闭，关闭后将不再扣费。");
                serviceSpannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),//加粗
                        serviceSpannableString.toString().indexOf(data.iconUrl),//开始索引位置
                        serviceSpannableString.toString().indexOf(data.iconUrl)+data.iconUrl.length(),//结束索引位置
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE //setSpan()通关参数
                );
                // This range runs three characters past the end of bgUrl, so the first three
                // characters of the fixed text after it are styled too. For example, a bgUrl of
                // length 2 at index 30 gives the range 30 to 35.
                serviceSpannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),//加粗
                        serviceSpannableString.toString().indexOf(data.bgUrl),//开始索引位置
                        serviceSpannableString.toString().indexOf(data.bgUrl)+data.bgUrl.length()+3,//结束索引位置
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE //setSpan()通关参数
                );
                // The +4 equals the length of the four-character name being located, so exactly
                // that name is styled.
                serviceSpannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),//加粗
                        serviceSpannableString.toString().indexOf("星河影音"),//开始索引位置
                        serviceSpannableString.toString().indexOf("星河影音")+4,//结束索引位置
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE //setSpan()通关参数
                );
                serviceSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                        serviceSpannableString.toString().indexOf(data.iconUrl),
                        serviceSpannableString.toString().indexOf(data.iconUrl)+data.iconUrl.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                serviceSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                        serviceSpannableString.toString().indexOf(data.bgUrl),
                        serviceSpannableString.toString().indexOf(data.bgUrl)+data.bgUrl.length()+3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                serviceSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                        serviceSpannableString.toString().indexOf("星河影音"),
                        serviceSpannableString.toString().indexOf("星河影音")+4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                serviceText.setText(serviceSpannableString);
            }
            if (data.blockDataList != null && data.blockDataList.size() > 0) {
                for (int i = 0; i < data.blockDataList.size(); i++) {
                    GiftItemView giftItemView = new GiftItemView(context, data.blockWidth, data.blockHeight);
                    giftItemView.setOnClickListener(clickListener);
                    giftItemView.setOnFocusChangeListener(focusListener);
                    giftItemView.bindGift(data.blockDataList.get(i));
                    // The first tile gets default params with no left margin and later tiles take
                    // itemParams, so hSpacing appears only between tiles.
                    if (i > 0) {
                        giftRow.addView(giftItemView, itemParams);
                    } else {
                        giftRow.addView(giftItemView);
                    }
                    // Runs on every pass but always targets child 0, so the first tile ends up
                    // with focus.
                    giftRow.getChildAt(0).requestFocus();
                }

                //调整控件
                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        ScreenUtil.scale(56), Gravity.CENTER_HORIZONTAL);
                // With tiles present, the title row moves from top 100 to 56 and shrinks from 62
                // to 56 high, and the text stack moves from 210 to 150.
                titleParams.topMargin = ScreenUtil.scale(56);
                panel.updateViewLayout(titleRow, titleParams);

                FrameLayout.LayoutParams contentParams2 = new FrameLayout.LayoutParams(ScreenUtil.scale(860),
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
                contentParams2.topMargin = ScreenUtil.scale(150);
                panel.updateViewLayout(contentLayout2, contentParams2);

                if(data.showBottom){
                    // The panel grows to 720 to hold both text rows above the tiles. The button
                    // and its shadow get the same top, 608, so the shadow stays under the button.
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ScreenUtil.scale(1040), ScreenUtil.scale(720), Gravity.CENTER);
                    contentLayout.updateViewLayout(panel, params1);


                    FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(ScreenUtil.scale(280), ScreenUtil.scale(64), Gravity.CENTER_HORIZONTAL);
                    params5.topMargin = ScreenUtil.scale(608);
                    panel.updateViewLayout(confirmButton, params5);
                    FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(ScreenUtil.scale(280), ScreenUtil.scale(64), Gravity.CENTER_HORIZONTAL);
                    shadowParams.topMargin = ScreenUtil.scale(608);
                    panel.updateViewLayout(confirmShadow, shadowParams);


                    accentTop.setVisibility(View.VISIBLE);
                    accentBottom.setVisibility(View.VISIBLE );
                    // The accents follow the stack's new top: 150+16=166 and 150+16+80=246.
                    FrameLayout.LayoutParams paramsAccentTop = new FrameLayout.LayoutParams(ScreenUtil.scale(8), ScreenUtil.scale(8));
                    paramsAccentTop.leftMargin = ScreenUtil.scale(74);
                    paramsAccentTop.topMargin = ScreenUtil.scale(166);
                    panel.updateViewLayout(accentTop, paramsAccentTop);

                    FrameLayout.LayoutParams paramsAccentBottom = new FrameLayout.LayoutParams(ScreenUtil.scale(8), ScreenUtil.scale(8));
                    paramsAccentBottom.leftMargin = ScreenUtil.scale(74);
                    paramsAccentBottom.topMargin = ScreenUtil.scale(246);
                    panel.updateViewLayout(accentBottom, paramsAccentBottom);

                    // The subtitle and tile row are given the same positions onHide used, 358 and
                    // 410.
                    FrameLayout.LayoutParams subtitleTextParams =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
                    subtitleTextParams.topMargin = ScreenUtil.scale(358);
                    subtitleTextParams.leftMargin = ScreenUtil.scale(90);
                    panel.updateViewLayout(subtitleText, subtitleTextParams);

                    FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
                    params3.topMargin = ScreenUtil.scale(410);
                    panel.updateViewLayout(giftRow, params3);

                }else{
                    // Without the service row the panel is 640 high, and the button and its shadow
                    // both sit at 528.
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ScreenUtil.scale(1040), ScreenUtil.scale(640), Gravity.CENTER);
                    contentLayout.updateViewLayout(panel, params1);

                    FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(ScreenUtil.scale(280), ScreenUtil.scale(64), Gravity.CENTER_HORIZONTAL);
                    params5.topMargin = ScreenUtil.scale(528);
                    panel.updateViewLayout(confirmButton, params5);
                    FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(ScreenUtil.scale(280), ScreenUtil.scale(64), Gravity.CENTER_HORIZONTAL);
                    shadowParams.topMargin = ScreenUtil.scale(528);
                    panel.updateViewLayout(confirmShadow, shadowParams);

                }
            } else {
                // With no tiles, no view is moved; everything keeps the positions onHide set.
                if(data.showBottom){
                    accentTop.setVisibility(View.VISIBLE);
                    accentBottom.setVisibility(View.VISIBLE);
                }
            }
            // Called only after all text, tiles and layout updates are applied.
            show();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setButtonListener(ObjectCallback object) {
        this.listener = object;
    }

    @Override
    public void close() {

    }

    @Override
    public View getView() {
        return null;
    }


    /**
     * One focusable tile made of a focus frame, the gift image over it and an optional badge in
     * the top-right corner. FrameLayout draws later children on top, so the badge is topmost.
     * Width and height are used as passed, unscaled.
     */
    private static class GiftItemView extends MyFrameLayout {

        private View imageView;
        private View badgeView;
        private CCFocusView focusView;
        private SkyGiftDialogData.GiftBlockData gift;
        private int itemWidth;
        private int itemHeight;

        public GiftItemView(Context context, int width, int height) {
            super(context);
            setFocusable(true);
            setClipToPadding(false);
            setClipChildren(false);

            this.itemWidth = width;
            this.itemHeight = height;

            focusView = new CCFocusView(context, false, true);
            focusView.setVisibility(View.INVISIBLE);
            this.addView(focusView, new FrameLayout.LayoutParams(width, height));

            imageView = ImageLoader2.getInstance().createImageView(context);
            this.addView(imageView, new FrameLayout.LayoutParams(width, height));

            badgeView = ImageLoader2.getInstance().createImageView(context);
            badgeView.setVisibility(View.GONE);
            this.addView(badgeView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        }

        public void bindGift(SkyGiftDialogData.GiftBlockData gift) {
            this.gift = gift;

            if (!TextUtils.isEmpty(gift.url)) {
                // The image is requested at the tile's exact size with 16-pixel scaled rounding
                // and stretched with FIT_XY to fill it. An empty url leaves the image unloaded.
                ImageLoader2.getInstance().with(context).load(gift.url).resize(itemWidth, itemHeight).transform(new DisplayOptions(ScreenUtil.scale(16))).scaleType(ImageView.ScaleType.FIT_XY).into(imageView);
            }

            if (!TextUtils.isEmpty(gift.rightTopIconUrl)) {
                // An empty icon URL hides the badge again, so binding a tile again with a gift
                // that has no badge hides a badge shown earlier.
                if (badgeView.getVisibility() != View.VISIBLE) {
                    badgeView.setVisibility(View.VISIBLE);
                }
                ImageLoader2.getInstance().with(context).load(gift.rightTopIconUrl).wrapContent().roundCorner(ScreenUtil.scale(16)).cornerRadius(ScreenUtil.scale(16)).into(badgeView);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }

        public void setFocused(boolean b) {
            focusView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }

        public SkyGiftDialogData.GiftBlockData getGift() {
            return gift;
        }

    }
}
