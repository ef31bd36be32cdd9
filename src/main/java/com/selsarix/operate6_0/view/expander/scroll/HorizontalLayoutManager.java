/*
 * A horizontal layout manager that lays out extra off-screen space and replaces the default focus
 * scroll. When a child asks to be shown, the manager scrolls the RecyclerView so the requested
 * rectangle's centre meets its own horizontal centre, immediately or smoothly as asked.
 */
package com.selsarix.operate6_0.view.expander.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.operate6_0.view.expander.LayoutSizes;

public class HorizontalLayoutManager extends BaseLinearLayoutManager {
    public HorizontalLayoutManager(Context context) {
        super(context, LinearLayout.HORIZONTAL);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return LayoutSizes.extraLayoutSpace;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        View focusedChild = parent.getFocusedChild();
        ProxyLog.debug("CCC", "horizontal requestChildRectangleOnScreen, parent=" + parent + ", child=" + child + ", rect=" + rect + ", imm=" + immediate + ", focusedChild=" + focusedChild);

        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int parentCenterX = parentLeft + (getWidth() / 2);
        int parentCenterY = parentTop + (getHeight() / 2);

        // The child position is its location in the parent, plus the rect's offset inside the
        // child, minus the child's own scroll.
        int childLeft = child.getLeft() + rect.left - child.getScrollX();
        int childTop = child.getTop() + rect.top - child.getScrollY();
        int childCenterX = childLeft + (rect.width() / 2);
        int childCenterY = childTop + (rect.height() / 2);

        int offsetX = childCenterX - parentCenterX;
        // The clamp and the restore below cancel out in horizontal orientation: a negative offset
        // is kept, and zero or positive becomes 0 and is then recomputed. For example, width 1920
        // with no padding and a child centre at 1400 gives 1400 - 960 = 440, a scroll right by
        // 440.
        offsetX = Math.min(0, offsetX);

        // 纵向偏移只计算不使用
        Math.min(0, childCenterY - parentCenterY);

        boolean isHorizontal = getOrientation() == LinearLayout.HORIZONTAL;

        if (isHorizontal) {
            if (offsetX == 0) {
                offsetX = childCenterX - parentCenterX;
            }
        } else {
            // Vertical orientation never scrolls, so the request returns false.
            offsetX = 0;
        }

        // Returning true tells RecyclerView the request was handled. An already centred child
        // returns false.
        if (offsetX != 0) {
            ProxyLog.debug("CCC", "horizontal scroll dx=" + offsetX);
            if (immediate) {
                parent.scrollBy(offsetX, 0);
            } else {
                parent.smoothScrollBy(offsetX, 0);
            }
            return true;
        }

        return false;
    }
}
