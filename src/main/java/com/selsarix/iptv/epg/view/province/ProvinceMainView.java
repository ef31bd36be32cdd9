/*
 * Full-screen dialog content that shows a province name and asks the user to confirm it with the
 * buttons 是 and 不是. The constructor maps the raw province value to a display name, then builds the
 * whole layout in initViews, which reads that name. Both buttons pass clicks and DPAD_CENTER
 * presses to a ContentViewEventListener. They share two rounded border drawables, which
 * onFocusChange swaps while it scales the button gaining or losing focus. The Back key is consumed
 * while a button has focus.
 */
package com.selsarix.iptv.epg.view.province;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.ProvinceMapper;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.uitls.SkyBaseDialogView;
import com.selsarix.toolkit.ui.UIUtil;

public class ProvinceMainView extends SkyBaseDialogView implements View.OnFocusChangeListener, View.OnKeyListener {
    private final String logTag = "ProvinceMainView";
    private RelativeLayout rootLayout;
    private CCTextView titleView, confirmButton, cancelButton;
    /**
     * These ids are also compared as the literals 1 and 2 in onKey, so a change here needs the
     * same change there.
     */
    private final int yesButtonId = 1;
    private final int noButtonId = 2;
    private String provinceName;
    /**
     * One instance of each is shared by both buttons; onFocusChange assigns whichever matches the
     * focus state.
     */
    private BorderDrawable focusBackground, normalBackground;
    public interface ContentViewEventListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * May stay null; every use checks it, so clicks and key presses then do nothing.
     */
    private ContentViewEventListener listener;

    public ProvinceMainView(@NonNull Context context, String provinceName) {
        super(context);
        // Mapped before initViews runs, because the name label is built from this field there.
        this.provinceName = ProvinceMapper.getInstance().getProvinceName(provinceName);
        ProxyLog.debug(logTag, "ProvinceMainView: " + this.provinceName);
        initViews(context);
    }

    @SuppressLint("ResourceType")
    private void initViews(Context context) {
        rootLayout = new RelativeLayout(context);
        // Clipping is off so a focused button scaled up by ViewAnimations can draw past its own
        // bounds and the layout's.
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);
        FrameLayout.LayoutParams rootViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootLayout, rootViewParams);
        rootLayout.setBackground(ResourceUtils.getDrawable2(R.drawable.b_global));

        // title view
        titleView = new CCTextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // Using the hash code as the id gives the view a value that the BELOW rules further down
        // can point to.
        titleView.setId(titleView.hashCode());
        titleView.setTextWeight("t_strong_m");
        titleView.setTextSize(ScreenUtil.scaleTextSize(56));
        titleView.setText(R.string.str_province_select);
        titleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(78));
        titleViewParams.topMargin = ScreenUtil.scaleSize(318);
        titleViewParams.leftMargin = ScreenUtil.scaleSize(200);
        rootLayout.addView(titleView, titleViewParams);

        // sub title view
        CCTextView subTitleView = new CCTextView(context);
        subTitleView.setId(subTitleView.hashCode());
        subTitleView.setTextSize(ScreenUtil.scaleTextSize(32));
        subTitleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
        subTitleView.setText(R.string.select_province_reminder);
        RelativeLayout.LayoutParams subTitleViewParams = new RelativeLayout.LayoutParams(ScreenUtil.scaleSize(720), ScreenUtil.scaleSize(88));
        // Placed under the title through its id, 20 units lower, with the same 200-unit left
        // margin.
        subTitleViewParams.addRule(RelativeLayout.BELOW, titleView.getId());
        subTitleViewParams.topMargin = ScreenUtil.scaleSize(20);
        subTitleViewParams.leftMargin = ScreenUtil.scaleSize(200);
        rootLayout.addView(subTitleView, subTitleViewParams);

        // province name view
        CCTextView provinceNameView = new CCTextView(context);
        provinceNameView.setTextWeight("t_strong_m");
        provinceNameView.setId(provinceNameView.hashCode());
        provinceNameView.setGravity(Gravity.CENTER_VERTICAL);
        provinceNameView.setTextSize(ScreenUtil.scaleTextSize(40));
        provinceNameView.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
        // The text is the name, two spaces, then the tip string; the span covers only the first
        // provinceName.length() characters, so for a 2-character name it colours indices 0 and 1.
        SpannableStringBuilder span = new SpannableStringBuilder(provinceName + "  " + getResources().getString(R.string.province_tip1));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.c_text_title));
        span.setSpan(colorSpan, 0, provinceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        provinceNameView.setText(span);
        RelativeLayout.LayoutParams provinceNameViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(56));
        provinceNameViewParams.topMargin = UIUtil.getResolutionValue(80);
        provinceNameViewParams.leftMargin = UIUtil.getResolutionValue(200);
        provinceNameViewParams.addRule(RelativeLayout.BELOW, subTitleView.getId());
        rootLayout.addView(provinceNameView, provinceNameViewParams);

        // Unfocused style: area background, 1-unit stroke and 40-unit corner radius;
        // focusBackground below differs only in its background and stroke colour.
        normalBackground = new BorderDrawable(getContext());
        normalBackground.setBackgroundRes(R.drawable.b_area);
        normalBackground.setStrokeWidth(ScreenUtil.scaleSize(1));
        normalBackground.setStrokeColorRes(R.color.c_area_stroke);
        normalBackground.setRadius(ScreenUtil.scaleSize(40));

        focusBackground = new BorderDrawable(getContext());
        focusBackground.setStrokeWidth(ScreenUtil.scaleSize(1));
        focusBackground.setBackgroundRes(R.drawable.b_focus);
        focusBackground.setStrokeColorRes(R.color.c_brand_stroke);
        focusBackground.setRadius(ScreenUtil.scaleSize(40));
        // 是 button
        RelativeLayout.LayoutParams yButLayoutParams = new RelativeLayout.LayoutParams(UIUtil.getResolutionValue(320), UIUtil.getResolutionValue(80));
        yButLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        yButLayoutParams.bottomMargin = ScreenUtil.scaleSize(320);
        yButLayoutParams.leftMargin = ScreenUtil.scaleSize(200);
        confirmButton = new CCTextView(context);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setFocusable(true);
        confirmButton.setFocusableInTouchMode(true);
        confirmButton.setText("是");
        confirmButton.setId(yesButtonId);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        confirmButton.setTextSize(UIUtil.getTextDpiValue(32));
        confirmButton.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
        confirmButton.setOnFocusChangeListener(this);
        confirmButton.setOnKeyListener(this);
        rootLayout.addView(confirmButton, yButLayoutParams);
        // The normal drawable is the starting look; onFocusChange switches it once focus arrives.
        confirmButton.setBackground(normalBackground);

        // 不是 button
        RelativeLayout.LayoutParams nButLayoutParams = new RelativeLayout.LayoutParams(UIUtil.getResolutionValue(320), UIUtil.getResolutionValue(80));
        nButLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nButLayoutParams.bottomMargin = ScreenUtil.scaleSize(320);
        // Starting at 560 leaves a 40-unit design gap after the 是 button, which ends at 520.
        nButLayoutParams.leftMargin = ScreenUtil.scaleSize(560);
        cancelButton = new CCTextView(context);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setFocusable(true);
        cancelButton.setFocusableInTouchMode(true);
        cancelButton.setText("不是");
        cancelButton.setId(noButtonId);
        cancelButton.setTextSize(UIUtil.getTextDpiValue(32));
        cancelButton.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
        cancelButton.setOnFocusChangeListener(this);
        cancelButton.setOnKeyListener(this);
        rootLayout.addView(cancelButton, nButLayoutParams);
        cancelButton.setBackground(normalBackground);

        // A 480-unit square image pinned to the right edge with a 200-unit margin, 280 units from
        // the top.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.icon_province_right);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.scaleSize(480), ScreenUtil.scaleSize(480));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = ScreenUtil.scaleSize(200);
        params.topMargin = ScreenUtil.scaleSize(280);
        rootLayout.addView(imageView, params);
    }

    /**
     * Updates only the field; the name text was already built in initViews and is not rebuilt, and
     * unlike the constructor no ProvinceMapper lookup is applied.
     */
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setContentViewEventListener(ContentViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.debug(logTag, "onKey-----" + keyCode + "###id---" + v.getId() + "##ok is focus0--" + confirmButton.isFocused() + "##" + confirmButton.isFocusable());
        // Back is consumed on both the down and up events, so it never goes past this listener
        // while a button has focus.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Only the down event of DPAD_CENTER fires the listener; the matching up event falls
        // through to return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // The literals 2 and 1 are noButtonId and yesButtonId; with no listener set the press
            // also falls through.
            if (v.getId() == 2 && listener != null) {
                listener.onCancel();
                return true;
            }
            if (v.getId() == 1 && listener != null) {
                listener.onConfirm();
                return true;
            }
        }
        // Returning false for other keys lets the default D-pad focus search move between the two
        // buttons.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.logDebug("onFocusChange---id--" + v.getId() + "##hasFocus---" + hasFocus);
        // Gaining focus swaps in the shared focus drawable and scales the view up; losing focus
        // restores the normal drawable and size.
        if (hasFocus) {
            v.setBackground(focusBackground);
        } else {
            v.setBackground(normalBackground);
        }
        ViewAnimations.getInstance().scaleView(v, hasFocus);
    }

    /**
     * Nothing happens on show or dismiss; all state is set up in the constructor.
     */
    @Override
    public void onDialogShown() {

    }

    @Override
    public void onDialogDismissed() {

    }
}
