/*
 * A RecyclerView subclass tuned for D-pad navigation of lists and grids. At construction it
 * reflectively swaps its internal scroller for an UltraOverScroller with a fixed duration. It
 * works out 1-based rows and columns from the span count and an optional SpanSizeLookup, and uses
 * them in focusSearch so a downward move does not jump backwards. When focusSearch keeps focus
 * where it is, it calls dropKeyOneTime, and dispatchKeyEvent then swallows keys for 500 ms.
 * setLayoutManager must receive a LinearLayoutManager and setAdapter a NewRecycleAdapter before
 * the row, column and focus methods run.
 */
package android.support.v7.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obbetia.ui.newrecycleview.NewRecycleViewHolder;
import com.obbetia.ui.newrecycleview.OnNewScrollListener;
import com.obbetia.ui.newrecycleview.OnScrollStateListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewRecyclerView extends RecyclerView {
    /**
     * Length in milliseconds of the window opened by dropKeyOneTime, during which dispatchKeyEvent
     * consumes key events.
     */
    private static final int DROP_TIME = 500;
    private static final String TAG = "NewRecyclerView";
    /**
     * Set by dropKeyOneTime; together with mLastTime it marks when the key-dropping window began.
     */
    private boolean mDropKey = false;
    private long mLastTime = 0;
    private NewRecycleAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private OnScrollStateListener mListener;
    private OnNewScrollListener mScrollListener;
    /**
     * Divisor used by getCol, getRow and the last-row check; it must equal the layout manager's
     * span count for those results to match the screen. With the default of 1, focusSearch takes
     * its simpler single-span branch.
     */
    private int mSpanCount = 1;
    private UltraOverScroller mOverScroller;
    /**
     * Layout position that the last downward focus search moved to, or -1 when there is none; any
     * other direction clears it, and so does reset().
     */
    private int nextFocusPosition = -1;
    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup = null;

    public NewRecyclerView(Context context) {
        // Scroll duration defaults to 250 ms.
        this(context, 250);
    }


    public NewRecyclerView(Context context, int scrollTime) {
        super(context);
        this.setNestedScrollingEnabled(true);
        this.setHasFixedSize(true);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        this.setChildDrawingOrderCallback(this.drawingOrderCallback);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Leaving out the item animator means changes are drawn without animations.
        this.setItemAnimator(null);
        setScrollSpeed(scrollTime);
    }

    /**
     * For a positive time, builds a linear-interpolated UltraOverScroller and sets it by
     * reflection through RecyclerView's mViewFlinger, then its mScroller, then that object's own
     * mScroller field. Any reflection failure is printed and the default scroller stays in place;
     * for time <= 0, mOverScroller stays null.
     */
    private void setScrollSpeed(int time) {
        if (time > 0) {
            mOverScroller = new UltraOverScroller(getContext(), new LinearInterpolator());
        } else {
            return;
        }
        try {
            Field viewFlinger = RecyclerView.class.getDeclaredField("mViewFlinger");
            viewFlinger.setAccessible(true);
            Object obj = viewFlinger.get(this);
            Field scroller = obj.getClass().getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Object s1 = scroller.get(obj);
            Field scroller2 = s1.getClass().getDeclaredField("mScroller");
            scroller2.setAccessible(true);
            mOverScroller.setScrollDuration(time);
            scroller2.set(s1, mOverScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires that the view was built with a positive scroll time, since only then does
     * mOverScroller exist.
     */
    public void setScrollDuration(int t) {
        mOverScroller.setScrollDuration(t);
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    public void setOnScrolledListener(OnScrollStateListener listener) {
        mListener = listener;
    }

    public void setOnNewScrollListener(OnNewScrollListener listener) {
        mScrollListener = listener;
    }


    /**
     * Every key event in the next 500 ms is consumed, not just one.
     */
    public void dropKeyOneTime() {
        this.mDropKey = true;
        this.mLastTime = SystemClock.uptimeMillis();
    }


    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup lookup) {
        mSpanSizeLookup = lookup;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Expiry is checked before dropping. For example, with the window opened at 1000 ms, an
        // event at 1400 is swallowed and one at 1501 clears the flag and passes through.
        if (mDropKey && (SystemClock.uptimeMillis() - mLastTime > DROP_TIME)) {
            mDropKey = false;
        }
        if (mDropKey) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Posted so that it runs after super.dispatchKeyEvent has moved focus; it then
                // reports the newly focused child's layout position through onScrollby.
                this.post(new Runnable() {
                    @Override
                    public void run() {

                        View view = mLayoutManager.getFocusedChild();
                        if (view == null) {
                            return;
                        }

                        LayoutParams lp = (LayoutParams) view.getLayoutParams();
                        int position = lp.getViewLayoutPosition();
                        if (mListener != null) {
                            mListener.onScrollby(position);
                        }
                    }
                });
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns a 1-based column. In a vertical grid the column is the span index plus one; for
     * example, with span 3 and no lookup, position 4 gives 4 % 3 + 1 = 2. In a horizontal grid
     * items fill each column top to bottom, so the column is the ceiling of (position + 1) / span.
     */
    public int getCol(int position) {
        int col = 0;
        if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            int result = 0;
            if (mSpanSizeLookup != null) {
                result = mSpanSizeLookup.getSpanIndex(position, mSpanCount);
                result += 1;
            } else {
                result = (position % mSpanCount + 1);
            }
            col = result;
        } else {
            if (mSpanSizeLookup != null) {
                int count = position;
                // The loop adds the extra span of every wider item before the position on top of
                // its index. So if item 2 has span 2, position 3 counts as 4, and with a span count
                // of 3 that gives column 2.
                for (int i = 0; i < position; i++) {
                    if (mSpanSizeLookup.getSpanSize(i) != 1) {
                        count += mSpanSizeLookup.getSpanSize(i) - 1;
                    }
                }
                // Ceiling division: with span 3 and count 5, 6 / 3 = 2 exactly, so column 2; with
                // count 6, 7 / 3 = 2 with remainder, so column 3.
                if ((count + 1) % mSpanCount == 0) {
                    col = (count + 1) / mSpanCount;
                } else {
                    col = (count + 1) / mSpanCount + 1;
                }
            } else {
                if ((position + 1) % mSpanCount == 0) {
                    col = (position + 1) / mSpanCount;
                } else {
                    col = (position + 1) / mSpanCount + 1;
                }
            }
        }
        return col;
    }

    /**
     * Returns a 1-based row, mirroring getCol. Vertical with no lookup gives ceiling((position +
     * 1) / span); for example, position 4 with span 3 gives row 2. Horizontal gives the index
     * within the column plus one.
     */
    public int getRow(int position) {
        int row = 0;
        if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            if (mSpanSizeLookup != null) {
                row = mSpanSizeLookup.getSpanGroupIndex(position, mSpanCount) + 1;
            } else {
                if ((position + 1) % mSpanCount == 0) {
                    row = (position + 1) / mSpanCount;
                } else {
                    row = (position + 1) / mSpanCount + 1;
                }
            }
        } else {

            if (mSpanSizeLookup != null) {
                row = mSpanSizeLookup.getSpanIndex(position, mSpanCount) + 1;
            } else {

                row = position % mSpanCount + 1;
            }


        }
        return row;
    }

    /**
     * In a vertical grid a position is last in its row when it reaches the span count or is the
     * final item. In a horizontal grid it is last when it shares the final item's column.
     */
    public boolean isLastCol(int position) {
        if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            if (getCol(position) == mSpanCount) {
                return true;
            }
            if (position == mAdapter.getItemCount() - 1) {
                return true;
            }

        } else {

            if (getCol(position) == getCol(mAdapter.getItemCount() - 1)) {
                return true;
            }
        }

        return false;
    }

    public boolean isFirstCol(int position) {
        if (getCol(position) == 1) {
            return true;
        }
        return false;
    }

    /**
     * In vertical mode a position is compared with the final item's row. The horizontal case looks
     * only at position % span and ignores any SpanSizeLookup.
     */
    public boolean isLastRow(int position) {
        if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            if (getRow(position) == getRow(mAdapter.getItemCount() - 1)) {
                return true;
            }

        } else {

            if ((position + 1) % mSpanCount == 0) {
                return true;
            }
        }

        return false;
    }

    public boolean isFirstRow(int position) {
        if (getRow(position) == 1) {
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding on attach and removing on detach keeps exactly one registration however often the
        // view is reattached.
        this.addOnScrollListener(this.scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeOnScrollListener(this.scrollListener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a NewRecycleAdapter.
        mAdapter = (NewRecycleAdapter) adapter;

        // Notifies listeners of the visible range and refreshes visible holders once the new
        // adapter has had 60 ms to lay out.
        this.refreshCurViewHolder(true);
        this.reset();
    }

    public void reset() {

        this.nextFocusPosition = -1;
    }

    /**
     * After 60 ms it reads the visible range from the layout manager and, if notifyFork is set,
     * reports it through onScrollEnd. It then calls refreshUI on each visible holder it finds.
     * Holders must be NewRecycleViewHolder instances; missing ones are skipped.
     */
    public void refreshCurViewHolder(final boolean notifyFork) {
        this.postDelayed(new Runnable() {
            public void run() {
                if (NewRecyclerView.this.getAdapter() == null) {
                    return;
                }

                int viewStart = mLayoutManager
                        .findFirstVisibleItemPosition();
                int viewEnd = mLayoutManager.findLastVisibleItemPosition();
                if (mListener != null && notifyFork) {
                    mListener.onScrollEnd(NewRecyclerView.this, viewStart, viewEnd);
                }
                for (int i = viewStart; i <= viewEnd; i++) {
                    NewRecycleViewHolder holder = (NewRecycleViewHolder) NewRecyclerView.this.findViewHolderForAdapterPosition(i);
                    if (holder != null) {

                        holder.refreshUI();
                    }
                }
            }
        }, 60L);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The cast requires a LinearLayoutManager, and GridLayoutManager qualifies.
        mLayoutManager = (LinearLayoutManager) layout;
    }


    /**
     * Reads the named list field of RecyclerView's Recycler by reflection; on any failure it
     * prints the error and returns a new empty list.
     */
    private List<ViewHolder> getHolders(String name) {
        try {
            Field recycler = RecyclerView.class.getDeclaredField("mRecycler");
            recycler.setAccessible(true);
            Recycler re = (Recycler) recycler.get(this);
            Field changedScrap = Recycler.class.getDeclaredField(name);
            changedScrap.setAccessible(true);
            return (List<ViewHolder>) changedScrap.get(re);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public View focusSearch(View focused, int direction) {

        // Single-span path: first the layout manager's intercept, then FocusFinder, then the
        // layout manager's failure handler.
        if (mSpanCount == 1) {
            View result = this.getLayoutManager().onInterceptFocusSearch(focused, direction);
            if (result != null) {
                return result;
            }
            result = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            // The layout manager may lay out more items only when no layout is running and layout
            // is not frozen; the start/stop intercept pair holds back requestLayout calls made
            // meanwhile.
            if ((result == null) && (this.getAdapter() != null) && (this.getLayoutManager() != null) && (!this
                    .isComputingLayout()) && (!this.isLayoutFrozen())) {
                this.startInterceptRequestLayout();
                result = this.getLayoutManager().onFocusSearchFailed(focused, direction, this.mRecycler, this.mState);
                this.stopInterceptRequestLayout(false);
            }

            // A zero-width view counts as no result. In a list that is not horizontal, up or down
            // then keeps focus on the current view and drops keys for 500 ms.
            if (result != null && result.getWidth() != 0) {

                return result;
            } else {
                if (mLayoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL) {

                    if (direction == FOCUS_DOWN || direction == FOCUS_UP) {

                        if (focused != null && focused.getWidth() != 0) {
                            this.dropKeyOneTime();
                            return focused;
                        }
                    }
                }
            }

            if (result == null) {
                return super.focusSearch(focused, direction);
            } else {
                return result;
            }
        }
        View result = null;
        // Multi-span path; it works from the layout position of the focused child.
        int position = getChildLayoutPosition(focused);

        // When an earlier downward press chose a different target, the search continues from that
        // target so fast repeated presses advance from where the last one led. If that view is not
        // laid out, keys are dropped and null is returned.
        if (nextFocusPosition != -1 && (nextFocusPosition != position) && direction == FOCUS_DOWN) {
            focused = mLayoutManager.findViewByPosition(nextFocusPosition);
            if (focused == null) {
                dropKeyOneTime();

                return null;

            } else {
                position = nextFocusPosition;
                if (!focused.hasFocus()) {
                    focused.requestFocus();
                }
            }

        }
        result = getLayoutManager().onInterceptFocusSearch(focused, direction);
        if (result != null) {
            if (direction == FOCUS_DOWN) {
                // The target of a downward move is remembered for the next press.
                nextFocusPosition = getChildLayoutPosition(result);

            } else {
                nextFocusPosition = -1;

            }

            return result;
        }

        result = FocusFinder.getInstance().findNextFocus(this, focused, direction);

        // Moving down must never land on an earlier row (vertical) or column (horizontal)
        if (direction == View.FOCUS_DOWN && result != null) {
            // Example: a vertical grid with span 3, focused position 4 in row 2, and FocusFinder
            // returning position 2 in row 1; the result is discarded.
            int nPosition = getChildLayoutPosition(result);
            if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {

                if (getRow(position) > getRow(nPosition)) {
                    result = null;
                }
            } else {
                if (mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {


                    if (getCol(position) > getCol(nPosition)) {
                        result = null;
                    }
                }
            }
        }


        if ((result == null) && (this.getAdapter() != null) && (this.getLayoutManager() != null) && (!this
                .isComputingLayout()) && (!this.isLayoutFrozen())) {
            this.startInterceptRequestLayout();

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) focused.getLayoutParams();
            if (lp != null) {
                // If the focused view's holder reports a position other than the one being
                // searched from, focus stays put and keys are dropped instead of asking the layout
                // manager.
                if (lp.mViewHolder.mPosition != position) {
                    this.stopInterceptRequestLayout(false);
                    dropKeyOneTime();

                    return focused;
                }
            }

            result = this.getLayoutManager().onFocusSearchFailed(focused, direction, this.mRecycler, this.mState);

            this.stopInterceptRequestLayout(false);
            // Keys are dropped for 500 ms after the layout manager has been asked, whether or not
            // it found a view.
            dropKeyOneTime();
        }


        // Same acceptance rule as the single-span path, except that it also updates
        // nextFocusPosition.
        if (result != null && result.getWidth() != 0) {
            if (direction == View.FOCUS_DOWN) {
                nextFocusPosition = getChildLayoutPosition(result);

            } else {
                nextFocusPosition = -1;

            }

            return result;
        } else {
            if (mLayoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL) {

                if (direction == FOCUS_DOWN || direction == FOCUS_UP) {

                    if (focused != null && focused.getWidth() != 0) {
                        this.dropKeyOneTime();
                        return focused;
                    }

                }
            }
        }

        if (result == null) {
            return super.focusSearch(focused, direction);

        } else {

            return result;
        }


    }

    /**
     * Registered only while attached.
     */
    OnScrollListener scrollListener = new OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Listeners get the final visible range, and every holder tracked by the adapter
            // refreshes its UI.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                int viewStart = mLayoutManager
                        .findFirstVisibleItemPosition();
                int viewEnd = mLayoutManager.findLastVisibleItemPosition();
                if (mListener != null) {
                    mListener.onScrollEnd(NewRecyclerView.this, viewStart, viewEnd);
                }


                if (mAdapter != null) {
                    for (int i = 0; i < mAdapter.getViewHolders().size(); i++) {
                        NewRecycleViewHolder holder = (NewRecycleViewHolder) mAdapter.getViewHolders().get(i);
                        if (holder != null) {
                            holder.refreshUI();
                        }
                    }
                }
            } else {
                // Any state other than idle (dragging or settling) calls onScrollStart, so a drag
                // that turns into a fling reports a start twice.
                if (mListener != null) {
                    mListener.onScrollStart();
                }

            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Forwards each scroll delta in pixels unchanged.
            super.onScrolled(recyclerView, dx, dy);
            if (mScrollListener != null) {
                mScrollListener.onScrolled(dx, dy);
            }

        }
    };

    /**
     * Draws the focused child last so it is rendered on top of its siblings.
     */
    ChildDrawingOrderCallback drawingOrderCallback = new ChildDrawingOrderCallback() {
        // Swaps the focused child with the last slot. For example, with 5 children and focus at
        // index 1, draw step 1 returns 4, step 4 returns 1, and the others return their own index;
        // with no focused child the order is unchanged.
        public int onGetChildDrawingOrder(int childCount, int i) {
            View focusView = NewRecyclerView.this.getFocusedChild();
            int pos = indexOfChild(focusView);
            if (pos == -1) {
                return i;
            } else if (pos == i) {
                return childCount - 1;
            } else if (i == childCount - 1) {
                return pos;
            } else {
                return i;
            }
        }

    };
}
