/*
 * Shows a card-style prompt panel with a formatted title and a single focusable input button below
 * it. The title text comes from a string resource formatted with the tip text. The first measure
 * pass moves the button's top margin to leave more room when the title wraps. Key presses reaching
 * the panel's listener are split up: left, right and up are swallowed, while down, centre, enter,
 * back and menu are handed to an optional KeyEventListener. Focus styling is delegated to
 * InputButton, either through its focus listener or directly through setInputButtonFocus.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.open.theme.IResources;
import com.selsarix.iptv.epg.open.theme.ThemeUtils;
import com.selsarix.iptv.epg.uitls.DrawableUtils;
import com.selsarix.toolkit.ui.UIUtil;

import java.util.Locale;

public class CardMenuTipView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener {
    private static final String TAG = "CardMenuTipView";
    private Context context;
    /**
     * Never null once set: setCardMenuTipData turns null into an empty string.
     */
    private String tipText = "";
    private CCTextView topTip;
    private InputButton inputButton;
    /**
     * One-shot flag, so the button margin is computed on the first suitable measure only and is
     * not updated if the title later changes length.
     */
    private boolean layoutDone = false;
    private KeyEventListener eventListener;


    public CardMenuTipView(@NonNull Context context, String tipText) {
        super(context);
        // Assigned before initView because initView formats this text into the title.
        this.tipText = tipText;
        initView(context);
    }


    private void initView(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        // Must be set before setCardMenuTipData below, which reads resources through this field.
        this.context = context;
        BorderDrawable bd = new BorderDrawable(getContext());
        bd.setRadius(ScreenUtil.dp(12));
        bd.setFillColor(ResourceUtils.getColor2(R.color.c_mask_card));
        bd.setStrokeColorRes(R.color.c_area_stroke);
        bd.setStrokeWidth(ScreenUtil.dp(1));
        setBackground(bd);
        topTip = new CCTextView(context);
        topTip.setIncludeFontPadding(false);
        topTip.setId(topTip.hashCode());

        topTip.setGravity(Gravity.CENTER_VERTICAL);
        topTip.setTextSize(ScreenUtil.sp(48));
        topTip.setTextWeight("t_strong_m");
        topTip.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_title));
        setCardMenuTipData(tipText);
        // Fixed 68 dp title height with 40 dp margins on top and both sides.
        FrameLayout.LayoutParams layoutParamsTip = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dp(68));
        layoutParamsTip.setMargins(ScreenUtil.dp(40), ScreenUtil.dp(40), ScreenUtil.dp(40), 0);
        addView(topTip, layoutParamsTip);

        inputButton = new InputButton(context);
        inputButton.setId(inputButton.hashCode());
        // Added without params, so the button keeps the bottom-gravity params it set on itself in
        // its own initView.
        addView(inputButton);
        // Focus changes on the button pass through this panel's onFocusChange, which restyles the
        // button.
        inputButton.setOnFocusChangeListener(this::onFocusChange);
        setOnKeyListener(this::onKey);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so topTip is measured and its line count is known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!layoutDone) {
            ViewGroup.LayoutParams llp = inputButton.getLayoutParams();
            if (llp instanceof FrameLayout.LayoutParams) {
                // With BOTTOM gravity, FrameLayout places the button by its bottom margin, while
                // the top margin counts in the space measured for it. Example: a one-line title
                // gives 144 and a two-line title gives 166, both passed through
                // getResolutionValue.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llp;
                Logger.log(TAG, "onMeasure,topTip.getLineCount():" + topTip.getLineCount());
                // more room for the button when the tip wraps to several lines
                layoutParams.topMargin = UIUtil.getResolutionValue(topTip.getLineCount() > 1 ? 166 : 144);
                // Changing params requests another layout pass, and layoutDone stops the
                // adjustment from running again.
                inputButton.setLayoutParams(layoutParams);
                inputButton.invalidate();
                layoutDone = true;
            }
        }
    }

    public void setCardMenuTipData(String tipText) {
        if (tipText == null) {
            tipText = "";
        }
        this.tipText = tipText;

        // The resource string is used as a format pattern with tipText as its only argument,
        // formatted with the default locale.
        String tip = context.getResources().getString(R.string.str_card_active_top_tip);
        String text = String.format(Locale.getDefault(), tip, tipText);
        topTip.setText(text);
    }

    /**
     * Makes the panel focusable or not and restyles the button through the same handler, but does
     * not itself request focus for any view.
     */
    public void setInputButtonFocus(boolean focus) {
        if (inputButton != null) {
            Logger.log(TAG, "setInputButtonFocus");
            setFocusable(focus);
            setFocusableInTouchMode(focus);
            // Passing inputButton satisfies the check in onFocusChange, so the button's style
            // follows the flag.
            this.onFocusChange(inputButton, focus);
        }
    }

    public boolean getInputButtonFocus() {
        Logger.log(TAG, "hasFocus:" + inputButton.hasFocus() + "###,isFocused:" + inputButton.isFocused() + "###,isFocusable:" + inputButton.isFocusable() + "###,hasFocusable:" + inputButton.hasFocusable());
        Logger.log(TAG, "hasFocus:" + hasFocus() + "###,isFocused:" + isFocused() + "###,isFocusable:" + isFocusable() + "###,hasFocusable:" + hasFocusable());
        // View.hasFocus is true when this panel or any descendant, such as the button, holds
        // focus.
        return hasFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.log(TAG, "onFocusChange,view=" + v + ",hasFocus=" + hasFocus);
        // Only the button's focus changes are acted on, and all are logged.
        if (v == inputButton) {
            inputButton.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are inspected, and key-up always falls through to false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.log(TAG, "onKey,keyCode" + keyCode);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Returning true marks these directions as handled, so they go no further.
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    // Forwarded, but the method still returns false, so the event also continues
                    // to normal handling.
                    if (eventListener != null) {
                        eventListener.onKeyEvent(keyCode, event);
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        Logger.log(TAG, "onClick,view:" + view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so touches are never consumed here.
        Logger.log(TAG, "onTouch,view:" + view + "getAction:" + motionEvent.getAction());
        return false;
    }

    /**
     * One listener at a time; a later call replaces it and null stops forwarding.
     */
    public void setCardMenuTipEventListener(KeyEventListener eventListener) {
        this.eventListener = eventListener;
    }


    /**
     * Focusable rounded button holding an icon and a label. It sets its own bottom-left
     * FrameLayout params, and onFocusChange switches between a gradient focused look and a plain
     * unfocused look.
     */
    public static class InputButton extends FrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {
        private CCTextView label;
        private BorderDrawable background;
        private Context context;

        public InputButton(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            this.context = context;
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(true);
            setFocusableInTouchMode(true);
            // 300x68 dp at the bottom, 40 dp from the left and 48 dp from the bottom; the parent
            // later replaces the top margin.
            FrameLayout.LayoutParams layoutParamsBtn = new FrameLayout.LayoutParams(ScreenUtil.dp(300), ScreenUtil.dp(68), Gravity.BOTTOM);
            layoutParamsBtn.setMargins(ScreenUtil.dp(40), 0, 0, ScreenUtil.dp(48));
            setLayoutParams(layoutParamsBtn);
            background = new BorderDrawable(getContext());
            background.setRadius(ScreenUtil.dp(32));
            background.setStrokeWidth(ScreenUtil.dp(1));
            background.setBackgroundRes(R.drawable.b_area);
            background.setStrokeColorRes(R.color.c_area_stroke);
            setBackground(background);
            label = new CCTextView(context);
            label.setId(label.hashCode());

            label.setGravity(Gravity.CENTER);
            label.setTextWeight("t_strong_r");
            label.setTextSize(UIUtil.getTextDpiValue(28));
            label.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_title));
            Drawable drawable = ResourceUtils.getDrawable2(R.mipmap.icon_input_password);
            drawable = DrawableUtils.tint(drawable, ThemeUtils.getColor(IResources.ColorName.c_text_title));
            // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
            // icon is drawn with whatever bounds it already has.
            drawable.setBounds(0, 0, ScreenUtil.dp(32), ScreenUtil.dp(32));
            label.setCompoundDrawables(drawable, null, null, null);
            label.setCompoundDrawablePadding(ScreenUtil.dp(8));
            label.setText("输入卡密");
            FrameLayout.LayoutParams layoutParamsLabel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsLabel.gravity = Gravity.CENTER;
            label.setLayoutParams(layoutParamsLabel);
            addView(label);
            // Applies the unfocused look at creation, before any focus event.
            onFocusChange(this, false);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.log(TAG, "InputButton onFocusChange(),view=" + v + ",hasFocus=" + hasFocus);
            if (hasFocus) {
                // The focused look uses the first two theme gradient colours with the brand
                // stroke; each call reloads and re-tints the icon in the matching text colour.
                background.setGradientColors(ThemeUtils.getGradientColors()[0], ThemeUtils.getGradientColors()[1], ThemeUtils.getGradientOrientation());
                background.setStrokeColorRes(R.color.c_brand_stroke);
                label.setTextWeight("t_strong_m");
                Drawable drawable = ResourceUtils.getDrawable2(R.mipmap.icon_input_password);
                drawable = DrawableUtils.tint(drawable, ThemeUtils.getColor(IResources.ColorName.c_text_focus));
                drawable.setBounds(0, 0, ScreenUtil.dp(32), ScreenUtil.dp(32));
                label.setCompoundDrawables(drawable, null, null, null);
                int focusTextColor = ThemeUtils.getColor(IResources.ColorName.c_text_focus);
                label.setTextColor(focusTextColor);
            } else {
                background.setBackgroundRes(R.drawable.b_area);
                background.setStrokeColorRes(R.color.c_area_stroke);
                label.setTextWeight("t_strong_r");
                Drawable drawable = ResourceUtils.getDrawable2(R.mipmap.icon_input_password);
                drawable = DrawableUtils.tint(drawable, ThemeUtils.getColor(IResources.ColorName.c_text_title));
                drawable.setBounds(0, 0, ScreenUtil.dp(32), ScreenUtil.dp(32));
                label.setCompoundDrawables(drawable, null, null, null);
                int focusTextColor = ThemeUtils.getColor(IResources.ColorName.c_text_title);
                label.setTextColor(focusTextColor);
            }
            // The modified drawable is set again as the background.
            setBackground(background);
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            Logger.log(TAG, "InputButton onKey,keyCode" + keyCode);
            // Only logs, and never consumes the key.
            return false;
        }
    }


    /**
     * Receives the forwarded key code and its key-down event from CardMenuTipView.onKey.
     */
    public interface KeyEventListener {
        void onKeyEvent(int keyCode, KeyEvent keyEvent);
    }

}
