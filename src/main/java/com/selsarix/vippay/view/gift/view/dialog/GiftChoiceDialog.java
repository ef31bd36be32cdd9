/*
 * A two-button choice dialog: onHide builds a title and two focusable buttons on contentLayout,
 * and setModel fills their text from a DialogModel, moves focus to one button and shows the
 * dialog. Clicks are routed by each button's tag to a StatusListener. Both buttons share one
 * BorderDrawable as their unfocused background, which is swapped for a resource drawable while a
 * button is focused. The views are created only in onHide, so it must have run before setModel, or
 * setModel dereferences null fields. The back key closes the dialog instead of reaching the base
 * key handling.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.view.gift.base.GiftDialog;
import com.selsarix.vippay.view.gift.data.DialogModel;
import com.selsarix.vippay.view.gift.listener.StatusListener;

public class GiftChoiceDialog extends GiftDialog
                                     implements View.OnClickListener,
                                     View.OnFocusChangeListener, BaseLoginView {

    private CCTextView titleText;
    private CCTextView leftButton;
    private CCTextView rightButton;

    /**
     * Shared unfocused background for both buttons. onFocusChange puts it back when a button loses
     * focus, so changing this one object changes both buttons.
     */
    private BorderDrawable buttonBackground;

    /**
     * Receives button clicks. It may be null, in which case clicks do nothing.
     */
    private StatusListener listener;

    public GiftChoiceDialog(Context context, int width, int height) {
        super(context, width, height);
    }

    /**
     * A null model is ignored: the dialog is neither filled nor shown. A focusIndex of 0 focuses
     * the left button, and any other value, such as 1 or -1, focuses the right one.
     */
    public void setModel(DialogModel dialogModel) {
        if (dialogModel != null) {
            titleText.setText(dialogModel.title);

            leftButton.setText(dialogModel.leftText);
            rightButton.setText(dialogModel.rightText);

            if (dialogModel.focusIndex == 0) {
                leftButton.requestFocus();
            } else {
                rightButton.requestFocus();
            }

            show();
        }
    }

    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true after close(), so GiftDialog never sees it; every
        // other key falls through to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onHide() {
        // Creates the whole view tree. The tags 0 and 1 set below are what onClick reads to tell
        // the two buttons apart.
        buttonBackground = new BorderDrawable(context);
        buttonBackground.setFillColor(0x1affffff);
        buttonBackground.setRadius((float) ScreenUtil.dp(16));
        buttonBackground.setStrokeWidth(0);

        titleText = new CCTextView(context);
        titleText.setTextSize(ScreenUtil.sp(36));
        titleText.setTextColor(0xffffffff);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL
        );
        titleParams.topMargin = ScreenUtil.dp(99);
        contentLayout.addView(titleText, titleParams);

        leftButton = new CCTextView(context);
        leftButton.setTextSize(ScreenUtil.sp(32));
        leftButton.setTextColor(0xffffffff);
        leftButton.setTag(0);
        leftButton.setBackground(buttonBackground);
        leftButton.setFocusable(true);
        leftButton.setOnFocusChangeListener(this);
        leftButton.setOnClickListener(this);
        leftButton.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(
                ScreenUtil.dp(292),
                ScreenUtil.dp(90)
        );
        // Both buttons are 292dp wide and 260dp from the top, at x=50dp and x=372dp. That leaves a
        // 30dp gap, since 50+292=342 and 372-342=30.
        leftParams.leftMargin = ScreenUtil.dp(50);
        leftParams.topMargin = ScreenUtil.dp(260);
        contentLayout.addView(leftButton, leftParams);

        rightButton = new CCTextView(context);
        rightButton.setTextSize(ScreenUtil.sp(32));
        rightButton.setTextColor(0xffffffff);
        rightButton.setTag(1);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setBackground(buttonBackground);
        rightButton.setFocusable(true);
        rightButton.setOnFocusChangeListener(this);
        rightButton.setOnClickListener(this);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(
                ScreenUtil.dp(292),
                ScreenUtil.dp(90)
        );
        rightParams.leftMargin = ScreenUtil.dp(372);
        rightParams.topMargin = ScreenUtil.dp(260);
        contentLayout.addView(rightButton, rightParams);
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer set in onHide, and unboxing it needs every view registered with
        // this listener to carry one. Tag 0 (left) calls listener.onShow, and any other tag calls
        // listener.onHide.
        int index = (int) view.getTag();
        if (listener != null) {
            if (index == 0) {
                listener.onShow();
            } else {
                listener.onHide();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused button gets the b_1a_round resource drawable, fetched again on each focus
        // gain. Losing focus restores the shared buttonBackground.
        v.setBackground(hasFocus ? context.getResources().getDrawable(R.drawable.b_1a_round) : buttonBackground);
    }

    @Override
    public View getView() {
        return null;
    }
}
