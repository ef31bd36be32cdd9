/*
 * Throttles key input. A key event that arrives within keyIntervalMs of the last event passed on
 * is consumed and dropped, so fast key repeats reach the children at a limited rate.
 */
package com.selsarix.operate6_0.view.expander;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class DropKeyFrameLayout  extends FrameLayout {

    private long lastKeyTime = 0;
    private int keyIntervalMs = 60;

    public DropKeyFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DropKeyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DropKeyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuring(int ms) {
        this.keyIntervalMs = ms;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        long nowTime = System.currentTimeMillis();
        // Dropped events do not move lastKeyTime. For example, with a 60 ms interval and the last
        // pass at 1000, an event at 1040 is dropped, and one at 1060 passes and becomes the new
        // reference.
        boolean drop = Math.abs(nowTime - lastKeyTime) < keyIntervalMs;

        if (drop) {
            return true;
        }
        lastKeyTime = nowTime;
        return super.dispatchKeyEvent(event);
    }
}
