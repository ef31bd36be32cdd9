/*
 * Draws a rectangle, rounded rectangle or oval with a fill and a stroke on top of it. The fill
 * comes from one of three sources, checked in this order: a solid color, a GradientDrawable (from
 * setGradientColors or a gradient resource), or any other drawable resource drawn into a bitmap
 * shader. The stroke is a solid color or a linear gradient built from the colors of a color-list
 * resource. Setters mostly record state, and onBoundsChange turns that state into paths, loads the
 * background at the new size and rebuilds the stroke shader, so radius and stroke-gradient changes
 * made later show only after the bounds change again.
 */
package com.selsarix.engine.ui.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.selsarix.engine.ui.R;
import com.selsarix.engine.util.Reflector;
import com.selsarix.engine.util.ScreenUtil;

import java.util.Arrays;

/**
 * Setters return this so calls can be chained; in circle mode corner radii are ignored and both
 * paths are ovals.
 */
public class BorderDrawable extends Drawable {
    /**
     * Added to every nonzero corner radius in setRadius and setRadii.
     */
    public static final int inset = ScreenUtil.dp(0);
    private boolean circle;
    private Context context;
    private RectF fillRect;
    private RectF strokeRect;
    private Path fillPath;
    private Path strokePath;
    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Eight values, x then y radius for each corner, and null until a radius is set, which makes
     * onBoundsChange build plain rectangles; innerRadii shapes the stroke path, outerRadii the
     * fill path and the gradient fill.
     */
    private float[] innerRadii;
    private float[] outerRadii;
    private int strokeWidth;

    /**
     * Colors read from the stroke color-list resource; updateStrokeGradient needs at least two of
     * them to build a shader.
     */
    private int[] gradientColors;

    private int styleIndex = 1;//样式（0:top;1:middle;2:bottom;3:area）
    /**
     * -1 means no stroke color resource.
     */
    private int strokeColorRes = -1;
    /**
     * -1 means no explicit background, in which case the default b_area drawable is loaded unless
     * a gradient from setGradientColors is active.
     */
    private int backgroundRes = -1;

    /**
     * -100 marks that no solid fill color is set; any other value makes drawFill paint that color
     * and skip the gradient and bitmap fills.
     */
    private int fillColor = -100;

    /**
     * Direction of the stroke gradient, turned into start and end points in updateStrokeGradient.
     */
    private GradientDrawable.Orientation orientation;

    /**
     * Gradient fill placed at (0, 0) with the fill size; when present it is used instead of
     * fillShader.
     */
    private GradientDrawable gradientDrawable;
    private BitmapShader fillShader;

    /**
     * Non-null only while the fill comes from setGradientColors; it stops onBoundsChange from
     * replacing that gradient with the default background.
     */
    private int[] gradientColorsCache;

    public BorderDrawable(Context context, boolean circle) {
        this.context = context;
        this.circle = circle;
        // ScreenUtil is set up before initStroke converts dp values through it, and context must
        // already be stored because initStroke ends in setStrokeStyle(0), which reads resources.
        ScreenUtil.init(context);
        initStroke();
        initFill();
    }

    public BorderDrawable(Context context) {
        this(context, false);
    }


    private void initStroke() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);
        strokeWidth = ScreenUtil.dp(1);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePath = new Path();
        strokeRect = new RectF();
        // A new drawable starts with style 0, so it has the top stroke colors and a diagonal
        // gradient orientation.
        setStrokeStyle(0);
    }

    private void initFill() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPath = new Path();
        fillRect = new RectF();
    }

    /**
     * 设置border的线宽
     *
     * @param strokeWidth 线宽
     * @return
     */
    public BorderDrawable setStrokeWidth(int strokeWidth) {
        // The stroke path is inset by half the width only in onBoundsChange, so after a change
        // here the path keeps its old inset until the bounds change again.
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(this.strokeWidth);
        return this;
    }

    /**
     * 设置渐变颜色的资源id
     *
     * @param strokeColorRes 资源id
     * @return
     */
    public BorderDrawable setStrokeColorRes(int strokeColorRes) {
        // A resource replaces gradientColors, while -1 makes the stroke color transparent; the
        // loaded colors reach the paint only when updateStrokeGradient runs on the next bounds
        // change.
        this.strokeColorRes = strokeColorRes;
        if (this.strokeColorRes != -1) {
            loadGradientColors();
        } else {
            strokePaint.setColor(Color.TRANSPARENT);
        }
        invalidateSelf();
        return this;
    }

    /**
     * 设置背景资源drawable
     *
     * @param backgroundRes 资源id
     * @return
     */
    public BorderDrawable setBackgroundRes(int backgroundRes) {
        // The solid color and gradient markers are cleared so that the resource becomes the fill.
        // It is loaded now if the size is known, otherwise in onBoundsChange, and -1 loads the
        // default b_area drawable.
        this.backgroundRes = backgroundRes;
        gradientColorsCache = null;
        fillColor = -100;
        if (fillRect.width() > 0 && fillRect.height() > 0) {
            if (this.backgroundRes != -1) {
                loadBackground((int) fillRect.width(), (int) fillRect.height(), this.backgroundRes);
            } else {
                loadBackground((int) fillRect.width(), (int) fillRect.height(), R.drawable.b_area);
            }
        }
        invalidateSelf();
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color 颜色
     * @return
     */
    public BorderDrawable setFillColor(int color) {
        // A solid color overrides every other fill because drawFill checks fillColor first; the
        // shader is removed so the paint draws only the color.
        gradientDrawable = null;
        this.fillColor = color;
        gradientColorsCache = null;
        fillPaint.setShader(null);
        fillPaint.setColor(fillColor);
        invalidateSelf();
        return this;
    }

    /**
     * 设置渐变背景
     *
     * @param startColor   开始颜色
     * @param endColor     结束颜色
     * @return
     */
    public BorderDrawable setGradientColors(int startColor, int endColor) {
        // Clearing fillColor and backgroundRes hands the fill to the gradient, which runs
        // LEFT_RIGHT here. Its bounds are set now if the size is known, and onBoundsChange sets
        // them again.
        fillColor = -100;
        backgroundRes = -1;
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientColorsCache = new int[]{startColor, endColor};
        gradientDrawable.setColors(gradientColorsCache);
        if (fillRect.width() > 0 && fillRect.height() > 0) {
            gradientDrawable.setBounds(0, 0, (int)fillRect.width(), (int)fillRect.height());
        }
        invalidateSelf();
        return this;
    }

    /**
     * 设置渐变背景
     *
     * @param startColor          开始颜色
     * @param endColor            结束颜色
     * @param gradientOrientation 渐变方向
     * @return
     */
    public BorderDrawable setGradientColors(int startColor, int endColor, GradientDrawable.Orientation gradientOrientation) {
        // Works like the two-color overload, except that it uses the given orientation.
        fillColor = -100;
        backgroundRes = -1;
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(gradientOrientation);
        gradientColorsCache = new int[]{startColor, endColor};
        gradientDrawable.setColors(gradientColorsCache);
        if (fillRect.width() > 0 && fillRect.height() > 0) {
            gradientDrawable.setBounds (0, 0, (int)fillRect.width(), (int)fillRect.height());
        }
        invalidateSelf();
        return this;
    }

    /**
     * 设置单一颜色
     *
     * @param color 颜色
     * @return
     */
    public BorderDrawable setStrokeColor(int color) {
        // The shader is cleared and the gradient colors are dropped, so updateStrokeGradient
        // returns early and a later bounds change does not bring the gradient back.
        strokePaint.setShader(null);
        strokeColorRes = -1;
        gradientColors = null;
        strokePaint.setColor(color);
        invalidateSelf();
        return this;
    }

    /**
     * 设置样式
     *
     * @param styleIndex 样式index
     * @return
     */
    public BorderDrawable setStrokeStyle(int styleIndex) {
        // Each index from 0 to 3 picks a color resource and an orientation; for example, 1 gives
        // the middle colors running left to right. Any other index keeps the current resource and
        // orientation, and setStrokeColorRes then reloads the colors.
        this.styleIndex = styleIndex;

        switch (this.styleIndex) {
            case 0:
                strokeColorRes = R.color.c_area_stroke_top;
                setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
            case 1:
                strokeColorRes = R.color.c_area_stroke_middle;
                setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                break;
            case 2:
                strokeColorRes = R.color.c_area_stroke_bottom;
                setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
            case 3:
                strokeColorRes = R.color.c_area_stroke;
                setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
        }

        setStrokeColorRes(strokeColorRes);
        return this;
    }

    /**
     * 设置渐变方向
     *
     * @param orientation 渐变方向
     * @return
     */
    public BorderDrawable setOrientation(GradientDrawable.Orientation orientation) {
        // The orientation is only stored here; the stroke shader uses it the next time
        // updateStrokeGradient runs.
        this.orientation = orientation;
        return this;
    }

    /**
     * 设置圆角
     *
     * @param radius 半径
     * @return
     */
    public BorderDrawable setRadius(float radius) {
        // Inner and outer radii get the same value, and in circle mode the call does nothing.
        if (!circle) {
            ensureRadiiArrays();
            Arrays.fill(innerRadii, inset + radius);
            Arrays.fill(outerRadii, radius + inset);
        }
        return this;
    }

    /**
     * 设置圆角
     * 顺序为 左上，右上，右下，左下（每个角都要传水平和垂直方向的半径）
     *
     * @param radii 半径
     * @return
     */
    public BorderDrawable setRadii(float[] radii) {
        // A null array or one of any other length is ignored. Zero corners stay zero, so inset is
        // not added to a square corner.
        if (!circle && radii != null && radii.length == 8) {
            ensureRadiiArrays();
            for (int i = 0; i < innerRadii.length; i++) {
                outerRadii[i] = radii[i] == 0 ? 0 : radii[i] + inset;
                innerRadii[i] = radii[i] == 0 ? 0 : radii[i] + inset;
            }
        }
        return this;
    }

    private void ensureRadiiArrays() {
        // Both arrays are created together, zero-filled, the first time a radius is set.
        if (innerRadii == null || outerRadii == null) {
            innerRadii = new float[8];
            outerRadii = new float[8];
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The fill is drawn first so that the stroke sits on top of it.
        drawFill(canvas);
        drawStroke(canvas);
    }

    private void drawStroke(Canvas canvas) {
        // A stroke width of zero or less skips the stroke.
        if (strokeWidth > 0) {
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    private void drawFill(Canvas canvas) {
        // Without a solid color, a GradientDrawable fill is given the current corner radii, or an
        // oval shape in circle mode, before it is drawn; otherwise the path is filled through the
        // bitmap shader.
        if (fillColor == -100) {
            if (gradientDrawable != null) {
                if (outerRadii != null) {
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadii(outerRadii);
                }
                if (circle) {
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    setRadius(fillRect.width()/2);
                    gradientDrawable.setCornerRadii(outerRadii);
                }
                gradientDrawable.draw(canvas);
            } else {
                fillPaint.setShader(fillShader);
                canvas.drawPath(fillPath, fillPaint);
            }
        }
        // A solid color fills the same path with no shader.
        if (fillColor != -100) {
            fillPaint.setShader(null);
            canvas.drawPath(fillPath, fillPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // An empty size is skipped, which also keeps loadBackground from creating a bitmap with
        // zero width or height.
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }

        // The stroke rectangle is inset by half the stroke width because a stroke is centred on
        // its path; with width 2 and bounds (0, 0, 100, 50) it becomes (1, 1, 99, 49), so the
        // whole line stays inside.
        strokeRect.set(strokePaint.getStrokeWidth() / 2, strokePaint.getStrokeWidth() / 2,
                bounds.right - strokePaint.getStrokeWidth() / 2,
                bounds.bottom - strokePaint.getStrokeWidth() / 2);
        fillRect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);

        // Both paths are rebuilt from scratch so that shapes from an earlier size do not remain.
        strokePath.reset();
        fillPath.reset();

        if (circle) {
            strokePath.addOval(strokeRect, Path.Direction.CW);
            fillPath.addOval(fillRect, Path.Direction.CW);
        } else if (innerRadii != null) {
            strokePath.addRoundRect(strokeRect, innerRadii, Path.Direction.CW);
            fillPath.addRoundRect(fillRect, outerRadii, Path.Direction.CW);
        } else {
            strokePath.addRect(strokeRect, Path.Direction.CW);
            fillPath.addRect(fillRect, Path.Direction.CW);
        }

        // An explicit resource is reloaded at the new size. Without one, the default b_area is
        // loaded unless a setGradientColors gradient is active, in which case that gradient is
        // kept.
        if (backgroundRes != -1) {
            loadBackground(bounds.width(), bounds.height(), backgroundRes);
        } else {
            if (gradientColorsCache == null) {
                loadBackground(bounds.width(), bounds.height(), R.drawable.b_area);
            }
        }

        // The gradient covers the fill area starting at (0, 0).
        if (gradientDrawable != null) {
            gradientDrawable.setBounds(0, 0, (int)fillRect.width(), (int)fillRect.height());
        }

        // The stroke shader is rebuilt here because its end points depend on strokeRect.
        updateStrokeGradient();
    }

    /**
     * Callers pass a positive size, and any earlier shader or gradient is cleared first so that
     * only the new resource fills. A gradient resource is kept as a mutated copy, so setting its
     * bounds, shape and radii does not change other users of that resource. Any other drawable is
     * drawn once into an ARGB_4444 bitmap of exactly this size and used as a clamped shader, so
     * the fill must be reloaded whenever the size changes.
     */
    private void loadBackground(int width, int height, int resid) {
        Drawable drawable = context.getResources().getDrawable(resid);
        fillShader = null;
        fillPaint.setShader(null);
        gradientDrawable = null;
        if (drawable instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) context.getResources().getDrawable(resid).mutate();
            gradientDrawable.setBounds(0, 0, width, height);
        } else {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            fillShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            fillPaint.setShader(fillShader);
        }
    }

    private void updateStrokeGradient() {
        // The method needs an orientation and at least two colors; without them the existing
        // stroke shader stays.
        if (orientation == null || gradientColors == null || gradientColors.length < 2) return;
        float x0, y0, x1, y1;
        // Each orientation maps to a start and an end point on the stroke rectangle. TL_BR, which
        // also covers unknown values, runs from (left, top) to (right, bottom); horizontal and
        // vertical directions keep one coordinate fixed.
        switch (orientation) {
            case TOP_BOTTOM:
                x0 = strokeRect.left;
                y0 = strokeRect.top;
                x1 = x0;
                y1 = strokeRect.bottom;
                break;
            case TR_BL:
                x0 = strokeRect.right;
                y0 = strokeRect.top;
                x1 = strokeRect.left;
                y1 = strokeRect.bottom;
                break;
            case RIGHT_LEFT:
                x0 = strokeRect.right;
                y0 = strokeRect.top;
                x1 = strokeRect.left;
                y1 = y0;
                break;
            case BR_TL:
                x0 = strokeRect.right;
                y0 = strokeRect.bottom;
                x1 = strokeRect.left;
                y1 = strokeRect.top;
                break;
            case BOTTOM_TOP:
                x0 = strokeRect.left;
                y0 = strokeRect.bottom;
                x1 = x0;
                y1 = strokeRect.top;
                break;
            case BL_TR:
                x0 = strokeRect.left;
                y0 = strokeRect.bottom;
                x1 = strokeRect.right;
                y1 = strokeRect.top;
                break;
            case LEFT_RIGHT:
                x0 = strokeRect.left;
                y0 = strokeRect.top;
                x1 = strokeRect.right;
                y1 = y0;
                break;
            case TL_BR:
            default:
                x0 = strokeRect.left;
                y0 = strokeRect.top;
                x1 = strokeRect.right;
                y1 = strokeRect.bottom;
        }

        // A null positions array spreads the colors evenly along the line.
        Shader shader = new LinearGradient(x0, y0, x1, y1, gradientColors, null, Shader.TileMode.CLAMP);
        strokePaint.setShader(shader);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private void loadGradientColors() {
        try {
            // The colors come from the ColorStateList's internal mColors field, read through
            // Reflector; if that fails, the error is printed and gradientColors keeps its previous
            // value.
            ColorStateList stateList = context.getResources().getColorStateList(strokeColorRes);
            gradientColors = (int[]) Reflector.of(stateList).field("mColors").get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
