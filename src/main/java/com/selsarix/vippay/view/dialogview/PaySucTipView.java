/*
 * Shows a rounded dark panel reading that payment succeeded, with a seconds countdown beside it.
 * show posts message 0 to a handler that updates the text once a second and decrements
 * countdownSeconds. When the count passes zero, the handler calls reset, which restores 15, drops
 * pending ticks and hides the view. It then calls the listener's onFinished.
 */
package com.selsarix.vippay.view.dialogview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;

import java.lang.ref.WeakReference;

/**支付成功提示*/
public class PaySucTipView extends FrameLayout {
    private FrameLayout container;
    int countdownSeconds = 15;
    private TextView titleView;
    private TextView countdownView;
    private BorderDrawable background;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view,
     * so the ticks run on that thread.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);
    private PaySucTipListener listener;

    public PaySucTipView(Context context) {
        super(context);

        container = new FrameLayout(context);
        background = new BorderDrawable(context);
        background.setRadius((float) ScreenUtil.scaleSize(16)).setStrokeWidth(0).setFillColor(Color.parseColor("#FA444444"));
        container.setBackground(background);
        LayoutParams containerLp = new LayoutParams(ScreenUtil.scaleSize(714), ScreenUtil.scaleSize(400));
        containerLp.gravity = Gravity.CENTER;
        addView(container, containerLp);

        LinearLayout centerView = new LinearLayout(context);
        // Added to this view rather than to container, and centered, so the text overlays the
        // panel.
        addView(centerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        titleView = new TextView(context);
        titleView.setTextSize(ScreenUtil.scaleTextSize(36));
        titleView.setTextColor(Color.WHITE);
        titleView.setText("支付成功，正在跳转  ");
        centerView.addView(titleView);

        countdownView = new TextView(context);
        countdownView.setTextSize(ScreenUtil.scaleTextSize(36));
        countdownView.setTextColor(Color.parseColor("#fd4e00"));
        centerView.addView(countdownView);
    }

    public void setPaySucTipViewListener(PaySucTipListener listener){
        this.listener = listener;
    }

    public void reset(){
        countdownSeconds = 15;
        countdownHandler.removeMessages(0);
        this.setVisibility(View.GONE);
    }

    public void show(){
        countdownHandler.sendEmptyMessage(0);
        this.setVisibility(View.VISIBLE);
    }

    private static class CountdownHandler extends Handler{
        /**
         * Weak reference, so pending delayed ticks do not keep the view alive; once the view is
         * collected, the ticks are ignored.
         */
        private WeakReference<PaySucTipView> viewRef;

        public CountdownHandler(PaySucTipView activity) {
            this.viewRef = new WeakReference<PaySucTipView>(activity);
        }
        @Override
        public void dispatchMessage(Message msg) {
            if(viewRef == null || viewRef.get() == null){
                return;
            }
            switch (msg.what) {
                case 0:
                    // The text is set before the decrement, so starting from 15 the view shows 15s
                    // down to 0s, sixteen ticks one second apart, and finishes right after showing
                    // 0s.
                    viewRef.get().countdownView.setText(viewRef.get().countdownSeconds+"s");
                    viewRef.get().countdownSeconds--;
                    if(viewRef.get().countdownSeconds > -1){
                        this.sendEmptyMessageDelayed(0,1000);
                    }else{
                        // reset runs first, so the view is already hidden and the count is back at
                        // 15 when onFinished is called.
                        viewRef.get().reset();
                        viewRef.get().listener.onFinished();
                    }
                    break;
            }
        }
    }

    public interface PaySucTipListener{
        void onFinished();
    }
}
