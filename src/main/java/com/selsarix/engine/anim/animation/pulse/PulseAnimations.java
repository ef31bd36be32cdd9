/*
 * Squeezes a view horizontally from 1 through 0.92 down to 0.85 and back again, after startDelay;
 * the two methods differ only in the pivot.
 */
package com.selsarix.engine.anim.animation.pulse;

import android.animation.ObjectAnimator;
import android.view.View;

public class PulseAnimations {

    public PulseAnimations() {
    }

    public static void pulseLeft(View target, long duration, long startDelay) {
        target.setPivotX(0F);
        ObjectAnimator pulse = ObjectAnimator.ofFloat(target, "scaleX", 1.0F, 0.92F, 0.85F, 0.92F, 1.0F);
        pulse.setStartDelay(startDelay);
        pulse.setDuration(duration);
        pulse.start();
    }

    public static void pulseCenter(View target, long duration, long startDelay) {
        // Pivots at half the current width, so the view must already be laid out; integer division
        // drops an odd half pixel.
        target.setPivotX(target.getWidth() / 2);
        ObjectAnimator pulse = ObjectAnimator.ofFloat(target, "scaleX", 1.0F, 0.92F, 0.85F, 0.92F, 1.0F);
        pulse.setDuration(duration);
        pulse.setStartDelay(startDelay);
        pulse.start();
    }
}
