/*
 * Tilts a view about the horizontal axis with a Camera, out to the preset's degrees and back.
 * initialize picks the pivot from the Pivot constant and sets a single reverse repeat, and
 * applyTransformation then builds each frame's matrix around that pivot.
 */
package com.selsarix.engine.anim.animation.rotate;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateXAnimation extends Animation {

    Pivot pivot;

    float degrees;

    int pivotX = 0;
    int pivotY = 0;

    int duration;

    Camera camera = new Camera();

    public RotateXAnimation(float degrees, int duration, Pivot pivot) {
        this.degrees = degrees;
        this.duration = duration;
        this.pivot = pivot;
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // TOP pivots on the top edge; every other preset pivots on the bottom edge.
        if (pivot == Pivot.TOP) {
            pivotY = 0;
        } else {
            pivotY = height;
        }
        pivotX = height / 2;
        setDuration(duration);
        // One reverse repeat brings the view back to flat, so the visible run takes twice the
        // duration.
        setRepeatCount(1);
        setRepeatMode(Animation.REVERSE);
        setInterpolator(new AccelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {

        final Matrix matrix = transformation.getMatrix();

        camera.save();

        // The angle grows with time; BOTTOM's 1.8 degrees at interpolatedTime 0.5 is 0.9 degrees.
        camera.rotateX(degrees * interpolatedTime);

        camera.getMatrix(matrix);

        // Shifting the pivot to the origin before the rotation and back after it makes the view
        // turn about the pivot, not about its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);

        matrix.postTranslate(pivotX, pivotY);
        camera.restore();
    }
}
