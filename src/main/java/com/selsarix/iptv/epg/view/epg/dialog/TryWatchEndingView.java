/*
 * Full-screen overlay shown when a trial viewing ends. It holds a centred TryWatchEndingDialog
 * card with channel, VIP and QR information. Below the card, an optional row counts down to
 * playing another channel and offers a play-now button. refresh pushes every field into the card
 * and ends with setTime, which tears down any old row and timer and builds new ones when the time
 * is positive and another channel name is set. A java.util.Timer decrements remainingTime on a
 * background thread and posts messages to a main-looper CountDownHandler; the handler refreshes
 * the tip text and forwards each tick and the time-up event to the external CountDownListener.
 */
package com.selsarix.iptv.epg.view.epg.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.R;
import com.selsarix.toolkit.ui.UIUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TryWatchEndingView extends FrameLayout {

    private static final String TAG = TryWatchEndingView.class.getSimpleName();
    private RelativeLayout contentLayout;
    /**
     * Id of the current countdown row. removeTimeTipLayout looks it up to confirm the row is still
     * inside contentLayout before removing it.
     */
    private int timeLayoutId = 0;
    private LinearLayout timeLayout = null;
    private TextView timeText = null;
    private Button confirmButton;
    private boolean hasCountDown = false;
    /**
     * The seconds passed to setTime. remainingTime starts at this value and is decremented once
     * per tick.
     */
    private int time = 0;
    private int remainingTime = 0;
    /**
     * Milliseconds used as both the delay before the first tick and the period between ticks.
     */
    private long tickInterval = 1000;
    /**
     * Set on the timer thread when remainingTime reaches 0. It triggers the time-up message and
     * the timer's own cancellation.
     */
    private boolean timeIsUp = false;
    /**
     * Guards stopCountDown's cancel. It is cleared when the countdown finishes on its own, because
     * the task has already cancelled the timer.
     */
    private boolean timerStarted = false;

    private TryWatchEndingDialog dialog;
    private String backgroundUrl;


    public TryWatchEndingView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        initViews(context);
    }

    public TryWatchEndingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public TryWatchEndingView(@NonNull Context context, String backgroundUrl) {

        super(context);
        this.backgroundUrl = backgroundUrl;
        initViews(context);
    }

    private CountDownListener countDownListener;

    private String otherChannelName;

    public void setOnUpdateCountDownListener(CountDownListener countDownListener) {

        this.countDownListener = countDownListener;
    }

    private ConfirmListener confirmListener;

    public void setOnConfirmListener(ConfirmListener confirmListener) {

        this.confirmListener = confirmListener;
    }

    /**
     * Builds the hierarchy: this FrameLayout, then a full-size RelativeLayout container, then an
     * 816-wide centred contentLayout, then the 816x420 card. The card gets a generated id so the
     * countdown row can be placed BELOW it.
     */
    private void initViews(Context context) {

        LayoutParams flParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(flParams);

        RelativeLayout container = new RelativeLayout(context);
        container.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams sd = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(sd);
        addView(container);

        contentLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(UIUtil.getResolutionValue(816), ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(rp);
        contentLayout.setGravity(Gravity.CENTER);
        container.addView(contentLayout);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(UIUtil.getResolutionValue(816), UIUtil.getResolutionValue(420));

        dialog = new TryWatchEndingDialog(context);
        dialog.setId(TryWatchEndingDialog.generateViewId());
        dialog.setLayoutParams(linearParams);
        // The format string is chosen here and again in refresh; refresh decides it from its own
        // backText argument.
        if (TextUtils.isEmpty(backText)) {
            dialog.setChannelNameFormatStr(getResources().getString(R.string.str_try_watch_ending_can_watch));
        } else {
            dialog.setChannelNameFormatStr(getResources().getString(R.string.str_try_watch_ending_can_watch_back));
        }
        contentLayout.addView(dialog);

        // Fixed fragments of the countdown sentence are read once here and joined around the live
        // numbers in updateTipText.
        laterText = getContext().getString(R.string.str_play_later);
        channelText = getContext().getString(R.string.str_channel);

        doubleBookTitleLeft = getContext().getString(R.string.str_double_book_title_left);
        doubleBookTitleRight = getContext().getString(R.string.str_double_book_title_right);
    }

    public void clearBackground() {

        setBackground(null);
    }

    /**
     * Order matters. setOtherChannelName must run before setTime, because setTime builds the
     * countdown row only when otherChannelName is non-empty. The subTitle argument is only logged
     * here.
     */
    public void refresh(String channelName, String subTitle, String qrUrl, String vipName, int time, String otherProgramName, String backText, String backgroundUrl) {

        Logger.info(TAG, "channelName:" + channelName + "\nqrUrl:" + qrUrl + "\nvipName:" + vipName + "\ntime:" + time + "\notherProgramName:" + otherProgramName);
        Logger.info(TAG, "backgroundUrl:" + backgroundUrl + "\nsubTitle:" + subTitle);

        Logger.info(TAG, "start refresh");

        // Stores the URL in the field and passes it to the card in one step.
        setBackgroundUrl(this.backgroundUrl = backgroundUrl);

        if (TextUtils.isEmpty(backText)) {
            dialog.setChannelNameFormatStr(getResources().getString(R.string.str_try_watch_ending_can_watch));
        } else {
            dialog.setChannelNameFormatStr(getResources().getString(R.string.str_try_watch_ending_can_watch_back));
        }

        setDialogInfo(channelName, vipName, backText);

        setQRCodeUrl(qrUrl);

        setOtherChannelName(otherProgramName);

        // setTime goes last so the row and timer start only after the card content is in place.
        setTime(time);
    }

    public void setBackgroundUrl(String backgroundUrl) {

        dialog.refreshBackground(backgroundUrl);
    }

    public void setQRCodeUrl(String qrUrl) {

        dialog.setQrUrl(qrUrl);
    }

    public void setDialogInfo(String channelName, String vipName, String backText) {

        dialog.setChannelName(channelName, vipName, backText);
    }

    public void setSubTitle(String subTitle) {

        dialog.setSubtitle(subTitle);
    }

    /**
     * Updates the text of an existing row at once. With no row yet, updateTipText returns early
     * and the name is used at the next setTime.
     */
    public void setOtherChannelName(String otherChannelName) {

        this.otherChannelName = otherChannelName;

        updateTipText();
    }

    private String backText;

    /**
     * Each call first removes any old row and stops any running timer, so calls never stack rows
     * or timers. For example, setTime(10) with a non-empty channel name adds a row showing 10 and
     * starts ticking. setTime(0) or a negative value leaves no row and no timer.
     */
    public void setTime(int time) {

        Logger.info(TAG, "set time..." + time + ",otherChannelName=" + otherChannelName);
        removeTimeTipLayout();

        stopCountDown();

        this.time = time;
        this.remainingTime = time;

        // stopCountDown has just reset remainingTime and hasCountDown, so both are re-derived from
        // the new time here.
        hasCountDown = time > 0;

        if (hasCountDown) {
            if (!TextUtils.isEmpty(otherChannelName)) {
                addTimeTipLayout(contentLayout);
                startCountDown();
            }
        }
    }

    /**
     * The row holds a weight-1 text that fills the remaining width and a fixed 152x60 play-now
     * button. The button takes focus and handles confirm and shake keys through buttonKeyListener.
     */
    private void addTimeTipLayout(ViewGroup parent) {

        timeLayout = new LinearLayout(getContext());
        timeLayout.setId(View.generateViewId());
        timeLayoutId = timeLayout.getId();

        timeLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.BELOW, dialog.getId());
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rp.setMargins(UIUtil.getResolutionValue(50), UIUtil.getResolutionValue(41), UIUtil.getResolutionValue(50), UIUtil.getResolutionValue(100));
        timeLayout.setLayoutParams(rp);
        parent.addView(timeLayout);

        // Zero width with weight 1 lets the text take whatever the button leaves. With one line
        // and end ellipsis, a long channel name is cut rather than pushing the button out.
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.weight = 1.0f;

        timeText = new TextView(getContext());
        timeText.setLayoutParams(timeParams);
        timeText.setEllipsize(TextUtils.TruncateAt.END);
        timeText.setMaxLines(1);
        timeText.setTextColor(ResourceUtils.getColor2(R.color.c_7c));
        timeText.setTextSize(UIUtil.getTextDpiValue(28));
        timeLayout.addView(timeText);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(UIUtil.getResolutionValue(152), UIUtil.getResolutionValue(60));
        btnParams.setMargins(UIUtil.getResolutionValue(20), 0, 0, 0);
        confirmButton = new Button(getContext());

        confirmButton.setText(getResources().getString(R.string.str_btn_play_now));
        confirmButton.setTextColor(ResourceUtils.getColor2(R.color.c_2a));
        confirmButton.setTextSize(UIUtil.getTextDpiValue(28));
        confirmButton.setGravity(Gravity.CENTER);

        confirmButton.setBackgroundResource(com.obbetia.commen.ui.R.drawable.b_1a_title);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setAlpha(0.95f);
        confirmButton.setLayoutParams(btnParams);
        confirmButton.setFocusable(true);
        confirmButton.requestFocus();
        confirmButton.setOnKeyListener(buttonKeyListener);

        timeLayout.addView(confirmButton);

        // Fills the text at once with the full starting count, before the first timer tick a
        // second later.
        updateTipText();
    }

    private void removeTimeTipLayout() {

        // After removal, timeText still points into the detached row, but updateTipText checks
        // timeLayout first and returns because timeLayout is now null.
        if (timeLayout != null && contentLayout.findViewById(timeLayoutId) != null) {
            contentLayout.removeView(timeLayout);
            timeLayout = null;
        }
    }

    /**
     * Handles key-down only. Enter and D-pad centre call onConfirm and are consumed even when no
     * listener is set. Left and right are consumed with a shake. Any other key-down goes to
     * confirmListener.onKeyEvent and is then left unconsumed.
     */
    View.OnKeyListener buttonKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                ProxyLog.warn(TAG, "setOnKeyListener...keyCode=" + keyCode + ",view=" + v);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (confirmListener != null) {
                            ProxyLog.warn(TAG, "onKey keyCode=" + keyCode + ",v.hasFocus()=" + v.hasFocus());
                            confirmListener.onConfirm();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        ProxyLog.warn(TAG, "onKey keyCode=" + keyCode + ",v.hasFocus()=" + v.hasFocus());

                        // The translation runs between -1 and 1 pixel, driven by a two-cycle
                        // interpolator over 100 ms and repeated once, giving a quick side-to-side
                        // jiggle.
                        final float start = -1, end = 1;

                        // shake the button horizontally: focus cannot move sideways
                        ObjectAnimator animator = ObjectAnimator.ofFloat(confirmButton, View.TRANSLATION_X, start, end);
                        animator.setDuration(100).setRepeatCount(1);
                        animator.setInterpolator(new CycleInterpolator(2));
                        animator.start();
                        return true;
                    default:
                        confirmListener.onKeyEvent(keyCode, event);
                        break;
                }
            }

            return false;
        }
    };

    private String channelText;

    private String laterText;
    private String displayText;

    private String doubleBookTitleLeft;
    private String doubleBookTitleRight;
    /**
     * One span instance is reused. Each update builds a new SpannableString and attaches this span
     * to it.
     */
    private ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.v_3a));
    private String placeholderText = null;

    /**
     * Does nothing until a countdown row exists and its text view is attached. With remainingTime
     * 15, the text starts with "15s" and the span covers characters 0 to 3, which is the digits
     * plus the s unit.
     */
    private void updateTipText() {

        if (timeLayout == null || timeText == null || timeText.getParent() == null) {
            return;
        }

        displayText = remainingTime + "s" + laterText + doubleBookTitleLeft + otherChannelName + doubleBookTitleRight + channelText;

        // highlight the seconds count together with its "s" unit
        SpannableString spannableString = new SpannableString(displayText);
        spannableString.setSpan(highlightSpan, 0, (remainingTime + "").length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(spannableString);
    }

    private OnKeyListener keyListener;

    public void setmOnKeyListener(OnKeyListener mOnKeyListener) {

        this.keyListener = mOnKeyListener;
    }

    private CountDownHandler handler = null;
    /**
     * When true, the countdown callbacks and timer ticks write verbose logs.
     */
    private boolean debugEnabled = false;

    /**
     * Does nothing while a timer exists; stopCountDown clears it so the next call can start fresh.
     * countDownCallback is kept in a field because CountDownHandler holds it only weakly. Without
     * that field, the callback could be garbage-collected and ticks would be silently dropped.
     */
    private void startCountDown() {

        if (timer == null) {

            countDownCallback = new CountDownListener() {

                @Override
                public void onUpdateCountDown(int remainingTime) {

                    if (debugEnabled)
                        ProxyLog.info(TAG, "inner onUpdateCountDown remainingTime:" + remainingTime + " timeIsUp:" + timeIsUp);

                    // Runs on the main thread through the handler, so updating the TextView here
                    // needs no extra posting.
                    updateTipText();

                    if (countDownListener != null) {
                        countDownListener.onUpdateCountDown(remainingTime);
                    }
                }

                @Override
                public void onTimeIsUp() {

                    if (debugEnabled)
                        ProxyLog.info(TAG, "inner onTimeIsUp");

                    if (countDownListener != null) {
                        countDownListener.onTimeIsUp();
                    }
                }
            };

            handler = new CountDownHandler(countDownCallback);
            timer = new Timer();
            timerTask = new TimerTask() {

                @Override
                public void run() {

                    // Runs on the Timer's background thread, so UI work is sent through the
                    // handler instead of being done here.
                    remainingTime--;
                    if (debugEnabled)
                        ProxyLog.info(TAG, "TimerTask run currentCount:" + remainingTime + " thread:" + Thread.currentThread().getId() + " " + Thread.currentThread().getName());

                    // For example, with time 3, ticks at 1, 2 and 3 seconds give 2, 1 and 0. Only
                    // the last tick sends both the update for 0 and the time-up message, then
                    // cancels the timer.
                    timeIsUp = remainingTime == 0;
                    if (debugEnabled)
                        ProxyLog.info(TAG, "TimerTask run timeIsUp:" + timeIsUp);

                    // A delay of 0 queues the message at once on the main looper.
                    sendDelayedMessage(MSG_UPDATE_COUNT_DOWN, remainingTime, 0);

                    if (timeIsUp) {
                        sendDelayedMessage(MSG_TIME_IS_UP, remainingTime, 0);
                        if (timer != null) {
                            timer.cancel();
                        }
                        timerStarted = false;
                    }
                }
            };

            // The first tick comes after one interval, so the starting value stays on screen for a
            // full second.
            timer.schedule(timerTask, tickInterval, tickInterval);
            timerStarted = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the timer thread and queued messages from outliving the view once it
        // leaves the window.
        super.onDetachedFromWindow();
        stopCountDown();
    }

    private void stopCountDown() {

        // The counters are reset and the timer is cancelled only while timerStarted is set. A
        // countdown that already finished has cancelled its own timer.
        remainingTime = 0;
        timeIsUp = false;
        hasCountDown = false;
        if (timerStarted && timer != null) {
            timer.cancel();
            timerStarted = false;
        }

        countDownCallback = null;
        if (handler != null) {
            // Passing null removes every pending message, so ticks already posted by the timer
            // thread do not reach the listener after a stop.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // Clearing timer is what lets the next startCountDown build a new Timer and task.
        timer = null;
        timerTask = null;
    }

    /**
     * Frees the card and removes all children. After this, dialog is null, so refresh and the card
     * setters must not be called again.
     */
    public void release() {

        if (dialog != null) {
            dialog.release();
            dialog = null;
        }
        removeAllViews();
    }

    /**
     * onConfirm fires on Enter or centre on the play-now button. onKeyEvent receives every other
     * key-down from that button.
     */
    public interface ConfirmListener {
        void onKeyEvent(int keyCode, KeyEvent keyEvent);

        void onConfirm();
    }

    /**
     * Implemented both by the internal callback that refreshes the text and by the external
     * listener it forwards to. Both receive the seconds left on each tick.
     */
    public interface CountDownListener {

        void onUpdateCountDown(int remainingTime);

        void onTimeIsUp();
    }

    private CountDownListener countDownCallback;
    private TimerTask timerTask;
    private Timer timer;

    /**
     * Does nothing when handler is null, which is the case after stopCountDown, so a tick racing
     * with a stop is dropped. The remaining count travels in arg1.
     */
    private void sendDelayedMessage(final int code, final int arg, long delayTime) {

        if (handler != null) {
            Message delayMsg = handler.obtainMessage(code, arg, 0);
            handler.sendMessageDelayed(delayMsg, delayTime);
        }
    }

    private static final int MSG_UPDATE_COUNT_DOWN = 20001;
    private static final int MSG_TIME_IS_UP = 20002;

    /**
     * Bound to the main looper so its callbacks can touch views. The listener is held weakly,
     * which is why the owner must keep its own strong reference.
     */
    private static class CountDownHandler extends Handler {

        private WeakReference<CountDownListener> listenerRef = null;

        public CountDownHandler(CountDownListener listener) {

            super(Looper.getMainLooper());
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // If the callback has been cleared or collected, the message is dropped without
            // effect.
            if (listenerRef == null || listenerRef.get() == null) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_COUNT_DOWN:
                    listenerRef.get().onUpdateCountDown(msg.arg1);
                    break;
                case MSG_TIME_IS_UP:
                    listenerRef.get().onTimeIsUp();
                    break;
            }
        }
    }

}
