/*
 * Draws a solid color over a rectangle and rounds the corners that the ROUNDTYPE asks for, either
 * with one rounded rectangle or with quarter-circle wedges plus filler rectangles. The rectangle
 * is built only in onBoundsChange, from the new size minus the insets, so nothing is drawn before
 * the first bounds change. The setters return the drawable for chaining; all except setInset also
 * request a redraw. Color and radius default to resource values read in the constructor.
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

public class RoundCornerDrawable extends Drawable {

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    private RectF bounds;
    private float radius = 0;
    private int color;
    private int width = 0;
    private int height = 0;
    private int insetX = 0;
    private int insetY = 0;
    private Paint paint;
    private RectF topLeftArc, topRightArc, bottomLeftArc, bottomRightArc;
    private ROUNDTYPE roundType = ROUNDTYPE.ALL;
    private Context context;
    private int alpha;

    public RoundCornerDrawable(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // The defaults are read once here; setColor and setRadius override them later.
        color = context.getResources().getColor(R.color.b_3a);
        radius = context.getResources().getDimension(R.dimen.ui_sdk_common_round_radius);
        // Anti-aliasing smooths the curved edges of the corner wedges; dithering is also set.
        paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        {
            // The four arc rectangles are allocated once and rewritten on every draw, so drawing
            // allocates nothing.
            topLeftArc = new RectF();
            topRightArc = new RectF();
            bottomLeftArc = new RectF();
            bottomRightArc = new RectF();
        }
    }

    public RoundCornerDrawable setRoundType(ROUNDTYPE roundType) {
        this.roundType = roundType;
        invalidateSelf();
        return this;
    }

    public RoundCornerDrawable setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
        return this;
    }

    public RoundCornerDrawable setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
        invalidateSelf();
        return this;
    }

    /**
     * The insets are only stored: the drawn rectangle is rebuilt from them at the next
     * onBoundsChange, and no redraw is requested.
     */
    public RoundCornerDrawable setInset(int insetX, int insetY) {
        this.insetX = insetX;
        this.insetY = insetY;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The drawn rectangle exists only after the first onBoundsChange, so an unsized drawable
        // draws nothing.
        if (bounds == null) return;
        // ALL and NONE each need one draw call; every other type goes to drawCorners.
        if (roundType == ROUNDTYPE.ALL) {
            canvas.drawRoundRect(bounds, radius, radius, paint);
        } else if (roundType == ROUNDTYPE.NONE) {
            canvas.drawRect(bounds, paint);
        } else {
            drawCorners(canvas);
        }
    }

    /**
     * Each rounded corner is a 90-degree pie wedge (useCenter true) in a square of side 2*radius
     * at that corner, with angles measured clockwise from 3 o'clock: 180 is top-left, 270
     * top-right, 0 bottom-right and 90 bottom-left. Rectangles then fill the area the wedges
     * leave. All shapes here use 0 as the left and top edge and bounds.right and bounds.bottom as
     * the far edges.
     */
    private void drawCorners(Canvas canvas) {
        switch (roundType) {
            case NONE:
                canvas.drawRect(-1, 0, bounds.right, bounds.bottom, paint);
                break;
            // For radius 10 and bounds 100x50, the wedge fills (0,0,20,20), (0,10,10,50) fills the
            // left strip below it, and (10,0,100,50) fills the rest.
            case LEFT_TOP:
                topLeftArc.left = 0;
                topLeftArc.top = 0;
                topLeftArc.right = radius * 2;
                topLeftArc.bottom = radius * 2;
                canvas.drawArc(topLeftArc, 180, 90, true, paint);
                canvas.drawRect(0, radius, radius, bounds.bottom, paint);
                canvas.drawRect(radius, 0, bounds.right, bounds.bottom, paint);
                break;
            case LEFT_BOTTOM:
                bottomLeftArc.left = 0;
                bottomLeftArc.top = bounds.bottom - radius * 2;
                bottomLeftArc.right = radius * 2;
                bottomLeftArc.bottom = bounds.bottom;
                canvas.drawArc(bottomLeftArc, 90, 90, true, paint);
                canvas.drawRect(0, 0, radius, bounds.bottom - radius, paint);
                canvas.drawRect(radius, 0, bounds.right, bounds.bottom, paint);
                break;
            case RIGHT_TOP:
                topRightArc.left = bounds.right - radius * 2;
                topRightArc.top = 0;
                topRightArc.right = bounds.right;
                topRightArc.bottom = radius * 2;
                canvas.drawArc(topRightArc, 270, 90, true, paint);
                canvas.drawRect(0, 0, bounds.right - radius, radius, paint);
                canvas.drawRect(0, radius, bounds.right, bounds.bottom, paint);
                break;
            case RIGHT_BOTTOM:
                bottomRightArc.left = bounds.right - radius * 2;
                bottomRightArc.top = bounds.bottom - radius * 2;
                bottomRightArc.right = bounds.right;
                bottomRightArc.bottom = bounds.bottom;
                canvas.drawArc(bottomRightArc, 0, 90, true, paint);
                canvas.drawRect(0, 0, bounds.right, bounds.bottom - radius, paint);
                canvas.drawRect(0, bounds.bottom - radius, bounds.right - radius, bounds.bottom, paint);
                break;
            // Both top wedges, a strip between them from radius to right minus radius, and a
            // full-width block below the wedges.
            case LEFT_TOP_RIGHT_TOP:
                topLeftArc.left = 0;
                topLeftArc.top = 0;
                topLeftArc.right = radius * 2;
                topLeftArc.bottom = radius * 2;
                canvas.drawArc(topLeftArc, 180, 90, true, paint);
                topRightArc.left = bounds.right - radius * 2;
                topRightArc.top = 0;
                topRightArc.right = bounds.right;
                topRightArc.bottom = radius * 2;
                canvas.drawArc(topRightArc, 270, 90, true, paint);
                canvas.drawRect(radius, 0, bounds.right - radius, radius, paint);
                canvas.drawRect(0, radius, bounds.right, bounds.bottom, paint);
                break;
            case LEFT_TOP_LEFT_BOTTOM:
                topLeftArc.left = 0;
                topLeftArc.top = 0;
                topLeftArc.right = radius * 2;
                topLeftArc.bottom = radius * 2;
                canvas.drawArc(topLeftArc, 180, 90, true, paint);
                bottomLeftArc.left = 0;
                bottomLeftArc.top = bounds.bottom - radius * 2;
                bottomLeftArc.right = radius * 2;
                bottomLeftArc.bottom = bounds.bottom;
                canvas.drawArc(bottomLeftArc, 90, 90, true, paint);
                canvas.drawRect(0, radius, radius, bounds.bottom - radius, paint);
                canvas.drawRect(radius, 0, bounds.right, bounds.bottom, paint);
                break;
            // Three horizontal bands: the top band starts right of the top-left wedge, the middle
            // band spans the full width, and the bottom band stops left of the bottom-right wedge.
            case LEFT_TOP_RIGHT_BOTTOM:
                topLeftArc.left = 0;
                topLeftArc.top = 0;
                topLeftArc.right = radius * 2;
                topLeftArc.bottom = radius * 2;
                canvas.drawArc(topLeftArc, 180, 90, true, paint);
                bottomRightArc.left = bounds.right - radius * 2;
                bottomRightArc.top = bounds.bottom - radius * 2;
                bottomRightArc.right = bounds.right;
                bottomRightArc.bottom = bounds.bottom;
                canvas.drawArc(bottomRightArc, 0, 90, true, paint);
                canvas.drawRect(radius, 0, bounds.right, radius, paint);
                canvas.drawRect(0, radius, bounds.right, bounds.bottom - radius, paint);
                canvas.drawRect(0, bounds.bottom - radius, bounds.right - radius, bounds.bottom, paint);
                break;
            case LEFT_BOTTOM_RIGHT_TOP:
                bottomLeftArc.left = 0;
                bottomLeftArc.top = bounds.bottom - radius * 2;
                bottomLeftArc.right = radius * 2;
                bottomLeftArc.bottom = bounds.bottom;
                canvas.drawArc(bottomLeftArc, 90, 90, true, paint);
                topRightArc.left = bounds.right - radius * 2;
                topRightArc.top = 0;
                topRightArc.right = bounds.right;
                topRightArc.bottom = radius * 2;
                canvas.drawArc(topRightArc, 270, 90, true, paint);
                canvas.drawRect(0, 0, bounds.right - radius, radius, paint);
                canvas.drawRect(0, radius, bounds.right, bounds.bottom - radius, paint);
                canvas.drawRect(radius, bounds.bottom - radius, bounds.right, bounds.bottom, paint);
                break;
            // Both arc rectangles are 2 px wider toward the middle, and the top block reaches 2 px
            // below the wedge tops, so the pieces overlap. With radius 10, the left wedge sits in
            // an ellipse box (0, bottom-20, 22, bottom) and the top block ends at bottom-8.
            case LEFT_BOTTOM_RIGHT_BOTTOM:
                bottomLeftArc.left = 0;
                bottomLeftArc.top = bounds.bottom - radius * 2;
                bottomLeftArc.right = radius * 2 + 2;
                bottomLeftArc.bottom = bounds.bottom;
                canvas.drawArc(bottomLeftArc, 90, 90, true, paint);
                bottomRightArc.left = bounds.right - radius * 2 - 2;
                bottomRightArc.top = bounds.bottom - radius * 2;
                bottomRightArc.right = bounds.right;
                bottomRightArc.bottom = bounds.bottom;
                canvas.drawArc(bottomRightArc, 0, 90, true, paint);
                canvas.drawRect(0, 0, bounds.right, bounds.bottom - radius + 2, paint);
                canvas.drawRect(radius, bounds.bottom - radius, bounds.right - radius, bounds.bottom, paint);
                break;
            // The left block is drawn first, then the two right wedges, then the right strip
            // between them from radius to bottom minus radius.
            case RIGHT_TOP_RIGHT_BOTTOM:
                canvas.drawRect(0, 0, bounds.right - radius, bounds.bottom, paint);
                topRightArc.left = bounds.right - radius * 2;
                topRightArc.top = 0;
                topRightArc.right = bounds.right;
                topRightArc.bottom = radius * 2;
                canvas.drawArc(topRightArc, 270, 90, true, paint);
                bottomRightArc.left = bounds.right - radius * 2;
                bottomRightArc.top = bounds.bottom - radius * 2;
                bottomRightArc.right = bounds.right;
                bottomRightArc.bottom = bounds.bottom;
                canvas.drawArc(bottomRightArc, 0, 90, true, paint);
                canvas.drawRect(bounds.right - radius, radius, bounds.right, bounds.bottom - radius, paint);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // The value is only stored; the paint's alpha is not changed, so drawing looks the same.
        this.alpha = alpha;
    }

    @Override
    public int getOpacity() {
        return alpha;
    }

    @Override
    protected void onBoundsChange(Rect newBounds) {
        super.onBoundsChange(newBounds);
        {
            width = newBounds.width();
            height = newBounds.height();
        }
        // Only the width and height of the new bounds are used, so the rectangle starts at the
        // inset offsets: 200x100 with insets 4 and 2 gives (4,2,196,98).
        bounds = new RectF(insetX, insetY, width - insetX, height - insetY);
    }
}
