/*
 * Block presenter for a timed sale activity that shows either the start time, a live countdown or
 * nothing, depending on the current time. setContainer asks the loader for the activity's data
 * once, then draws from any data already held on the SeckillReference. Before the start, a
 * one-shot delayed task re-checks the state at the start time; during the sale a shared tick
 * listener refreshes the countdown; after the end the countdown is hidden. All view changes are
 * posted to the main thread, and onRelease removes the tick listener and any pending task.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.selsarix.operate6_0.helper.TickScheduler;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.SeckillData;
import com.selsarix.operate6_0.model.SeckillReference;
import com.selsarix.operate6_0.view.Reference.SeckillLayout;
import com.selsarix.operateframework.R;

import java.util.Calendar;
import java.util.Date;

public class SeckillPresenter extends BlockPresenter implements TickScheduler.TickListener {

    /**
     * Bound to the main looper, so posted updates always touch the layout on the UI thread,
     * whatever thread the tick arrives on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private SeckillData seckillData = null;

    /**
     * Re-evaluates the display at the start time.
     */
    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs as a non-tick refresh, so when the sale has started it registers the tick
            // listener.
            refreshCountdown(System.currentTimeMillis());
        }
    };

    public SeckillPresenter(Context context) {
        super(context);
    }

    /**
     * Empty request object passed to the loader on every load call.
     */
    SeckillRequest request = new SeckillRequest() {

    };
    public interface SeckillLoader{
        public void loadSeckill(SeckillRequest request, String sec_kill_activity_id);
    }

    public interface SeckillRequest{

    }

    /**
     * create your own BlockLayout
     * @param context
     */
    @Override
    public void createBlockLayout(Context context){
        blockLayout = new SeckillLayout(context);
    }

    @Override
    public void onRelease() {
        /**
         * remove the listener of seckill time formatter
         */
        TickScheduler.getInstance().removeListener(this);
        // Removes the pending start task as well, since the shared static handler would otherwise
        // run it and keep a reference to this presenter after release.
        mainHandler.removeCallbacks(startRunnable);
        super.onRelease();
    }

    @Override
    public void setContainer(Container container) {
        super.setContainer(container);
        /**
         * load seckill or refresh seckill data
         */
        if (seckillLoader != null && this.container.contentObject instanceof SeckillReference
                && ((SeckillReference)(this.container.contentObject)).seckillData == null
                && !((SeckillReference)(this.container.contentObject)).isLoading && !TextUtils.isEmpty(((SeckillReference)(this.container.contentObject)).sec_kill_activity_id)) {
            seckillLoader.loadSeckill(request, ((SeckillReference)(this.container.contentObject)).sec_kill_activity_id);
            ((SeckillReference)(this.container.contentObject)).isLoading = true;
        }
        // Cleared first so a container without data never shows data left over from an earlier
        // binding.
        seckillData = null;
        if(this.container.contentObject instanceof SeckillReference &&((SeckillReference)(this.container.contentObject)).seckillData != null){
            seckillData = ((SeckillReference)(this.container.contentObject)).seckillData;
            refreshCountdown(System.currentTimeMillis());
        }
    }

    @Override
    public void onTick(long currentTime) {
        // Tick calls pass true so the already registered listener is not added a second time.
        updateCountdown(currentTime,true);
    }

    /**
     * update seckillData content in SeckillReferenceLayout  and add listener of seckill formatter
     * @param currentTime
     * @param timerFlag
     */
    private void updateCountdown(long currentTime, boolean timerFlag) {
        if(seckillData == null){
            return;
        }
        // Before the start: the start-time text is shown and the refresh is scheduled for the
        // start; for example, a start 90,000 ms away gives a delay of 90,000 ms.
        if (seckillData.activity_start_time > currentTime) {
            final SpannableString str = submitShowingTags();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((SeckillLayout) (blockLayout)).showCountdown(str);
                }
            });
            mainHandler.postDelayed(startRunnable, seckillData.activity_start_time - currentTime);
        } else if (seckillData.activity_end_time > currentTime) {
            final SpannableString str = buildEndText(currentTime);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((SeckillLayout) (blockLayout)).showCountdown(str);
                }
            });
            if (!timerFlag) {/** 防止重复添加监听器 */
                TickScheduler.getInstance().addListener(SeckillPresenter.this);
            }

        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((SeckillLayout) (blockLayout)).hideCountdown();
                }
            });
        }
    }

    private void refreshCountdown(long currentTime) {
        updateCountdown(currentTime, false);
    }

    private String buildTagExtra(int value) {
        // Pads to two digits: 7 gives "07" and 12 gives "12".
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }
    private SpannableString submitShowingTags(){
        String countdown;
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so the shown start time is
        // local time.
        calendar.setTime(new Date(seckillData.activity_start_time));
        // Calendar.MONTH is zero-based, hence the +1; for example, January is 0 and is shown as
        // "01".
        countdown = String.format(context.getString(R.string.opf_count_down_time),buildTagExtra(calendar.get(Calendar.MONTH) + 1),buildTagExtra(calendar.get(Calendar.DAY_OF_MONTH)),"  ", buildTagExtra(calendar.get(Calendar.HOUR_OF_DAY)),buildTagExtra(calendar.get(Calendar.MINUTE)));
        countdown += "" + seckillData.activity_type;
        SpannableString countdownSpan = new SpannableString(countdown);
        // The first six characters of the text are drawn at 0.9 of the normal size.
        countdownSpan.setSpan(new RelativeSizeSpan(0.9f), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return countdownSpan;
    }
    private SpannableString buildEndText(long currentTime) {
        long timeRest = seckillData.activity_end_time - currentTime;
        // Example: 90,061,000 ms left gives dayRest 1 and hourRest 1 + 24 = 25; the minutes are
        // 61,000 / 60,000 = 1 and the seconds 1,000 / 1000 = 1, shown as 25, 01 and 01.
        int dayRest = (int) (timeRest / (24 * 3600 * 1000));
        int hourRest = (int) (timeRest % (24 * 3600 * 1000)) / (3600 * 1000) + dayRest * 24;

        String space = "    ";
        // Once hours reach three digits the padding drops from four spaces to three.
        if (hourRest > 99) {
            space = space.substring(1);
        }

        String countdown = seckillData.activity_type;
        countdown += String.format(context.getString(R.string.opf_count_down_ing), space, buildTagExtra(hourRest),
                buildTagExtra((int) (timeRest % (3600 * 1000)) / (60 * 1000)),
                buildTagExtra((int) (timeRest % (1000 * 60)) / 1000));
        SpannableString countdownSpan = new SpannableString(countdown);
        // The first four characters, at the start of the activity type prefix, are drawn at 0.9 of
        // the normal size.
        countdownSpan.setSpan(new RelativeSizeSpan(0.9f), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return countdownSpan;

    }



}
