/*
 * Static helpers for tab pages. They detect a single sub tab, swap a ViewPager's private scroller
 * for a fixed-duration one by reflection, and scale sizes for the screen. They also hand out one
 * shared shake animator per axis, built lazily from a single shared keyframe array, and detect a
 * test server from a system property. The animators and keyframes are static state, so every
 * caller shares them.
 */
package com.selsarix.vippay.topic.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.selsarix.engine.util.AnimCompat;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.topic.FixedDurationScroller;
import com.selsarix.vippay.topic.theme.TabThemeBean;

import java.lang.reflect.Field;

public class TabAnimUtil {

    public static boolean enabled = false;

    public static String prefix = "";

    /**
     * True only for exactly one sub tab; a null bean, null list or any other count gives false.
     */
    public static boolean hasSingleSubTab(TabThemeBean bean) {
        return bean != null && bean.sub_tabs != null && bean.sub_tabs.size() == 1;
    }

    /**
     * Reflection on ViewPager's private mScroller field. If the field is missing or inaccessible
     * the error is swallowed and the pager keeps its default scroller. The duration is set after
     * installation on the same instance, so it takes effect either way.
     */
    public static void setScrollerDuration(ViewPager viewPager, int duration, Context context) {
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(context);
            f.set(viewPager, scroller);
            scroller.setDuration(duration);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e){
            // ignore
        }
    }

    public static int scaleFontSize(int size) {
        return ScreenUtil.scaleFont(size);
    }

    public static int scaleSize(int size) {
        return ScreenUtil.scale(size);
    }

    /**
     * One animator per axis for the whole process: fetching it for a new view retargets the same
     * object, so only one view per axis can shake at a time.
     */
    private static ObjectAnimator translateXAnimator;
    private static ObjectAnimator translateYAnimator;
    private static Keyframe[] keyframes;

    /**
     * A null target returns the animator still pointing at its last target, or at the placeholder
     * object before any real target was set.
     */
    public static ObjectAnimator getTranslateXAnimator(View target) {
        ensureTranslateXAnimator();
        if (target != null) {
            translateXAnimator.setTarget(target);
        }
        return translateXAnimator;
    }

    public static ObjectAnimator getTranslateYAnimator(View target) {
        ensureTranslateYAnimator();
        if (target != null) {
            translateYAnimator.setTarget(target);
        }
        return translateYAnimator;
    }

    private static void ensureTranslateXAnimator() {
        if (translateXAnimator == null) {
            buildKeyframes();
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, keyframes);
            // new Object() is only a placeholder target until setTarget is called; each shake
            // lasts 500 ms.
            translateXAnimator = ObjectAnimator.ofPropertyValuesHolder(new Object(), propertyValuesHolder).setDuration(500L);
            // The extra update listener is added only on API 17 (JELLY_BEAN_MR1).
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                translateXAnimator.addUpdateListener(new AnimCompat.Sdk17UpdateListener());
            }
        }
    }

    private static void ensureTranslateYAnimator() {
        if (translateYAnimator == null) {
            buildKeyframes();
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, keyframes);
            translateYAnimator = ObjectAnimator.ofPropertyValuesHolder(new Object(), propertyValuesHolder).setDuration(500L);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                translateYAnimator.addUpdateListener(new AnimCompat.Sdk17UpdateListener());
            }
        }
    }

    // Shake frames: even frames rest at 0, odd frames alternate between -delta and +delta.
    private static void buildKeyframes() {
        // Built once and shared by both axes, so the screen scale is captured at first use. Frames
        // sit at fractions 0.0, 0.1 … 1.0. With delta = scaleSize(6), frames 1, 3, 5, 7, 9 get -d,
        // +d, -d, +d, -d, and the shake starts and ends at 0.
        if (keyframes == null) {
            float delta = scaleSize(6);
            keyframes = new Keyframe[11];
            boolean reverse = true;
            for (int i = 0; i < 11; ++i) {
                float v = 0;
                if (isOdd(i)) {
                    v = reverse ? -delta : delta;
                    reverse = !reverse;
                }
                keyframes[i] = Keyframe.ofFloat(i / 10.0f, v);
            }
        }
    }

    /**
     * Bit test on the lowest bit; callers pass only 0 to 10.
     */
    private static boolean isOdd(int number) {
        return (number & 1) == 1;
    }

    /**
     * SystemProperties is a hidden platform API, so any failure, including its absence, is treated
     * as not a test server; only the exact value "test" matches.
     */
    public static boolean isTestServer() {
        try {
            return TextUtils.equals(SystemProperties.get("third.get.vip.server"), "test");
        } catch (Exception e) {
            return false;
        }
    }

}
