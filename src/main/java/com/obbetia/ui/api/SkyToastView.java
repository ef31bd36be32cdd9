/*
 * Shows a single-line message in a full-screen overlay Dialog and then hides it. showToast places
 * the text, shows the dialog and schedules message 0 on a weakly referencing Handler after 2500 or
 * 1500 ms. The handler calls dismiss(), which plays an exit animation and closes the window only
 * when that animation ends. mExitCount and mExiting let a showToast that arrives during the exit
 * animation cancel the pending close and replay the pop-in.
 */
package com.obbetia.ui.api;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.anim.animation.AnimationAdapter;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class SkyToastView extends Dialog {
    private Context mContext;

    private FrameLayout contentLayout;
    private FrameLayout shadowLayout;
    private FrameLayout.LayoutParams shadowParams;
    private TextView toastTextView;
    private FrameLayout.LayoutParams toastTextViewParams;

    private int showTime;

    /**
     * Made in the constructor with Handler's no-argument constructor, which binds it to the
     * current thread's Looper, so this view must be built on a Looper thread.
     */
    private MyHandler mHandler;

    private ShowTime mShowTime;

    /**
     * Counts showToast calls; dismiss() captures the count and closes only if it is unchanged when
     * the exit animation ends. Example: a dismiss captures 1, a showToast raises the count to 2
     * mid-animation, and since 1 != 2 the dialog stays open.
     */
    private int mExitCount;
    private boolean mExiting;

    public enum ShowTime {
        LONGTIME,
        SHOTTIME,
    }

    public SkyToastView(Context context) {
        super(context, R.style.toast_tran);
        getWindow().setLayout(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY); // 系统类型
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setWindowAnimations(R.style.none_animation);
        initView(context);
    }

    private void initView(Context context) {
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        mContext = context;
        contentLayout = new FrameLayout(mContext);
        contentLayout.setFocusable(false);
        shadowLayout = new FrameLayout(mContext);

        shadowParams = new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        toastTextView = new TextView(mContext);
        BorderDrawable bg = new BorderDrawable(mContext);
        bg.setRadius(ScreenUtil.scale(40));
        bg.setStrokeColor(Color.TRANSPARENT);
        bg.setFillColor(mContext.getResources().getColor(R.color.c_toast));
        toastTextView.setBackground(bg);
        toastTextViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        toastTextView.setSingleLine(true);
        toastTextView.setFocusable(false);
        toastTextView.setGravity(Gravity.CENTER);
        toastTextView.setPadding(ScreenUtil.scale(48), ScreenUtil.scale(20), ScreenUtil.scale(48), ScreenUtil.scale(20));
        toastTextView.setTextSize(ScreenUtil.scale(32, 1.0f));
        toastTextView.setTextColor(mContext.getResources().getColor(R.color.c_text_title));
        shadowLayout.addView(toastTextView, toastTextViewParams);

        shadowParams.bottomMargin = ScreenUtil.scale(20);
        contentLayout.addView(shadowLayout, shadowParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the 300 ms pop-in when the dialog starts; showToast replays it itself only when an
        // exit was in progress.
        setContentView(contentLayout, new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()));
        toastTextView.setVisibility(View.VISIBLE);
        ViewAnimations.getInstance().popIn(toastTextView, 300);
    }

    @SuppressLint("RtlHardcoded")
    public void showToast(ShowTime showTime, FrameLayout.LayoutParams params) {
        mShowTime = showTime;
        // Given params replace the text view's layout params as they are. Without them, the text
        // sits centred horizontally at the bottom with a margin of 50 scaled.
        if (params != null) {
            toastTextViewParams = params;
        } else {
            toastTextViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            toastTextViewParams.gravity=Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            toastTextViewParams.bottomMargin = ScreenUtil.scale(50);
        }
        toastTextView.setLayoutParams(toastTextViewParams);
        mExitCount++;
        // Interrupts a running exit animation and pops the text back in, because the dialog is
        // still showing.
        if (mExiting && isShowing()) {
            toastTextView.clearAnimation();
            ViewAnimations.getInstance().popIn(toastTextView, 300);
        }
        mExiting = false;
        show();
        if (mShowTime.equals(ShowTime.LONGTIME)) {
            this.showTime = 2500;
        } else if (mShowTime.equals(ShowTime.SHOTTIME)) {
            this.showTime = 1500;
        }
        // Only one close is pending at a time, and each call restarts the full duration.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        mHandler.sendEmptyMessageDelayed(0, this.showTime);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {

        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        mExiting = true;
        // Records the count this dismissal belongs to; a later showToast changes mExitCount and
        // cancels the close.
        final int exitCount = mExitCount;
        ViewAnimations.getInstance().toastExit(toastTextView).setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                if (exitCount == mExitCount && SkyToastView.this.isShowing()) {
                    // Calls Dialog.dismiss directly, bypassing this override so the exit animation
                    // does not start again.
                    SkyToastView.super.dismiss();
                }
            }
        });
    }

    public void setTostString(String str) {
        toastTextView.setText(str);
    }

    /**
     * fromIndex and toIndex must lie within str, or setSpan throws. colorID is passed straight to
     * ForegroundColorSpan, which takes a color value, not a resource id.
     */
    public void setTostString(String str, int fromIndex, int toIndex, int colorID) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(colorID), fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        toastTextView.setText(spannableString);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<SkyToastView> mView;

        public MyHandler(SkyToastView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                SkyToastView view = mView.get();
                if (view == null) {
                    return;
                }
                // Only message 0 on a still-showing dialog closes it; a collected dialog does
                // nothing, and any exception only prints a trace.
                if (msg.what == 0 && view.isShowing()) {
                    view.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
