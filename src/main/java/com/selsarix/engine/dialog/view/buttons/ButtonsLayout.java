package com.selsarix.engine.dialog.view.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.selsarix.engine.dialog.contract.OnButtonClickListener;
import com.selsarix.engine.dialog.params.DialogParams;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog's buttons, one per text of params.buttonTexts: side by side for up to two, one under
 * the other for more; the focused one is light with dark text. A press tells the listener the
 * button's index.
 */
public class ButtonsLayout extends LinearLayout {
    private final List<CCTextView> buttons = new ArrayList<>();
    private OnButtonClickListener listener;

    public ButtonsLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setParams(DialogParams params) {
        removeAllViews();
        buttons.clear();
        List<String> texts = params == null ? null : params.buttonTexts;
        if (texts == null) {
            return;
        }
        boolean multiline = texts.size() > 2;
        setOrientation(multiline ? VERTICAL : HORIZONTAL);
        for (int i = 0; i < texts.size(); i++) {
            CCTextView button = createButton(texts.get(i));
            LayoutParams lp = new LayoutParams(ScreenUtil.scale(multiline ? 600 : 288), ScreenUtil.scale(64));
            if (i > 0) {
                if (multiline) {
                    lp.topMargin = ScreenUtil.scale(20);
                } else {
                    lp.leftMargin = ScreenUtil.scale(24);
                }
            }
            final int position = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(v, position);
                    }
                }
            });
            addView(button, lp);
            buttons.add(button);
        }
    }

    public void setOnBtsClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /** An index outside the buttons is ignored. */
    public void setDefaultFocusBt(int index) {
        if (index >= 0 && index < buttons.size()) {
            buttons.get(index).requestFocus();
        }
    }

    /** Renames the buttons in order; extra names are ignored. */
    public void updateButtonNames(List<String> names) {
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.size() && i < buttons.size(); i++) {
            buttons.get(i).setText(names.get(i));
        }
    }

    private CCTextView createButton(String text) {
        CCTextView button = new CCTextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine();
        button.setTextSize(ScreenUtil.scaleText(32));
        button.setTextWeight("t_strong_m");
        button.setFocusable(true);
        button.setClickable(true);
        button.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_focused}, new int[]{}},
                new int[]{getResources().getColor(R.color.c_focus_activated), getResources().getColor(R.color.c_text)}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_focused}, shape(R.color.c_white));
        bg.addState(new int[]{}, shape(R.color.c_popup_button));
        button.setBackground(bg);
        return button;
    }

    private GradientDrawable shape(int colorRes) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(ScreenUtil.scale(32));
        d.setColor(getResources().getColor(colorRes));
        return d;
    }
}
