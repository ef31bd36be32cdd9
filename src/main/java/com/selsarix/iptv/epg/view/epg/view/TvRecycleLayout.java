/*
 * Scrolls a list to a requested item and then nudges it so the item rests one spacing gap inside
 * the leading edge, or near the centre when middleScroll is set, for both horizontal and vertical
 * layouts. scrollToPosition and smoothScrollToPosition record the target and mode in the inherited
 * fields scrollToPosition, isSmoothScroll and move. If the item is already between the first and
 * last visible positions, they compute the offset at once; otherwise they let RecyclerView bring
 * it into view and set move. The scroll listener then finishes the job: onScrolled corrects an
 * instant jump with scrollBy, and onScrollStateChanged corrects a smooth scroll with
 * smoothScrollBy once scrolling goes idle. Each pending correction runs once, because the listener
 * clears move before scrolling.
 */
package com.selsarix.iptv.epg.view.epg.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.NewRecyclerView;
import android.support.v7.widget.RecyclerView;

import com.obbetia.ui.newrecycleview.NewRecycleLayout;

/**
 * 滚动到指定条目时，使条目停靠在边缘（或居中），并在列表滚动后修正位置
 */
public class TvRecycleLayout<T> extends NewRecycleLayout {

    /**
     * Held in a field so onDestroy can remove the same listener instance that the constructor
     * registered.
     */
    private RecyclerViewListener scrollListener = new RecyclerViewListener();

    public TvRecycleLayout(Context context) {
        super(context);

        // Registration needs mRecyclerView to exist, so it comes after super(context); without it,
        // jumps to items outside the visible range would never get their edge or centre
        // correction.
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Second half of a scroll request: while move is set, it reads the target from
     * scrollToPosition and turns it into a child index by subtracting the first visible adapter
     * position, because getChildAt indexes only attached views.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state that ends a smooth scroll is acted on; a pending instant jump
            // (isSmoothScroll false) is left to onScrolled.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isSmoothScroll) {
                    // Cleared before scrolling so the idle state that ends this correction scroll
                    // does not start another one; it is also cleared when the target is not
                    // attached, which drops the correction.
                    move = false;
                    // Example: target 12 with first visible 9 gives child index 3; if the list
                    // stopped short and item 12 is not attached, n falls out of range and nothing
                    // moves.
                    int n = scrollToPosition - mLayoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < mRecyclerView.getChildCount()) {
                        if (mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                            int left = mRecyclerView.getChildAt(n).getLeft();
                            int dis = 0;
                            // A positive offset moves the item back by its edge spacing; a zero or
                            // negative offset also subtracts the spacing so the item ends one gap
                            // inside the start edge.
                            if (left > 0) {
                                // Worked example, horizontal, mHSpace 20, layout width 1000, child
                                // width 200, left 130: without middleScroll dis = 110, so the item
                                // ends at left 20. With middleScroll dis = 130 - 10 - 500 + 100 =
                                // -280, so the item moves right to left 410 and its centre sits at
                                // 510, half a gap past the middle.
                                dis = left - (middleScroll ? mHSpace / 2 : mHSpace);
                                if (middleScroll)
                                    dis = dis - getWidth() / 2 + mRecyclerView.getChildAt(n).getWidth() / 2;
                            } else {
                                dis = left - (middleScroll ? mHSpace / 2 : mHSpace);
                                if (middleScroll)
                                    dis = dis - getWidth() / 2 + mRecyclerView.getChildAt(n).getWidth() / 2;
                            }
                            mRecyclerView.smoothScrollBy(dis, 0);
                        } else if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                            int top = mRecyclerView.getChildAt(n).getTop();
                            int dis = 0;
                            // Same rule as the horizontal branch, using top, mVSpace and heights
                            // instead.
                            if (top > 0) {
                                dis = top - (middleScroll ? mVSpace / 2 : mVSpace);
                                if (middleScroll)
                                    dis = dis - getHeight() / 2 + mRecyclerView.getChildAt(n).getHeight() / 2;
                            } else {
                                dis = top - (middleScroll ? mVSpace / 2 : mVSpace);
                                if (middleScroll)
                                    dis = dis - getHeight() / 2 + mRecyclerView.getChildAt(n).getHeight() / 2;
                            }
                            mRecyclerView.smoothScrollBy(0, dis);
                        }
                    }
                }
            }
        }

        /**
         * Handles the instant case: the jump made by scrollToPosition produces an onScrolled
         * callback, and the first one after the jump applies the correction with an immediate
         * scrollBy.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move && !isSmoothScroll) {
                // Cleared first because the scrollBy below itself triggers onScrolled; leaving
                // move set would repeat the correction on every callback.
                move = false;
                int n = scrollToPosition - mLayoutManager.findFirstVisibleItemPosition();
                if (n >= 0 && n < mRecyclerView.getChildCount()) {
                    if (mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                        int left = mRecyclerView.getChildAt(n).getLeft();
                        int dis = 0;
                        if (left > 0) {
                            dis = left - (middleScroll ? mHSpace / 2 : mHSpace);
                            if (middleScroll)
                                dis = dis - getWidth() / 2 + mRecyclerView.getChildAt(n).getWidth() / 2;
                        } else {
                            dis = left - (middleScroll ? mHSpace / 2 : mHSpace);
                            if (middleScroll)
                                dis = dis - getWidth() / 2 + mRecyclerView.getChildAt(n).getWidth() / 2;
                        }
                        mRecyclerView.scrollBy(dis, 0);
                    } else if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                        int top = mRecyclerView.getChildAt(n).getTop();
                        int dis = 0;
                        if (top > 0) {
                            dis = top - (middleScroll ? mVSpace / 2 : mVSpace);
                            if (middleScroll)
                                dis = dis - getHeight() / 2 + mRecyclerView.getChildAt(n).getHeight() / 2;
                        } else {
                            dis = top - (middleScroll ? mVSpace / 2 : mVSpace);
                            if (middleScroll)
                                dis = dis - getHeight() / 2 + mRecyclerView.getChildAt(n).getHeight() / 2;
                        }
                        mRecyclerView.scrollBy(0, dis);
                    }
                }
            }
        }
    }

    /**
     * Instant scroll: the target ends at the edge or centre offset without animation, either
     * directly or through the onScrolled correction.
     */
    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions, including every position when the adapter is empty, are ignored
        // and leave the stored target and flags unchanged.
        if (position < 0 || position >= mAdapter.getItemCount()) return;
        scrollToPosition = position;
        isSmoothScroll = false;
        int firstIndex = mLayoutManager.findFirstVisibleItemPosition();
        int lastIndex = mLayoutManager.findLastVisibleItemPosition();
        // A target at or before the first visible item, or past the last one, needs a jump first;
        // its child view may not be attached yet, so the listener applies the offset later.
        if (position <= firstIndex) {
            mRecyclerView.scrollToPosition(position);
            move = true;
        } else if (position <= lastIndex) {
            // Target already visible: its child index is position - firstIndex, and the offset
            // rule is applied right away.
            if (mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                int left = mRecyclerView.getChildAt(position - firstIndex).getLeft();
                int dis = 0;
                if (left > 0) {
                    dis = left - (middleScroll ? mHSpace / 2 : mHSpace);
                    if (middleScroll)
                        dis = dis - getWidth() / 2 + mRecyclerView.getChildAt(position - firstIndex).getWidth() / 2;
                } else {
                    dis = left - (middleScroll ? mHSpace / 2 : mHSpace);
                    if (middleScroll)
                        dis = dis - getWidth() / 2 + mRecyclerView.getChildAt(position - firstIndex).getWidth() / 2;
                }
                mRecyclerView.scrollBy(dis, 0);
            } else if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                int top = mRecyclerView.getChildAt(position - firstIndex).getTop();
                int dis = 0;
                if (top > 0) {
                    dis = top - (middleScroll ? mVSpace / 2 : mVSpace);
                    if (middleScroll)
                        dis = dis - getHeight() / 2 + mRecyclerView.getChildAt(position - firstIndex).getHeight() / 2;
                } else {
                    dis = top - (middleScroll ? mVSpace / 2 : mVSpace);
                    if (middleScroll)
                        dis = dis - getHeight() / 2 + mRecyclerView.getChildAt(position - firstIndex).getHeight() / 2;
                }
                mRecyclerView.scrollBy(0, dis);
            }
        } else {
            mRecyclerView.scrollToPosition(position);
            move = true;
        }
        // Reported with true on this instant path; smoothScrollToPosition passes false.
        scrollToPositionEvent(position, true);
    }

    /**
     * Smooth variant of scrollToPosition: the same branches, animated with smoothScrollToPosition
     * and smoothScrollBy, with the correction waiting for the idle state in onScrollStateChanged.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) return;
        scrollToPosition = position;
        // Marks the request so onScrolled ignores the callbacks fired during the animation,
        // leaving the correction to the idle handler.
        isSmoothScroll = true;
        int firstIndex = mLayoutManager.findFirstVisibleItemPosition();
        int lastIndex = mLayoutManager.findLastVisibleItemPosition();
        if (position <= firstIndex) {
            mRecyclerView.smoothScrollToPosition(position);
            move = true;
        } else if (position <= lastIndex) {
            if (mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                int left = mRecyclerView.getChildAt(position - firstIndex).getLeft();
                int dis = 0;
                if (left > 0) {
                    dis = left - (middleScroll ? mHSpace / 2 : mHSpace);
                    if (middleScroll)
                        dis = dis - getWidth() / 2 + mRecyclerView.getChildAt(position - firstIndex).getWidth() / 2;
                } else {
                    dis = left - (middleScroll ? mHSpace / 2 : mHSpace);
                    if (middleScroll)
                        dis = dis - getWidth() / 2 + mRecyclerView.getChildAt(position - firstIndex).getWidth() / 2;
                }
                mRecyclerView.smoothScrollBy(dis, 0);
            } else if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                int top = mRecyclerView.getChildAt(position - firstIndex).getTop();
                int dis = 0;
                if (top > 0) {
                    dis = top - (middleScroll ? mVSpace / 2 : mVSpace);
                    if (middleScroll)
                        dis = dis - getHeight() / 2 + mRecyclerView.getChildAt(position - firstIndex).getHeight() / 2;
                } else {
                    dis = top - (middleScroll ? mVSpace / 2 : mVSpace);
                    if (middleScroll)
                        dis = dis - getHeight() / 2 + mRecyclerView.getChildAt(position - firstIndex).getHeight() / 2;
                }
                mRecyclerView.smoothScrollBy(0, dis);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            move = true;
        }
        scrollToPositionEvent(position, false);
    }

    /**
     * Detaches the listener after the parent's teardown, so later scroll events trigger no
     * correction scroll.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scrollListener != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
