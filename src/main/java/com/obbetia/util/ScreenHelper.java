/*
 * Scales sizes given in a design space (1920×1080 in landscape, 1080×1920 in portrait) to the real
 * screen, and animates focus zoom on views. getInstance must run first: it stores the application
 * context, reads the display metrics, and works out the pixel scale and a density-adjusted scale
 * that the static helpers read. Before that call, both scales stay 1 and the screen size falls
 * back to the design size. The settings lookups also fail without a context, and their exception
 * handlers then report normal mode. Gaining focus zooms a view by a factor chosen from its size;
 * losing focus animates it back to 1.
 */
package com.obbetia.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.selsarix.common.log.logger.ProxyLog;

public class ScreenHelper {

    private static ScreenHelper instance;
    /**
     * Captured only once, from the application context, so later rotations do not refresh it.
     */
    private static DisplayMetrics displayMetrics;
    private static float scale = 1, densityScale = 1;
    private static float designWidth = 1920;
    private static float designHeight = 1080;
    private static boolean animationEnabled = true;
    private static Context appContext;

    public static ScreenHelper getInstance(Context context) {
        // Only the first call does any work, and the orientation at that moment fixes the design
        // size for the rest of the process.
        if (instance == null) {

            Configuration configuration = context
                    .getResources()
                    .getConfiguration();
            if (configuration.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                designWidth = 1920;
                designHeight = 1080;
            } else {
                designWidth = 1080;
                designHeight = 1920;
            }
            if (context instanceof Activity) {
                context = context.getApplicationContext();
            }
            appContext = context;
            instance = new ScreenHelper();
            if (displayMetrics == null) {
                displayMetrics = context.getResources().getDisplayMetrics();
            }

            ProxyLog.verbose("lgx", "dm-->" + displayMetrics.toString());
            // For example, a landscape screen 1280 pixels wide gives scale 1280/1920 ≈ 0.667. With
            // density 2.0, densityScale is then ≈ 0.333.
            scale = displayMetrics.widthPixels / designWidth;
            ProxyLog.verbose("lgx", "mDiv-->" + scale);
            densityScale = scale / displayMetrics.density;
            ProxyLog.verbose("lgx", "mDpi-->" + densityScale);
        }
        return instance;
    }

    public static int getScreenWidth() {
        if (displayMetrics == null) {
            return (int) designWidth;
        }
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        if (displayMetrics == null) {
            return (int) designHeight;
        }
        return displayMetrics.heightPixels;
    }

    public static int scaleWidth(int data) {
        // The full design sizes map to the exact screen width and height rather than to a rounded
        // product. 1080 maps to screen height even in portrait, where the design width is 1080.
        if (data == 1920) {
            return getScreenWidth();
        } else if (data == 1080) {
            return getScreenHeight();
        } else {
            // Adding 0.5 before truncating rounds non-negative values to the nearest integer. For
            // example, 560 × 0.667 = 373.5, which gives 373 or 374 depending on the exact scale.
            return (int) (data * scale + 0.5f);
        }
    }


    public static int scaleDensity(int data) {
        // Each call reads both elder settings. For example, 20 × 0.5 × 1.3 + 0.5 = 13.5, which
        // truncates to 13.
        if (isElderMode()) {
            return (int) (data * densityScale * getElderTextScale() + 0.5f);
        }
        return (int) (data * densityScale + 0.5f);
    }

    /**
     * 根据资源宽度获取放大
     */

    public static float getZoomFactor(int width) {
        // Smaller views zoom more: a width up to scaleWidth(560) gets 1.06, a larger width gets
        // 1.04, and scaleWidth(1000) or more gets 1.02.
        float scaleFactor = 1.06f;
        if (width > scaleWidth(560)) {
            scaleFactor = 1.04f;
            if (width >= scaleWidth(1000)) {
                scaleFactor = 1.02f;
            }
        }
        return scaleFactor;
    }

    /**
     * 给View添加缩放动画
     */
    public static void setScaleAnimation(View view, boolean isFocusable) {
        // animateScale itself ignores this switch, so only callers going through this method
        // respect it.
        if (!animationEnabled) return;
        animateScale(view, isFocusable);
    }

    public static void animateScale(View view, boolean isFocusable) {
        if (view == null) return;
        if (isFocusable) {
            //缩放
            if (view.animate() != null) {
                // Cancelling stops any running grow or shrink before the new one is set up.
                view.animate().cancel();
            }
            float scaleFactor = ScreenHelper.getZoomFactor(view.getWidth());
            // Only the 1.06 case is adjusted: a view that is narrow but taller than
            // scaleWidth(315) drops to 1.04.
            if (scaleFactor == 1.06f) {
                if (view.getHeight() > scaleWidth(315)) {
                    scaleFactor = 1.04f;
                }
            }
            // On API 17 the zoom runs as an AnimatorSet that starts from scale 1, and each scaleX
            // frame is reported to RectDispatcher as a null rect. Other versions animate from the
            // view's current scale.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scaleFactor);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scaleFactor);
                animatorSet.setDuration(320).setInterpolator(new DecelerateInterpolator());
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.start();
                animatorX.addUpdateListener(new RectDispatcher.AnimatorUpdateForwarder());
            } else {
                // ViewPropertyAnimator starts on its own at the next frame, so no start() call is
                // made.
                view.animate().scaleX(scaleFactor).scaleY(scaleFactor).setDuration(320).setInterpolator(new DecelerateInterpolator());
            }


        } else {
            //取消缩放动画
            if (view.animate() != null) {
                view.animate().cancel();
            }
            // Shrinking back takes 280 ms, against 320 ms for the zoom.
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(280).setInterpolator(new DecelerateInterpolator());
        }
    }

    public static float getScale() {
        return scale;
    }

    /**
     * 判断是否处于老人模式
     *
     * @return true：处于老人模式；false：处于普通模式
     */
    public static boolean isElderMode() {
        boolean elder = false;
        int isElderModeValue = -1;
        try {
            // A missing setting gives -1, and any exception, such as appContext still being null,
            // leaves -1 in place. Only the value 1 means elder mode.
            isElderModeValue = Settings.Global.getInt(appContext.getContentResolver(), "is_elder_mode", -1);
            ProxyLog.info("common_util", "isElderMode Settings.Global.getInt is_elder_mode " + isElderModeValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isElderModeValue == 1) {
            elder = true;
        } else {
            elder = false;
        }
        return elder;
    }

    /**
     * 获取字体大小
     *
     * @return 根据不同字体大小，返回相应的字体放大比例
     */
    public static float getElderTextScale() {
        //默认为普通
        int textSizeValue = 1;
        try {
            //1：普通，2：大，3：巨大
            textSizeValue = Settings.Global.getInt(appContext.getContentResolver(), "elder_text_size", 1);
            ProxyLog.info("common_util", "getTextSize Settings.Global.getInt elder_text_size " + textSizeValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int scale = 1;
        float textScale = 1.0f;
        // The local scale hides the static field and is always 1, so this tests textSizeValue ==
        // 1. Values other than 1, 2 and 3 also give 1.0.
        if (scale == textSizeValue) {
            //普通
            textScale = 1.0f;
        } else if (2 == textSizeValue) {
            //大
            textScale = 1.3f;
        } else if (3 == textSizeValue) {
            //巨大
            textScale = 1.6f;
        }
        return textScale;
    }

}
