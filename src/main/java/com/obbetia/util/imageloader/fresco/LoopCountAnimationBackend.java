/*
 * Wraps an animation backend so an animated image reports a fixed loop count, while every other
 * backend call goes to the wrapped one.
 */
package com.obbetia.util.imageloader.fresco;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public class LoopCountAnimationBackend extends AnimationBackendDelegate {

    private int loopCount;

    public LoopCountAnimationBackend(AnimationBackend animationBackend, int loopCount) {
        super(animationBackend);
        this.loopCount = loopCount;
    }

    @Override
    public int getLoopCount() {
        return this.loopCount;
    }
}
