/*
 * Shows a small pill in the top-right corner of a dialog with a pause icon and a hint naming a key
 * and the related segment's title. It runs a countdown from the given number of seconds, which
 * starts while the view is being built. Each tick is posted from the Timer thread to a Handler,
 * and reaching zero stops the timer and calls onCountdownEnd. keyListener launches the segment's
 * action on down, stops the countdown on back, and passes other navigation and confirm keys to the
 * listener, so setmTimeCountListener must be called before any of these paths runs.
 */
package com.selsarix.iptv.epg.view.epg.view.onDemand;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentData;
import com.selsarix.iptv.epg.uitls.SkyBaseDialogView;
import com.selsarix.toolkit.links.EventProcessManager;
import com.selsarix.toolkit.ui.UIUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class WatchTipsView extends SkyBaseDialogView {

    private LinearLayout contentLayout;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Milliseconds between ticks; the first tick also waits 1000 ms.
     */
    private long period = 1000;
    private TimeCountListener timeCountListener;
    private TipsHandler tipsHandler = null;
    private int remainingSeconds;
    /**
     * Supplies the hint's title and the action that the down key launches; when it is null, no
     * title is shown and the down key only logs.
     */
    private RelateSegmentData relateSegmentData = null;
    private EventProcessManager eventProcessManager;
    private String title;

    public WatchTipsView(@NonNull Context context, int timeCount, RelateSegmentData relateSegmentData) {
        super(context);
        this.remainingSeconds = timeCount;
        this.relateSegmentData = relateSegmentData;
        if (relateSegmentData != null)
            this.title = relateSegmentData.title;
        initView(context);
        eventProcessManager = new EventProcessManager(context);
    }


    private void initView(Context context) {
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams paras1 = (FrameLayout.LayoutParams) layoutParams;
        paras1.gravity = Gravity.RIGHT;
        setLayoutParams(paras1);
        // The pill is 70 units tall, wraps its content's width, and sits 40 units from the top
        // edge and 40 from the right edge.
        FrameLayout.LayoutParams paras = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.getResolutionValue(70));
        paras.gravity = Gravity.RIGHT;
        paras.setMargins(0, UIUtil.getResolutionValue(40), UIUtil.getResolutionValue(40), 0);
        contentLayout = new LinearLayout(context);
        contentLayout.setPadding(UIUtil.getResolutionValue(15), UIUtil.getResolutionValue(0), UIUtil.getResolutionValue(20), 0);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setLayoutParams(paras);
        contentLayout.setBackgroundResource(R.drawable.b_1a_corner_35_black);
        addView(contentLayout);

        FrameLayout.LayoutParams para2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        para2.leftMargin = UIUtil.getResolutionValue(30);
        para2.topMargin = UIUtil.getResolutionValue(28);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("#").append(" ").append("追剧不等待").append(" ").append("#");
        CCTextView cc = new CCTextView(context);
        cc.setTextColor(ResourceUtils.getColor2(R.color.c_7a));
        cc.setTextSize(UIUtil.getTextDpiValue(28));
        cc.setText(stringBuilder);
        cc.setLayoutParams(para2);
        cc.setTypeface(Typeface.DEFAULT_BOLD);
        cc.getPaint().setFakeBoldText(true);
        // The countdown starts here, during construction, not when the dialog is shown.
        startTimer();

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.setMargins(UIUtil.getResolutionValue(5), 0, UIUtil.getResolutionValue(10), 0);
        imageView.setLayoutParams(imageLayoutParams);
        imageView.setImageResource(R.drawable.lookback_pause_icon);
        contentLayout.addView(imageView);

        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hintParams.setMargins(UIUtil.getResolutionValue(10), UIUtil.getResolutionValue(0), UIUtil.getResolutionValue(0), 0);
        CCTextView hintTextView = new CCTextView(context);
        hintTextView.setTextColor(ResourceUtils.getColor2(R.color.c_2a));
        hintTextView.setTextSize(UIUtil.getTextDpiValue(28));
        StringBuilder hint = new StringBuilder();
        String keyXm =getResources().getString(R.string.sky_progress_down_key_movie);
        hint.append(getResources().getString(R.string.sky_look_back_press_key_tip));
        hint.append(keyXm);
        hint.append(" ");
        // With no title, the hint ends with the key name and a trailing space.
        if (!TextUtils.isEmpty(title))
            hint.append(title);
        SpannableString builder = new SpannableString(hint);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.v_3a));
        // The colored range starts at index 1, so it covers exactly the key name only when the
        // press-key prefix is one character long; for example, a two-character key name is colored
        // over indices 1 to 3, exclusive.
        builder.setSpan(colorSpan, 1, 1 + keyXm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTextView.setText(builder);
        contentLayout.addView(hintTextView);
        // The view must be focusable for the key listener to receive key events.
        setOnKeyListener(keyListener);
        setFocusable(true);
    }

    @Override
    public void setParentDialog(Dialog dialog) {
        super.setParentDialog(dialog);
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;//背景渐变系数
            // Clearing the dim flag together with the zero amount leaves the screen behind the
            // dialog at full brightness.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.custom_dialog_style);
        }
    }

    /**
     * Creates the Timer and a TimerTask only when none exist, so a repeated call schedules nothing
     * new, but tipsHandler is replaced on every call. The no-argument Handler binds to the Looper
     * of the calling thread, which is the thread that builds the view.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        tipsHandler = new TipsHandler(this);
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // With a count of 3, the runs at about 1, 2 and 3 seconds leave 2, 1 and 0:
                    // the first two post a tick, and the third stops the timer and calls
                    // onCountdownEnd on the Timer thread. A count of 0 or less is clamped on the
                    // first run and ends after one second.
                    remainingSeconds--;
                    if (remainingSeconds < 0) {
                        remainingSeconds = 0;
                    }
                    Logger.debug("timeCount=", "" + remainingSeconds);
                    if (remainingSeconds == 0) {
                        stopTimer();
                        timeCountListener.onCountdownEnd();
                    } else {
                        Message message = new Message();
                        message.what = 10001;
                        tipsHandler.sendMessage(message);
                    }
                }
            };
            if (timer != null && timerTask != null) {
                timer.schedule(timerTask, 1000L, period);
            }
        }
    }

    private void onTick() {
    }

    /**
     * Nulls both the timer and the task so that startTimer would build fresh ones. It is also
     * called from the task's own run, which Timer allows; the run that is in progress still
     * finishes.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        this.remainingSeconds = 0;
    }

    @Override
    public void onDialogShown() {
    }

    @Override
    public void onDialogDismissed() {
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Logger.info("WatchTipsView","onKey...");
            boolean isConsumed = false;
            // Every key-up returns false. isConsumed starts true, so back and down are consumed
            // even when down finds no action.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                isConsumed = true;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // These keys are left unconsumed so normal focus and menu handling still runs
                    // after the listener has seen them.
                    case KeyEvent.KEYCODE_MENU:
                        timeCountListener.onKeyEvent(keyCode, event);
                        isConsumed = false;
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        // The countdown stops before the listener is told, so onCountdownEnd
                        // cannot follow a back press.
                        stopTimer();
                        timeCountListener.onDirectionKey(keyCode);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        Logger.info("WatchTipsView","onKey()," +keyCode);
                        // Down stops the countdown, notifies the listener, and then launches the
                        // segment's action through EventProcessManager.
                        if (relateSegmentData != null && !TextUtils.isEmpty(relateSegmentData.action)) {
                            String action = relateSegmentData.action;
                            Logger.info("WatchTipsView","relateSegmentData.action=" + relateSegmentData.action);
                            stopTimer();
                            timeCountListener.onDirectionKey(keyCode);
                            eventProcessManager.decodeAndClickEvent(action);
                            isConsumed = true;
                        }else{
                            Logger.error("WatchTipsView","relateSegmentData.action is null");
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        timeCountListener.onKeyEvent(keyCode, event);
                        isConsumed = false;
                        break;
                    default:
                        isConsumed = false;
                        break;
                }
            }
            return isConsumed;
        }
    };

    /**
     * Launches the related action in the same way as the down key; it is reached through message
     * 10002, and the message itself is not read.
     */
    private void handleRelateAction(Message message) {
        if (relateSegmentData != null && !TextUtils.isEmpty(relateSegmentData.action)) {
            String action = relateSegmentData.action;
            Logger.info("WatchTipsView","relateSegmentData.action=" + relateSegmentData.action);
            eventProcessManager.decodeAndClickEvent(action);
        }else{
            Logger.error("WatchTipsView","relateSegmentData.action is null");
        }
    }


    /**
     * Holds the view weakly so queued messages do not keep it alive; 10001 is a tick and 10002
     * launches the related action.
     */
    private static class TipsHandler extends Handler {
        private WeakReference<WatchTipsView> tipsView;

        public TipsHandler(WatchTipsView view) {
            tipsView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    tipsView.get().onTick();
                    break;
                case 10002:
                    tipsView.get().handleRelateAction(msg);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer and clearing every queued message keeps ticks from reaching a view
        // that has left the window.
        stopTimer();
        if (tipsHandler != null) {
            tipsHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }


    /**
     * onCountdownEnd runs on the Timer thread. onDirectionKey gets back and down after the
     * countdown stops, and onKeyEvent gets the other navigation, menu and confirm keys.
     */
    public interface TimeCountListener {
        void onCountdownEnd();

        void onDirectionKey(int keyCode);

        void onKeyEvent(int keyCode, KeyEvent event);
    }

    /**
     * The countdown end and the key paths call this listener without a null check, so it must be
     * set before either can run.
     */
    public void setmTimeCountListener(TimeCountListener queryActiveCodeListener) {
        this.timeCountListener = queryActiveCodeListener;
    }
}
