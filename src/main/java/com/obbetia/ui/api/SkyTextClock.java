/*
 * A text clock that formats the current time with a SimpleDateFormat pattern and writes it into
 * itself. It re-posts an update every 60 seconds through a Runnable that holds only a weak
 * reference to the view. The first tick comes 60 seconds after construction, so no time is written
 * until then unless setFormat24Hour is called. onDestroy stops the cycle.
 */
package com.obbetia.ui.api;

import android.content.Context;

import com.selsarix.engine.ui.widget.text.CCTextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SkyTextClock extends CCTextView {
    UpdateRunnable updateRunnable;
    private boolean mDestroy = false;

    public SkyTextClock(Context context) {
        super(context);
        delayGetTime();
    }

    private String mFormat24 = "HH:mm";

    /**
     * Writes the time at once; a pattern that SimpleDateFormat rejects throws
     * IllegalArgumentException here.
     */
    public void setFormat24Hour(String format) {
        mFormat24 = format;
        getTime();
    }

    private void delayGetTime() {
        if (updateRunnable == null) {
            updateRunnable = new UpdateRunnable(this);
        }
        // Re-posted 60 s after each update, so ticks are not aligned to minute boundaries.
        postDelayed(updateRunnable, 60000);
    }

    private void getTime() {
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(mFormat24);
        this.setText(formatter.format(currentTime));
    }

    private static class UpdateRunnable implements Runnable {
        WeakReference<SkyTextClock> ref;

        private UpdateRunnable(SkyTextClock textClock) {
            this.ref = new WeakReference<>(textClock);
        }

        @Override
        public void run() {
            if (ref == null) {
                return;
            }
            SkyTextClock clock = ref.get();
            if (ref.get() == null) {
                return;
            }
            if (!clock.mDestroy) {
                clock.getTime();
                clock.delayGetTime();
            }

        }
    }

    public void onDestroy() {
        mDestroy = true;
        removeCallbacks(updateRunnable);
        updateRunnable = null;
    }

}
