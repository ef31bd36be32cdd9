/*
 * Draws the focus highlight around a target area, either as a stroked outline (lineFocus) or as a
 * filled shape, as a rounded rectangle, plain rectangle or oval. setLayoutParams grows the view by
 * the stroke width on every side so the outline lands outside the target, and getTrueLayoutParams
 * reverses that. onLayout builds the path, and onDraw paints either a loaded GradientDrawable or
 * that path.
 */
package com.selsarix.engine.ui.widget.focus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.dimen.Dimens;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.util.ScreenUtil;

import java.util.Arrays;

public class CCFocusView extends View {

    public Boolean lineFocus = false;
    protected Paint paint;
    protected Path path;
    protected RectF bounds;
    protected int strokeWidth;
    protected int strokeColor;
    protected float[] radii;
    LinearGradient gradient;
    private PaintFlagsDrawFilter drawFilter;
    private GradientDrawable gradientDrawable;

    protected boolean oval = false;

    private int drawableRes = -1;
    protected boolean needDrawSelf = true;

    private int[] gradientColors = null;

    public CCFocusView(Context context) {
        super(context);
        oval = false;
        // Set before init because init picks the paint style and stroke width from lineFocus, and
        // setFocusRadius inside init checks oval.
        lineFocus = true;
        init();

        setFocusable(false);
    }

    public CCFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        oval = false;
        lineFocus = true;
        init();

        setFocusable(false);
    }

    public CCFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        oval = false;
        lineFocus = true;
        init();

        setFocusable(false);
    }

    /**
     * The only constructor that lets callers choose oval and fill mode; the others fix a rounded
     * rectangle with an outline.
     */
    public CCFocusView(Context context, boolean oval, boolean lineFocus) {
        super(context);
        this.oval = oval;
        this.lineFocus = lineFocus;
        init();

        setFocusable(false);
    }

    protected void init() {
        // Applied to the canvas only when a GradientDrawable is drawn, on Lollipop and later.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);// 抗锯齿

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        strokeColor = getResources().getColor(R.color.c_focus_stroke);
        paint.setColor(strokeColor);
        if (lineFocus) {
            paint.setStyle(Paint.Style.STROKE);
            strokeWidth = ScreenUtil.dpToPx(5);
            paint.setStrokeWidth(strokeWidth);
        } else {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        }
        path = new Path();
        bounds = new RectF();
        // Starts every corner at 12dp plus Dimens.radiusOffset; for an oval view this call leaves
        // radii null.
        setFocusRadius(ScreenUtil.dpToPx(12));
    }

    public void setNeedDrawSelf(boolean needDrawSelf) {
        this.needDrawSelf = needDrawSelf;
    }

    /**
     * Fill mode sets strokeWidth to 0 but keeps the paint's previous stroke width, and params
     * already applied stay grown by the old width.
     */
    public void setIsLineFocus(boolean isLineFocus) {
        lineFocus = isLineFocus;
        if (lineFocus) {
            paint.setStyle(Paint.Style.STROKE);
            strokeWidth = ScreenUtil.dpToPx(5);
            paint.setStrokeWidth(strokeWidth);
        } else {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        }
        invalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Example: strokeWidth 10 turns width 200 and leftMargin 0 into 220 and -10, so the stroke
        // fills exactly the added 10 px band around the target.
        if (params != null && params.width >= 0 && params.height >= 0 && lineFocus) {
            if (params instanceof LinearLayout.LayoutParams) {
                params.width += (strokeWidth * 2);
                params.height += (strokeWidth * 2);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                linearParams.leftMargin -= strokeWidth;
                linearParams.topMargin -= strokeWidth;
            } else if (params instanceof FrameLayout.LayoutParams) {
                params.width += (strokeWidth * 2);
                params.height += (strokeWidth * 2);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.leftMargin -= strokeWidth;
                frameParams.topMargin -= strokeWidth;
            }
            ProxyLog.verbose("dev", "focus w==" + params.width + "--focus h==" + params.height);
        }

        super.setLayoutParams(params);
    }


    /**
     * Applies params as given, bypassing the stroke growth.
     */
    public void setLayoutParamsTemp(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }


    /**
     * Shrinks the current params in place using the current strokeWidth and lineFocus, so it
     * restores the original size only once per setLayoutParams and only if neither changed in
     * between.
     */
    public ViewGroup.LayoutParams getTrueLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && lineFocus) {
            layoutParams.width -= (strokeWidth * 2);
            layoutParams.height -= (strokeWidth * 2);
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.leftMargin += strokeWidth;
                params.topMargin += strokeWidth;
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.leftMargin += strokeWidth;
                params.topMargin += strokeWidth;
            }
        }
        return layoutParams;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int right_ = right - left;
        int bottom_ = bottom - top;
        // Inset by half the stroke because a stroke is centered on the path; with strokeWidth 10
        // and width 220 the path runs from 5 to 215 and the stroke covers 0 to 220.
        bounds.set(strokeWidth / 2f,
                strokeWidth / 2f, right_ - strokeWidth / 2f,
                bottom_ - strokeWidth / 2f);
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

        // 加载配置的背景
        if (right_ == 0 || bottom_ == 0) return;
        // Reloads the drawable on each non-empty layout so its bounds follow the new size.
        if (drawableRes != -1) {
            loadDrawable(right_, bottom_, drawableRes);
        }

        if (gradientDrawable != null) {
            gradientDrawable.setBounds(0, 0, right_, bottom_);
        }

        // 渐变色
        if (null != gradientColors && lineFocus) {
            // Diagonal gradient from the top-left corner to the bounds' width and height,
            // repeating beyond; only the first two entries of gradientColors are used, so it needs
            // at least two.
            gradient = new LinearGradient(0, 0, bounds.width(), bounds.height(),
                    gradientColors[0], gradientColors[1], Shader.TileMode.REPEAT);
            paint.setShader(gradient);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Focus is painted before View's own onDraw, so anything the view itself draws sits above
        // it.
        if (needDrawSelf) {
            drawFocus(canvas);
        }
        super.onDraw(canvas);

        if (!lineFocus)
            drawOutline(canvas);
    }

    private void drawFocus(Canvas canvas) {
        // A loaded drawable takes priority over the path; the paint and its gradient are then not
        // used.
        if (gradientDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.setDrawFilter(drawFilter);
            }
            // Gives the drawable the same corner radii as the path.
            if (radii != null) {
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadii(radii);
            }
            if (oval) {
                gradientDrawable.setShape(GradientDrawable.OVAL);
                setFocusRadius(bounds.width() / 2f);//强制
                gradientDrawable.setCornerRadii(radii);
            }
            gradientDrawable.draw(canvas);
        } else {
            canvas.drawPath(path, paint);
        }

    }

    /**
     * Covers all four corners, since the eight slots hold x and y radii per corner; for oval views
     * it does nothing and still returns this for chaining.
     */
    public CCFocusView setFocusRadius(float radius) {
        if (!oval) {
            ensureRadii();
            Arrays.fill(radii, radius + Dimens.radiusOffset);
            invalidate();
        }
        return this;
    }

    public float[] getFocusRadius() {
        return radii;
    }

    /**
     * Allocated once and then reused, so later calls overwrite the same array that getFocusRadius
     * returns.
     */
    private void ensureRadii() {
        if (null == radii) {
            radii = new float[8];
        }
    }

    private void loadDrawable(int width, int height, int id) {
        // A resource of any other drawable type throws ClassCastException here; the bounds are
        // fixed to the given size.
        gradientDrawable = (GradientDrawable) getContext().getResources().getDrawable(id);
        gradientDrawable.setBounds(0, 0, width, height);
    }

    private void drawOutline(Canvas canvas) {

    }
}
