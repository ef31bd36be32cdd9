/*
 * Clipping container holding a rotated light strip that sweeps across it. setSize fixes the
 * container size and derives the strip's size, off-left start position, sweep distance and
 * duration. animateLight starts or resets the sweep, and a shared listener shows the strip only
 * while it moves. Call setSize before animateLight, because the offset and duration otherwise stay
 * at 0 and 600.
 */
package com.selsarix.operate6_0.view.block;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsarix.operateframework.R;
import com.obbetia.util.ScreenHelper;

public class BlockFocusLightView extends FrameLayout {
    /**
     * Both thresholds are scaled once, when the class loads.
     */
    private static final int REFERENCE_WIDTH = ScreenHelper.scaleWidth(284);
    private static final int SMALL_SIZE_THRESHOLD = ScreenHelper.scaleWidth(160);

    private ImageView lightImage;
    private FrameLayout.LayoutParams lightParams;
    private int maxOffset = 0;
    private long animDuration = 600;

    public BlockFocusLightView(Context context) {
        super(context);
        setClipChildren(true);
        setClipToPadding(true);

        lightImage = new ImageView(context);
        lightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lightImage.setBackgroundResource(R.mipmap.focus_light);
        lightImage.setRotation(30);
        lightImage.setVisibility(View.GONE);
        lightImage.setLayoutParams(lightParams);
        addView(lightImage);
    }

    public void setSize(int w, int h) {
        // Replaces this view's params with FrameLayout params, so the parent has to accept them.
        setLayoutParams(new FrameLayout.LayoutParams(w, h));

        // Example, assuming the threshold is 160 and the reference is 284: setSize(400,200) sizes
        // the strip from the shorter side as 360x600 with margins -360 and -200. The duration
        // 400*600/284 = 845 is raised to 1000, and maxOffset is 400, so the sweep travels 800.
        if (w > h) {
            lightParams.width = h <= SMALL_SIZE_THRESHOLD ? (int) (h * 2.5f) : (int) (h * 1.8f);
            lightParams.height = h * 3;
        } else {
            lightParams.width = w <= SMALL_SIZE_THRESHOLD ? (int) (w * 2.5f) : (int) (w * 1.8f);
            lightParams.height = w * 3;
        }

        lightParams.leftMargin = -lightParams.width;
        lightParams.topMargin = -(lightParams.height - h) / 2;
        lightImage.setLayoutParams(lightParams);

        // Integer division, then clamped to 1000..1500 ms.
        animDuration = w * 600 / REFERENCE_WIDTH;
        if (animDuration > 1500)
            animDuration = 1500;
        if (animDuration < 1000)
            animDuration = 1000;

        maxOffset = Math.max(w, lightParams.width);
    }

    public void animateLight(boolean show) {
        if (show) {
            // The sweep starts after 300 ms from the current translation, which the hide branch
            // resets to 0.
            lightImage.animate().translationX(maxOffset * 2)
                    .setDuration(animDuration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setStartDelay(300).setListener(animListener);
        } else {
            if (lightImage.animate() != null) {
                lightImage.animate().cancel();
            }

            lightImage.setTranslationX(0);
            lightImage.setVisibility(View.GONE);
        }
    }

    private AnimatorListenerAdapter animListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            lightImage.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            lightImage.setVisibility(GONE);
        }
    };
}
