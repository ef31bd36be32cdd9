/*
 * Draws a drop shadow for a rectangle, rounded rectangle or oval in its own view, which is grown
 * so the shadow fits around the area the caller asked for. Shadow values come from the setters or
 * from setShadowStyle. setLayoutParams then enlarges width and height and pulls the left and top
 * margins back by the shadow extent, and getTrueLayoutParams undoes that. onSizeChanged rebuilds
 * the shadow path from the current values and onDraw paints it, so style, radius and corner
 * settings should be in place before layout params are set and before the view is sized.
 */
package com.selsarix.engine.ui.widget.shadow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.engine.util.Reflector;
import com.selsarix.engine.util.ScreenUtil;

import java.util.Arrays;

public class CCShadowView extends View {

    /**
     * Added to every corner radius set through setCornerRadius.
     */
    public static final int DEFAULT_OFFSET = ScreenUtil.scale(2);
    private int shadowColor;
    private float shadowRadius;
    private int shadowDx;
    private float shadowDy;
    private float shadowSpread;
    private float[] cornerRadii;
    private boolean circle = false;
    /**
     * The params object this view last enlarged; it is compared by identity so the same object is
     * not grown twice.
     */
    private ViewGroup.LayoutParams enlargedParams;

    private Paint shadowPaint;
    private Path shadowPath;
    private RectF shadowRect;

    public CCShadowView(Context context) {
        this(context, null);
    }

    public CCShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScreenUtil.init(context);
        initPaint();
        setFocusable(false);
    }

    public CCShadowView(Context context, boolean circle) {
        super(context);
        this.circle = circle;
        ScreenUtil.init(context);
        initPaint();
        setFocusable(false);
    }

    private void initPaint() {
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setFilterBitmap(true);
        // The paint itself is transparent, so only its shadow layer shows; the DST_ATOP mode
        // governs how that shadow combines with what is already on the layer.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        shadowPath = new Path();
        shadowRect = new RectF();
        // A software layer is used because a shadow layer on a path is rendered by the software
        // pipeline.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params != null) {
            // Only fixed sizes are enlarged, because MATCH_PARENT and WRAP_CONTENT are negative
            // and pass through. With radius 10, dx 2 and dy 4, width grows by 24, height by 28,
            // leftMargin falls by 12 and topMargin by 14, so the original area sits inset inside
            // the shadow. Params of other types are still recorded as enlarged, though nothing in
            // them changes.
            if (params.width >= 0 && params.height >= 0 && params != enlargedParams) {
                if (params instanceof LinearLayout.LayoutParams) {
                    params.width += (shadowRadius * 2 + shadowDx * 2);
                    params.height += (shadowRadius * 2 + shadowDy * 2);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                    linearParams.leftMargin -= (shadowRadius + shadowDx);
                    linearParams.topMargin -= (shadowRadius + shadowDy);
                } else if (params instanceof FrameLayout.LayoutParams) {
                    params.width += (shadowRadius * 2 + shadowDx * 2);
                    params.height += (shadowRadius * 2 + shadowDy * 2);
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                    frameParams.leftMargin -= (shadowRadius + shadowDx);
                    frameParams.topMargin -= (shadowRadius + shadowDy);
                }
                enlargedParams = params;
            }
        }
        // Params this view already enlarged are not grown again until getTrueLayoutParams
        // restores them.
        super.setLayoutParams(params);
    }

    //当设置了阴影的控件获取自身的真实大小时应该使用这个方法，而非getLayoutParams
    //一般在当前方法被调用之前控件就已经设置了原始（非阴影控件的大小尺寸），所有当前
    //方法主要把setLayoutParams修改后的（变大了的）尺寸还原回去。
    public ViewGroup.LayoutParams getTrueLayoutParams() {
        // Restores the stored params in place, and only params setLayoutParams enlarged; others,
        // and params already restored, are returned unchanged.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == enlargedParams && (params instanceof LinearLayout.LayoutParams || params instanceof FrameLayout.LayoutParams)) {
            enlargedParams = null;
            // Subtracts the same amounts setLayoutParams added, so the shadow values must not
            // change in between or the restored size will differ.
            params.width -= (shadowRadius * 2 + shadowDx * 2);
            params.height -= (shadowRadius * 2 + shadowDy * 2);
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                linearParams.leftMargin += (shadowRadius + shadowDx);
                linearParams.topMargin += (shadowRadius + shadowDy);
            } else if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.leftMargin += (shadowRadius + shadowDx);
                frameParams.topMargin += (shadowRadius + shadowDy);
            }
        }
        return params;
    }

    public CCShadowView setShadowColor(int color) {
        shadowColor = color;
        // The paint updates at once, but the path is only rebuilt in onSizeChanged.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        return this;
    }

    public CCShadowView setCornerRadius(float cornerRadius) {
        if (!circle) {
            ensureCornerRadii();

            // The eight entries are the x and y radii of the four corners, so every corner gets
            // the same rounding; in circle mode the call does nothing.
            Arrays.fill(cornerRadii, cornerRadius + DEFAULT_OFFSET);
        }
        return this;
    }

    public CCShadowView setShadowStyle(int res) {
        ColorStateList color = getResources().getColorStateList(res);
        try {
            // The colour list's internal int array holds five values in order: dx, dy, blur radius
            // and spread, each scaled by ScreenUtil, then the unscaled shadow colour. If the
            // reflection fails, the old values stay. The paint is not touched here; onSizeChanged
            // applies the new values.
            int[] attrs = Reflector.with(color).field("mColors").get();
            shadowDx = ScreenUtil.scale(attrs[0]);
            shadowDy = ScreenUtil.scale(attrs[1]);
            shadowRadius = ScreenUtil.scale(attrs[2]);
            shadowSpread = ScreenUtil.scale(attrs[3]);
            shadowColor = attrs[4];
        } catch (Reflector.ReflectedException e) {
            e.printStackTrace();
        }
        return this;
    }

    private void ensureCornerRadii() {
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawShadow(canvas);
    }

    private void drawShadow(Canvas canvas) {
        canvas.drawPath(shadowPath, shadowPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refreshes the paint so values set through setShadowStyle take effect.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // The rect is inset on each side by the radius plus the offset, then grown by the spread.
        // For w 100, h 60, radius 10, dx 2, dy 4 and spread 0 it is (12, 14, 88, 46).
        float left = shadowRadius + shadowDx;
        float top = shadowRadius + shadowDy;
        float right = w - shadowRadius - shadowDx;
        float bottom = h - shadowRadius - shadowDy;
        shadowRect.set(left - shadowSpread, top - shadowSpread, right + shadowSpread, bottom + shadowSpread);
        shadowPath.reset();
        if (circle) {
            shadowPath.addOval(shadowRect, Path.Direction.CW);
        } else {
            // With a zero blur radius a plain rectangle is drawn and the corner radii are ignored.
            if (shadowRadius != 0) {
                shadowPath.addRoundRect(shadowRect, cornerRadii, Path.Direction.CW);
            } else {
                shadowPath.addRect(shadowRect, Path.Direction.CW);
            }
        }
    }


}
