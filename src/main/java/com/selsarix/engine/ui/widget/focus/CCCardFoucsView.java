/*
 * Card variant of the focus overlay that keeps a gap of strokePadding between the stroke and the
 * card. It enlarges explicit layout params by stroke and padding on each side, then hands them to
 * the parent's setLayoutParams, which adds its own stroke growth when lineFocus is true. onLayout
 * lets the parent build its path first and then rebuilds bounds and path with the padding inset.
 * Its animator sets are created empty in init.
 */
package com.selsarix.engine.ui.widget.focus;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.engine.util.ScreenUtil;

public class CCCardFoucsView extends CCFocusView {
    private AnimatorSet focusAnimator; // 焦点动画

    private int strokePadding = ScreenUtil.dpToPx(2); // 描边距离view宽
    private long duration = 600;

    private AnimatorSet scaleAnimator;// 放大
    private AnimatorSet alphaAnimator;// 透明度
    private AnimatorSet moveAnimator;// 平移

    private AnimatorSet currentAnimator; //当前

    /**
     * Field initializers run top to bottom, so this sees duration 600 and yields 150; fadeDuration
     * also comes to 150.
     */
    private long moveDuration = duration / 4;
    private int offsetDistance = 80;// 平移距离 px
    private long fadeDuration = duration / 4;// 透明度

    public CCCardFoucsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CCCardFoucsView(Context context) {
        this(context, null);
    }

    public CCCardFoucsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs from the parent constructor, before this class's field initializers; the fields set
     * here have no initializers, so they keep these objects.
     */
    @Override
    protected void init() {
        super.init();

        focusAnimator = new AnimatorSet();
        scaleAnimator = new AnimatorSet();
        alphaAnimator = new AnimatorSet();
        moveAnimator = new AnimatorSet();
        currentAnimator = focusAnimator;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // MATCH_PARENT and WRAP_CONTENT are negative and pass through unchanged, as do params that
        // are neither LinearLayout nor FrameLayout params.
        if (params != null && params.width >= 0 && params.height >= 0) {
            if (params instanceof LinearLayout.LayoutParams) {
                // Example with strokeWidth 10 and strokePadding 4: width 200 becomes 228 and
                // leftMargin 0 becomes -6; with lineFocus true the parent call then takes them to
                // 248 and -16.
                params.width += (strokeWidth * 2 + strokePadding * 2);
                params.height += (strokeWidth * 2 + strokePadding * 2);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                linearParams.leftMargin -= (strokeWidth - strokePadding);
                linearParams.topMargin -= (strokeWidth - strokePadding);
            } else if (params instanceof FrameLayout.LayoutParams) {
                params.width += (strokeWidth * 2 + strokePadding * 2);
                params.height += (strokeWidth * 2 + strokePadding * 2);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.leftMargin -= (strokeWidth - strokePadding);
                frameParams.topMargin -= (strokeWidth - strokePadding);
            }
        }

        // Goes to CCFocusView.setLayoutParams, not straight to View, so the parent's lineFocus
        // adjustment still applies.
        super.setLayoutParams(params);
    }

    @Override
    public void setLayoutParamsTemp(ViewGroup.LayoutParams params) {
        super.setLayoutParamsTemp(params);
    }

    @Override
    public ViewGroup.LayoutParams getTrueLayoutParams() {
        // Changes the view's current params in place, so each call subtracts again. With
        // strokeWidth 10 and strokePadding 4, width drops by 28 and the margins grow by 6.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Unlike the parent, this subtracts whether or not lineFocus is set, and only removes this
        // class's stroke-and-padding share.
        if (layoutParams != null) {
            layoutParams.width -= (strokeWidth * 2 + strokePadding * 2);
            layoutParams.height -= (strokeWidth * 2 + strokePadding * 2);
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.leftMargin += (strokeWidth - strokePadding);
                params.topMargin += (strokeWidth - strokePadding);
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.leftMargin += (strokeWidth -  strokePadding);
                params.topMargin += (strokeWidth - strokePadding);
            }
        }
        return layoutParams;
    }

    @Override
    public void setIsLineFocus(boolean isLineFocus) {
        // Replaces the parent logic without calling it: line mode sets a 2dp gap and 5dp stroke,
        // and fill mode zeroes both, including the paint's stroke width. Params already applied
        // keep the sizes computed from the old values.
        lineFocus = isLineFocus;
        if (lineFocus) {
            strokePadding = ScreenUtil.dpToPx(2);
            paint.setStyle(Paint.Style.STROKE);
            strokeWidth = ScreenUtil.dpToPx(5);
            paint.setStrokeWidth(strokeWidth);
        } else {
            strokePadding = ScreenUtil.dpToPx(0);
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(strokeWidth);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent call builds bounds, path and any gradient first; the lines below then replace
        // bounds and path, while the gradient keeps the parent's bounds.
        super.onLayout(changed, left, top, right, bottom);

        // Example: width 300, strokeWidth 10, strokePadding 4 gives right_ 284 and bounds from 9
        // to 275, leaving 9 px on the left and 25 px on the right.
        int right_ = right - left - strokePadding * 4;
        int bottom_ = bottom - top - strokePadding * 4;
        bounds.set(strokeWidth / 2f + strokePadding,
                strokeWidth / 2f + strokePadding, right_ - strokeWidth / 2f - strokePadding,
                bottom_ - strokeWidth / 2f - strokePadding);
        path.reset();

        if (oval) {
            path.addOval(bounds, Path.Direction.CW);
        } else {
            if (null != radii) {
                path.addRoundRect(bounds, radii, Path.Direction.CW);
            } else {
                path.addRect(bounds, Path.Direction.CW);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


}
