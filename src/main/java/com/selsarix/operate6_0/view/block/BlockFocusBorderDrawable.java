/*
 * Draws a stroked focus frame inset from the drawable's bounds, with either rounded or square
 * corners. onBoundsChange builds the frame rectangle, and draw does nothing until that has
 * happened. setRadius and setColor change the drawing state and then invalidate, so the next draw
 * shows the change.
 */
package com.selsarix.operate6_0.view.block;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.obbetia.commen.ui.R;
import com.obbetia.ui.api.SkyRoundImageView.ROUNDTYPE;
import com.obbetia.util.ScreenHelper;

/**
 * 方块边框图
 */
public class BlockFocusBorderDrawable extends Drawable {

    private Context context;

    private Paint paint;
    private float radius = 0f; //半径
    private int strokeWidth = 0;
    private int color;
    private int width = 0;
    private int height = 0;
    private int alpha;
    private ROUNDTYPE roundType = ROUNDTYPE.ALL;
    private RectF bounds;
    /**
     * Space left below the frame, taken off the bottom in onBoundsChange.
     */
    private int bottomOffset = ScreenHelper.scaleWidth(76);


    public BlockFocusBorderDrawable(Context context) {
        this.context = context;
        initPaint();
    }


    /**
     * Colour and radius come from theme resources, and setRadius or setColor can override them
     * later.
     */
    private void initPaint() {
        //获取UI主题色
        color = context.getResources().getColor(R.color.focus_a_1);
        //获取圆角半径默认值
        radius = context.getResources().getDimension(R.dimen.ui_sdk_common_border_round_radius);
        //获取边框线默认值
        strokeWidth = ScreenHelper.scaleWidth(3);


        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is set only here, and no setter changes it afterwards.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    /**
     * 设置圆角半径
     */
    public BlockFocusBorderDrawable setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
        return this;
    }


    /**
     * 设置画笔颜色
     */
    public BlockFocusBorderDrawable setColor(int color) {
        this.color = color;
        // draw takes its colour from paint, not from the field, so the paint must be updated too.
        paint.setColor(this.color);
        invalidateSelf();
        return this;
    }


    /**
     * Only the ALL and NONE round types are drawn; any other round type leaves the canvas
     * unchanged.
     */
    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until onBoundsChange has set the frame rectangle.
        if (bounds == null) {
            return;
        }
        //全圆角
        if (roundType == ROUNDTYPE.ALL) {
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
        //无圆角
        else if (roundType == ROUNDTYPE.NONE) {
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public void setAlpha(int i) {
        this.alpha = i;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return alpha;
    }

    /**
     * Where s(n) is ScreenHelper.scaleWidth(n), bounds of 300×400 give a frame from (s(11), s(16))
     * to (300−s(11), 400−s(76)). If the bounds are smaller than these insets, the frame rectangle
     * comes out inverted.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        width = bounds.width();
        height = bounds.height();
        //初始化bounds坐标点
        this.bounds = new RectF(ScreenHelper.scaleWidth(11),
                ScreenHelper.scaleWidth(16),
                width - ScreenHelper.scaleWidth(11),
                height - bottomOffset);
    }
}
