/*
 * Shows a full-screen tip with a rounded dark box saying account sync failed, with two button
 * states driven by the D-pad. It starts with one wide retry button, and BACK on that button swaps
 * in a confirm message plus a relogin and back button pair with focus on relogin. Relogin and
 * retry ask VipPayApiManager to log out, while the back button and BACK on either confirm button
 * call reset. reset restores the single-button state, hides the whole view and notifies the
 * listener. The two confirm buttons share one unfocused drawable and one focus listener.
 */
package com.selsarix.vippay.view.dialogview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.manager.VipPayApiManager;

public class PayErrorTipView extends FrameLayout {
    /**
     * Rounded 714 by 400 box centred in this view; the message and all three buttons are placed
     * inside it by margins and gravity.
     */
    private FrameLayout container;
    private TextView messageView;
    /**
     * Relogin and back start GONE and become visible only in the confirm state entered from the
     * retry button's BACK handling.
     */
    private TextView reloginButton;
    private TextView backButton;
    /**
     * Visible at start and after reset; it is the only button in the first state.
     */
    private TextView retryButton;
    private BorderDrawable containerBackground;
    /**
     * Both the relogin and back buttons share this drawable while unfocused, so any change to it
     * affects both buttons.
     */
    private BorderDrawable buttonBackground;
    private PayErrorTipListener listener;

    public PayErrorTipView(Context context) {
        super(context);
        // The whole view gets this background resource, and the dark box sits on top of it.
        setBackgroundResource(R.drawable.id_pay_bottom_to_top_bg);

        container = new FrameLayout(context);
        containerBackground = new BorderDrawable(context);
        // Stroke width 0 gives a filled rounded box with no outline.
        containerBackground.setRadius((float) ScreenUtil.scaleSize(16)).setStrokeWidth(0).setFillColor(Color.parseColor("#FA444444"));
        container.setBackground(containerBackground);
        LayoutParams containerLp = new LayoutParams(ScreenUtil.scaleSize(714), ScreenUtil.scaleSize(400));
        containerLp.gravity = Gravity.CENTER;
        addView(container, containerLp);


        messageView = new TextView(context);
        // Text sizes go through scaleTextSize and sizes and margins through scaleSize, so every
        // dimension in this class is in design units scaled to the screen.
        messageView.setTextSize(ScreenUtil.scaleTextSize(36));
        messageView.setTextColor(Color.WHITE);
        // This text must match the text set in reset(), because reset returns the view to this
        // first state.
        messageView.setText("账号同步失败，请重新登录VIP账号");
        FrameLayout.LayoutParams tl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tl.gravity = Gravity.CENTER_HORIZONTAL;
        tl.topMargin = ScreenUtil.scaleSize(99);
        container.addView(messageView, tl);


        // 按钮背景
        buttonBackground = new BorderDrawable(context);
        buttonBackground.setRadius((float) ScreenUtil.scaleSize(16)).setStrokeWidth(0).setFillColor(Color.parseColor("#1affffff"));

        reloginButton = new TextView(context);
        reloginButton.setTextSize(ScreenUtil.scaleTextSize(32));
        reloginButton.setText("继续登录");
        reloginButton.setGravity(Gravity.CENTER);
        reloginButton.setVisibility(View.GONE);
        reloginButton.setFocusable(true);
        reloginButton.setClickable(true);
        reloginButton.setId(R.id.vip_backview_giveupbtn);
        reloginButton.setBackground(buttonBackground);
        reloginButton.getPaint().setFakeBoldText(true);
        // The shared focusListener sets text colour and background on every focus change, so the
        // text colour set further down lasts only until this button first gains or loses focus.
        reloginButton.setOnFocusChangeListener(focusListener);
        reloginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VipPayApiManager.getInstance().logout();
            }
        });
        // Left, up and down are consumed so focus stays on the pair of confirm buttons. Right is
        // the only way to move to the back button.
        reloginButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled; the matching ACTION_UP and any unlisted key fall
                // through to return false.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            backButton.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                        case KeyEvent.KEYCODE_BACK:
                            // BACK on a confirm button closes the whole tip view through reset.
                            reset();
                            return true;
                    }
                }
                return false;
            }
        });
        reloginButton.setTextColor(Color.parseColor("#1affffff"));
        // Relogin sits 50 scaled px from the left and back 50 from the right, each 292 wide, so
        // the 714-wide box splits as 50 + 292 + 30 + 292 + 50.
        LayoutParams b1 = new LayoutParams(ScreenUtil.scaleSize(292), ScreenUtil.scaleSize(90));
        b1.topMargin = ScreenUtil.scaleSize(260);
        b1.leftMargin = ScreenUtil.scaleSize(50);
        container.addView(reloginButton, b1);


        backButton = new TextView(context);
        backButton.setTextSize(ScreenUtil.scaleTextSize(32));
        backButton.setText("确定不登录");
        backButton.setGravity(Gravity.CENTER);
        backButton.setVisibility(View.GONE);
        backButton.setId(R.id.vip_backview_backbtn);
        backButton.setBackground(buttonBackground);
        backButton.getPaint().setFakeBoldText(true);
        backButton.setFocusable(true);
        backButton.setClickable(true);
        backButton.setOnFocusChangeListener(focusListener);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        // Only left moves focus, back to relogin. Every other direction is consumed so focus
        // cannot leave the pair.
        backButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            reloginButton.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                        case KeyEvent.KEYCODE_BACK:
                            reset();
                            return true;
                    }
                }
                return false;
            }
        });
        // This equals the unfocused colour the focus listener uses, so the back button looks the
        // same before and after its first focus loss.
        backButton.setTextColor(Color.parseColor("#99ffffff"));
        LayoutParams b2 = new LayoutParams(ScreenUtil.scaleSize(292), ScreenUtil.scaleSize(90));
        b2.topMargin = ScreenUtil.scaleSize(260);
        b2.rightMargin = ScreenUtil.scaleSize(50);
        b2.gravity = Gravity.RIGHT;
        container.addView(backButton, b2);



        retryButton = new TextView(context);
        retryButton.setTextSize(ScreenUtil.scaleTextSize(32));
        retryButton.setText("重新登录");
        retryButton.setGravity(Gravity.CENTER);
        // The retry button keeps this resource background and has no focus listener, so its look
        // does not change with focus.
        retryButton.setBackgroundResource(R.drawable.vip_backview_btn_bg);
        retryButton.getPaint().setFakeBoldText(true);
        retryButton.setFocusable(true);
        retryButton.setClickable(true);
        // Same action as the relogin button: both ask VipPayApiManager to log out.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VipPayApiManager.getInstance().logout();
            }
        });
        // All D-pad keys are consumed while the single retry button is shown. BACK does not close
        // the view; it switches to the confirm state with two buttons.
        retryButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                        case KeyEvent.KEYCODE_BACK:
                            // This is the only path into the confirm state, and reset is the only
                            // path back out of it.
                            messageView.setText("登录才能看大片，确定不登录吗？");
                            reloginButton.setVisibility(View.VISIBLE);
                            backButton.setVisibility(View.VISIBLE);
                            reloginButton.requestFocus();
                            // The retry button is hidden only after focus has moved to relogin, so
                            // focus always has a visible target.
                            retryButton.setVisibility(View.GONE);
                            return true;
                    }
                }
                return false;
            }
        });
        retryButton.setTextColor(Color.parseColor("#ffffff"));
        // Width 614 leaves 50 scaled px on each side when centred in the 714-wide box.
        LayoutParams b3 = new LayoutParams(ScreenUtil.scaleSize(614), ScreenUtil.scaleSize(90));
        b3.topMargin = ScreenUtil.scaleSize(260);
        b3.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(retryButton, b3);
    }

    /**
     * This listener is only attached to the relogin and back buttons. It swaps between the focused
     * resource background and the shared unfocused drawable.
     */
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast holds because this listener is attached only to the two TextView confirm
            // buttons.
            TextView textView = (TextView) v;
            if(hasFocus){
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.vip_backview_btn_bg);
            } else {
                textView.setTextColor(Color.parseColor("#99ffffff"));
                textView.setBackground(buttonBackground);
            }
        }
    };

    public void setPayErrorTipViewListener(PayErrorTipListener listener){
        this.listener = listener;
    }

    /**重置*/
    public void reset(){
        // Buttons and message are restored before the view is hidden and the listener runs, so
        // onReset sees the view already back in its first state.
        reloginButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        messageView.setText("账号同步失败，请重新登录VIP账号");
        setVisibility(View.GONE);
        // reset is reached from clicks and BACK keys, so setPayErrorTipViewListener must be called
        // before the view can take input, since onReset is called here with no null check.
        listener.onReset();
    }

    public interface PayErrorTipListener{
        /**
         * Called once each time reset finishes, after this view has been set to GONE.
         */
        void onReset();
    }
}
