/*
 * Full-screen dialog telling the user that the app has no cable TV partner in the detected region.
 * It offers a reset button at the top right and an exit button at the bottom centre. The
 * constructor builds a RegionDialogContent sized to a scaled 1920x1080 canvas and adds it to the
 * window. That layout maps the region through ProvinceMapper, draws the message with a warning
 * icon, and forwards button clicks to the RegionDialogListener as onReset or onExit. D-pad presses
 * that would move focus off a button sideways or off the screen edge are consumed with a shake, so
 * only vertical moves between the two buttons pass through.
 */
package com.selsarix.iptv.epg.view.epg.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.ProvinceMapper;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;

public class RegionUnavailableDialog extends CallbackDialog {

    public RegionUnavailableDialog(Context context, String regionName, RegionDialogListener dialogListener) {
        // custom_dialog_style is passed as the theme resource for the underlying FullscreenDialog.
        super(context, R.style.custom_dialog_style);
        RegionDialogContent content = new RegionDialogContent(context, regionName, dialogListener);
        // Both dimensions come from the 1920x1080 design size passed through ScreenUtil.scale, the
        // same scaling used for every margin and size inside the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.scale(1920), ScreenUtil.scale(1080));
        addContentView(content, params);
    }

    /**
     * Builds the whole dialog body in code: background, reset button with its label, centred
     * message, and exit button. No layout XML is involved.
     */
    private static class RegionDialogContent extends RelativeLayout {
        private final String regionName;
        /**
         * May be null. Each click handler checks it before calling, so a dialog built without a
         * listener simply ignores clicks.
         */
        private RegionDialogListener listener;

        public RegionDialogContent(@NonNull Context context, String regionName, RegionDialogListener dialogListener) {
            super(context);
            // The stored name is the ProvinceMapper result, not the raw argument, and that mapped
            // name is what the message shows.
            this.regionName = ProvinceMapper.getInstance().getProvinceName(regionName);
            setBackground(ResourceUtils.getDrawable2(R.drawable.b_global));
            listener = dialogListener;

            // Exit is added last and ends by calling requestFocus, so the dialog opens with Exit
            // focused rather than Reset.
            addResetButton();
            addMessageView();
            addExitButton();
        }

        private void addExitButton() {
            // One BorderDrawable per button: 42-unit radius for Exit, 24-unit for Reset. The focus
            // listeners later change its stroke and fill in place.
            BorderDrawable background = new BorderDrawable(getContext());
            background.setStrokeColorRes(R.color.c_area_stroke);
            background.setBackgroundRes(R.drawable.b_area);
            background.setRadius(ScreenUtil.scale(42));
            background.setStrokeWidth(ScreenUtil.scale(1));
            CCTextView text = new CCTextView(getContext());
            text.setTextSize(ScreenUtil.scaleText(32));
            text.setTextWeight("t_strong_r");
            text.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
            text.setGravity(Gravity.CENTER);
            text.setFocusable(true);
            text.setFocusableInTouchMode(true);
            // Fixed 348x84 design size, unlike Reset, which wraps its text with horizontal
            // padding.
            text.setWidth(ScreenUtil.scale(348));
            text.setHeight(ScreenUtil.scale(84));
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExit();
                    }
                }
            });
            text.setText(getContext().getResources().getString(R.string.str_btn_exit));
            text.setBackground(background);
            // The focus handler reads the background back from the view, so this must stay a
            // BorderDrawable or the cast in applyExitFocusStyle fails.
            text.setOnFocusChangeListener((v, has) -> applyExitFocusStyle(text, v, has));
            text.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down is handled. Left, right and down would leave the bottom
                    // button, so they are consumed and the button shakes on the matching axis
                    // instead.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            ViewAnimations.getInstance().shakeX(v).start();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            ViewAnimations.getInstance().shakeY(v).start();
                            return true;
                        }
                    }
                    // Up, and every other key or key-up, returns false so the framework can handle
                    // it, for example by moving focus upward.
                    return false;
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Bottom-centred, 140 design units above the bottom edge.
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            params.bottomMargin = ScreenUtil.scale(140);
            addView(text, params);
            text.requestFocus();
        }

        /**
         * Switches between two states. Focused uses the brand stroke, the b_focus fill and the
         * t_strong_m weight. Unfocused returns to the area stroke, the b_area fill and t_strong_r.
         * The view is then scaled up or down by ViewAnimations according to the new focus state.
         */
        private static void applyExitFocusStyle(CCTextView text, View v, boolean has) {
            BorderDrawable drawable = (BorderDrawable) v.getBackground();
            if (has) {
                drawable.setStrokeColorRes(R.color.c_brand_stroke);
                drawable.setBackgroundRes(R.drawable.b_focus);
                text.setTextWeight("t_strong_m");
            } else {
                drawable.setStrokeColorRes(R.color.c_area_stroke);
                drawable.setBackgroundRes(R.drawable.b_area);
                text.setTextWeight("t_strong_r");
            }
            v.setBackground(drawable);
            ViewAnimations.getInstance().scaleView(v, has);
        }

        private void addMessageView() {
            Drawable icon = ResourceUtils.getDrawable2(R.mipmap.icon_warning);
            // setCompoundDrawables draws using the drawable's own bounds, so without this 48x48
            // box the icon would have empty bounds and not show.
            icon.setBounds(0, 0, ScreenUtil.scale(48), ScreenUtil.scale(48));
            CCTextView text = new CCTextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setHeight(ScreenUtil.scale(68));
            text.setTextSize(ScreenUtil.scaleText(48));
            text.setTextWeight("t_strong_m");
            // The one format argument is the mapped region name. The sentence says the app has not
            // yet partnered with the cable TV providers of that region.
            text.setText(String.format("很抱歉！本应用暂未与%1$s地区的有线电视服务商展开合作", regionName));
            text.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_HORIZONTAL);
            // 420 units down the 1080-unit design height, with a fixed 68-unit line height, so the
            // single line of text sits a little above the vertical middle.
            params.topMargin = ScreenUtil.scale(420);
            text.setCompoundDrawablePadding(ScreenUtil.scale(16));
            text.setCompoundDrawables(icon, null, null, null);
            addView(text, params);
        }

        private void addResetButton() {
            BorderDrawable background = new BorderDrawable(getContext());
            background.setStrokeColorRes(R.color.c_area_stroke);
            background.setBackgroundRes(R.drawable.b_area);
            background.setRadius(ScreenUtil.scale(24));
            background.setStrokeWidth(ScreenUtil.scale(1));
            CCTextView text = new CCTextView(getContext());
            // RelativeLayout rules need a view id. This one reuses the object's hashCode, and the
            // label's rules below must pass the same value to anchor to it.
            text.setId(text.hashCode());
            text.setTextSize(ScreenUtil.scaleText(24));
            text.setTextWeight("t_strong_r");
            text.setTextColor(ResourceUtils.getColor2(R.color.c_text_title));
            text.setGravity(Gravity.CENTER);
            text.setFocusable(true);
            text.setFocusableInTouchMode(true);
            text.setHeight(ScreenUtil.scale(48));
            // Click forwards to onReset. Dismissing or reconfiguring the dialog is left to the
            // listener.
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReset();
                    }
                }
            });
            // The button text means "set again", and it is the only trigger for onReset.
            text.setText("重新设置");
            text.setBackground(background);
            // Horizontal padding of 24 units on each side gives the wrap-content button its width
            // around the text.
            text.setPadding(ScreenUtil.scale(24), 0, ScreenUtil.scale(24), 0);
            // The lambda captures this button's drawable directly, so applyResetFocusStyle does
            // not need to cast the view's background.
            text.setOnFocusChangeListener((v, has) -> applyResetFocusStyle(background, text, v, has));
            text.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Mirror of Exit's handling. Left, right and up are consumed with a shake
                    // because Reset sits at the top right; down is left unhandled so focus can
                    // move down.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            ViewAnimations.getInstance().shakeX(v).start();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            ViewAnimations.getInstance().shakeY(v).start();
                            return true;
                        }
                    }
                    return false;
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Top-right corner, 75 units from the top and 80 from the right edge.
            params.addRule(ALIGN_PARENT_RIGHT);
            params.topMargin = ScreenUtil.scale(75);
            params.rightMargin = ScreenUtil.scale(80);
            addView(text, params);

            // Grey prompt meaning "current location inaccurate?", placed to the left of the reset
            // button and top- and bottom-aligned with it so the two read as one line.
            CCTextView leftText = new CCTextView(getContext());
            leftText.setGravity(Gravity.CENTER);
            leftText.setTextSize(ScreenUtil.scaleText(32));
            leftText.setTextWeight("t_strong_r");
            leftText.setText("当前定位不准？");
            leftText.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
            LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            leftParams.addRule(RelativeLayout.LEFT_OF, text.hashCode());
            leftParams.addRule(RelativeLayout.ALIGN_TOP, text.hashCode());
            leftParams.addRule(RelativeLayout.ALIGN_BOTTOM, text.hashCode());
            // Keeps a 15-unit gap between the prompt and the button.
            leftParams.rightMargin = ScreenUtil.scale(15);
            addView(leftText, leftParams);
        }

        /**
         * Same two visual states as the exit button. Here the stroke, fill and weight changes go
         * to the captured background and text, and the scaling is applied to the text view itself.
         */
        private static void applyResetFocusStyle(BorderDrawable background, CCTextView text, View v, boolean has) {
            if (has) {
                background.setStrokeColorRes(R.color.c_brand_stroke);
                background.setBackgroundRes(R.drawable.b_focus);
                text.setTextWeight("t_strong_m");
            } else {
                background.setStrokeColorRes(R.color.c_area_stroke);
                background.setBackgroundRes(R.drawable.b_area);
                text.setTextWeight("t_strong_r");
            }
            text.setBackground(background);
            ViewAnimations.getInstance().scaleView(text, has);
        }
    }

    /**
     * Reset and Exit each map to one method. Neither click dismisses the dialog by itself.
     */
    public interface RegionDialogListener {
        void onReset();

        void onExit();
    }
}
