/*
 * An OverScroller that can force one duration onto every startScroll call. Once setScrollDuration
 * stores a positive value, both startScroll overloads use it in place of the caller's or the
 * default duration. Flings are not affected.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public class UltraOverScroller extends OverScroller {
    /**
     * -1 means no override; any value <= 0 leaves the caller's duration in effect.
     */
    private int mDuration = -1;

    public UltraOverScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public UltraOverScroller(Context context) {
        this(context, null);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        if (mDuration > 0) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (mDuration > 0) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        } else {
            super.startScroll(startX, startY, dx, dy);
        }
    }

    public void setScrollDuration(int duration) {
        mDuration = duration;
    }
}
