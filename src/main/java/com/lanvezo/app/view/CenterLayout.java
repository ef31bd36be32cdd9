/*
 * A ViewGroup that centers each child that is not GONE within its own measured box, then shifts
 * the child by that child's leftMargin and topMargin. onMeasure measures all children first and
 * sizes the group to the largest child plus its margin. onLayout then reads the group's resulting
 * measured size to place each child. The padding fields stay at zero in this class, so the view's
 * own padding has no effect on size or placement.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

/**
 * Marks the layout as allowed inside RemoteViews, such as app widgets.
 */
@RemoteViews.RemoteView
public class CenterLayout extends ViewGroup {

    /**
     * Cached from getMeasuredWidth and getMeasuredHeight at the start of each onLayout pass.
     */
    private int measuredWidth;
    private int measuredHeight;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    public CenterLayout(Context context) {
        super(context);
    }

    public CenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only CenterLayoutParams pass this check; the framework converts any other params through
     * generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof CenterLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        // Copies width and height from the given params; both margins start at zero.
        return new CenterLayoutParams(lp);
    }

    /**
     * The margins are plain offsets added after centering. Only the copying constructor exists, so
     * the margins stay zero until code sets them.
     */
    public static class CenterLayoutParams extends ViewGroup.LayoutParams {

        public int leftMargin;

        public int topMargin;

        public CenterLayoutParams(LayoutParams p) {
            super(p);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        int childCount = getChildCount();

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // GONE children get no position, but INVISIBLE children are still laid out.
            if (childView.getVisibility() != View.GONE) {
                // The cast relies on every child carrying CenterLayoutParams, which the check and
                // convert overrides above ensure when a child is added.
                CenterLayoutParams lp = (CenterLayoutParams) childView
                        .getLayoutParams();
                int cl, ch, cr, cb;
                cl = paddingLeft;
                cl += lp.leftMargin;
                // A positive lp.width is used instead of the measured width, but only for
                // centering. Example: a 400-wide group with a 100-wide child gives cl = 0 +
                // leftMargin + (400 - 100) / 2 = 150 + leftMargin.
                cl += (measuredWidth - (lp.width > 0 ? lp.width : childView
                        .getMeasuredWidth())) / 2;

                ch = paddingTop;
                ch += lp.topMargin;
                ch += (measuredHeight - (lp.height > 0 ? lp.height : childView
                        .getMeasuredHeight())) / 2;

                // Right and bottom always use the measured size. So a child whose lp.width differs
                // from its measured width is centered on lp.width but drawn at its measured width.
                cr = cl + childView.getMeasuredWidth();
                cb = ch + childView.getMeasuredHeight();
                childView.layout(cl, ch, cr, cb);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();

        // Children must be measured before the loop reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int realWidth = 0;
        int realHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                CenterLayoutParams lp = (CenterLayoutParams) child
                        .getLayoutParams();
                // The margin counts toward the needed size; for example, a child 120 wide with
                // leftMargin 30 needs 150.
                int childWidth = lp.leftMargin + child.getMeasuredWidth();
                int childHeight = lp.topMargin + child.getMeasuredHeight();
                realWidth = Math.max(realWidth, childWidth);
                realHeight = Math.max(realHeight, childHeight);
            }
        }
        realWidth += (paddingLeft + paddingRight);
        realHeight += (paddingTop + paddingBottom);
        // Uses the minimum width or height, or the background's size, when that is larger.
        realWidth = Math.max(realWidth, getSuggestedMinimumWidth());
        realHeight = Math.max(realHeight, getSuggestedMinimumHeight());

        // resolveSize caps the desired size at an AT_MOST limit, or replaces it with an EXACTLY
        // size from the spec.
        setMeasuredDimension(resolveSize(realWidth, widthMeasureSpec),
                resolveSize(realHeight, heightMeasureSpec));
    }
}
