/*
 * Draws five white dots in a row and, while spinning, moves each one down, up and back to rest,
 * fading it near the end of its cycle. The center dot starts first, then the inner pair, then the
 * outer pair. Per-dot state lives in three parallel lists indexed 0 to 4: y positions, paints
 * carrying alpha, and animator sets. Listeners write animated values into these lists and
 * invalidate, and onDraw reads them back. start5 and stop toggle the spinning flag, and both
 * setVisibility and window detach route into them.
 */
package com.selsarix.vippay.topic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.selsarix.vippay.topic.util.TabAnimUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewSkyCompatLoadingView extends View {
    /**
     * Parallel lists: index i in each one describes the same dot, and in onDraw the index also
     * picks that dot's x offset.
     */
    private List<Float> positions;
    private List<Paint> paints;
    private List<AnimatorSet> animators;

    private final int dotSpacing = TabAnimUtil.scaleSize(15);
    private final int dotRadius = TabAnimUtil.scaleSize(5);
    /**
     * Vertical middle of the minimum height, scaleSize(40) / 2. Dots rest here and animate
     * dotSpacing either side of it; the value does not follow the view's actual height.
     */
    private final float centerY;
    private final long duration = 1000;
    /**
     * True from start5 until stop. Listeners check it before writing, so animator callbacks that
     * arrive after stop change nothing.
     */
    private boolean spinning = false;

    private final int dotCount = 5;

    public NewSkyCompatLoadingView(Context context) {
        super(context);
        centerY = TabAnimUtil.scaleSize(40) / 2f;
        initAnimators();
        setupAnimators();
    }

    /**
     * Builds one set per dot with a staggered start delay: dot 0 waits 300 ms, dots 1 and 2 wait
     * 600 ms, and dots 3 and 4 wait 900 ms, so the bounce ripples outward from the center.
     */
    private void initAnimators() {
        positions = new ArrayList<>(dotCount);
        paints = new ArrayList<>(dotCount);
        animators = new ArrayList<>(dotCount);

        for ( int i = 0; i < dotCount; i++ ) {
            positions.add(centerY);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setAlpha(102);
            paints.add(paint);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(duration);
            set.setStartDelay(300);
            set.setInterpolator(new DecelerateInterpolator());
            if ( i == 1 || i == 2 ) {
                set.setStartDelay(300 * 2);
              } else if ( i == 3 || i == 4 ) {
                set.setStartDelay(300 * 3);
            }
            animators.add(set);
        }
    }

    private void setupAnimators() {
        // setFrameDelay is static, so this 40 ms hint is not limited to this view.
        ValueAnimator.setFrameDelay(40);
        for ( int i = 0; i < dotCount; i++ ) {
            AnimatorSet set = animators.get(i);
            set.cancel();
            // Keyframes for y are rest, dotSpacing lower (screen y grows downward), dotSpacing
            // higher, then rest. At scale 1 with centerY 20 that is 20, 35, 5, 20.
            ValueAnimator animator = ObjectAnimator.ofFloat(centerY, centerY + dotSpacing, centerY - dotSpacing,
                    centerY);
            // Alpha stays at 255 over the first two of the three keyframe intervals, then falls to
            // the resting 102 in the last, so a dot is bright while it moves and dim when back at
            // rest.
            ValueAnimator alpha = ObjectAnimator.ofInt(255, 255, 255, 102);
            animator.addUpdateListener(new PositionUpdateListener(this, i));
            alpha.addUpdateListener(new AlphaUpdateListener(this, i));
            // Only the position animator carries the end and cancel listener, so the round restart
            // and the reset hang off that child.
            animator.addListener(new SpinnerAnimatorListener(this, i));
            animator.setDuration(duration);
            alpha.setDuration(duration);
            set.playTogether(animator, alpha);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Enforces a minimum size of scaleSize(90) by scaleSize(40). At scale 1 the outer dots sit
        // at 5 and 85 with radius 5, filling 0 to 90 exactly, and 40 is twice centerY. Any
        // exception, such as one from null params, is swallowed, and super is then never called.
        try {
            if (params.width < TabAnimUtil.scaleSize(90)) {
                params.width = TabAnimUtil.scaleSize(90);
            }
            if (params.height < TabAnimUtil.scaleSize(40)) {
                params.height = TabAnimUtil.scaleSize(40);
            }
            // Puts every dot back at rest height; while spinning, the next animator update
            // overwrites these values.
            for (int i = 0; i < positions.size(); i++) {
                positions.set(i, centerY);
            }
            super.setLayoutParams(params);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When idle, every dot is drawn at rest height with its paint alpha forced back to 102.
        // When spinning, y comes from positions and alpha from whatever the alpha listener last
        // set. The x offsets for dots 0 to 4 are center, -2, +2, -4 and +4 times scaleSize(10); at
        // scale 1 in a 90-wide view that is 45, 25, 65, 5, 85.
        try {
            if (!spinning) {
                for (int i = 0; i < dotCount; i++) {
                    Paint paint = paints.get(i);
                    paint.setAlpha(102);
                    if (i == 0) {
                        canvas.drawCircle(getWidth() / 2f, centerY, dotRadius, paints.get(i));
                    } else if (i == 1) {
                        canvas.drawCircle(getWidth() / 2f - TabAnimUtil.scaleSize(10) * 2, centerY, dotRadius, paints.get(i));
                    } else if (i == 2) {
                        canvas.drawCircle(getWidth() / 2f + TabAnimUtil.scaleSize(10) * 2, centerY, dotRadius, paints.get(i));
                    } else if (i == 3) {
                        canvas.drawCircle(getWidth() / 2f - TabAnimUtil.scaleSize(10) * 4, centerY, dotRadius, paints.get(i));
                    } else {
                        canvas.drawCircle(getWidth() / 2f + TabAnimUtil.scaleSize(10) * 4, centerY, dotRadius, paints.get(i));
                    }
                }
            } else {
                for (int i = 0; i < dotCount; i++) {
                    if (i == 0) {
                        canvas.drawCircle(getWidth() / 2f, positions.get(i), dotRadius, paints.get(i));
                    } else if (i == 1) {
                        canvas.drawCircle(getWidth() / 2f - TabAnimUtil.scaleSize(10) * 2, positions.get(i), dotRadius, paints.get(i));
                    } else if (i == 2) {
                        canvas.drawCircle(getWidth() / 2f + TabAnimUtil.scaleSize(10) * 2, positions.get(i), dotRadius, paints.get(i));
                    } else if (i == 3) {
                        canvas.drawCircle(getWidth() / 2f - TabAnimUtil.scaleSize(10) * 4, positions.get(i), dotRadius, paints.get(i));
                    } else {
                        canvas.drawCircle(getWidth() / 2f + TabAnimUtil.scaleSize(10) * 4, positions.get(i), dotRadius, paints.get(i));
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view starts the animation, and any other value stops it. stop calls
        // setVisibility(GONE), which comes back here and calls stop again; that second call finds
        // spinning false and returns.
        if (visibility == VISIBLE) {
            start5();
        } else {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators so they do not keep driving redraws after the view leaves its
        // window.
        stop();
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void dismiss() {
        stop();
    }


    public void start5() {
        try {
            // An early return while spinning keeps repeated calls from restarting a round in
            // progress.
            if ( spinning ) {
                return;
            }
            if ( getVisibility() != VISIBLE ) {
                setVisibility(VISIBLE);
            }
            // Each set's own start delay produces the stagger; all five are started at once.
            for (int i = 0; i < dotCount; i++) {
                animators.get(i).start();
            }
            spinning = true;
        } catch (Exception ex) {
        }
    }

    public void stop() {
        try {
            // spinning is cleared before end() because end() fires onAnimationEnd, and the restart
            // there checks spinning. Clearing it first keeps the loop from starting again and
            // makes the update listeners ignore the final values end() jumps to.
            if ( spinning ) {
                spinning = false;
                for (int i = 0; i < dotCount; i++) {
                    animators.get(i).end();
                    animators.get(i).cancel();
                }
                // Explicit reset is needed because the update listeners ignored that jump and the
                // paints still hold their last animated alpha.
                for ( int i = 0; i < dotCount; i++ ) {
                    paints.get(i).setAlpha(102);
                    positions.set(i, centerY);
                }
                invalidate();

                setVisibility(GONE);
            }
        } catch (Exception ex) {
        }
    }



    /**
     * Writes the dot's animated y into positions and redraws. The view is held weakly so a running
     * animator does not keep a detached view alive, and the null check covers a collected view.
     */
    private static class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<NewSkyCompatLoadingView> viewRef;
        public int index;
        public PositionUpdateListener(NewSkyCompatLoadingView view, int index) {
            viewRef = new WeakReference<>(view);
            this.index = index;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewRef == null || viewRef.get() == null)
                return;
            try {

                if (viewRef.get().spinning) {
                    viewRef.get().positions.set(index, (Float) animation.getAnimatedValue());
                    viewRef.get().invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets only the dot's paint alpha without invalidating. The redraw comes from the position
     * listener, whose animator runs in the same set.
     */
    private static class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<NewSkyCompatLoadingView> viewRef;
        public int index;
        public AlphaUpdateListener(NewSkyCompatLoadingView view, int index) {
            viewRef = new WeakReference<>(view);
            this.index = index;
        }
        @Override

        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewRef == null || viewRef.get() == null)
                return;
            try {
                if (viewRef.get().spinning) {
                    viewRef.get().paints.get(index).setAlpha((Integer) animation.getAnimatedValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attached only to each dot's position animator, so these callbacks fire once per dot per
     * round.
     */
    private static class SpinnerAnimatorListener extends AnimatorListenerAdapter {
        private final WeakReference<NewSkyCompatLoadingView> viewRef;
        private final int index;

        public SpinnerAnimatorListener(NewSkyCompatLoadingView view, int index) {
            viewRef = new WeakReference<>(view);
            this.index = index;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            try {

                NewSkyCompatLoadingView view = null;
                if ( viewRef != null && viewRef.get() != null ) {
                    view = viewRef.get();
                } else {
                    return;
                }
                // the last dot finishing restarts the whole round
                if (index == 4 && view != null && view.spinning) {
                    // Dot 4 is in the group with the longest delay, 900 + 1000 ms. Restarting
                    // every set reapplies each start delay, so every round repeats the outward
                    // ripple.
                    for ( int i = 0; i < view.dotCount; i++ ) {
                        view.animators.get(i).start();
                    }
                }
            } catch ( Exception ex ) {

            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            try {
                NewSkyCompatLoadingView view = null;
                if ( viewRef != null && viewRef.get() != null ) {
                    view = viewRef.get();
                } else {
                    return;
                }
                if (view == null) {
                    return;
                }
                // Only dot 0's cancel resets the dots, so cancelling all five sets performs the
                // reset once rather than five times.
                if (index == 0) {
                    for ( int i = 0; i < view.dotCount; i++ ) {
                        view.paints.get(i).setAlpha(102);
                        view.positions.set(i, view.centerY);
                    }
                    view.invalidate();
                }
            } catch ( Exception ex ) {

            }
        }
    }
}
