/*
 * Pairs a rotation angle in degrees with a 130 ms duration for each preset. newXAnimation and
 * newYAnimation pass the constant itself, so the animation can pick its pivot edge from it.
 */
package com.selsarix.engine.anim.animation.rotate;

public enum Pivot {

    LEFT_XBIG(0.5f, 130),


    RIGTH_XBIG(-0.5f, 130),

    LEFTIN_XBIG_PART2(0.25f, 130),

    RIGHTIN_XBIG_PART2(-0.25f, 130),

    LEFT_BIG(1f, 130),


    RIGTH_BIG(-1f, 130),

    LEFTIN_BIG_PART2(0.5f, 130),

    RIGHTIN_BIG_PART2(-0.5f, 130),

    LEFT_SMALL(2f, 130),


    RIGTH_SMALL(-2f, 130),

    LEFTIN_SMALL_PART2(0.5f, 130),

    RIGHTIN_SMALL_PART2(-0.5f, 130),

    TOP(-1.8f, 130),

    BOTTOM(1.8f, 130);

    private float toDegrees;

    private int duration;

    public boolean fillAfter;

    /**
     * Every preset is built with this constructor, so fillAfter is false for each of them.
     */
    private Pivot(float toDegrees, int duration) {
        this(toDegrees, duration, false);
    }

    private Pivot(float toDegrees, int duration, boolean fillAfter) {
        this.toDegrees = toDegrees;
        this.duration = duration;
        this.fillAfter = fillAfter;
    }

    public RotateYAnimation newYAnimation() {
        return new RotateYAnimation(toDegrees, duration, this);
    }

    public RotateXAnimation newXAnimation() {
        return new RotateXAnimation(toDegrees, duration, this);
    }

}
