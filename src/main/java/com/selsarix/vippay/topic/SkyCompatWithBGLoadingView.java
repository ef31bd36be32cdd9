/*
 * Wraps the dot spinner in a container and debounces show and hide requests through main-thread
 * messages: what 1 shows the container and starts the spinner, and what 2 stops the spinner and
 * hides the container. showLoading queues a show after a delay, while dismissLoading drops any
 * pending show and queues a hide 200 ms out. As a result, a show that arrives within that window
 * cancels the hide, and a running spinner carries on without flicker. The public setVisibility
 * does nothing, so visibility changes only through super.setVisibility in the constructor and the
 * handler.
 */
package com.selsarix.vippay.topic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.topic.util.LogHelper;

/*
 * 带背景的loading图标
 */
public class SkyCompatWithBGLoadingView extends FrameLayout {

    private final NewSkyCompatLoadingView spinner;

    /**
     * Bound to the main looper, so requests may come from any thread while view changes run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogHelper.logDebugPair("LOADING","handleMessage:" + msg.what);

              try {
                  switch (msg.what) {
                      case 1:
                          // Calls super to get past the no-op setVisibility override.
                          SkyCompatWithBGLoadingView.super.setVisibility(View.VISIBLE);
                          spinner.start5();
                          break;
                      case 2:
                          spinner.stop();
                          SkyCompatWithBGLoadingView.super.setVisibility(View.GONE);
                          break;
                      default:
                          break;
                  }
              } catch ( Exception ex ) {
                  ex.printStackTrace();
              }
        }
    };

    public SkyCompatWithBGLoadingView(Context context) {
        super(context);
        // Spinner is centered inside this container at 330 by 30 scaled units.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.scale(330), ScreenUtil.scale(30), Gravity.CENTER);
        spinner = new NewSkyCompatLoadingView(context);
        addView(spinner, params);
        // Starts invisible, keeping its layout space, until the first show message arrives.
        super.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            spinner.dismiss();
            // Pending messages are removed so no show or hide runs against a detached view.
            handler.removeMessages(1);
            handler.removeMessages(2);
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }

    /**
     * Visibility from outside callers is ignored; only the handler messages control it.
     */
    @Override
    public void setVisibility(int visibility) {
        LogHelper.logDebug("LOADING","stupid call setVisibility " + visibility);
      /* // do nothing */
    }

    public void showLoading(long delay) {
        LogHelper.logDebugPair("LOADING","call showLoading delay:" + delay);
        try {
            // Both request methods lock the handler, so each check and update of the message queue
            // happens as one step.
            synchronized (handler) {
                boolean bSpinning = isSpinning();
                boolean hasHide = handler.hasMessages(2);
                boolean doShow = true;
                // Example: dismiss at t=0 queues a hide for t=200. If a show arrives at t=100
                // while the spinner runs, the hide is removed and doShow becomes false, so the
                // spinner simply keeps going.
                if (hasHide) {
                    LogHelper.logDebugPair("LOADING","call showLoading hasHide continue show!");
                    handler.removeMessages(2);
                    doShow = !bSpinning;
                }
                if ( doShow ) {
                    boolean hasShow = handler.hasMessages(1);
                    LogHelper.logDebugPair("LOADING","call showLoading bSpinning:" + bSpinning + "  hasShow:" + hasShow);
                    // A show already pending keeps its original delay; the new delay is not
                    // applied.
                    if (!hasShow) {
                        handler.sendEmptyMessageDelayed(1, delay);
                    }
                }
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }

    public void showLoading() {
        showLoading(0);
    }

    public void dismissLoading() {
        LogHelper.logDebugPair("LOADING","call dismissLoading");
        try {
            synchronized (handler) {
                // Dropping a pending show means a show quickly followed by a dismiss never
                // appears.
                handler.removeMessages(1);
                boolean hasHide = handler.hasMessages(2);
                LogHelper.logDebugPair("LOADING","call dismissLoading hasHide:" + hasHide);
                // A hide already pending keeps its original time rather than being pushed back.
                if (!hasHide) {
                    handler.sendEmptyMessageDelayed(2, 200);
                }
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }

    private boolean isSpinning() {
        return spinner.isSpinning();
    }

}
