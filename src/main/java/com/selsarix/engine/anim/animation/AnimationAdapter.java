package com.selsarix.engine.anim.animation;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose methods do nothing, for listeners that need only one.
 */
public class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
