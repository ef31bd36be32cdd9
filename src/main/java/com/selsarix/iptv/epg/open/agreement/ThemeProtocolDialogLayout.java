/*
 * Builds the agreement dialog's content. A centered vertical column holds a title, a summary and a
 * row of two link buttons. Two large buttons sit at the bottom of the frame. Title and summary
 * come from the AgreementBean that AgreementManager holds at construction time, falling back to
 * string resources when it is null or empty. Every clickable view carries an Integer tag, and
 * onClick routes on it. Tag 1 (disagree) and 2 (agree) go to the listener from
 * PrivacyAgreementDialog. Tag 3 and 4 open ProtocolBrowseActivity with the cached user or privacy
 * text. Focused buttons swap their border drawable and scale up.
 */
package com.selsarix.iptv.epg.open.agreement;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.selsarix.engine.util.ScreenUtil.dp;
import static com.selsarix.engine.util.ScreenUtil.sp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.open.agreement.bean.AgreementBean;

public class ThemeProtocolDialogLayout extends FrameLayout implements View.OnClickListener {
    private final String tag = "ThemeProtocolDialogLayo";
    private Context context;
    /**
     * This is a snapshot, so a bean loaded after the dialog is built is not reflected here.
     */
    private final AgreementBean bean;
    /**
     * Set to null by detachCallback, so the agree and disagree branches check it first.
     */
    private PrivacyAgreementDialog.AgreementListener callback;

    public ThemeProtocolDialogLayout(@NonNull Context context, PrivacyAgreementDialog.AgreementListener callback) {
        super(context);
        this.callback = callback;
        this.context = getContext();
        setBackground(ResourceUtils.getDrawable2(R.drawable.b_global));
        setClipToPadding(false);
        // AgreementManager.init must have loaded the bean before this runs for server text to
        // appear; otherwise the string resources are used.
        bean = AgreementManager.getInstance().getAgreementBean();
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(layout, params);
        addTitle(layout);
        addSummary(layout);
        addLinks(layout);
        // The buttons go straight into this frame, not into the column, so they can sit at the
        // bottom of the frame.
        addButtons();
    }

    /**
     * The title row is fixed at dp(68) high and placed dp(160) from the top. A second label is
     * added to it when the bean marks the agreement as updated.
     */
    private void addTitle(LinearLayout layout) {
        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, dp(68));
        titleLayoutParams.gravity = Gravity.CENTER;
        titleLayoutParams.topMargin = dp(160);
        layout.addView(titleLayout, titleLayoutParams);

        CCTextView titleView = new CCTextView(getContext());
        titleView.setTextSize(sp(48));
        titleView.setTextWeight("t_strong_m");
        titleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
        titleView.setGravity(Gravity.CENTER);
        titleView.setFocusable(false);
        titleView.setFocusableInTouchMode(false);

        // A missing bean and an empty title both fall back to the built-in title string.
        if(bean == null || TextUtils.isEmpty(bean.title)) {
            titleView.setText(R.string.theme_protocol_title);
        } else {
            titleView.setText(bean.title);
        }

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleLayout.addView(titleView, titleParams);

        // The update badge uses the brand color and sits dp(16) to the right of the title.
        if(bean != null && bean.isProtocolUpdate()) {
            CCTextView titleUpdateView = new CCTextView(getContext());
            titleUpdateView.setTextSize(sp(48));
            titleUpdateView.setTextWeight("t_strong_m");
            titleUpdateView.setTextColor(ResourceUtils.getColor2(com.selsarix.engine.ui.R.color.c_brand_contrast));
            titleUpdateView.setGravity(Gravity.CENTER);
            titleUpdateView.setFocusable(false);
            titleUpdateView.setFocusableInTouchMode(false);
            titleUpdateView.setText(R.string.theme_protocol_title_update);
            LinearLayout.LayoutParams titleParamsUpdate = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            titleParamsUpdate.gravity = Gravity.CENTER_VERTICAL;
            titleParamsUpdate.leftMargin = dp(16);
            titleLayout.addView(titleUpdateView, titleParamsUpdate);
        }
    }

    private void addSummary(LinearLayout layout) {
        CCTextView contView = new CCTextView(getContext());
        contView.setTextSize(sp(32));
        contView.setTextWeight("t_strong_r");
        contView.setTextColor(ResourceUtils.getColor2(R.color.c_text_aide));

        contView.setGravity(Gravity.START);
        contView.setFocusable(false);
        contView.setFocusableInTouchMode(false);

        // As with the title, a null bean or an empty summary falls back to the resource text.
        if(bean == null || TextUtils.isEmpty(bean.summary)) {
            contView.setText(R.string.theme_protocol_content);
        } else {
            contView.setText(bean.summary);
        }

        // The width is fixed at dp(1600) rather than matched to the parent, so long summaries wrap
        // within that width.
        LinearLayout.LayoutParams contViewParams = new LinearLayout.LayoutParams(dp(1600), WRAP_CONTENT);
        contViewParams.topMargin = dp(48);
        contViewParams.gravity = Gravity.CENTER;
        layout.addView(contView, contViewParams);
    }

    /**
     * Builds one row, left to right: plain text, the user-agreement link (tag 3), plain text, then
     * the privacy link (tag 4).
     */
    private void addLinks(LinearLayout bottomParentLayout) {
        LinearLayout bottomLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        bottomParams.topMargin = dp(10);
        bottomParams.leftMargin = dp(160);
        bottomParentLayout.addView(bottomLayout, bottomParams);
        bottomLayout.setPadding(0, dp(10), 0, dp(10));

        CCTextView tv1 = new CCTextView(getContext());
        tv1.setTextSize(sp(32));
        tv1.setTextWeight("t_strong_r");
        tv1.setTextColor(ResourceUtils.getColor2(com.selsarix.engine.ui.R.color.c_text_aide));
        tv1.setText(R.string.theme_protocol_link1);
        bottomLayout.addView(tv1);

        CCTextView tvUserProtocol = createLinkView(getContext().getString(R.string.theme_protocol_user_service), 3);
        LinearLayout.LayoutParams tvUserProtocolParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tvUserProtocolParams.leftMargin = dp(20);
        tvUserProtocolParams.gravity = Gravity.CENTER_VERTICAL;
        bottomLayout.addView(tvUserProtocol, tvUserProtocolParams);

        CCTextView tv2 = new CCTextView(getContext());
        tv2.setTextSize(sp(32));
        tv2.setTextWeight("t_strong_r");
        tv2.setTextColor(ResourceUtils.getColor2(com.selsarix.engine.ui.R.color.c_text_aide));
        tv2.setText(R.string.theme_protocol_link2);
        LinearLayout.LayoutParams tv2Params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tv2Params.leftMargin = dp(20);
        tv2Params.gravity = Gravity.CENTER_VERTICAL;
        bottomLayout.addView(tv2, tv2Params);

        CCTextView privateProtocol = createLinkView(getContext().getString(R.string.theme_protocol_privacy), 4);
        LinearLayout.LayoutParams privateProtocolParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        privateProtocolParams.leftMargin = dp(20);
        privateProtocolParams.rightMargin = dp(20);
        privateProtocolParams.gravity = Gravity.CENTER_VERTICAL;
        bottomLayout.addView(privateProtocol, privateProtocolParams);
    }

    /**
     * Builds a small focusable pill button, dp(144) by dp(48) with a dp(24) corner radius.
     * actionType becomes its tag, and onClick reads that tag to choose which text to open.
     */
    private CCTextView createLinkView(String item, int actionType) {
        final BorderDrawable border = new BorderDrawable(getContext());
        border.setStrokeColorRes(R.color.c_area_stroke);
        border.setBackgroundRes(R.drawable.b_area);
        border.setRadius(dp(24));
        border.setStrokeWidth(dp(1));

        CCTextView btn = new CCTextView(getContext());
        btn.setTag(actionType);
        btn.setTextSize(sp(24));
        btn.setTextWeight("t_strong_r");
        btn.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
        btn.setGravity(Gravity.CENTER);
        btn.setFocusable(true);

        btn.setFocusableInTouchMode(true);
        int width = dp(144);
        btn.setWidth(width);
        btn.setHeight(dp(48));
        btn.setOnClickListener(this);
        btn.setText(item);

        btn.setBackground(border);
        // The border object is shared with the listener, so the focus handler restyles the same
        // drawable the button already uses.
        btn.setOnFocusChangeListener((v, hasFocus) -> updateLinkFocus(border, btn, v, hasFocus));
        btn.setOnClickListener(this);
        return btn;
    }

    /**
     * Restyles a link when focus changes. Focus switches to the brand stroke, the focus background
     * and medium weight; losing focus restores the area stroke, the area background and regular
     * weight. Radius and stroke width are set again in both branches so the two states match.
     */
    private static void updateLinkFocus(BorderDrawable border, CCTextView btn, View v, boolean hasFocus) {
        if (hasFocus) {
            border.setStrokeColorRes(R.color.c_brand_stroke);
            border.setBackgroundRes(R.drawable.b_focus);
            border.setRadius(dp(24));
            border.setStrokeWidth(dp(1));
            btn.setTextWeight("t_strong_m");
        } else {
            border.setStrokeColorRes(R.color.c_area_stroke);
            border.setBackgroundRes(R.drawable.b_area);
            border.setRadius(dp(24));
            border.setStrokeWidth(dp(1));
            btn.setTextWeight("t_strong_r");
        }
        v.setBackground(border);
        // The same scale animation is used as for the bottom buttons.
        ViewAnimations.getInstance().scaleView(v, hasFocus);
    }

    /**
     * Places disagree (tag 1) and agree (tag 2) side by side, dp(40) apart, anchored to the bottom
     * center dp(34) above the edge.
     */
    private void addButtons() {
        LinearLayout layout = new LinearLayout(context);
        int padding = dp(50);
        layout.setPadding(dp(100), padding, dp(100), padding);
        // Turning clipping off on the row and its padding keeps focused buttons from being cut off
        // when the scale animation enlarges them.
        layout.setClipChildren(false);
        layout.setClipToPadding(false);

        LayoutParams params = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.bottomMargin = dp(34);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(layout, params);

        CCTextView button1 = createButton(1, getResources().getString(R.string.theme_protocol_disagree));

        layout.addView(button1);

        CCTextView button2 = createButton(2, getResources().getString(R.string.theme_protocol_agree));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams.leftMargin = dp(40);
        layout.addView(button2, layoutParams);
        // Agree is focused by default, so the remote's OK key accepts unless the user moves focus.
        button2.requestFocus();
    }

    /**
     * Builds a bottom button, dp(320) by dp(80) with a dp(40) radius, tagged with actionType for
     * onClick.
     */
    private CCTextView createButton(int actionType, String item) {
        final BorderDrawable border = new BorderDrawable(getContext());
        border.setRadius(dp(40));
        border.setStrokeColorRes(R.color.c_area_stroke);
        border.setStrokeWidth(dp(1));
        border.setBackgroundRes(R.drawable.b_area);

        CCTextView btn = new CCTextView(getContext());
        btn.setTextSize(sp(32));
        btn.setTextWeight("t_strong_r");
        btn.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));

        btn.setGravity(Gravity.CENTER);
        btn.setFocusable(true);

        btn.setBackground(border);
        btn.setFocusableInTouchMode(true);
        btn.setOnClickListener(this);
        btn.setText(item);
        btn.setTag(actionType);
        int width = dp(320);
        btn.setWidth(width);
        btn.setHeight(dp(80));
        // Unlike the link buttons, this handler changes only stroke and background, not text
        // weight.
        btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    border.setStrokeColorRes(R.color.c_brand_stroke);
                    border.setBackgroundRes(com.selsarix.engine.ui.R.drawable.b_focus);
                } else {
                    border.setStrokeColorRes(R.color.c_area_stroke);
                    border.setBackgroundRes(com.selsarix.engine.ui.R.drawable.b_area);
                }
                v.setBackground(border);
                ViewAnimations.getInstance().scaleView(v, hasFocus);
            }
        });
        return btn;
    }

    @Override
    public void onClick(View v) {
        // Every view that uses this listener is given an Integer tag, so the cast unboxes it to 1
        // through 4.
        int actionType = (int) v.getTag();
        Logger.debug("actionType="+actionType);

        /** 1:disagree;2:agree;3:user_protocol;4:private_protocol */
        switch (actionType) {
            case 1:
                if (null != callback) {
                    callback.onDismiss();
                    Logger.info(tag, "onDismiss");
                }
                break;
            case 2:
                if (null != callback) {
                    Logger.info(tag, "onAgree");
                    callback.onAgree();
                }
                break;
            case 3:
                Logger.info(tag,"getCacheUserAgreement");
                // The text comes from the cache that AgreementManager.init fills. It is an empty
                // string when nothing was downloaded, so the reader then shows nothing.
                ProtocolBrowseActivity.start(context,AgreementManager.getInstance().getUserAgreementContent());
                break;
            case 4:
                Logger.info(tag,"getCachePrivacyPolicy");
                ProtocolBrowseActivity.start(context,AgreementManager.getInstance().getPrivacyPolicyContent());
                break;
        }
    }


    /**
     * Called by PrivacyAgreementDialog.dismiss, so clicks after dismissal no longer reach the
     * listener.
     */
    public void detachCallback(){
        callback = null;
    }
}
