/*
 * Builds focus, shake, pop-in, toast-exit and layout-margin animations for views, mostly through
 * one lazily created shared instance. Focus scaling flows from scaleView to applyScale to
 * getScaleFactor, which picks a size-based factor. The API 17 path drives an AnimatorSet instead
 * of the view's ViewPropertyAnimator. shakeX, shakeY and animateLayoutParams return unstarted
 * animators for the caller to start, while popIn and toastExit start theirs before returning.
 * animateLayoutParams feeds LayoutParamsEvaluator, which builds a fresh FrameLayout.LayoutParams
 * for every frame.
 */
package com.selsarix.engine.anim;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.selsarix.engine.ui.R;
import com.selsarix.engine.util.AnimCompat;
import com.selsarix.engine.util.DeviceUtils2;
import com.selsarix.engine.util.ScreenUtil;

public class ViewAnimations {

    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static ViewAnimations instance;
    /**
     * Static, so one flag gates scaleView for every caller; when it is false the focus scale is
     * skipped entirely.
     */
    private static boolean enabled = true;

    public static ViewAnimations getInstance() {
        if (instance == null) {
            instance = new ViewAnimations();
        }
        return instance;
    }

    /**
     * Entry point for focus changes: b true scales the view up to its size-based factor, and b
     * false returns it to 1.
     */
    public void scaleView(View view, boolean b) {
        if (!enabled) {
            return;
        }
        applyScale(view, b);
    }

    /**
     * Picks the focus scale factor from the view's size; smaller views get a larger factor.
     */
    public static float getScaleFactor(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // Landscape, portrait and square views use separate threshold ladders, and each ladder
        // gives smaller views a larger factor; a landscape width between adapt(861) and
        // adapt(1760) gets 1.02, while one just under adapt(411) gets 1.08.
        if (w > h) {
            return (w > ScreenUtil.adapt(1760)) ? 1.01F :
                    ((w >= ScreenUtil.adapt(861)) && (w <= ScreenUtil.adapt(1760))) ? 1.02F :
                            ((w >= ScreenUtil.adapt(561)) && (w < ScreenUtil.adapt(861))) ? 1.04F :
                                    ((w >= ScreenUtil.adapt(411)) && (w < ScreenUtil.adapt(561))) ? 1.06F :
                                            ((w > ScreenUtil.adapt(0)) && (w < ScreenUtil.adapt(411))) ? 1.08F :
                                                    1.0F;
        } else if (w < h) {
            // Portrait views are graded by height instead; a height from adapt(445) to adapt(568)
            // yields 1.05.
            return (h > ScreenUtil.adapt(568)) ? 1.01F :
                    ((h >= ScreenUtil.adapt(445)) && (h <= ScreenUtil.adapt(568))) ? 1.05F :
                            ((h >= ScreenUtil.adapt(361)) && (h < ScreenUtil.adapt(445))) ? 1.06F :
                                    ((h > ScreenUtil.adapt(0)) && (h < ScreenUtil.adapt(361))) ? 1.07F :
                                    1.0F;
        } else {
            // Square views, including a zero-by-zero view, use this width ladder; any width not
            // above adapt(0) reaches the final 1.0, so the view does not grow.
            return (w > ScreenUtil.adapt(568)) ? 1.01F :
                    ((w >= ScreenUtil.adapt(411)) && (w <= ScreenUtil.adapt(568))) ? 1.04F :
                            ((w >= ScreenUtil.adapt(321)) && (w < ScreenUtil.adapt(411))) ? 1.05F :
                                    ((w >= ScreenUtil.adapt(261)) && (w < ScreenUtil.adapt(321))) ? 1.07F :
                                            ((w > ScreenUtil.adapt(0)) && (w < ScreenUtil.adapt(261))) ? 1.08F :
                                                    1.0F;
        }
    }

    private void applyScale(View target, boolean scaleUp) {
        // Null views, and devices where DeviceUtils2.isSupported is false, get no animation at
        // all.
        if (target == null || !DeviceUtils2.isSupported()) {
            return;
        }
        // Resting scale that the scale-down branch returns to.
        float scale = 1;
        if (scaleUp) {
            if (target.animate() != null) {
                // Cancelling first stops any scale still in flight, so the new target replaces it
                // rather than competing with it.
                target.animate().cancel();
            }
            // Read from the current width and height, so a view not yet laid out reports 0 and
            // gets whatever the ladder returns for that size.
            float mScale = getScaleFactor(target);
            // On API 17 only, the scale runs as an AnimatorSet from 1.0 to the factor, with
            // AnimCompat.Sdk17UpdateListener attached to scaleX; every other level uses
            // ViewPropertyAnimator.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AnimatorSet set2 = new AnimatorSet();
                ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.0f, mScale});
                ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.0f, mScale});
                set2.setDuration(320L);
                set2.setInterpolator(new DecelerateInterpolator());
                set2.playTogether(scaleX2, scaleY2);
                set2.start();
                scaleX2.addUpdateListener(new AnimCompat.Sdk17UpdateListener());
            } else {
                // ViewPropertyAnimator starts from the current scale, so a half-finished
                // scale-down turns smoothly upward.
                target.animate()
                        .scaleX(mScale).scaleY(mScale)
                        .setDuration(320L)
                        .setInterpolator(new DecelerateInterpolator()).start();
            }
        } else {
            if (target.animate() != null) {
                target.animate().cancel();
            }
            // Scale-down always aims at 1 and takes 280 ms, slightly shorter than the 320 ms
            // scale-up.
            target.animate()
                    .scaleX(scale).scaleY(scale)
                    .setDuration(280L)
                    .setInterpolator(new DecelerateInterpolator()).start();
        }
    }


    /**
     * A horizontal shake animation.
     *
     * @param target the view to apply to
     * @return the animator
     */
    public ObjectAnimator shakeX(View target) {
        // b is the shake amplitude; the keyframes alternate -b and +b with zeros between, one at
        // each tenth of the 500 ms run.
        int b = ScreenUtil.adapt(6);
        // Keyframes hold absolute translation values, so any earlier translationX is overwritten
        // and the shake ends at exactly 0.
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(.1f, -b);
        Keyframe kf2 = Keyframe.ofFloat(.2f, 0);
        Keyframe kf3 = Keyframe.ofFloat(.3f, b);
        Keyframe kf4 = Keyframe.ofFloat(.4f, 0);
        Keyframe kf5 = Keyframe.ofFloat(.5f, -b);
        Keyframe kf6 = Keyframe.ofFloat(.6f, 0);
        Keyframe kf7 = Keyframe.ofFloat(.7f, b);
        Keyframe kf8 = Keyframe.ofFloat(.8f, 0);
        Keyframe kf9 = Keyframe.ofFloat(.9f, -b);
        Keyframe kf10 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        // Returned unstarted, so the caller must start it.
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(target, pvhTranslateX).setDuration(500);
        // Only API 17 gets the AnimCompat update listener.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            oa.addUpdateListener(new AnimCompat.Sdk17UpdateListener());
        }
        return oa;
    }

    /**
     * Same keyframe pattern as shakeX, applied to TRANSLATION_Y, so it also ends with translationY
     * at 0 and must be started by the caller.
     */
    public ObjectAnimator shakeY(View target) {
        int b = ScreenUtil.adapt(6);
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(.1f, -b);
        Keyframe kf2 = Keyframe.ofFloat(.2f, 0);
        Keyframe kf3 = Keyframe.ofFloat(.3f, b);
        Keyframe kf4 = Keyframe.ofFloat(.4f, 0);
        Keyframe kf5 = Keyframe.ofFloat(.5f, -b);
        Keyframe kf6 = Keyframe.ofFloat(.6f, 0);
        Keyframe kf7 = Keyframe.ofFloat(.7f, b);
        Keyframe kf8 = Keyframe.ofFloat(.8f, 0);
        Keyframe kf9 = Keyframe.ofFloat(.9f, -b);
        Keyframe kf10 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(target, pvhTranslateY).setDuration(500);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            oa.addUpdateListener(new AnimCompat.Sdk17UpdateListener());
        }
        return oa;
    }

    /**
     * A pop-in animation: scales up from 0.8 with overshoot while fading in, and starts it.
     * @param target the view to apply to.
     * @param duration the duration of the overall animation.
     */
    public AnimatorSet popIn(View target, long duration) {
        // Runs immediately; the returned set is already started, so callers use it only to listen
        // to it or cancel it.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator popX = ObjectAnimator.ofFloat(target, "scaleX", 0.8f, 1f);
        ObjectAnimator popY = ObjectAnimator.ofFloat(target, "scaleY", 0.8f, 1f);
        // Alpha starts at 0, so the view is invisible on the first frame whatever its earlier
        // alpha was.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        // The set's duration is applied to each of the three child animators.
        set.setDuration(duration);
        // Overshoot applies to the scale only, so the view swells past 1 before settling; alpha
        // keeps the default interpolator.
        popX.setInterpolator(new OvershootInterpolator());
        popY.setInterpolator(new OvershootInterpolator());
        set.playTogether(popX, popY, alpha);
        set.start();
        return set;
    }

    /**
     * Loads R.anim.toast_exit from the view's context and starts it at once, so the returned
     * Animation is already running.
     */
    public Animation toastExit(View v){
        Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.toast_exit);
        v.startAnimation(anim);
        return anim;
    }

    /**
     * Animates FrameLayout LayoutParams from one bound to another.
     */
    public ValueAnimator animateLayoutParams(final View target, Interpolator interpolator, FrameLayout.LayoutParams beginValue, FrameLayout.LayoutParams endValue, long duration) {
        // Returned unstarted; the interpolator shapes the fraction that the evaluator receives.
        ValueAnimator anim = ValueAnimator.ofObject(new LayoutParamsEvaluator(), beginValue, endValue);
        anim.setDuration(duration);
        anim.setInterpolator(interpolator);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame yields a new params object, and setLayoutParams requests a layout
                // pass, so the view moves by relayout rather than by translation.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animation.getAnimatedValue();
                target.setLayoutParams(params);
            }
        });
        return anim;
    }


    /**
     * Non-static inner class, so each instance holds a reference to its ViewAnimations.
     */
    private class LayoutParamsEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (FrameLayout.LayoutParams) startValue, (FrameLayout.LayoutParams) endValue);
        }

        public FrameLayout.LayoutParams interpolate(float fraction, FrameLayout.LayoutParams startValue, FrameLayout.LayoutParams endValue) {
            // WRAP_CONTENT only supplies a starting object; width and height are overwritten
            // below.
            FrameLayout.LayoutParams result = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each margin is the start value plus the difference times fraction, with the product
            // truncated; 100 to 200 at fraction 0.25 gives 100 + 25 = 125. The cast truncates
            // toward zero, so 0 to -3 at fraction 0.5 gives -1.
            result.leftMargin = startValue.leftMargin + (int) ((endValue.leftMargin - startValue.leftMargin) * fraction);
            result.topMargin = startValue.topMargin + (int) ((endValue.topMargin - startValue.topMargin) * fraction);
            result.rightMargin = startValue.rightMargin + (int) ((endValue.rightMargin - startValue.rightMargin) * fraction);
            result.bottomMargin = startValue.bottomMargin + (int) ((endValue.bottomMargin - startValue.bottomMargin) * fraction);
            // Gravity is not interpolated; the end value applies from the first frame.
            result.gravity = endValue.gravity;
            // Size constants are blended as plain numbers; WRAP_CONTENT (-2) to 400 at fraction
            // 0.5 gives -2 + 201 = 199.
            result.width = startValue.width + (int) ((endValue.width - startValue.width) * fraction);
            result.height = startValue.height + (int) ((endValue.height - startValue.height) * fraction);
            return result;
        }
    }
}
