/*
 * Draws a focus highlight as a filled or stroked rectangle, rounded rectangle or oval in the
 * c_focus_stroke color, or draws a GradientDrawable resource in its place once a background
 * resource is set. onBoundsChange builds the path inside the bounds, inset by the padding and by
 * half the stroke width, and reloads the background at the new size. draw then paints either the
 * background or the path.
 */
package com.selsarix.engine.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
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

import com.selsarix.engine.dimen.Dimens;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.util.ScreenUtil;

import java.util.Arrays;

public class FocusDrawable extends Drawable {

    LinearGradient gradient;
    private Context context;
    private int strokeWidth;
    private Paint paint;
    private Path path;
    private RectF rect;

    /**
     * true gives a 5 dp outline, false a filled shape with no stroke inset.
     */
    private Boolean stroke = false;
    /**
     * Eight corner radii, x then y for each corner, shared by the path and the background and
     * ignored in circle mode.
     */
    protected float[] radii;

    protected boolean circle = false;

    private int backgroundRes = -1; // background drawable resource
    private GradientDrawable drawable;
    private int[] gradientColors = null;
    private int color;

    /**
     * Extra inset on each side of the path; it does not move the background drawable.
     */
    protected Rect padding = new Rect(0, 0, 0, 0);

    public FocusDrawable(Context context, boolean circle, boolean stroke) {
        this.context = context;
        this.circle = circle;
        this.stroke = stroke;
        this.initPaint();
    }

    public FocusDrawable(Context context) {
        this(context, false, false);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // The paint starts with the c_focus_stroke color, and setColor replaces it.
        color = context.getResources().getColor(R.color.c_focus_stroke);
        paint.setColor(color);

        if (stroke) {
            paint.setStyle(Paint.Style.STROKE);
            strokeWidth = ScreenUtil.dp(5);
            paint.setStrokeWidth(strokeWidth);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        path = new Path();
        rect = new RectF();
        // Default corners of 12 dp are set before any bounds exist, so the first onBoundsChange
        // builds a rounded path.
        this.setRadius(ScreenUtil.dp(12));
    }

    public FocusDrawable setColor(int color){
        this.color = color;
        paint.setColor(this.color);
        this.invalidateSelf();
        return this;
    }

    /**
     * With -1 the background is removed and the path is drawn again; a resource is loaded now if
     * the size is known, otherwise in onBoundsChange.
     */
    public FocusDrawable setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        drawable = null;
        if (this.backgroundRes != -1) {
            if (rect.width() > 0 && rect.height() > 0) {
                loadBackground((int)rect.width(), (int)rect.height(), this.backgroundRes);
            }
        }
        this.invalidateSelf();
        return this;
    }

    public FocusDrawable refresh(int width) {

        this.invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        this.drawBackground(canvas);

        if (!stroke) {
            this.drawOverlay(canvas);
        }
    }

    private void drawBackground(Canvas canvas){
        // The background replaces the path entirely. It first gets the radii or an oval shape, and
        // it covers the full bounds from (0, 0) without padding.
        if (drawable != null) {
            if (radii != null) {
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadii(radii);
            }
            if (circle) {
                drawable.setShape(GradientDrawable.OVAL);
                this.setRadius(rect.width()/2);
                drawable.setCornerRadii(radii);
            }
            drawable.draw(canvas);
        } else {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        // The rectangle is inset by half the stroke and by the padding; with a 10 px stroke, no
        // padding and bounds (0, 0, 200, 100) it is (5, 5, 195, 95). In fill mode strokeWidth
        // stays 0, so only the padding applies.
        rect.set(bounds.left + strokeWidth/2.0F + padding.left, bounds.top + strokeWidth/2.0F + padding.top,
                bounds.right - strokeWidth/2.0F - padding.right,
                bounds.bottom - strokeWidth/2.0F - padding.bottom);
        path.reset();
        if (circle) {
            path.addOval(rect, Path.Direction.CW);
        } else if (radii != null) {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        } else {
            path.addRect(rect, Path.Direction.CW);
        }

        // The resource is reloaded on every size change so that its bounds match.
        if (backgroundRes != -1) {
            loadBackground(bounds.width(), bounds.height(), backgroundRes);
        }

        if (drawable != null) {
            drawable.setBounds(0, 0, bounds.width(), bounds.height());
        }

        if (gradientColors != null && stroke ) {
            gradient = new LinearGradient(0, 0, rect.width(), rect.height(), gradientColors[0], gradientColors[1], Shader.TileMode.REPEAT);
            paint.setShader(gradient);
        }
    }

    /**
     * 加载背景
     * @param width
     * @param height
     * @param resid
     */
    private void loadBackground(int width, int height, int resid) {
        // The resource must be a GradientDrawable, or the cast fails; mutate keeps changes to
        // shape and radii from reaching other users of the resource.
        drawable = (GradientDrawable) context.getResources().getDrawable(resid).mutate();
        drawable.setBounds (0,0, width, height);
    }

    /**
     * Only the radii change here; the path picks them up at the next bounds change.
     */
    public FocusDrawable setRadius(float radius) {
        if (!circle) {
            this.ensureRadii();
            Arrays.fill(radii, radius + Dimens.ZERO);
            this.invalidateSelf();
        }
        return this;
    }

    protected void ensureRadii() {
        if (radii == null) {
            radii = new float[8];
        }
    }

    /**
     * Overlay drawn after the background when not in stroke mode; currently draws nothing.
     * @param canvas
     */
    private void drawOverlay(Canvas canvas) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

}
