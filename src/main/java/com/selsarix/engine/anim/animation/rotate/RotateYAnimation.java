/*
 * Swings a view about the vertical axis with a Camera by the preset's degrees. initialize places
 * the pivot on the left or right edge according to the Pivot constant, and chooses between holding
 * the end pose and a single reverse repeat. applyTransformation then rotates around that pivot on
 * each frame.
 */
package com.selsarix.engine.anim.animation.rotate;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class RotateYAnimation extends Animation {

    Pivot pivot;

    float degrees;

    int pivotX = 0;
    int pivotY = 0;

    int duration;

    Camera camera = new Camera();

    public RotateYAnimation(float degrees, int duration, Pivot pivot) {
        this.degrees = degrees;
        this.duration = duration;
        this.pivot = pivot;
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // The six LEFT presets hinge on the left edge; the RIGTH, RIGHTIN, TOP and BOTTOM presets
        // hinge on the right edge.
        if (pivot == Pivot.LEFT_XBIG
                || pivot == Pivot.LEFTIN_XBIG_PART2
                || pivot == Pivot.LEFT_BIG
                || pivot == Pivot.LEFTIN_BIG_PART2
                || pivot == Pivot.LEFT_SMALL
                || pivot == Pivot.LEFTIN_SMALL_PART2) {
            pivotX = 0;
        } else {
            pivotX = width;
        }
        pivotY = height / 2;
        setDuration(duration);
        // With fillAfter the view stays rotated; otherwise it swings out and back, so LEFT_SMALL
        // reaches 2 degrees and returns over two 130 ms passes.
        if (pivot.fillAfter) {
            setFillAfter(true);
        } else {
            setRepeatCount(1);
            setRepeatMode(Animation.REVERSE);
        }
        setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {

        final Matrix matrix = transformation.getMatrix();

        // save and restore keep each frame's rotation from adding to the previous one.
        camera.save();

        camera.rotateY(degrees * interpolatedTime);

        camera.getMatrix(matrix);

        matrix.preTranslate(-pivotX, -pivotY);

        matrix.postTranslate(pivotX, pivotY);
        camera.restore();
    }
}
