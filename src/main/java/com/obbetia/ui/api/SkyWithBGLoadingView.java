/*
 * Shows and hides a centered spinner on the main thread, with delays so that quick show/hide calls
 * don't flicker. showLoading queues a SHOW message after the requested delay. dismissLoading
 * cancels any pending SHOW and queues a HIDE after 200 ms. The handler applies each message by
 * changing visibility through the superclass and starting or stopping the spinner animation. The
 * public setVisibility is overridden to only log, so callers outside the handler cannot change
 * visibility; both public methods lock on the handler so each check and its queueing happen
 * together.
 */
package com.obbetia.ui.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.ScreenUtil;

public class SkyWithBGLoadingView extends FrameLayout {
    private NewSkyLoadingView loadingView;
    private static final int MSG_LOADING_SHOW = 1;
    private static final int MSG_LOADING_HIDE = 2;

    private final FrameLayout.LayoutParams mLoadP;

    public SkyWithBGLoadingView(Context context) {
        this(context, null);
    }

    public SkyWithBGLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkyWithBGLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The spinner box is a scaled 330 by 30 and centered; getLoadingViewWidth and
        // getLoadingViewHeight report these params.
        mLoadP = new LayoutParams(ScreenUtil.scale(330), ScreenUtil.scale(30), Gravity.CENTER);

        loadingView = new NewSkyLoadingView(context);

        addView(loadingView, mLoadP);

        // Goes through super because this class's own setVisibility ignores the value.
        super.setVisibility(INVISIBLE);
    }

    public int getLoadingViewWidth(){
        return mLoadP.width;
    }

    public int getLoadingViewHeight(){
        return mLoadP.height;
    }

    public void setScaleW_H(int scaleW, int scaleH){

    }

    public void setStrokeWidth(int px){

    }

    public void destroy(){
        loadingView.destroy();
    }

    @Override
    public void setVisibility(int visibility) {
        // Outside callers cannot change visibility here; only SHOW and HIDE messages do.
        ProxyLog.error("LOADING", "stupid call setVisibility " + visibility);
    }

    public void showLoading() {
        showLoading(0);
    }

    public void showLoadingWithDelay() {
        showLoading(1500);
    }

    public void showLoading(long delayMillis) {
        ProxyLog.debug("LOADING", "call showLoading delay:" + delayMillis);
        synchronized (handler) {
            boolean bSpinning = isSpinning();
            boolean bShow = true;
            // A hide still within its 200 ms grace is cancelled. If the spinner is already
            // running, no new SHOW is queued, so a dismiss followed quickly by a show keeps it
            // spinning without a restart.
            if (handler.hasMessages(MSG_LOADING_HIDE)) {
                ProxyLog.debug("LOADING", "call showLoading hasHide continue show!");

                handler.removeMessages(MSG_LOADING_HIDE);
                bShow = !bSpinning;
            }
            if (bShow) {
                boolean hasShow = handler.hasMessages(MSG_LOADING_SHOW);
                ProxyLog.debug("LOADING", "call showLoading bSpinning:" + bSpinning + "  hasShow:" + hasShow);

                // A SHOW that is already pending keeps its original delay; the new delay is
                // dropped.
                if (!hasShow) {
                    handler.sendEmptyMessageDelayed(MSG_LOADING_SHOW, delayMillis);
                }
            }
        }
    }

    public void dismissLoading() {
        ProxyLog.debug("LOADING", "call dismissLoading");
        synchronized (handler) {
            // Cancelling the pending SHOW means a showLoadingWithDelay followed by a dismiss
            // within 1500 ms never shows anything.
            handler.removeMessages(MSG_LOADING_SHOW);
            boolean hasHide = handler.hasMessages(MSG_LOADING_HIDE);
            ProxyLog.debug("LOADING", "call dismissLoading hasHide:" + hasHide);

            // Only one HIDE stays queued. Its 200 ms delay leaves a window in which showLoading
            // can cancel it.
            if (!hasHide) {
                handler.sendEmptyMessageDelayed(MSG_LOADING_HIDE, 200);
            }
        }
    }

    public boolean isSpinning() {
        return loadingView.isAnimRunning();
    }

    /**
     * Bound to the main looper, so the visibility and animation changes run on the UI thread
     * whichever thread calls show or dismiss.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ProxyLog.debug("LOADING", "handleMessage:" + msg.what);

            switch (msg.what) {
                case MSG_LOADING_SHOW:
                    SkyWithBGLoadingView.super.setVisibility(VISIBLE);
                    loadingView.startAnim();
                    break;
                case MSG_LOADING_HIDE:
                    loadingView.stopAnim();
                    SkyWithBGLoadingView.super.setVisibility(GONE);
                    break;
            }
        }
    };
}
