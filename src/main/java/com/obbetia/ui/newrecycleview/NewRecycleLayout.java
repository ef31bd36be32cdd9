/*
 * Wraps a custom recycler view and its layout manager in a frame layout and adds a sibling view
 * that can be drawn as a background around the focused item, for lists and grids driven by the
 * D-pad. The layout registers itself as the adapter's and the recycler view's listener for
 * boundary, click, focus, load and scroll events, applies its own handling, then forwards each
 * event to the client listener set through the setm methods. The scroll-to-position methods move
 * the target by the visible line count and span count, and can resize the recycler view along its
 * scroll axis. In that case scrollListener sets the size back once scrolling goes idle. An adapter
 * must be set through setRecyclerAdapter before the scroll and notify methods do anything, since
 * each returns early while mAdapter is null.
 */
package com.obbetia.ui.newrecycleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.NewRecycleAdapter;
import android.support.v7.widget.NewRecyclerView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obbetia.framework.skysdk.util.PerformanceUtil;

import java.util.List;

/**
 * T is the item data type of the adapter. Implementing the listener interfaces lets this layout
 * sit between the adapter or recycler view and the client listeners, so it can filter or act on an
 * event before passing it on.
 */
public class NewRecycleLayout<T> extends FrameLayout implements OnBoundaryListener, OnItemClickListener,
		OnItemFocusChangeListener, OnLoadMoreListener, OnNewScrollListener, OnScrollStateListener {
	private static final String TAG = "NewRecycleLayout";
	/**
	 * Minimum gap in milliseconds between accepted D-pad presses. The constructors run init, which
	 * replaces this starting value with 90 or 110 on high-performance devices and 110 or 140
	 * otherwise, the lower value in each pair being for a single span; setSpanCount applies the
	 * same table again.
	 */
	private int DROP_KEY_TIME = 120;
	private OnItemFocusChangeListener mItemFocusChangeListener = null;
	private OnItemClickListener mItemClickListener = null;
	private OnBoundaryListener mBoundaryListener = null;
	private OnScrollStateListener mScrollStateListener = null;
	private OnLoadMoreListener mLoadMoreListener = null;
	protected NewRecyclerView mRecyclerView;
	public OnNewScrollListener onNewScrollListener;
	protected NewLayoutManager mLayoutManager;
	protected NewRecycleAdapter<T> mAdapter;
	private List<T> mItemDatas;
	/**
	 * Drawn beneath the items because init adds it to this frame layout before the recycler view.
	 * Its layout params begin at zero size and are rewritten by setSelection, onScrollEnd and
	 * onScrolled only while mNeedFocusBg is set.
	 */
	private View mItemFocusBgView;
	private FrameLayout.LayoutParams mItemFocusParams;
	private boolean mNeedFocusBg = false;
	private int mChildHeight = 0;
	protected int mVSpace = 0;
	protected int mHSpace = 0;
	/**
	 * Last item view that reported gaining focus. Losing focus does not clear it, so after focus
	 * leaves the list it still points at the previous item.
	 */
	private View mFocusItem;
	/**
	 * The four offsets widen the focus background beyond the item on each side, so its width is
	 * the item width plus the left and right offsets, and its height is the item height plus the
	 * top and bottom offsets.
	 */
	private int mItemFocusBgLeftOffSet;
	private int mItemFocusBgRightOffSet;
	private int mItemFocusBgTopOffSet;
	private int mItemFocusBgBottomOffSet;
	/**
	 * Uptime in milliseconds of the last D-pad press that was let through.
	 */
	private long lastOnKeyTime = 0;
	private int mSpanCount = 1;
	private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;
	protected boolean move = false;
	protected boolean isSmoothScroll = false;
	protected int scrollToPosition = 0;
	/**
	 * When true, scroll targets are shifted by half the visible line count so the item lands
	 * mid-view, and the focus background is kept centred during scrolls. setMiddleScroll also
	 * copies it into the layout manager.
	 */
	protected boolean middleScroll = false;
	/**
	 * Extra pixels along the scroll axis, added to the recycler view's size for one scroll. Every
	 * scroll method sets it to zero at the start and again at the end.
	 */
	private int scrollOffset = 0;
	/**
	 * Adapter position actually handed to the recycler view. Posted runnables read this field when
	 * they run rather than when they are queued, so a second scroll call before they run changes
	 * the target used by the first.
	 */
	private int targetScrollPosition = 0;
	private SpaceItemDecoration mCurItemDecoration = null;
	/**
	 * Set by onLoadMore when a load request is passed on, and cleared by notifyItemRangeChanged.
	 */
	private boolean isLoading = false;
	/**
	 * Checked inside the deferred focus requests of setSelection. In the delayed branch, a false
	 * value blocks one focus request and is then reset to true.
	 */
	boolean canSelection = true;
	/**
	 * This same params object stays attached to mRecyclerView. Its width or height is changed in
	 * place, then passed to setLayoutParams again so the recycler view lays out at the new size.
	 */
	protected FrameLayout.LayoutParams recycleParams;
	// Restores the recycler view to the layout's size once an enlarged scroll has settled.
	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Only the idle state acts, so the larger size lasts for the whole scroll. The fixed
			// size is replaced by the layout's current pixel size, not by MATCH_PARENT.
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				boolean changed = false;
				if (recycleParams.width != ViewGroup.LayoutParams.MATCH_PARENT
						&& mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
					if (mRecyclerView.getWidth() != getWidth()) {
						recycleParams.width = getWidth();
						changed = true;
					}
				} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL
						&& recycleParams.height != ViewGroup.LayoutParams.MATCH_PARENT
						&& mRecyclerView.getHeight() != getHeight()) {
					recycleParams.height = getHeight();
					changed = true;
				}
				if (changed) {
					// The size change is posted, so the new layout is requested on a later message
					// and not inside the scroll-state callback.
					mRecyclerView.post(new Runnable() {
						@Override
						public void run() {
							mRecyclerView.setLayoutParams(recycleParams);
						}
					});
				}
				// Unregisters itself on the first idle state, so it runs once for each time a
				// scroll method adds it.
				mRecyclerView.removeOnScrollListener(scrollListener);
			}
		}
	};

	public NewRecycleLayout(Context context) {
		super(context);
		mSpanCount = 1;
		init(mSpanCount);
	}

	public NewRecycleLayout(Context context, int spanCount) {
		super(context);
		mSpanCount = spanCount;
		init(spanCount);
	}

	/**
	 * Orientation can only be applied after the this call, because the layout manager is created
	 * in addlistContentView during init.
	 */
	public NewRecycleLayout(Context context, int spanCount, int orientation) {
		this(context, spanCount);
		mLayoutManager.setOrientation(orientation);
	}

	public void setmItemFocusChangeListener(OnItemFocusChangeListener itemFocusChangeListener) {
		mItemFocusChangeListener = itemFocusChangeListener;
	}

	public void setmItemClickListener(OnItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}

	public void setmBoundaryListener(OnBoundaryListener boundaryListener) {
		mBoundaryListener = boundaryListener;
	}

	public void setmScrollStateListener(OnScrollStateListener scrollStateListener) {
		mScrollStateListener = scrollStateListener;
	}

	public void setmLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		mLoadMoreListener = loadMoreListener;
	}

	public void setOrientation(int orientation) {
		mLayoutManager.setOrientation(orientation);
	}

	/**
	 * Span count goes to the recycler view and the layout manager, and the key-drop interval is
	 * chosen again with the same table as init.
	 */
	public void setSpanCount(int spanCount) {
		mSpanCount = spanCount;
		mRecyclerView.setSpanCount(spanCount);
		mLayoutManager.setSpanCount(spanCount);
		if (PerformanceUtil.isHighPerformance()) {
			DROP_KEY_TIME = 110;
			if (mSpanCount == 1) {
				DROP_KEY_TIME = 90;
			}
		} else {
			DROP_KEY_TIME = 140;
			if (mSpanCount == 1) {
				DROP_KEY_TIME = 110;
			}
		}
	}

	public void setOnNewScrollListener(OnNewScrollListener onNewScrollListener) {
		this.onNewScrollListener = onNewScrollListener;
	}

	public int getSpanCount() {
		return mSpanCount;
	}

	/**
	 * Sets only the offset along the second axis; the first-axis offset passed on is always 0.
	 */
	public void setScrollOfset(int offSet) {
		setScrollOffset(0, offSet);
	}

	public void setScrollOffset(int offSetX, int offSetY) {
		mLayoutManager.setScorllOfset(offSetX, offSetY);
	}

	/**
	 * Factory hook called once by addlistContentView. A subclass can override it to supply a
	 * different recycler view, which then gets the same listeners, params and layout manager.
	 */
	protected NewRecyclerView getRecyclerView() {
		return new NewRecyclerView(getContext());
	}

	/**
	 * The order of steps matters: the focus background is added before addlistContentView, so the
	 * recycler view is drawn above it.
	 */
	protected void init(int spanCount) {
		if (PerformanceUtil.isHighPerformance()) {
			DROP_KEY_TIME = 110;
			if (spanCount == 1) {
				DROP_KEY_TIME = 90;
			}
		} else {
			DROP_KEY_TIME = 140;
			if (spanCount == 1) {
				DROP_KEY_TIME = 110;
			}
		}
		mItemFocusBgView = new View(getContext());
		mItemFocusParams = new FrameLayout.LayoutParams(0, 0);
		addView(mItemFocusBgView, mItemFocusParams);
		addlistContentView(spanCount);
	}

	/**
	 * Creates recycleParams at MATCH_PARENT in both directions. The scroll methods later replace
	 * one side with a pixel size, and scrollListener puts a pixel size back rather than
	 * MATCH_PARENT.
	 */
	protected void addlistContentView(int spanCount) {
		mRecyclerView = getRecyclerView();
		mRecyclerView.setOnScrolledListener(this);
		mRecyclerView.setOnNewScrollListener(this);
		mRecyclerView.setSpanCount(spanCount);
		recycleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mRecyclerView, recycleParams);
		mLayoutManager = new NewLayoutManager(getContext(), spanCount);
		mRecyclerView.setLayoutManager(mLayoutManager);
	}

	public void setNeedFocusBg(boolean bl) {
		mNeedFocusBg = bl;
	}

	/**
	 * Values are in pixels, and the parameters come in the order left, top, right, bottom rather
	 * than left, right, top, bottom.
	 */
	public void setFocusBgOffset(int leftOffSet, int topOffSet, int rightOffSet, int bottomOffSet) {
		mItemFocusBgLeftOffSet = leftOffSet;
		mItemFocusBgTopOffSet = topOffSet;
		mItemFocusBgRightOffSet = rightOffSet;
		mItemFocusBgBottomOffSet = bottomOffSet;
	}

	public View getItemFocusBgView() {
		return mItemFocusBgView;
	}

	public void setFocusBgViewRes(int id) {
		mItemFocusBgView.setBackgroundResource(id);
	}

	public void setFocusBgViewColor(int color) {
		mItemFocusBgView.setBackgroundColor(color);
	}

	public void setFocusBgViewDrawable(Drawable drawable) {
		mItemFocusBgView.setBackground(drawable);
	}

	/**
	 * The same lookup goes to both the layout manager and the recycler view. The layout manager is
	 * then attached to the recycler view again after its lookup has changed.
	 */
	public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup mSpanSizeLookup) {
		this.mSpanSizeLookup = mSpanSizeLookup;
		mLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setSpanSizeLookup(mSpanSizeLookup);
	}

	public void setScrollDuration(int duration) {
		mRecyclerView.setScrollDuration(duration);
	}

	/**
	 * Any value other than VISIBLE becomes INVISIBLE. For example, passing GONE gives INVISIBLE,
	 * so the background view keeps its place in layout.
	 */
	public void setFocusBgViewVisibility(int visibility) {
		if (visibility != View.VISIBLE) {
			visibility = View.INVISIBLE;
		}
		mItemFocusBgView.setVisibility(visibility);
	}

	/**
	 * Only the new manager is swapped in. setRecyclerAdapter, setMiddleScroll and setSpanCount
	 * only pass their values to whichever manager is current, so they must be called again after
	 * this to reach the new one.
	 */
	public void setLayoutManager(NewLayoutManager layout) {
		mLayoutManager = layout;
		mRecyclerView.setLayoutManager(layout);
	}

	public NewLayoutManager getLayoutManager() {
		return mLayoutManager;
	}

	public void setNeedSmoothScroll(boolean b) {
		if (mLayoutManager != null) {
			mLayoutManager.setNeedSmoothScroll(b);
		}
	}

	/**
	 * Clip settings are applied to both this frame layout and the recycler view, so an item that
	 * draws outside its bounds is clipped or shown the same way at both levels.
	 */
	@Override
	public void setClipChildren(boolean clipChildren) {
		super.setClipChildren(clipChildren);
		mRecyclerView.setClipChildren(clipChildren);
	}

	@Override
	public void setClipToPadding(boolean clipToPadding) {
		super.setClipToPadding(clipToPadding);
		mRecyclerView.setClipToPadding(clipToPadding);
	}

	public void dropKeyOneTime() {
		mRecyclerView.dropKeyOneTime();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Swallow D-pad presses that arrive faster than DROP_KEY_TIME.
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
				&& (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
						|| keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
						|| keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
						|| keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			long time = SystemClock.uptimeMillis();
			// Dropped presses do not update lastOnKeyTime, so the gap is measured from the last
			// accepted press. With an interval of 110, a press at 1000 is accepted, one at 1080 is
			// consumed (80 < 110), and one at 1115 is accepted. Returning true stops the event
			// before it reaches any child. ACTION_UP events and other keys always pass.
			if (time - lastOnKeyTime < DROP_KEY_TIME) {
				return true;
			}
			lastOnKeyTime = time;
		}
		return super.dispatchKeyEvent(keyEvent);
	}

	public void setmChildHeight(int h) {
		mChildHeight = h;
	}

	/**
	 * A null adapter is ignored and the previous adapter stays. This layout takes the adapter's
	 * four listener slots, so client listeners are reached only through the setm methods here. The
	 * layout manager gets the adapter as well.
	 */
	public void setRecyclerAdapter(NewRecycleAdapter<T> adapter) {
		if (adapter == null) {
			return;
		}
		mAdapter = adapter;
		mAdapter.setOnBoundaryListener(this);
		mAdapter.setOnItemClickListener(this);
		mAdapter.setOnItemFocusChangeListener(this);
		mAdapter.setOnLoadMoreListener(this);
		mRecyclerView.setAdapter(mAdapter);
		mLayoutManager.setAdapter(mAdapter);
	}

	public NewRecycleAdapter<T> getRecyclerAdapter() {
		return mAdapter;
	}

	public void setCanSelecttion(boolean can) {
		canSelection = can;
	}

	/**
	 * Scrolls at once, then asks for focus on a later message. If the item view exists and lacks
	 * focus, focus is requested on the next message of that view. Otherwise, meaning the view is
	 * missing or already focused, the method waits 250 ms, scrolls again, and focuses the view if
	 * it is then present and lacks focus.
	 */
	public void setSelection(final int position) {
		scrollToPosition(position);
		mRecyclerView.post(new Runnable() {

			@Override
			public void run() {
				final View view = mLayoutManager.findViewByPosition(position);
				if (view != null && !view.hasFocus()) {
					view.post(new Runnable() {
						@Override
						public void run() {
							// canSelection is read when this runs, so calling
							// setCanSelecttion(false) between setSelection and this point cancels
							// the focus.
							if (!canSelection) {
								return;
							}
							setNeedScroll(false);
							view.requestFocus();
							// The background is only placed when the item is centred or the list
							// sits at either end. Example: recycler width 1920, item width 400,
							// centred left 760, left and right offsets 10. The margin is then 750
							// and the background width is 420.
							if (mNeedFocusBg && middleScroll) {
								int firstVisibleItemPosition = getFirstVisiblePosition();
								int lastVisibleItemPosition = getLastVisiblePosition();
								if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
									int leftMargin = (mRecyclerView.getWidth() - view.getWidth()) / 2;
									if (view.getLeft() == leftMargin || firstVisibleItemPosition == 0
											|| lastVisibleItemPosition == mAdapter.getItemCount() - 1) {
										int[] offset = new int[2];
										view.getLocationInWindow(offset);
										mItemFocusParams.leftMargin = view.getLeft() - mItemFocusBgLeftOffSet;
										mItemFocusParams.topMargin = view.getTop() - mItemFocusBgTopOffSet;
										mItemFocusParams.width = view.getWidth()
												+ (mItemFocusBgLeftOffSet + mItemFocusBgRightOffSet);
										mItemFocusParams.height = view.getHeight()
												+ (mItemFocusBgTopOffSet + mItemFocusBgBottomOffSet);
										mItemFocusBgView.setLayoutParams(mItemFocusParams);
									}
								} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
									int topMargin = (mRecyclerView.getHeight() - view.getHeight()) / 2;
									if (view.getTop() == topMargin || firstVisibleItemPosition == 0
											|| lastVisibleItemPosition == mAdapter.getItemCount() - 1) {
										int[] offset = new int[2];
										view.getLocationInWindow(offset);
										mItemFocusParams.leftMargin = view.getLeft() - mItemFocusBgLeftOffSet;
										mItemFocusParams.topMargin = view.getTop() - mItemFocusBgTopOffSet;
										mItemFocusParams.width = view.getWidth()
												+ (mItemFocusBgLeftOffSet + mItemFocusBgRightOffSet);
										mItemFocusParams.height = view.getHeight()
												+ (mItemFocusBgTopOffSet + mItemFocusBgBottomOffSet);
										mItemFocusBgView.setLayoutParams(mItemFocusParams);
									}
								}
							}
						}
					});
				} else {
					mRecyclerView.postDelayed(new Runnable() {

						@Override
						public void run() {
							scrollToPosition(position);
							// Skips focus when this layout is not visible, but the second scroll
							// above still takes place.
							if (getVisibility() != VISIBLE) {
								return;
							}
							final View view1 = mLayoutManager.findViewByPosition(position);
							if (view1 != null && !view1.hasFocus()) {
								view1.post(new Runnable() {

									@Override
									public void run() {
										// In this delayed path, a false flag blocks one focus
										// request and is then set back to true. The immediate path
										// above only returns and leaves the flag false.
										if (!canSelection) {
											canSelection = true;
											return;
										}
										setNeedScroll(false);
										view1.requestFocus();
									}
								});
							}
						}
					}, 250);
				}
			}
		});
	}

	/**
	 * Calls destroy on the holders in the visible range, then detaches this layout from the
	 * recycler view's scroll callbacks. The adapter's listener slots still point here.
	 */
	public void onDestroy() {
		int start = mLayoutManager.findFirstVisibleItemPosition();
		int end = mLayoutManager.findLastVisibleItemPosition();
		// Walks from the first to the last visible adapter position.
		// Positions with no bound holder are skipped.
		for (int i = start; i <= end; i++) {
			NewRecycleViewHolder holder = (NewRecycleViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
			if (holder != null) {
				holder.destroy();
			}
		}
		mRecyclerView.setOnScrolledListener(null);
		mRecyclerView.setOnNewScrollListener(null);
	}

	/**
	 * Counts views currently attached to the layout manager, not items in the adapter. Returns 0
	 * before a layout manager exists.
	 */
	public int getChildItemCount() {
		if (mLayoutManager == null) {
			return 0;
		}
		return mLayoutManager.getChildCount();
	}

	public int getItemPosition(View view) {
		return mRecyclerView.getChildLayoutPosition(view);
	}

	public View getItemByPosition(int pos) {
		return mLayoutManager.findViewByPosition(pos);
	}

	public boolean isComputingLayout() {
		return mRecyclerView.isComputingLayout();
	}

	/**
	 * Resets the recycler view before notifying. After 200 ms, refreshUI runs on the visible
	 * holders, but only if scrolling is idle at that moment; if it is still scrolling, that
	 * refresh is skipped entirely.
	 */
	public void notifyDataSetChanged() {
		if (mAdapter == null) {
			return;
		}
		mRecyclerView.reset();
		mAdapter.notifyDataSetChanged();
		mRecyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				int start = mLayoutManager.findFirstVisibleItemPosition();
				int end = mLayoutManager.findLastVisibleItemPosition();
				if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
					for (int i = start; i <= end; i++) {
						NewRecycleViewHolder holder = (NewRecycleViewHolder) mRecyclerView
								.findViewHolderForAdapterPosition(i);
						if (holder != null) {
							holder.refreshUI();
						}
					}
				}
			}
		}, 200);
	}

	/**
	 * Besides notifying the adapter, binds the visible holder at once with setData and refreshUI.
	 * A position off screen has no holder, so only the adapter notification applies to it.
	 */
	public void notifyItemChanged(int position) {
		if (mAdapter == null) {
			return;
		}
		mAdapter.notifyItemChanged(position);
		NewRecycleViewHolder holder = (NewRecycleViewHolder) mRecyclerView
				.findViewHolderForAdapterPosition(position);
		if (holder != null) {
			holder.setData(mAdapter.getItem(position), position);
			holder.refreshUI();
		}
	}

	/**
	 * Clears isLoading, which onLoadMore sets, so a range-changed notice marks the end of a load.
	 * It also asks the recycler view to drop one key.
	 */
	public void notifyItemRangeChanged(int positionStart, int itemCount) {
		if (mAdapter != null) {
			mAdapter.notifyItemRangeChanged(positionStart, itemCount);
			mRecyclerView.dropKeyOneTime();
			isLoading = false;
		}
	}

	public void notifyItemInserted(int position) {
		if (mAdapter != null) {
			mAdapter.notifyItemInserted(position);
		}
	}

	public void notifyItemMoved(int fromPosition, int toPosition) {
		if (mAdapter != null) {
			mAdapter.notifyItemMoved(fromPosition, toPosition);
		}
	}

	/**
	 * Items after a removed position shift down by one. After 300 ms, holders from that position
	 * to the last visible one are refreshed; if the position is past the last visible one, the
	 * loop does not run.
	 */
	public void notifyItemRemoved(final int position) {
		if (mAdapter == null) {
			return;
		}
		mAdapter.notifyItemRemoved(position);
		mRecyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				int end = mLayoutManager.findLastVisibleItemPosition();
				for (int i = position; i <= end; i++) {
					NewRecycleViewHolder holder = (NewRecycleViewHolder) mRecyclerView
							.findViewHolderForAdapterPosition(i);
					if (holder != null) {
						holder.refreshUI();
					}
				}
			}
		}, 300);
	}

	/**
	 * Drops one key and resets the recycler view before the insert is notified.
	 */
	public void notifyItemRangeInserted(int positionStart, int itemCount) {
		if (mAdapter != null) {
			mRecyclerView.dropKeyOneTime();
			mRecyclerView.reset();
			mAdapter.notifyItemRangeInserted(positionStart, itemCount);
		}
	}

	public void notifyItemRangeRemoved(int positionStart, int itemCount) {
		if (mAdapter != null) {
			mAdapter.notifyItemRangeRemoved(positionStart, itemCount);
		}
	}

	public int getFirstVisiblePosition() {
		return mLayoutManager.findFirstVisibleItemPosition();
	}

	public int getLastVisiblePosition() {
		return mLayoutManager.findLastVisibleItemPosition();
	}

	public View getViewByPosition(int pos) {
		return mLayoutManager.findViewByPosition(pos);
	}

	public void smoothScrollBy(int x, int y) {
		mRecyclerView.smoothScrollBy(x, y);
	}

	@Override
	public void scrollBy(int x, int y) {
		mRecyclerView.scrollBy(x, y);
	}

	/**
	 * lastPosition is where the scroll starts from. Loading is chosen by comparing the target with
	 * lastPosition, and goes through this class's own onLoadPre and onLoadMore, so their line
	 * thresholds apply. The one-argument overload instead calls the client listener directly when
	 * the target is outside the visible range.
	 */
	@TargetApi(18)
	public void smoothScrollToPosition(int lastPosition, final int position) {
		if (mAdapter == null) {
			return;
		}
		if (position < 0 || position > mAdapter.getItemCount()) {
			return;
		}
		mRecyclerView.reset();
		int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		targetScrollPosition = position;
		scrollOffset = 0;
		if (position < lastPosition) {
			onLoadPre(getViewByPosition(lastPosition), lastPosition, 0);
		} else if (position > lastPosition) {
			onLoadMore(getViewByPosition(lastPosition), lastPosition, mAdapter.getItemCount());
		}
		// total is the number of lines from getRow(start) to getRow(end) inclusive. Example with
		// span 2 and total 5: a target of 30 past the end becomes 30 + (4/2)*2 = 34 with
		// middleScroll, or 30 + 4*2 = 38 without it, capped at itemCount - 1. Integer division
		// makes total 4 shift by one line, like total 3.
		if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
			int startRow = getRow(start);
			int lastRow = getRow(end);
			int total = lastRow - startRow + 1;
			if (position < start) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition - (total - 1) / 2 * mSpanCount;
				}
				if (targetScrollPosition < 0) {
					targetScrollPosition = 0;
				}
			} else if (position > end) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition + (total - 1) / 2 * mSpanCount;
				} else {
					targetScrollPosition = targetScrollPosition + (total - 1) * mSpanCount;
					if (getViewByPosition(start) != null) {
						// Pixel difference between the visible lines at full item size plus
						// spacing and this layout's width. Example: 5 * (300 + 20) - 1500 = 100.
						// With 280-pixel items and no spacing it gives -100, so the resize below
						// can also shrink the view.
						scrollOffset = total * (getViewByPosition(start).getWidth() + mHSpace) - getWidth();
					}
				}
				if (targetScrollPosition >= mAdapter.getItemCount()) {
					targetScrollPosition = mAdapter.getItemCount() - 1;
				}
			}
		} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
			int startCol = getCol(start);
			int lastCol = getCol(end);
			int total = lastCol - startCol + 1;
			if (position < start) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition - (total - 1) / 2 * mSpanCount;
				}
				if (targetScrollPosition < 0) {
					targetScrollPosition = 0;
				}
			} else if (position > end) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition + (total - 1) / 2 * mSpanCount;
				} else {
					targetScrollPosition = targetScrollPosition + (total - 1) * mSpanCount;
					if (getViewByPosition(start) != null) {
						scrollOffset = total * (getViewByPosition(start).getHeight() + mVSpace) - getHeight();
					}
				}
				if (targetScrollPosition >= mAdapter.getItemCount()) {
					targetScrollPosition = mAdapter.getItemCount() - 1;
				}
			}
		}
		// Resizes only for a target outside the visible range with a nonzero offset. It registers
		// scrollListener first, so the size returns to the layout's own size when the scroll goes
		// idle.
		if (scrollOffset != 0 && (position < start || position > end)) {

			mRecyclerView.addOnScrollListener(scrollListener);

			if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
				recycleParams.width = getWidth() + scrollOffset;
			} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
				recycleParams.height = getHeight() + scrollOffset;
			}
			mRecyclerView.setLayoutParams(recycleParams);
		}
		scrollOffset = 0;
		// Runs on a later message and reads targetScrollPosition then. The nested post asks the
		// layout manager to bring the requested position's own view on screen, with immediate set
		// to false, so that move is animated.
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.smoothScrollToPosition(targetScrollPosition);
				mRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						View view = getViewByPosition(position);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
							if (view != null) {
								Rect rect = new Rect();
								view.getDrawingRect(rect);
								if (rect != null) {
									mLayoutManager.requestChildRectangleOnScreen(mRecyclerView, view, rect, false);
								}
							}
						}
					}
				});
			}
		});
		// Refreshes the current holder through a posted call, without the callback. The other
		// posted calls in this method are queued first.
		scrollToPositionEvent(targetScrollPosition, false);
	}

	/**
	 * Unlike the two-argument form, this rejects position == itemCount. It tells the client
	 * listener directly to load more or load earlier items, passing the first visible position as
	 * both position and first item for the load-earlier case.
	 */
	@TargetApi(18)
	public void smoothScrollToPosition(int position) {
		if (mAdapter == null) {
			return;
		}
		if (position < 0 || position >= mAdapter.getItemCount()) {
			return;
		}
		mRecyclerView.reset();
		final int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		targetScrollPosition = position;
		scrollOffset = 0;
		if (position < start) {
			if (mLoadMoreListener != null) {
				mLoadMoreListener.onLoadPre(getViewByPosition(start), start, start);
			}
		} else if (position > end) {
			if (mLoadMoreListener != null) {
				mLoadMoreListener.onLoadMore(getViewByPosition(end), getLastVisiblePosition(),
						mAdapter.getItemCount());
			}
		}
		if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
			int startRow = getRow(start);
			int lastRow = getRow(end);
			int total = lastRow - startRow + 1;
			if (position < start) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition - (total - 1) / 2 * mSpanCount;
				}
				if (targetScrollPosition < 0) {
					targetScrollPosition = 0;
				}
			} else if (position > end) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition + (total - 1) / 2 * mSpanCount;
				} else {
					targetScrollPosition = targetScrollPosition + (total - 1) * mSpanCount;
					if (getViewByPosition(start) != null) {
						scrollOffset = total * (getViewByPosition(start).getWidth() + mHSpace) - getWidth();
					}
				}
				if (targetScrollPosition >= mAdapter.getItemCount()) {
					targetScrollPosition = mAdapter.getItemCount() - 1;
				}
			}
		} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
			int startCol = getCol(start);
			int lastCol = getCol(end);
			int total = lastCol - startCol + 1;
			if (position < start) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition - (total - 1) / 2 * mSpanCount;
				}
				if (targetScrollPosition < 0) {
					targetScrollPosition = 0;
				}
			} else if (position > end) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition + (total - 1) / 2 * mSpanCount;
				} else {
					targetScrollPosition = targetScrollPosition + (total - 1) * mSpanCount;
					if (getViewByPosition(start) != null) {
						scrollOffset = total * (getViewByPosition(start).getHeight() + mVSpace) - getHeight();
					}
				}
				if (targetScrollPosition >= mAdapter.getItemCount()) {
					targetScrollPosition = mAdapter.getItemCount() - 1;
				}
			}
		}
		if (scrollOffset != 0 && (position < start || position > end)) {
			mRecyclerView.addOnScrollListener(scrollListener);

			if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
				recycleParams.width = getWidth() + scrollOffset;
			} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
				recycleParams.height = getHeight() + scrollOffset;
			}
			mRecyclerView.setLayoutParams(recycleParams);
		}
		scrollOffset = 0;
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.smoothScrollToPosition(targetScrollPosition);
				mRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						View view = getViewByPosition(position);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
							if (view != null) {
								Rect rect = new Rect();
								view.getDrawingRect(rect);
								if (rect != null) {
									mLayoutManager.requestChildRectangleOnScreen(mRecyclerView, view, rect, false);
								}
							}
						}
					}
				});
			}
		});
		scrollToPositionEvent(targetScrollPosition, false);

	}

	/**
	 * Sends the same load notifications, then scrolls through the layout manager with the given
	 * pixel offset. It applies no target shift, no resize and no holder refresh.
	 */
	public void scrollToPositionWithOffset(int position, int offset) {
		if (mAdapter == null) {
			return;
		}
		if (position < 0 || position >= mAdapter.getItemCount()) {
			return;
		}
		mRecyclerView.reset();
		int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		targetScrollPosition = position;
		scrollOffset = 0;
		if (position < start) {
			if (mLoadMoreListener != null) {
				mLoadMoreListener.onLoadPre(getViewByPosition(start), start, start);
			}
		} else if (position > end) {
			if (mLoadMoreListener != null) {
				mLoadMoreListener.onLoadMore(getViewByPosition(end), getLastVisiblePosition(),
						mAdapter.getItemCount());
			}
		}
		mLayoutManager.scrollToPositionWithOffset(position, offset);
	}

	/**
	 * Jump version of the scroll: the recycler view scrolls without animation, and the rectangle
	 * request passes immediate as true.
	 */
	public void scrollToPosition(final int position) {
		if (mAdapter == null) {
			return;
		}
		if (position < 0 || position >= mAdapter.getItemCount()) {
			return;
		}
		mRecyclerView.reset();
		int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		targetScrollPosition = position;
		scrollOffset = 0;
		if (position < start) {
			if (mLoadMoreListener != null) {
				mLoadMoreListener.onLoadPre(getViewByPosition(start), start, start);
			}
		} else if (position > end) {
			if (mLoadMoreListener != null) {
				mLoadMoreListener.onLoadMore(getViewByPosition(end), getLastVisiblePosition(),
						mAdapter.getItemCount());
			}
		}
		if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
			int startRow = getRow(start);
			int lastRow = getRow(end);
			int total = lastRow - startRow + 1;
			if (position < start) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition - (total - 1) / 2 * mSpanCount;
				}
				if (targetScrollPosition < 0) {
					targetScrollPosition = 0;
				}
			} else if (position > end) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition + (total - 1) / 2 * mSpanCount;
				} else {
					targetScrollPosition = targetScrollPosition + (total - 1) * mSpanCount;
					if (getViewByPosition(start) != null) {
						scrollOffset = total * (getViewByPosition(start).getWidth() + mHSpace) - getWidth();
					}
				}
				if (targetScrollPosition >= mAdapter.getItemCount()) {
					targetScrollPosition = mAdapter.getItemCount() - 1;
				}
			}
		} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
			int startCol = getCol(start);
			int lastCol = getCol(end);
			int total = lastCol - startCol + 1;
			if (position < start) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition - (total - 1) / 2 * mSpanCount;
				}
				if (targetScrollPosition < 0) {
					targetScrollPosition = 0;
				}
			} else if (position > end) {
				if (middleScroll) {
					targetScrollPosition = targetScrollPosition + (total - 1) / 2 * mSpanCount;
				} else {
					targetScrollPosition = targetScrollPosition + (total - 1) * mSpanCount;
					if (getViewByPosition(start) != null) {
						scrollOffset = total * (getViewByPosition(start).getHeight() + mVSpace) - getHeight();
					}
				}
				if (targetScrollPosition >= mAdapter.getItemCount()) {
					targetScrollPosition = mAdapter.getItemCount() - 1;
				}
			}
		}
		if (scrollOffset != 0 && (position < start || position > end)) {

			mRecyclerView.addOnScrollListener(scrollListener);

			if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
				recycleParams.width = getWidth() + scrollOffset;
			} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
				recycleParams.height = getHeight() + scrollOffset;
			}
			mRecyclerView.setLayoutParams(recycleParams);
		}
		scrollOffset = 0;
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.scrollToPosition(targetScrollPosition);
				mRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						View view = getViewByPosition(position);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
							Rect rect = new Rect();
							if (view != null) {
								view.getDrawingRect(rect);
								if (rect != null) {
									mLayoutManager.requestChildRectangleOnScreen(mRecyclerView, view, rect, true);
								}
							}
						}
					}
				});
			}
		});
		// Sets a fixed main-axis size back to this layout's size whenever it differs. This
		// includes a size set a few steps earlier in this same call, because recycleParams is
		// changed at once while setLayoutParams is posted after the scroll runnable.
		boolean needChange = false;
		if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
			if (recycleParams.width != ViewGroup.LayoutParams.MATCH_PARENT && recycleParams.width != getWidth()) {
				recycleParams.width = getWidth();
				needChange = true;
			}
		} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
			if (recycleParams.height != ViewGroup.LayoutParams.MATCH_PARENT && recycleParams.height != getHeight()) {
				recycleParams.height = getHeight();
				needChange = true;
			}
		}
		if (needChange) {
			mRecyclerView.post(new Runnable() {
				@Override
				public void run() {
					mRecyclerView.setLayoutParams(recycleParams);
				}
			});
		}
		// Unlike the smooth variants, asks the current-holder refresh to run its callback.
		scrollToPositionEvent(targetScrollPosition, true);
	}

	/**
	 * The row and column queries all go to the recycler view, which holds the span count and span
	 * lookup passed in here.
	 */
	public int getCol(int position) {
		return mRecyclerView.getCol(position);
	}

	public int getRow(int position) {
		return mRecyclerView.getRow(position);
	}

	public boolean isLastCol(int position) {
		return mRecyclerView.isLastCol(position);
	}

	public boolean isFirstCol(int position) {
		return mRecyclerView.isFirstCol(position);
	}

	public boolean isLastRow(int position) {
		return mRecyclerView.isLastRow(position);
	}

	public boolean isFirstRow(int position) {
		return mRecyclerView.isFirstRow(position);
	}

	/**
	 * The position argument is not passed on. Only the needCallback flag reaches
	 * refreshCurViewHolder, which runs after the runnables already posted to the recycler view.
	 */
	protected void scrollToPositionEvent(int position, final boolean needCallback) {
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.refreshCurViewHolder(needCallback);
			}
		});
	}

	/**
	 * Kept here for target shifting and centring the focus background, and copied to the current
	 * layout manager.
	 */
	public void setMiddleScroll(boolean bl) {
		middleScroll = bl;
		mLayoutManager.setMiddleScroll(bl);
	}

	/**
	 * The four boundary callbacks act only when a client boundary listener is set, and return
	 * false otherwise. At a true edge of the grid the event goes to the client as a boundary
	 * event. Anywhere else it becomes onOtherKeyEvent with the matching arrow key.
	 */
	@Override
	public boolean onLeftBoundary(View v, int position) {
		if (mBoundaryListener != null) {
			if (mRecyclerView.isFirstCol(position)) {
				return mBoundaryListener.onLeftBoundary(v, position);
			} else {
				return onOtherKeyEvent(v, position, KeyEvent.KEYCODE_DPAD_LEFT);
			}
		}
		return false;
	}

	@Override
	public boolean onTopBoundary(View v, int position) {
		if (mBoundaryListener != null) {
			if (mRecyclerView.isFirstRow(position)) {
				return mBoundaryListener.onTopBoundary(v, position);
			} else {
				return onOtherKeyEvent(v, position, KeyEvent.KEYCODE_DPAD_UP);
			}
		}
		return false;
	}

	@Override
	public boolean onDownBoundary(View v, int position) {
		if (mBoundaryListener != null) {
			if (mRecyclerView.isLastRow(position)) {
				return mBoundaryListener.onDownBoundary(v, position);
			} else {
				return onOtherKeyEvent(v, position, KeyEvent.KEYCODE_DPAD_DOWN);
			}
		}
		return false;
	}

	@Override
	public boolean onRightBoundary(View v, int position) {
		if (mBoundaryListener != null) {
			if (mRecyclerView.isLastCol(position)) {
				return mBoundaryListener.onRightBoundary(v, position);
			} else {
				return onOtherKeyEvent(v, position, KeyEvent.KEYCODE_DPAD_RIGHT);
			}
		}
		return false;
	}

	/**
	 * In a vertical layout, a left or right press resets the recycler view before the event is
	 * forwarded. Without a client boundary listener, this returns false.
	 */
	@Override
	public boolean onOtherKeyEvent(View v, int position, int keyEvent) {
		if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
			if (keyEvent == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent == KeyEvent.KEYCODE_DPAD_RIGHT) {
				mRecyclerView.reset();
			}
		} else if (mLayoutManager.getOrientation() == 268435456) {
			if (keyEvent == KeyEvent.KEYCODE_DPAD_UP || keyEvent == KeyEvent.KEYCODE_DPAD_DOWN) {
				mRecyclerView.reset();
			}
		}
		if (mBoundaryListener != null) {
			return mBoundaryListener.onOtherKeyEvent(v, position, keyEvent);
		}
		return false;
	}

	@Override
	public void click(View view, int position) {
		if (mItemClickListener != null) {
			mItemClickListener.click(view, position);
		}
	}

	/**
	 * Only a gain of focus updates mFocusItem. Every change is forwarded whatever its direction.
	 */
	@Override
	public void focusChange(View v, int position, boolean b) {
		if (b) {
			mFocusItem = v;
		}
		if (mItemFocusChangeListener != null) {
			mItemFocusChangeListener.focusChange(v, position, b);
		}
	}

	@Override
	public void onScrollby(int length) {
		if (mScrollStateListener != null) {
			mScrollStateListener.onScrollby(length);
		}
	}

	@Override
	public void onScrollStart() {
		if (mScrollStateListener != null) {
			mScrollStateListener.onScrollStart();
		}
	}

	/**
	 * After a scroll ends, places the background around the focused item on its next message,
	 * using the item's left and top within its parent plus the configured offsets. The client
	 * scroll listener is told at once and does not wait for that placement.
	 */
	@Override
	public void onScrollEnd(NewRecyclerView newRecyclerView, int edge, int dy) {
		if (mNeedFocusBg && mFocusItem != null) {
			mFocusItem.post(new Runnable() {
				@Override
				public void run() {
					if (mFocusItem != null) {
						int[] offset = new int[2];
						mFocusItem.getLocationInWindow(offset);
						mItemFocusParams.leftMargin = mFocusItem.getLeft() - mItemFocusBgLeftOffSet;
						mItemFocusParams.topMargin = mFocusItem.getTop() - mItemFocusBgTopOffSet;
						mItemFocusParams.width = mFocusItem.getWidth()
								+ (mItemFocusBgLeftOffSet + mItemFocusBgRightOffSet);
						mItemFocusParams.height = mFocusItem.getHeight()
								+ (mItemFocusBgTopOffSet + mItemFocusBgBottomOffSet);
						mItemFocusBgView.setLayoutParams(mItemFocusParams);
					}
				}
			});
		}
		if (mScrollStateListener != null) {
			mScrollStateListener.onScrollEnd(newRecyclerView, edge, dy);
		}
	}

	@Override
	public void onScrolled(int dx, int dy) {
		// Keeps the background centred along the scroll axis while scrolling and rewrites params
		// only when the margin differs. Horizontal example: layout width 1920, background width
		// 420, left offset 10, giving (1920 - 420) / 2 - 10 = 740. The margin uses the old
		// background width, which is refreshed from the item only afterwards.
		if (mNeedFocusBg && mFocusItem != null && middleScroll) {
			if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
				if (Math.abs(dx) > 0 && mItemFocusParams.leftMargin != (getWidth() - mItemFocusParams.width) / 2
						- mItemFocusBgLeftOffSet) {
					mItemFocusParams.leftMargin = (getWidth() - mItemFocusParams.width) / 2 - mItemFocusBgLeftOffSet;
					mItemFocusParams.width = mFocusItem.getWidth()
							+ (mItemFocusBgLeftOffSet + mItemFocusBgRightOffSet);
					mItemFocusParams.height = mFocusItem.getHeight()
							+ (mItemFocusBgTopOffSet + mItemFocusBgBottomOffSet);
					mItemFocusBgView.setLayoutParams(mItemFocusParams);
				}
			} else if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
				if (Math.abs(dy) > 0 && mItemFocusParams.topMargin != (getHeight() - mItemFocusParams.height) / 2
						- (mItemFocusBgTopOffSet > 0 ? mItemFocusBgTopOffSet : 0)) {
					mItemFocusParams.topMargin = (getHeight() - mItemFocusParams.height) / 2
							- (mItemFocusBgTopOffSet > 0 ? mItemFocusBgTopOffSet : 0);
					mItemFocusParams.width = mFocusItem.getWidth()
							+ (mItemFocusBgLeftOffSet + mItemFocusBgRightOffSet);
					mItemFocusParams.height = mFocusItem.getHeight()
							+ (mItemFocusBgTopOffSet + mItemFocusBgBottomOffSet);
					mItemFocusBgView.setLayoutParams(mItemFocusParams);
				}
			}
		}
		if (onNewScrollListener != null) {
			onNewScrollListener.onScrolled(dx, dy);
		}
	}

	/**
	 * Finds the index four lines of spans before the first visible item, with a floor of 0. With
	 * span 2, a first visible item of 9 gives 1 and one of 5 gives 0. The client is asked when the
	 * position is within four lines of the first visible line or the item at that index is null.
	 * The third argument is always the current first visible position.
	 */
	@Override
	public void onLoadPre(View v, int position, int firstItem) {
		if (mLoadMoreListener != null) {
			int first = getFirstVisiblePosition();
			int index = 0;
			if (first - mSpanCount * 4 > 0) {
				index = first - mSpanCount * 4;
			} else {
				index = 0;
			}
			if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
				if (getRow(position) < getRow(getFirstVisiblePosition()) + 4 || mAdapter.getItem(index) == null) {
					mLoadMoreListener.onLoadPre(v, position, getFirstVisiblePosition());
				}
			} else if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
				if ((getCol(position) < getCol(getFirstVisiblePosition()) + 4 || mAdapter.getItem(index) == null)) {
					mLoadMoreListener.onLoadPre(v, position, getFirstVisiblePosition());
				}
			}
		}
	}

	/**
	 * Finds the index four lines of spans after the last visible item, capped at itemCount - 1.
	 * With span 3 and last visible 40, it is 52 when itemCount is 100 and 49 when it is 50. The
	 * client is asked when the position is within four lines of the last item's line or the item
	 * at that index is null. Needs an adapter, since mAdapter is read here without a null check.
	 */
	@Override
	public void onLoadMore(View v, int position, int totalItem) {
		if (mLoadMoreListener != null) {
			int last = getLastVisiblePosition();
			int index = mAdapter.getItemCount() - 1;
			if (last + mSpanCount * 4 < mAdapter.getItemCount()) {
				index = last + mSpanCount * 4;
			}
			if (mLayoutManager.getOrientation() == mLayoutManager.VERTICAL) {
				if (getRow(position) >= getRow(mAdapter.getItemCount() - 1) - 4 || mAdapter.getItem(index) == null) {
					// isLoading is set before the client call, so a notifyItemRangeChanged made
					// during that call still clears it.
					isLoading = true;
					mLoadMoreListener.onLoadMore(v, position, totalItem);
				}
			} else if (mLayoutManager.getOrientation() == mLayoutManager.HORIZONTAL) {
				if ((getCol(position) >= getCol(mAdapter.getItemCount() - 1) - 4 || mAdapter.getItem(index) == null)) {
					isLoading = true;
					mLoadMoreListener.onLoadMore(v, position, totalItem);
				}
			}
		}
	}

	public void setItemSpace(int hSpace, int vSpace) {
		setItemSpace(hSpace, vSpace, true);
	}

	/**
	 * Removes the decoration added by an earlier call so spacing does not pile up. mHSpace and
	 * mVSpace also feed the pixel offset worked out by the scroll methods.
	 */
	public void setItemSpace(int hSpace, int vSpace, boolean hasDivider) {
		mHSpace = hSpace;
		mVSpace = vSpace;
		if (mCurItemDecoration != null) {
			mRecyclerView.removeItemDecoration(mCurItemDecoration);
			mCurItemDecoration = null;
		}
		mCurItemDecoration = new SpaceItemDecoration(hSpace, vSpace, hasDivider);
		mRecyclerView.addItemDecoration(mCurItemDecoration);
	}

	/**
	 * Adds the given decoration without removing any earlier one, so repeated calls stack.
	 * mHSpace, mVSpace and mCurItemDecoration stay unchanged.
	 */
	public void setItemSpace(RecyclerView.ItemDecoration decoration) {
		if (decoration != null) {
			mRecyclerView.addItemDecoration(decoration);
		}
	}

	/**
	 * Final wrappers that pass these scroll flags to the current layout manager. setSelection
	 * turns need-scroll off before each focus request.
	 */
	public final void setNeedScroll(boolean needScroll) {
		this.mLayoutManager.setNeedScroll(needScroll);
	}

	public final void setNeedResetScroll(boolean needResetScroll) {
		this.mLayoutManager.setNeedResetScroll(needResetScroll);
	}

	/**
	 * The fading-edge settings go only to the recycler view; this frame layout's own settings stay
	 * unchanged.
	 */
	@Override
	public void setHorizontalFadingEdgeEnabled(boolean horizontalFadingEdgeEnabled) {
		mRecyclerView.setHorizontalFadingEdgeEnabled(horizontalFadingEdgeEnabled);
	}

	@Override
	public void setVerticalFadingEdgeEnabled(boolean verticalFadingEdgeEnabled) {
		mRecyclerView.setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled);
	}

	@Override
	public void setFadingEdgeLength(int length) {
		mRecyclerView.setFadingEdgeLength(length);
	}

}
