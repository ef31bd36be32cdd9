/*
 * A Scroller with an accelerate-decelerate curve that runs every scroll for the one duration set
 * through setDuration, whatever duration the caller passes.
 */
package com.selsarix.vippay.topic;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    /**
     * Both startScroll overloads use this value. It stays 0 until setDuration is called.
     */
    private int duration = 0;

    public FixedDurationScroller(Context context) {
        super(context, new AccelerateDecelerateInterpolator());
    }

    /**
     * 设置固定的时长
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * 设置固定的时长
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
