package com.selsarix.engine.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

/**
 * Animation helpers for old platform versions.
 */
public class AnimCompat {

    /**
     * On API 17 and older a scaled view is not redrawn outside its old bounds, so each frame
     * invalidates the animated view's parent.
     */
    public static class Sdk17UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1
                    || !(animation instanceof ObjectAnimator)) {
                return;
            }
            Object target = ((ObjectAnimator) animation).getTarget();
            if (target instanceof View) {
                ViewParent parent = ((View) target).getParent();
                if (parent instanceof View) {
                    ((View) parent).invalidate();
                }
            }
        }
    }
}
