/*
 * A horizontal scroll view whose single child, a LoopLinearLayout, is rotated whenever the scroll
 * position would leave the content, so scrolling can go on past either end. scrollTo and
 * onOverScrolled both send x through computeLoopScrollX. That method moves off-screen children to
 * the other end and shifts x by their width, so the visible content stays put. After a finger
 * lift, onOverScrolled instead moves by the change in the replacement scroller's x, tracked in
 * lastScrollX.
 */
package com.selsarix.engine.ui.widget.loopScroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import android.widget.HorizontalScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LoopScrollView extends HorizontalScrollView {
    private LoopScroller loopScroller;
    private ValueAnimator scrollAnimator;
    /**
     * When true, onOverScrolled takes x from the scroller delta rather than from its argument.
     */
    boolean loopEnabled = true;
    /**
     * The scroller x from the previous onOverScrolled call, which is the base for the next delta.
     */
    int lastScrollX = 0;

    public LoopScrollView(Context context) {
        this(context, null);
    }

    public LoopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_ALWAYS);

        // replace the parent's scroller so the current scroll position can be read
        try {
            Field scrollerField = HorizontalScrollView.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            this.loopScroller = new LoopScroller(this.getContext());
            scrollerField.set(this, this.loopScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!changed && this.scrollAnimator != null) {
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.scrollAnimator != null) {
            this.scrollAnimator.cancel();
            this.scrollAnimator.removeAllListeners();
            this.scrollAnimator = null;
        }

    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // A delta is used because a rotation shifts the view's scroll position, so the scroller's
        // absolute x no longer matches it. Example: lastScrollX 300 and scroller x 340 give off
        // 40, so the new x is getScrollX() + 40. A zero delta returns without scrolling.
        if (this.loopEnabled && this.loopScroller != null) {
            int x = this.loopScroller.getCurrX();
            int off = x - this.lastScrollX;
            this.lastScrollX = x;
            if (off == 0) {
                return;
            }
            scrollX = this.getScrollX() + off;
        }

        // clampedX is passed to the parent as false; clamping only decides wrapping here.
        super.onOverScrolled(computeLoopScrollX(scrollX, clampedX), scrollY, false, clampedY);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Delta-based looping resumes only on ACTION_UP, counting from the current scroll, and is
        // off during every other action.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.loopEnabled = true;
            this.lastScrollX = this.getScrollX();
        } else {
            this.loopEnabled = false;
        }

        return super.onTouchEvent(ev);
    }

    public void scrollTo(int x, int y) {
        // A programmatic scroll wraps only when it is negative or past the end, because x = 0 with
        // clamped false counts as inside the content.
        super.scrollTo(computeLoopScrollX(x, false), y);
    }

    /**
     * Example: 100px children, container 300, content 500, no padding, x = 250. The first two
     * children end at or before 250, so they move to the end and x becomes 50. For x <= 0,
     * children lying wholly beyond the container move to the front instead, and x grows by their
     * width.
     */
    private int computeLoopScrollX(int scrollX, boolean clamped) {
        if (this.getChildCount() > 0 && !isWithinContent(scrollX, clamped)) {
            boolean scrollDirectionLeft = scrollX <= 0;
            int containerWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            LoopLinearLayout loopLinearLayout = (LoopLinearLayout)this.getChildAt(0);
            int porterAllWidth = 0;
            List<View> porters = new ArrayList();

            // Scanning from last to first and inserting at index 0 keeps the porters in row order.
            for(int i = loopLinearLayout.getChildCount() - 1; i >= 0; --i) {
                View view = loopLinearLayout.getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams)view.getLayoutParams();

                boolean visible;
                if (scrollDirectionLeft) {
                    visible = view.getLeft() - lp.leftMargin >= containerWidth;
                } else {
                    visible = view.getRight() + lp.rightMargin <= scrollX;
                }

                if (visible) {
                    porterAllWidth += view.getWidth() + lp.rightMargin + lp.leftMargin;
                    porters.add(0, view);
                }
            }

            if (!scrollDirectionLeft) {
                loopLinearLayout.wrapToEnd(porters, porterAllWidth);
                scrollX -= porterAllWidth;
            } else {
                loopLinearLayout.wrapToStart(porters, porterAllWidth);
                scrollX += porterAllWidth;
            }
        }

        // If no child qualifies, a negative x simply becomes 0.
        return Math.max(0, scrollX);
    }

    /**
     * Returns true only when the whole viewport fits inside the child plus padding. With width 300
     * and content 500, x = 199 is inside, but x = 200 is not because 500 < 500 fails, so reaching
     * the exact end already wraps.
     */
    private boolean isWithinContent(int scrollX, boolean clamped) {
        if (scrollX < 0) {
            return false;
        } else if (scrollX == 0 && clamped) {
            return false;
        } else {
            View content = this.getChildAt(0);
            if (content != null) {
                int contentWidth = content.getWidth();
                return this.getWidth() + scrollX < contentWidth + this.getPaddingLeft() + this.getPaddingRight();
            } else {
                return false;
            }
        }
    }
}
