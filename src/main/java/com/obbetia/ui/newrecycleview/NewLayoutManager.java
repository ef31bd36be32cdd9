/*
 * A GridLayoutManager that adds D-pad focus navigation and adjustable focus scrolling. When focus
 * search fails in a grid with more than one span, it computes the neighbour position by span
 * arithmetic and returns that view if it is laid out. requestChildRectangleOnScreen computes the
 * scroll that brings the focused child into view. In middle-scroll mode it instead computes the
 * scroll that moves the child's center to the center of the list. It then adds the configured
 * extra offsets, and can skip one scroll through mNeedScroll. getRow and getCol give 1-based grid
 * coordinates for the edge tests; isLastCol and isLastRow read mAdapter, so setAdapter must be
 * called first.
 */
package com.obbetia.ui.newrecycleview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.ScreenUtil;

public class NewLayoutManager extends GridLayoutManager {
    private boolean isMiddleScroll = false;
    /**
     * Lays out children 540 scaled px beyond the visible area, so that neighbours looked up
     * through findViewByPosition are more likely to exist.
     */
    private static final int EXTRA_SPACE = ScreenUtil.scale(540);

    /**
     * Extra pixels added to a focus scroll toward the start (up or left) or the end (down or
     * right).
     */
    private int mUpOrLeftScrollOffset = 0, mDownOrRightScrollOffset;
    private RecyclerView.Adapter mAdapter;

    private boolean mNeedSmoothScroll = true;
    /**
     * When false, the next focus scroll is skipped; if mNeedResetScroll is true, that skip re-arms
     * it to true.
     */
    private boolean mNeedScroll = true;
    private boolean mNeedResetScroll = true;

    public NewLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NewLayoutManager(Context context, int spanCount, int orientation){
        this(context, spanCount);
        setOrientation(orientation);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void setMiddleScroll(boolean bool) {
        isMiddleScroll = bool;
    }

    public void setScorllOfset(int upOffset, int downOffset) {
        mUpOrLeftScrollOffset = upOffset;
        mDownOrRightScrollOffset = downOffset;
    }

    public void setNeedScroll(boolean mNeedScroll) {
        this.mNeedScroll = mNeedScroll;
    }

    public void setNeedResetScroll(boolean mNeedResetScroll) {
        this.mNeedResetScroll = mNeedResetScroll;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return EXTRA_SPACE;
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Single-span lists use only the default focus search.
        if (getSpanCount() == 1){
            return super.onFocusSearchFailed(focused, direction, recycler, state);
        }
        
        final int fromPos = getPosition(focused);
        // For an edge item the default search runs first, and this method returns null if that
        // search finds nothing.
        if (isLastCol(fromPos) || isFirstCol(fromPos) ||
                isFirstRow(fromPos) || isLastRow(fromPos)) {
            View view = super.onFocusSearchFailed(focused, direction, recycler, state);
            if (view == null) {
                return null;
            }
        }

        // For example, in a vertical grid with 4 spans, FOCUS_DOWN from position 5 targets
        // position 9.
        final int nextPos = getNextViewPos(fromPos, direction);

        View nextFocus = this.findViewByPosition(nextPos);

        ProxyLog.verbose("lgx", "fromPos---> " + fromPos + "  nextPos---> " + nextPos + "  nextFocus --> " + nextFocus);

        // When the target is not laid out, the method falls back to the default search.
        if (nextFocus != null) {
            return nextFocus;
        }

        return super.onFocusSearchFailed(focused, direction, recycler, state);
    }

    /**
     * 获取下一个view的位置
     */
    public int getNextViewPos(int nowPos, int direction) {
        int offset = calcOffsetToNextView(direction);
        // A sideways step that would leave the current row keeps the current position.
        if (hitBorder(nowPos, offset)){
            return nowPos;
        }

        return nowPos + offset;
    }

    /**
     * 计算到下一个view的偏移量
     */
    protected int calcOffsetToNextView(int direction) {
        // In vertical grids left and right step by 1 and up and down step by spanCount; horizontal
        // grids swap the two. Any other direction gives 0, so the position stays the same.
        int spanCount = getSpanCount();
        int orientation = getOrientation();
        if (orientation == RecyclerView.VERTICAL) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    return -1;
                case View.FOCUS_UP:
                    return -spanCount;
                case View.FOCUS_RIGHT:
                    return +1;
                case View.FOCUS_DOWN:
                    return +spanCount;
            }
        } else if (orientation == RecyclerView.HORIZONTAL) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    return -spanCount;
                case View.FOCUS_UP:
                    return -1;
                case View.FOCUS_RIGHT:
                    return +spanCount;
                case View.FOCUS_DOWN:
                    return +1;
            }
        }
        return 0;
    }

    /**
     * 判断是否到了边缘
     */
    private boolean hitBorder(int pos, int offset) {
        int spanCount = getSpanCount();
        // A step of ±1 moves within the row: for example, with spanCount 4, position 7 plus 1
        // gives 7%4+1 = 4, which is at least 4, so it is a border.
        if (Math.abs(offset) == 1) {
            // 横向
            int dest = pos % spanCount + offset;
            return dest < 0 || dest >= spanCount;
        } else {
            // 纵向
            int dest = pos + offset;
            return dest < 0 && dest >= spanCount;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any exception while scrolling is printed and reported as 0 px scrolled.
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException during layout is printed, and that layout pass is
            // abandoned.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        // By default the visible area is the padded bounds, and the child rect is in parent
        // coordinates.
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int parentRight = getWidth() - getPaddingRight();
        int parentBottom = getHeight() - getPaddingBottom();
        int childLeft = child.getLeft() + rect.left;
        int childTop = child.getTop() + rect.top;
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();

        // Middle mode shrinks the child to its center point and moves both parent edges to the
        // midpoint. For example, with width 1920 and no padding both edges are 960, so a child
        // centered at 1200 gives offScreenRight 240 and scrolls it to the center.
        if (isMiddleScroll) {
            parentLeft = getPaddingLeft() + getWidth() / 2;
            parentTop = getPaddingTop() + getHeight() / 2;
            parentRight = getWidth() / 2 - getPaddingRight();
            parentBottom = getHeight() / 2 - getPaddingBottom();
            childLeft = child.getLeft() + rect.left - child.getScrollX() + rect.width() / 2;
            childTop = child.getTop() + rect.top - child.getScrollY() + rect.height() / 2;
            childRight = childLeft;
            childBottom = childTop;
        }

        // Left and top values are negative when the child starts before the visible start; right
        // and bottom values are positive when it ends past the visible end.
        int offScreenLeft = Math.min(0, childLeft - parentLeft);
        int offScreenTop = Math.min(0, childTop - parentTop);
        int offScreenRight = Math.max(0, childRight - parentRight);
        int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Favor the "start" layout direction over the end when bringing one
        // side or the other
        // of a large rect into view. If we decide to bring in end because
        // start is already
        // visible, limit the scroll such that start won't go out of bounds.
        final int dx;
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            dx = offScreenLeft != 0 ? offScreenLeft
                    : Math.min(childLeft - parentLeft, offScreenRight);
        } else {
            dx = 0;
        }

        // Favor bringing the top into view over the bottom. If top is already
        // visible and
        // we should scroll to make bottom visible, make sure top does not go
        // out of bounds.
        final int dy;
        if (getOrientation() == RecyclerView.VERTICAL) {
            dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        } else {
            dy = 0;
        }

        // When the child is already in place, no scroll happens, and a skipped-scroll flag is
        // still re-armed.
        if (dx == 0 && dy == 0) {
            if (!mNeedScroll && mNeedResetScroll) {
                mNeedScroll = true;
            }
            return false;
        }

        // The offset is added in the scroll's own direction: for example, dy -120 with an up
        // offset of 40 becomes -160.
        int dx2 = dx;
        int dy2 = dy;
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            if (dx2 < 0) {
                dx2 -= mUpOrLeftScrollOffset;
            } else {
                dx2 += mDownOrRightScrollOffset;
            }
        } else if (getOrientation() == RecyclerView.VERTICAL) {
            if (dy2 < 0) {
                dy2 -= mUpOrLeftScrollOffset;
            } else {
                dy2 += mDownOrRightScrollOffset;
            }
        }
        // Immediate requests always jump; other requests animate only while mNeedSmoothScroll is
        // true.
        if (mNeedScroll) {
            if (immediate) {
                parent.scrollBy(dx2, dy2);
            } else {
                // smoothScrollBy
                if (mNeedSmoothScroll) {
                    parent.smoothScrollBy(dx2, dy2);
                } else {
                    parent.scrollBy(dx2, dy2);
                }
            }
        } else {
            // A skipped scroll still returns true, so RecyclerView treats the request as handled.
            if (mNeedResetScroll) {
                mNeedScroll = true;
            }
        }

        return true;
    }

    public void setNeedSmoothScroll(boolean bool) {
        mNeedSmoothScroll = bool;
    }

    /**
     * 获取当前是第几列(从1开始)
     */
    public int getCol(int position) {
        // Columns count from 1. Horizontal grids add the extra span of wider items before the
        // position to estimate the column.
        if (getOrientation() == VERTICAL) {
            // In vertical grids the column is the span index plus 1.
            if (getSpanSizeLookup() != null)
                return getSpanSizeLookup().getSpanIndex(position, getSpanCount()) + 1;
            else
                return position % getSpanCount() + 1;
        } else {
            // Each wider item before the position adds its extra spans, then a ceiling division by
            // spanCount gives the column. For example, with spanCount 3 and item 1 having span
            // size 2, position 4 gives trueCol 5, which becomes 6/3, so column 2.
            if (getSpanSizeLookup() != null) {
                int trueCol = position;
                for (int i = 0; i < position; i++) {
                    if (getSpanSizeLookup().getSpanSize(i) != 1) {
                        trueCol += getSpanSizeLookup().getSpanSize(i) - 1;
                    }
                }
                int remainder = trueCol + 1;
                int tempCol = remainder / getSpanCount();
                return remainder % getSpanCount() == 0 ? tempCol : tempCol + 1;
            } else {
                int remainder = position + 1;
                int tempCol = remainder / getSpanCount();
                return remainder % getSpanCount() == 0 ? tempCol : tempCol + 1;
            }
        }
    }

    /**
     * 获取当前是第几行(从1开始)
     */
    public int getRow(int position) {
        // Vertical rows come from the span group index; horizontal rows from the span index. Both
        // are 1-based.
        if (getOrientation() == VERTICAL) {
            if (getSpanSizeLookup() != null)
                return getSpanSizeLookup().getSpanGroupIndex(position, getSpanCount()) + 1;
            else {
                // Ceiling division: for example, position 5 with 3 spans gives 6/3 = 2, so row 2.
                int remainder = position + 1;
                int tempRow = remainder / getSpanCount();
                return remainder % getSpanCount() == 0 ? tempRow : tempRow + 1;
            }
        } else {
            if (getSpanSizeLookup() != null)
                return getSpanSizeLookup().getSpanIndex(position, getSpanCount()) + 1;
            else
                return position % getSpanCount() + 1;
        }
    }

    /**
     * 是否是第幾列最后一个(横着滑列就是第几行)
     */
    public boolean isLastCol(int position) {
        if (getOrientation() == VERTICAL) {
            // In vertical grids the last column is the final span or the adapter's last item.
            if (getCol(position) == getSpanCount() || position == mAdapter.getItemCount() - 1) {
                return true;
            }

        } else if (getCol(position) == getCol(mAdapter.getItemCount() - 1)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是第幾列第一个(横着滑列就是第几行)
     */
    public boolean isFirstCol(int position) {
        return getCol(position) == 1 ? true : false;
    }

    /**
     * 是否是第幾行最后一个(横着滑列就是第几列)
     */
    public boolean isLastRow(int position) {
        if (getOrientation() == VERTICAL) {
            if (getRow(position) == getRow(mAdapter.getItemCount() - 1)) {
                return true;
            }
        } else if ((position + 1) % getSpanCount() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否是第幾行第一个(横着滑列就是第几列)
     */
    public boolean isFirstRow(int position) {
        return getRow(position) == 1 ? true : false;
    }
}
