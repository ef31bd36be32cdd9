/*
 * Builds and fills a full-screen modal dialog that shows an order summary and an optional
 * horizontal row of focusable gift tiles. The constructor hands GiftDialog a screen-sized
 * translucent backdrop. onHide builds the fixed panel tree into contentLayout and keeps references
 * to the views that change later. setLoginEvent writes the data into those views, adds one
 * GiftItemView per block, enlarges the panel when blocks exist and calls show; because it
 * dereferences fields that onHide assigns, onHide must run first. Clicking a gift passes its
 * extraData to the callback set by setButtonListener, while the confirm button only calls
 * onBackPressed.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.selsarix.vippay.view.gift.base.MyFrameLayout;
import com.selsarix.vippay.view.gift.base.GiftDialog;
import com.selsarix.vippay.view.gift.data.SkyGiftDialogData;
import com.selsarix.vippay.view.gift.listener.ObjectCallback;
import com.obbetia.util.imageloader.DisplayOptions;
import com.obbetia.util.imageloader.ImageLoader2;

public class SkyGiftDialogView2 extends GiftDialog implements PayDialogView {
    /**
     * Set by setButtonListener and may stay null, in which case gift clicks do nothing.
     */
    private ObjectCallback listener;

    private FrameLayout panel;
    private ImageView dotView;
    private LinearLayout headerRow;
    private CCTextView titleView;

    private LinearLayout tipsContainer;
    private CCTextView tipsView;

    private CCTextView introView;

    /**
     * Right-aligned value column; each value shares its label's top margin (222, 274 or 326), so
     * the rows are 52 scaled units apart.
     */
    private CCTextView nameValue;
    private CCTextView expireValue;
    private CCTextView priceValue;

    // 礼物区域
    private LinearLayout giftContainer;

    // 确认按钮
    private CCTextView confirmButton;
    private CCShadowView confirmShadow;

    /**
     * Built anew on each setLoginEvent call and shared by every gift tile except the first, which
     * is added with default params and so has no left margin.
     */
    private LinearLayout.LayoutParams itemParams;

    /**
     * Sizes the dialog to a 1920x1080 design canvas run through ScreenUtil.scale, with a
     * borderless, square-cornered translucent fill as the backdrop behind the panel.
     */
    public SkyGiftDialogView2(Context context) {
        super(context, ScreenUtil.scale(1920), ScreenUtil.scale(1080), new BorderDrawable(context)
                .setFillColor(Color.parseColor("#7f000000"))
                .setStrokeWidth(0)
                .setRadius(0));
    }

    /**
     * Builds the whole panel tree; every position is an absolute margin on the 1040x660 scaled
     * panel. Views that setLoginEvent later writes to or moves are kept in fields, while the
     * static labels and dividers are only attached.
     */
    @Override
    protected void onHide() {
        // 面板
        panel = new FrameLayout(context);
        BorderDrawable panelBg = new BorderDrawable(context);
        panelBg.setFillColor(Color.parseColor("#F74C4945"))
                .setStrokeColor(context.getResources().getColor(R.color.c_popup_stroke))
                .setRadius(ScreenUtil.scale(24));
        panel.setBackground(panelBg);
        FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(ScreenUtil.scale(1040), ScreenUtil.scale(660), Gravity.CENTER);
        contentLayout.addView(panel, panelLp);

        // An 8x8 rounded dot anchored to the panel's bottom-left, 140 from the left and 87 from
        // the bottom, so it keeps that offset from the bottom edge when setLoginEvent makes the
        // panel taller.
        ImageView view0 = new ImageView(context);
        BorderDrawable dotBd = new BorderDrawable(context);
        dotBd.setFillColor(Color.parseColor("#CCFFFFFF")).setStrokeWidth(0).setRadius(ScreenUtil.scale(4));
        view0.setBackground(dotBd);
        FrameLayout.LayoutParams llparams = new FrameLayout.LayoutParams(ScreenUtil.scale(8), ScreenUtil.scale(8));
        llparams.leftMargin = ScreenUtil.scale(140);
        llparams.bottomMargin = ScreenUtil.scale(87);
        llparams.gravity = Gravity.BOTTOM;
        panel.addView(view0, llparams);
        dotView = view0;

        // 标题布局
        headerRow = new LinearLayout(context);
        // WRAP_CONTENT width with CENTER_HORIZONTAL keeps the badge and title centred as a pair,
        // whatever the title's length.
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(62), Gravity.CENTER_HORIZONTAL);
        headerParams.topMargin = ScreenUtil.scale(56);
        panel.addView(headerRow, headerParams);

        // Left divider of the section heading: a 1-unit line at top 178, the vertical centre of
        // the 40-high heading label placed at top 158 (158 + 40 / 2 = 178). It spans from 224 to
        // 444 measured from the panel's left edge.
        ImageView view1 = new ImageView(context);
        view1.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        FrameLayout.LayoutParams llparams1 = new FrameLayout.LayoutParams(ScreenUtil.scale(220), ScreenUtil.scale(1));
        llparams1.topMargin = ScreenUtil.scale(178);
        llparams1.leftMargin = ScreenUtil.scale(224);
        panel.addView(view1, llparams1);

        CCTextView view2 = new CCTextView(context);
        view2.setTextSize(ScreenUtil.scaleText(28));
        view2.setTextColor(Color.parseColor("#CCFFFFFF"));
        view2.setGravity(Gravity.CENTER);
        view2.setText("订单详情");
        FrameLayout.LayoutParams llparams2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40), Gravity.CENTER_HORIZONTAL);
        llparams2.topMargin = ScreenUtil.scale(158);
        panel.addView(view2, llparams2);

        // Mirror of the left divider, pinned 224 from the right edge through RIGHT gravity, which
        // leaves the gap from 444 to 596 on the 1040-wide panel for the heading.
        ImageView view3 = new ImageView(context);
        view3.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        FrameLayout.LayoutParams llparams3 = new FrameLayout.LayoutParams(ScreenUtil.scale(220), ScreenUtil.scale(1));
        llparams3.topMargin = ScreenUtil.scale(178);
        llparams3.rightMargin = ScreenUtil.scale(224);
        llparams3.gravity = Gravity.RIGHT;
        panel.addView(view3, llparams3);

        // Separator under the three rows: 592 wide and centred, so (1040 - 592) / 2 = 224 of
        // margin on each side, the same inset as the heading dividers.
        ImageView view4 = new ImageView(context);
        view4.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        FrameLayout.LayoutParams llparams4 = new FrameLayout.LayoutParams(ScreenUtil.scale(592), ScreenUtil.scale(1));
        llparams4.topMargin = ScreenUtil.scale(391);
        llparams4.gravity = Gravity.CENTER_HORIZONTAL;
        panel.addView(view4, llparams4);

        // The three row labels share left margin 236 and step down by 52: 222, 274, 326.
        CCTextView view5 = new CCTextView(context);
        view5.setTextSize(ScreenUtil.scaleText(28));
        view5.setTextColor(Color.parseColor("#CCFFFFFF"));
        view5.setGravity(Gravity.CENTER);
        view5.setText("套餐名称：");
        FrameLayout.LayoutParams llparams5 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
        llparams5.leftMargin = ScreenUtil.scale(236);
        llparams5.topMargin = ScreenUtil.scale(222);
        panel.addView(view5, llparams5);

        CCTextView view6 = new CCTextView(context);
        view6.setTextSize(ScreenUtil.scaleText(28));
        view6.setTextColor(Color.parseColor("#CCFFFFFF"));
        view6.setGravity(Gravity.CENTER);
        view6.setText("到期时间：");
        FrameLayout.LayoutParams llparams6 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
        llparams6.leftMargin = ScreenUtil.scale(236);
        llparams6.topMargin = ScreenUtil.scale(274);
        panel.addView(view6, llparams6);

        CCTextView view7 = new CCTextView(context);
        view7.setTextSize(ScreenUtil.scaleText(28));
        view7.setTextColor(Color.parseColor("#CCFFFFFF"));
        view7.setGravity(Gravity.CENTER);
        view7.setText("支付金额：");
        FrameLayout.LayoutParams llparams7 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
        llparams7.leftMargin = ScreenUtil.scale(236);
        llparams7.topMargin = ScreenUtil.scale(326);
        panel.addView(view7, llparams7);

        // Values sit 236 from the right edge and are capped at 420 wide; only this name value
        // ellipsizes at the end when its text runs past the cap.
        nameValue = new CCTextView(context);
        nameValue.setTextSize(ScreenUtil.scaleText(28));
        nameValue.setTextColor(Color.parseColor("#FFFFFF"));
        nameValue.setGravity(Gravity.CENTER);
        nameValue.setMaxWidth(ScreenUtil.scale(420));
        nameValue.setEllipsize(TextUtils.TruncateAt.END);
        nameValue.setTextWeight("t_strong_m");
        FrameLayout.LayoutParams llparams8 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
        llparams8.rightMargin = ScreenUtil.scale(236);
        llparams8.gravity = Gravity.RIGHT;
        llparams8.topMargin = ScreenUtil.scale(222);
        panel.addView(nameValue, llparams8);

        expireValue = new CCTextView(context);
        expireValue.setTextSize(ScreenUtil.scaleText(28));
        expireValue.setTextColor(Color.parseColor("#FFFFFF"));
        expireValue.setGravity(Gravity.CENTER);
        expireValue.setMaxWidth(ScreenUtil.scale(420));
        expireValue.setTextWeight("t_strong_m");
        FrameLayout.LayoutParams llparams9 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
        llparams9.rightMargin = ScreenUtil.scale(236);
        llparams9.gravity = Gravity.RIGHT;
        llparams9.topMargin = ScreenUtil.scale(274);
        panel.addView(expireValue, llparams9);

        priceValue = new CCTextView(context);
        priceValue.setTextSize(ScreenUtil.scaleText(28));
        priceValue.setTextColor(Color.parseColor("#FFFFFF"));
        priceValue.setGravity(Gravity.CENTER);
        priceValue.setMaxWidth(ScreenUtil.scale(420));
        priceValue.setTextWeight("t_strong_m");
        FrameLayout.LayoutParams llparams10 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
        llparams10.rightMargin = ScreenUtil.scale(236);
        llparams10.gravity = Gravity.RIGHT;
        llparams10.topMargin = ScreenUtil.scale(326);
        panel.addView(priceValue, llparams10);

        // A 48x48 green badge with a centred check image, placed before the title in the header
        // row and centred vertically with it.
        FrameLayout frameLayout11 = new FrameLayout(context);
        BorderDrawable bd = new BorderDrawable(context);
        bd.setRadius(ScreenUtil.scale(24)).setStrokeWidth(0).setFillColor(Color.parseColor("#12C539"));
        frameLayout11.setBackground(bd);
        ImageView imgView = new ImageView(context);
        imgView.setImageResource(R.mipmap.id_vip_icon_right);
        frameLayout11.addView(imgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout.LayoutParams frameLayout11lp = new LinearLayout.LayoutParams(ScreenUtil.scale(48), ScreenUtil.scale(48));
        frameLayout11lp.gravity = Gravity.CENTER_VERTICAL;
        headerRow.addView(frameLayout11, frameLayout11lp);

        // Left without text here; setLoginEvent fills it from data.title.
        CCTextView titleCCTextView = new CCTextView(context);
        titleCCTextView.setTextSize(ScreenUtil.scaleText(44));
        titleCCTextView.setTextColor(Color.WHITE);
        titleCCTextView.setTextWeight("t_strong_m");
        titleCCTextView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titlelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titlelp.gravity = Gravity.CENTER_VERTICAL;
        titlelp.leftMargin = ScreenUtil.scale(20);
        headerRow.addView(titleCCTextView, titlelp);
        titleView = titleCCTextView;

        // Clipping is turned off so that children scaled on focus, and the shadow, can draw past
        // their own bounds and the panel's padding.
        panel.setClipChildren(false);
        panel.setClipToPadding(false);

        // Anchored to the panel bottom with a 40 margin, so when setLoginEvent grows the panel the
        // tips move down with the bottom edge.
        tipsContainer = new LinearLayout(context);
        tipsContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams tipscontainerParams = new FrameLayout.LayoutParams(ScreenUtil.scale(728), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        tipscontainerParams.bottomMargin = ScreenUtil.scale(40);
        tipscontainerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        panel.addView(tipsContainer, tipscontainerParams);

        CCTextView tipsCCTextView = new CCTextView(context);
        tipsCCTextView.setTextSize(ScreenUtil.scaleText(24));
        tipsCCTextView.setTextColor(Color.parseColor("#CCFFFFFF"));
        tipsCCTextView.setGravity(Gravity.CENTER_VERTICAL);
        tipsCCTextView.setText("温馨提示：权益生效可能有延迟，如果5分钟内未生效，请重启电视并重登账号。为保障账号安全，需定期扫码授权，以免权益受损。");
        tipsCCTextView.setSingleLine(false);
        // Fixed 68 height; setSingleLine(false) lets the long tip wrap inside the 728-wide
        // container instead of staying on one line.
        LinearLayout.LayoutParams tipsTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(68));
        tipsContainer.addView(tipsCCTextView, tipsTvParams);
        tipsView = tipsCCTextView;

        // Sits at top 432, just above the gift row at 484; setLoginEvent replaces this default
        // text with data.subTitle.
        CCTextView introCCTextView = new CCTextView(context);
        introCCTextView.setTextSize(ScreenUtil.scaleText(28));
        introCCTextView.setTextColor(Color.parseColor("#CCFFFFFF"));
        introCCTextView.setGravity(Gravity.CENTER_VERTICAL);
        introCCTextView.setText("尊贵的VIP用户，为您赠送如下好礼");
        FrameLayout.LayoutParams introparams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
        introparams.topMargin = ScreenUtil.scale(432);
        introparams.gravity = Gravity.CENTER_HORIZONTAL;
        panel.addView(introCCTextView, introparams);
        introView = introCCTextView;

        // 礼物区域
        giftContainer = new LinearLayout(context);
        giftContainer.setClipChildren(false);
        giftContainer.setClipToPadding(false);
        giftContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams glp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        glp.topMargin = ScreenUtil.scale(484);
        panel.addView(giftContainer, glp);

        // Focusable and clickable so D-pad focus can land on it. Its default slot at top 448 stays
        // in use when no gifts are added; setLoginEvent moves it to 674 once tiles exist.
        CCTextView confTxtView = new CCTextView(context);
        confTxtView.setTextSize(ScreenUtil.scaleText(28));
        confTxtView.setTextColor(Color.WHITE);
        confTxtView.setText("确定");
        confTxtView.setFocusable(true);
        confTxtView.setClickable(true);
        confTxtView.setGravity(Gravity.CENTER);
        // 按钮底板，默认非聚焦状态
        FrameLayout.LayoutParams confirmLp = new FrameLayout.LayoutParams(ScreenUtil.scale(280), ScreenUtil.scale(64), Gravity.CENTER_HORIZONTAL);
        confirmLp.topMargin = ScreenUtil.scale(448);
        panel.addView(confTxtView, confirmLp);
        confirmButton = confTxtView;

        // 按钮聚焦阴影
        CCShadowView shadowView = new CCShadowView(context);
        shadowView.setShadowColor(context.getResources().getColor(R.color.c_shadow_brand));
        shadowView.setCornerRadius(ScreenUtil.scale(32));
        shadowView.setVisibility(View.GONE);
        FrameLayout.LayoutParams shawdowLp = new FrameLayout.LayoutParams(ScreenUtil.scale(280), ScreenUtil.scale(64), Gravity.CENTER_HORIZONTAL);
        shawdowLp.topMargin = ScreenUtil.scale(448);
        panel.addView(shadowView, shawdowLp);
        confirmShadow = shadowView;

        // Unfocused (nBd) and focused (fBd) backgrounds, both with radius 32 to match the shadow;
        // the button starts with nBd.
        BorderDrawable nBd = new BorderDrawable(context);
        nBd.setFillColor(Color.parseColor("#73706D"))
                .setStrokeColor(context.getResources().getColor(R.color.c_area_stroke))
                .setRadius(ScreenUtil.scale(32));
        BorderDrawable fBd = new BorderDrawable(context);
        fBd.setFillColor(Color.parseColor("#F26500"))
                .setStrokeColor(context.getResources().getColor(R.color.c_brand_stroke))
                .setRadius(ScreenUtil.scale(32));
        confTxtView.setBackground(nBd);
        // Each focus change swaps the background, shadow visibility and text weight together, then
        // scales the button through ViewAnimations, so all three stay in step with the focus
        // state.
        confTxtView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                confirmButton.setTextWeight(hasFocus ? "t_strong_m" : "t_strong_r");
                if (hasFocus) {
                    shadowView.setVisibility(View.VISIBLE);
                    confirmButton.setBackground(fBd);
                } else {
                    shadowView.setVisibility(View.GONE);
                    confirmButton.setBackground(nBd);
                }
                ViewAnimations.getInstance().scaleView(v, hasFocus);
            }
        });
        // Confirm does not touch the stored listener; it only calls onBackPressed.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Fills the views built in onHide and shows the dialog; with null data it does nothing, not
     * even show. It writes straight into titleView and the other fields, so onHide must already
     * have run.
     */
    @Override
    public void setLoginEvent(SkyGiftDialogData data) {
        if (data != null) {
            ProxyLog.debug("ccapi-vip", "SkyGiftDialogView showView data: " + data.toString());
            titleView.setText(data.title);
            introView.setText(data.subTitle);
            // Shows content and iconUrl joined by one space, as the fields stand.
            nameValue.setText(data.content + " " + data.iconUrl);
            // Keeps only the text before the first space: remark "A B" shows "A", a remark with no
            // space shows whole, and one starting with a space gives an empty string. A null
            // remark throws inside the try, the trace is printed and expireValue keeps its
            // previous text.
            try {
                expireValue.setText(data.remark.split(" ")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // String concatenation appends the yuan sign, so a bgUrl of 30 shows as 30元.
            priceValue.setText(data.bgUrl + "元");

            // 动态构建内容
            itemParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            itemParams.leftMargin = data.hSpacing;

            // Tiles are appended to whatever giftContainer already holds; no existing children are
            // removed first.
            if (data.blockDataList != null && data.blockDataList.size() > 0) {
                for (int i = 0; i < data.blockDataList.size(); i++) {
                    // blockWidth and blockHeight size every layer of the tile directly.
                    GiftItemView v = new GiftItemView(context, data.blockWidth, data.blockHeight);
                    v.setOnClickListener(itemClickListener);
                    v.setOnFocusChangeListener(itemFocusListener);
                    v.bindItem(data.blockDataList.get(i));
                    if (i > 0) {
                        giftContainer.addView(v, itemParams);
                    } else {
                        giftContainer.addView(v);
                    }
                    // Runs on every pass but always targets child 0, so initial focus lands on the
                    // first tile.
                    giftContainer.getChildAt(0).requestFocus();
                }

                // 更新面板大小及按钮位置
                FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(ScreenUtil.scale(1040), ScreenUtil.scale(886), Gravity.CENTER);
                // The shadow is moved with the button, so it stays under it.
                contentLayout.updateViewLayout(panel, panelLp);
                // The panel height above grows from 660 to 886 and the button's top margin from
                // 448 to 674, both by 226, so the button keeps the same 148 gap to the panel
                // bottom (660 - 448 - 64 = 148 and 886 - 674 - 64 = 148); Gravity.CENTER keeps the
                // taller panel centred on screen.
                FrameLayout.LayoutParams confirmLp = new FrameLayout.LayoutParams(ScreenUtil.scale(280), ScreenUtil.scale(64), Gravity.CENTER_HORIZONTAL);
                confirmLp.topMargin = ScreenUtil.scale(674);
                panel.updateViewLayout(confirmButton, confirmLp);
                panel.updateViewLayout(confirmShadow, confirmLp);
            }
            // Reached for any non-null data, with or without gift blocks.
            show();
        }
    }

    /**
     * Delegates to GiftDialog with no extra step; the stored listener and built views are left as
     * they are.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Stores the callback that itemClickListener uses; null turns gift click callbacks off. The
     * confirm button never uses it.
     */
    @Override
    public void setButtonListener(ObjectCallback listeners) {
        listener = listeners;
    }

    /**
     * Shared by all tiles; the instanceof check limits it to GiftItemView, and the callback
     * receives the bound item's extraData.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof GiftItemView) {
                if (listener != null) {
                    listener.onResult(((GiftItemView) v).getItem().extraData);
                }
            }
        }
    };

    /**
     * Shared by all tiles: toggles the tile's focus frame and runs the same scale animation the
     * confirm button uses.
     */
    private View.OnFocusChangeListener itemFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof GiftItemView) {
                ((GiftItemView) v).setFocused(hasFocus);

                ViewAnimations.getInstance().scaleView(v, hasFocus);
            }
        }
    };

    /**
     * Empty; calling it has no effect on the dialog.
     */
    @Override
    public void close() {

    }

    /**
     * Returns null, so callers of getView get no view from this class.
     */
    @Override
    public View getView() {
        return null;
    }

    /**
     * Fixed-size tile stacking three layers: a focus frame at the bottom, the main image over it
     * at the same size, and an optional top-right badge sized to its content. Clipping is off so
     * the frame and the scale animation can draw past the tile bounds.
     */
    private static class GiftItemView extends MyFrameLayout {
        private View imageView1;
        private SkyGiftDialogData.GiftBlockData item;
        private int itemWidth;
        private int itemHeight;

        private CCFocusView focusView;
        private View imageView2;

        public GiftItemView(Context context, int itemWidth, int itemHeight) {
            super(context);
            setFocusable(true);
            setClipToPadding(false);
            setClipChildren(false);
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;

            focusView = new CCFocusView(context, false, true);
            // INVISIBLE rather than GONE keeps the frame's measured size, so toggling focus does
            // not change the tile's layout.
            focusView.setVisibility(View.INVISIBLE);
            this.addView(focusView, new LayoutParams(itemWidth, itemHeight));

            imageView1 = ImageLoader2.getInstance().createImageView(context);
            this.addView(imageView1, new LayoutParams(itemWidth, itemHeight));

            imageView2 = ImageLoader2.getInstance().createImageView(context);
            imageView2.setVisibility(GONE);
            this.addView(imageView2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        }

        /**
         * Stores the item for getItem and loads the images. An empty url leaves imageView1 without
         * a new image; the badge shows only while rightTopIconUrl is non-empty, so rebinding with
         * no badge hides an earlier one.
         */
        public void bindItem(SkyGiftDialogData.GiftBlockData item) {
            this.item = item;
            if (!TextUtils.isEmpty(item.url)) {
                // The main image is resized to the tile size, stretched with FIT_XY and given
                // DisplayOptions built from a scaled 16.
                ImageLoader2.getInstance().with(context).load(item.url).resize(itemWidth, itemHeight).options(new DisplayOptions(ScreenUtil.scale(16))).scaleType(ImageView.ScaleType.FIT_XY).into(imageView1);
            }
            if (!TextUtils.isEmpty(item.rightTopIconUrl)) {
                if (imageView2.getVisibility() != VISIBLE) {
                    imageView2.setVisibility(VISIBLE);
                }
                // 设置角标宽高，圆角
                ImageLoader2.getInstance().with(context).load(item.rightTopIconUrl).wrapSize().size(ScreenUtil.scale(16)).radius(ScreenUtil.scale(16)).into(imageView2);
            } else {
                imageView2.setVisibility(GONE);
            }
        }

        /**
         * Called from itemFocusListener; only the frame layer changes, and the images are left
         * untouched.
         */
        public void setFocused(boolean focused) {
            focusView.setVisibility(focused ? VISIBLE : INVISIBLE);
        }

        /**
         * Returns null until bindItem has run.
         */
        public SkyGiftDialogData.GiftBlockData getItem() {
            return item;
        }
    }
}
