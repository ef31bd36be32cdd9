/*
 * Presents a Container's child containers as a scrolling list inside an ExpanderLayout, horizontal
 * or vertical as the Expander model says. setContainer builds the adapter, layout manager, spacing
 * and padding, and pulls a trailing LOADNEXT entry out of the list into loadNextContainer.
 * Boundary callbacks and scroll-idle events call loadMore, which shows that entry as a placeholder
 * item and asks the loader for the next page. The loader's callback passes the page to
 * appendContainers. Lifecycle, visibility and scroll events are passed on to the child presenters
 * of the bound view holders. Child refreshes are delayed until scrolling settles.
 */
package com.selsarix.operate6_0.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.ExpanderLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.operate6_0.helper.BlockCache;
import com.selsarix.operate6_0.helper.Config;
import com.selsarix.operate6_0.helper.DimenUtils;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Expander;
import com.selsarix.operate6_0.model.LoadNext;
import com.selsarix.operate6_0.view.expander.HSpaceItemDecoration;
import com.selsarix.operate6_0.view.expander.RecycleAdapter;
import com.selsarix.operate6_0.view.expander.RecycleViewHolder;
import com.selsarix.operate6_0.view.expander.VSpaceItemDecoration;
import com.selsarix.operate6_0.view.expander.scroll.BaseLinearLayoutManager;
import com.selsarix.operate6_0.view.expander.scroll.HorizontalLayoutManager;
import com.selsarix.operate6_0.view.expander.scroll.VerticalLayoutManager;
import com.selsarix.operateframework.R;
import com.obbetia.ui.api.SkyToastView;
import com.obbetia.util.MemoryInfo;
import com.obbetia.util.RectDispatcher;
import com.obbetia.util.ScreenHelper;

import java.util.List;

public class ExpanderPresenterImpl extends BaseItemPresenter implements ExpanderPresenter, HoldBackScrollListener {
    private static boolean DEBUG;
    /**
     * Number of trailing items that start a vertical load in onDownBoundary: 4 when MemoryInfo
     * reports low memory, otherwise 2.
     */
    private static final int spanCount = MemoryInfo.isLowMemory() ? 4 : 2;
    /**
     * Largest vertical scroll offset at which an idle list is snapped back to the top by
     * resetScrollState.
     */
    private static final int scrollThreshold = ScreenHelper.scaleWidth(100);
    /** 主线程handler */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private ExpanderLayout expanderLayout = null;
    private BaseLinearLayoutManager layoutManager = null;
    private RecycleAdapter adapter = null;

    /**
     * The trailing LOADNEXT entry with a non-empty URL, kept out of contents while it is not
     * shown. Non-null means another page can be requested.
     */
    private Container loadNextContainer = null;
    private SkyToastView noNetToast = null;

    private LoadMorePresenter.LoadMoreLoader loader = null;

    /**
     * Set by holdBackScroll and consumed by the next resetScrollState, which then also posts an
     * idle pass and a child refresh.
     */
    private boolean resetPending = false;
    private boolean firstShow = true;
    private float scale = 1;
    private boolean vertical = false;

    /**
     * Makes appendContainers replace the vertical bottom padding with DISPLAY_PADDING only once.
     */
    private boolean paddingApplied = false;

    /**
     * Deltas of the most recent onScrolled call. They are read on idle to tell a purely vertical
     * scroll apart from others.
     */
    private int scrollDy;
    private int scrollDx;
    private ScrollChangedListener scrollChangedListener;
    /**
     * Marks the children around the visible range as ready and refreshes them. It is posted 120 ms
     * after scrolling goes idle, and any later scroll cancels it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (vertical) {
                // In a vertical list one position past the last visible one is included. Positions
                // with no bound holder give null and are skipped.
                last += 1;
            }
            if (DEBUG) {
                ProxyLog.debug("MyExp", "delayRefreshUIRunnable, fist=" + first + ", last=" + last);
            }
            for (int i = first; i <= last; i++) {
                RecycleViewHolder holder = (RecycleViewHolder) expanderLayout.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.getPresenter().setLayoutReady(true);
                    holder.refreshUI();
                }
            }
            // Runs only on SDK level JELLY_BEAN_MR1.
            if (Build.VERSION_CODES.JELLY_BEAN_MR1 == Build.VERSION.SDK_INT) {
                RectDispatcher.getInstance().notifyRectChanged(null);
            }
        }
    };

    /**
     * True when the last onScrolled moved toward the end (dy > 0). On idle, a load is allowed only
     * after a downward scroll.
     */
    private boolean scrolledDown = false;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            if (layoutManager == null) {
                return;
            }
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Cancels any pending refresh before reposting it, so only one refresh runs per
                // idle period.
                mainHandler.removeCallbacks(refreshRunnable);
                if(vertical && boundaryListener != null){
                    // canScrollVertically(-1) is false only at the very top. The boundary listener
                    // is told whether the top row holds focus.
                    if(!expanderLayout.canScrollVertically(-1)){
                        boundaryListener.onTopItemFocus(true);
                        // Near the top (offset below scrollThreshold), after a last step that was
                        // purely vertical and non-zero, the list is snapped fully back to position
                        // 0.
                        if (vertical && expanderLayout.computeVerticalScrollOffset() < scrollThreshold && scrollDx == 0 && scrollDy != 0) {
                            resetScrollState();
                        }
                    }else{
                        boundaryListener.onTopItemFocus(false);
                    }
                }

                mainHandler.postDelayed(refreshRunnable, 120);
            }
            // In vertical mode every visible child presenter also receives the raw scroll state.
            if (vertical) {
                for (int i = first; i <= last; i++) {
                    RecycleViewHolder holder = (RecycleViewHolder) expanderLayout.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        holder.getPresenter().onScrollStateChanged2(newState);
                    }
                }
            }

            // Requests the next page only when the list is idle, the last item is visible and the
            // last movement was downward.
            if (Config.enabled) {
                LinearLayoutManager ml = (LinearLayoutManager) rv.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ml.findLastVisibleItemPosition() == ml.getItemCount() - 1 && scrolledDown) {
                    loadMore(false);
                }
            }


        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Cancels the pending refresh on any movement, which gives the debounce described at
            // refreshRunnable.
            mainHandler.removeCallbacks(refreshRunnable);
            if (vertical) {
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                for (int i = first; i <= last; i++) {
                    RecycleViewHolder holder = (RecycleViewHolder) expanderLayout.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        holder.getPresenter().onScrolled2(dx, dy);
                    }
                }
            }
            scrollDx = dx;
            scrollDy = dy;
            super.onScrolled(view, dx, dy);
            if(scrollChangedListener!=null){
                // Passes dy first and 0 in the dx slot.
                scrollChangedListener.onScrolled3(dy,0);
            }

            scrolledDown = dy > 0;

            // Scrolling down away from the top clears the top-row focus flag that the idle handler
            // may have set.
            if (vertical && dy != 0 && scrolledDown && boundaryListener != null && expanderLayout.canScrollVertically(-1)) {
                boundaryListener.onTopItemFocus(false);
            }
        }
    };

    /**
     * Draws the focused child last so it sits above its neighbours. Its slot is swapped with the
     * final one. Example: with childCount 5 and focus at index 1, i=1 returns 4, i=4 returns 1,
     * and the others return i. Without focus the order is unchanged.
     */
    RecyclerView.ChildDrawingOrderCallback drawingOrderCallback = new RecyclerView.ChildDrawingOrderCallback() {
        @Override
        public int onGetChildDrawingOrder(int childCount, int i) {
            View focusedChild = expanderLayout.getFocusedChild();

            int index = expanderLayout.indexOfChild(focusedChild);
            if (index == -1) {
                return i;
            }
            if (index == i) {
                return childCount - 1;
            }
            if (i == childCount - 1) {
                return index;
            }
            return i;
        }
    };

    /**
     * True from loadMore's request until appendContainers runs. It blocks duplicate requests and
     * changes which position counts as the end in the boundary checks.
     */
    private boolean loading = false;

    public ExpanderPresenterImpl(Context context) {
        super(context);
        expanderLayout = new ExpanderLayout(this.context);
        // BlockCache is paired with BlockCache.destroy in onDestroy, which runs only when the
        // Activity is finishing.
        BlockCache.create(this.context);
    }

    @Override
    public void onResume() {
        if (DEBUG) {
            ProxyLog.debug("MyExp", "onResume");
        }
        // loadingFlag is set in onShown and cleared in onVisibilityChanged. Child lifecycle calls
        // pass through only while it is set.
        if (loadingFlag) {
            if (adapter != null) {
                for (RecycleViewHolder holder : adapter.getViewHolders()) {
                    holder.getPresenter().onResume();
                }
            }
        }
        // layoutManager stays null until setContainer receives non-empty contents. The catch
        // absorbs the resulting exception.
        try {
            final int first = layoutManager.findFirstVisibleItemPosition();
            if (DEBUG) {
                ProxyLog.debug("MyExp", "first=" + first);
            }
            // -1 means nothing is laid out yet. Refreshes are posted so they run after the next
            // layout pass.
            if (-1 == first) {
                expanderLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshVisibleChildren();
                    }
                });
                if (!refreshVisibleChildren()) {
                    expanderLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshVisibleChildren();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeWithRefresh(boolean isSync) {
        if (DEBUG) {
            ProxyLog.debug("MyExp", "onResume, forceRefresh=" + isSync);
        }
        // Unlike onResume, isSync forces the child resume even when loadingFlag is clear.
        if (loadingFlag || isSync) {
            if (adapter != null) {
                for (RecycleViewHolder holder : adapter.getViewHolders()) {
                    holder.getPresenter().onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (loadingFlag) {
            if (adapter != null) {
                for (RecycleViewHolder holder : adapter.getViewHolders()) {
                    holder.getPresenter().onPause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (loadingFlag) {
            if (adapter != null) {
                for (RecycleViewHolder holder : adapter.getViewHolders()) {
                    holder.getPresenter().onDestroy();
                }
            }
        }
        // The shared block cache is dropped only when the Activity is finishing, not on
        // configuration-driven destruction.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            BlockCache.destroy(context);
        }
    }

    @Override
    public void onRelease() {
        // Holder release touches views, so calls from other threads are posted to the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    releaseHolders();
                }
            });
        } else {
            releaseHolders();
        }
    }

    private void releaseHolders() {
        if (adapter != null) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().onRelease();
            }
            adapter.getViewHolders().clear();

            expanderLayout.removeOnScrollListener(scrollListener);
        }

        // Puts the load-next entry, which setContainer took out of contents, back into the model.
        if (loadNextContainer != null) {
            if (container != null && container.contents != null) {
                container.contents.add(loadNextContainer);
            }
        }

        itemFocusListener = null;
        itemClickListener = null;
        boundaryListener = null;
        exposureListener = null;
        seckillLoader = null;
    }

    @Override
    public View getView() {
        return expanderLayout;
    }

    @Override
    public View getDefaultFocusView() {
        // Tells the layout manager focus is arriving (from "key_back") before choosing a view.
        // Child 0 is the first attached child, not necessarily adapter position 0.
        onStatusChanged(true, "key_back");
        if (expanderLayout.getChildCount() <= 0) {
            return null;
        }
        RecycleViewHolder forChild = (RecycleViewHolder) expanderLayout.getChildViewHolder(expanderLayout.getChildAt(0));
        return forChild.getPresenter().getDefaultFocusView();
    }

    @Override
    public void resetScrollState() {
        int count = expanderLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            RecycleViewHolder forChild = (RecycleViewHolder) expanderLayout.getChildViewHolder(expanderLayout.getChildAt(i));
            if (forChild != null) {
                forChild.getPresenter().resetScrollState();
            }
        }
        // Runs after every child presenter has reset its own scroll.
        expanderLayout.scrollToPosition(0);
        if (resetPending) {
            // Posted so the idle handling and child refresh see the layout at position 0.
            expanderLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollListener.onScrollStateChanged(expanderLayout, RecyclerView.SCROLL_STATE_IDLE);
                    if (layoutManager != null) {
                        final int first = layoutManager.findFirstVisibleItemPosition();
                        final int last = layoutManager.findLastVisibleItemPosition();
                        if (DEBUG) {
                            ProxyLog.debug("MyExp", "resetDefaultScrollState, first=" + first + ", last=" + last);
                        }
                        for (int i = first; i <= last; i++) {
                            RecycleViewHolder holder = (RecycleViewHolder) expanderLayout.findViewHolderForAdapterPosition(i);
                            if (holder != null && holder.getPresenter() != null) {
                                holder.getPresenter().setLayoutReady(true);
                                holder.refreshUI();
                            }
                        }
                    }
                }
            });
            resetPending = false;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Clearing loadingFlag stops lifecycle calls to children until onShown sets it again.
        loadingFlag = false;
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            RecycleViewHolder holder = (RecycleViewHolder) expanderLayout.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.getPresenter().setLayoutReady(false);
                holder.getPresenter().onVisibilityChanged(visible);
            }
        }
        // Holders in the recycler's scrap and cache lists are not attached, so they are reached
        // through these named lists to get the visibility change too.
        List<RecyclerView.ViewHolder> attachedScrap = expanderLayout.getHolders("mAttachedScrap");
        List<RecyclerView.ViewHolder> changedScrap = expanderLayout.getHolders("mChangedScrap");
        List<RecyclerView.ViewHolder> cacheViews = expanderLayout.getHolders("mCachedViews");
        dispatchVisibility(attachedScrap, visible);
        dispatchVisibility(changedScrap, visible);
        dispatchVisibility(cacheViews, visible);

        // Restores the clipping that onShown turned off, for non-horizontal lists only.
        if (!visible && layoutManager.getOrientation() != BaseLinearLayoutManager.HORIZONTAL) {
            expanderLayout.setClipChildren(true);
            expanderLayout.setClipToPadding(true);
        }
    }

    private void dispatchVisibility(List<RecyclerView.ViewHolder> holders, boolean visible) {
        if (holders != null) {
            for (RecyclerView.ViewHolder h : holders) {
                RecycleViewHolder holder1 = (RecycleViewHolder) h;
                holder1.getPresenter().onVisibilityChanged(visible);
            }
        }
    }

    @Override
    public boolean holdBackScroll() {
        // Records the request for resetScrollState. Returning false does not block the scroll.
        resetPending = true;
        return false;
    }


    @Override
    public boolean requestDefaultFocus() {
        View defaultFocus = getDefaultFocusView();
        if (defaultFocus != null) {
            return defaultFocus.requestFocus();
        }
        return false;
    }

    @Override
    public void onShown() {
        if (DEBUG) {
            ProxyLog.debug("MyExp", "onLayoutShow...");
        }
        super.onShown();
        // Children may draw outside their bounds and into the padding while shown.
        expanderLayout.setClipChildren(false);
        expanderLayout.setClipToPadding(false);
        loadingFlag = true;
        if (layoutManager == null) {
            return;
        }
        final int first = layoutManager.findFirstVisibleItemPosition();
        if (DEBUG) {
            ProxyLog.debug("MyExp", "first=" + first);
        }
        if (-1 == first) {
            expanderLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshVisibleChildren();
                }
            });
        } else {
            // Returns false when no holder is bound yet. A retry is then posted for after layout.
            if (!refreshVisibleChildren()) {
                expanderLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshVisibleChildren();
                    }
                });
            }
        }
    }

    /**
     * Marks each bound holder in the visible range as ready and calls onShown on its presenter. A
     * vertical range is extended by one position. Returns whether at least one holder was found.
     */
    private boolean refreshVisibleChildren() {
        int loaded = 0;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (vertical) {
            last += 1;
        }
        if (DEBUG) {
            ProxyLog.debug("MyExp", "refreshChildLayout, first=" + first + ", last=" + last + ", mFirstShow=" + firstShow);
        }
        for (int i = first; i <= last; i++) {
            RecycleViewHolder holder = (RecycleViewHolder) expanderLayout.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                if (DEBUG) {
                    ProxyLog.debug("MyExp", "holder.getPresenter()=" + holder.getPresenter());
                }
                holder.getPresenter().setLayoutReady(true);
                holder.getPresenter().onShown();
                loaded++;
            }
        }
        firstShow = false;
        return loaded > 0;
    }

    @Override
    public void setContainer(Container container) {
        if (container != null && container.contents != null && container.contents.size() > 0) {
            Expander expander = (Expander) container.contentObject;
            // An Expander with orientation value 0 gets its container width fixed to a scaled
            // 1760.
            if (expander != null && expander.orientation == 0) {
                container.width = ScreenHelper.scaleWidth(1760);
            }
        }
        super.setContainer(container);
        if (container != null && container.config != null) {
            scale = container.config.scale;
        }
        expanderLayout.setNestedScrollingEnabled(true);
        expanderLayout.setHasFixedSize(true);
        // nothing to lay out without contents
        if (this.container == null || this.container.contents == null || this.container.contents.size() <= 0) {
            return;
        }
        // Defaults when no Expander model is present: 40 spacing and a vertical list.
        int space = 40;
        int orientation = BaseLinearLayoutManager.VERTICAL;
        Expander expander = (Expander) this.container.contentObject;
        if (expander != null) {
            space = expander.space;
            orientation = expander.orientation;
        }
        adapter = new RecycleAdapter();
        adapter.setModel(index);
        if (orientation == BaseLinearLayoutManager.HORIZONTAL) {
            // Horizontal adapters get setNeedRefresh(true).
            adapter.setNeedRefresh(true);
        }
        // Decorations, padding and drawing order are applied only on the first layout. Repeated
        // setContainer calls would otherwise stack item decorations.
        if (layoutManager == null) {
            if (orientation == BaseLinearLayoutManager.HORIZONTAL) {
                expanderLayout.addItemDecoration(new HSpaceItemDecoration(DimenUtils.scaleWidth(space, scale)));
                // A screen scale below 1 gets wider end padding: 150 instead of 100, scaled.
                if (ScreenHelper.getScale() < 1) {
                    expanderLayout.setPadding(0, 0, DimenUtils.scaleWidth(150, scale), 0);
                } else {
                    expanderLayout.setPadding(0, 0, DimenUtils.scaleWidth(100, scale), 0);
                }

            } else {
                expanderLayout.addItemDecoration(new VSpaceItemDecoration(DimenUtils.scaleWidth(space, scale)));
                expanderLayout.setPadding(0, 0, 0, ScreenHelper.scaleWidth(310));
            }
            expanderLayout.setChildDrawingOrderCallback(drawingOrderCallback);
        }

        // A new layout manager is created on each call even though decorations are not re-added.
        vertical = (orientation == BaseLinearLayoutManager.VERTICAL);
        expanderLayout.setOnScrollListener(scrollListener);
        layoutManager = vertical ? new VerticalLayoutManager(context)
                : new HorizontalLayoutManager(context);
        expanderLayout.setLayoutManager(layoutManager);
        adapter.setOnItemFocusChangeListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnBoundaryListener(this);
        adapter.setOnPanelExposureListener(this);
        adapter.setSeckillListener(seckillLoader);
        adapter.setOnHoldBackScrollListener(this);
        expanderLayout.setAdapter(adapter);

        // A trailing LOADNEXT entry with a URL is kept in loadNextContainer and removed here. One
        // without a URL is dropped by trimLoadNext. The adapter therefore never starts with the
        // entry.
        loadNextContainer = null;
        trimLoadNext();

        if (loadNextContainer != null) {
            this.container.contents.remove(loadNextContainer);
        }
        adapter.refreshUI(this.container.contents);
    }

    /**
     * Looks only at the last entry of contents, which must not be empty. A LOADNEXT whose
     * contentObject is a LoadNext with a non-empty URL stays in contents and in loadNextContainer,
     * and false is returned. Any other LOADNEXT is removed and true is returned. A non-LOADNEXT
     * last entry returns false.
     */
    private boolean trimLoadNext() {
        int last = container.contents.size() - 1;
        if (container.contents.get(last).getConfirmType().equals("LOADNEXT")) {
            loadNextContainer = container.contents.get(last);
            if (loadNextContainer.contentObject instanceof LoadNext) {
                if (TextUtils.isEmpty(((LoadNext) loadNextContainer.contentObject).getUrl())) {
                    loadNextContainer = null;
                } else {
                    return false;
                }
            } else {
                loadNextContainer = null;
            }
            container.contents.remove(last);
            return true;
        }
        return false;
    }

    public void setOnScrollChangedListener(ScrollChangedListener scrollListener){
        scrollChangedListener=scrollListener;
    }

    public void appendContainers(final List<Container> containers) {
        // A non-null loadNextContainer means loadMore shows it as the last item. That placeholder
        // is removed before the new page is added.
        boolean needTrim = loadNextContainer != null;

        if (needTrim) {
            int last = container.contents.size() - 1;
            container.contents.remove(last);
            expanderLayout.getAdapter().notifyItemRemoved(last);
        }

        if (containers != null && containers.size() > 0) {
            loadNextContainer = null;
            final int startIndex = container.contents.size();
            container.contents.addAll(containers);
            boolean trimmed = trimLoadNext();

            // Counts only the items that stay visible. Example: 5 new containers ending in a
            // LOADNEXT with a URL: trimmed is false, then that entry is removed, leaving length 4
            // inserted at startIndex.
            int length = trimmed ? containers.size() - 1 : containers.size();
            if (loadNextContainer != null) {
                container.contents.remove(loadNextContainer);
                length--;
            }
            if (length != 0) {
                expanderLayout.getAdapter().notifyItemRangeInserted(startIndex, length);
            }

            // After layout, refreshes the newly inserted visible holders, but only when the list
            // is idle.
            expanderLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (expanderLayout.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        int last = layoutManager.findLastVisibleItemPosition();
                        for (int i = startIndex; i <= last; i++) {
                            RecycleViewHolder holder = (RecycleViewHolder) expanderLayout.findViewHolderForAdapterPosition(i);
                            if (holder != null) {
                                holder.refreshUI();
                            }
                        }
                    }
                    if (vertical && !paddingApplied) {
                        paddingApplied = true;
                        expanderLayout.setPadding(0, 0, 0, ExpanderLayout.DISPLAY_PADDING);
                    }
                }
            });
        }

        // Clearing loading allows the next request, even when the page was empty.
        loading = false;
        expanderLayout.dropKeyOneTime();
    }

    private void loadMore(boolean requestFocus) {
        // Requires no request in flight, a known next page and a connected network.
        if (!loading && loadNextContainer != null && isNetworkAvailable(context)) {
            loading = true;
            int last = container.contents.size() - 1;
            // Shows the stored entry as a placeholder item unless one is already last.
            if (!container.contents.get(last).getConfirmType().equals("LOADNEXT")) {
                container.contents.add(loadNextContainer);
                expanderLayout.getAdapter().notifyItemInserted(container.contents.size() - 1);
                // Scrolls a scaled 200 horizontally or 150 vertically to bring the placeholder
                // into view.
                if (requestFocus) {
                    expanderLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutManager.getOrientation() == BaseLinearLayoutManager.HORIZONTAL) {
                                expanderLayout.smoothScrollBy(DimenUtils.scaleWidth(200, scale), 0);
                            } else if (layoutManager.getOrientation() == BaseLinearLayoutManager.VERTICAL) {
                                expanderLayout.smoothScrollBy(0, DimenUtils.scaleWidth(150, scale));
                            }
                        }
                    });
                }
            }

            if (loader != null) {
                LoadNext loadNext = (LoadNext) loadNextContainer.contentObject;
                loader.load(new LoadMorePresenter.LoadMoreCallback() {
                    @Override
                    public void onDataLoaded(List<Container> containers) {
                        appendContainers(containers);
                    }
                }, loadNext.getUrl(), loadNextContainer.formId, loadNext.appendData);
            }
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Reports a network only when an active one exists and is both available and connected.
        if (networkInfo == null || !networkInfo.isAvailable()
                || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    private void showNoNetworkToast() {
        // Shown only when no request is in flight and the network is down. The single toast is
        // reused and not re-shown while it is visible.
        if (!loading && !isNetworkAvailable(context)) {
            if (noNetToast == null) {
                noNetToast = new SkyToastView(context);
            }
            if (!noNetToast.isShowing()) {
                noNetToast.setTostString(context.getResources().getString(R.string.ps_please_connect_net));
                noNetToast.showToast(SkyToastView.ShowTime.SHOTTIME, null);
            }
        }
    }

    @Override
    public void onItemFocusChanged(View view, boolean hasFocus, final List<Container> absoluteChain, List<Integer> absoluteIndex) {
        super.onItemFocusChanged(view, hasFocus, absoluteChain, absoluteIndex);
    }

    @Override
    public boolean onLeftBoundary(View v, Container container, int position) {
        if (boundaryListener != null) {
            if (layoutManager.getOrientation() == BaseLinearLayoutManager.VERTICAL) {
                return boundaryListener.onLeftBoundary(v, this.container, this.position);
            } else {
                if (position == 0) {
                    return boundaryListener.onLeftBoundary(v, this.container, this.position);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTopBoundary(View v, Container container, int position) {
        if (boundaryListener != null) {
            if (layoutManager.getOrientation() == BaseLinearLayoutManager.HORIZONTAL) {
                return boundaryListener.onTopBoundary(v, this.container, this.position);
            } else {
                if (position == 0) {
                    return boundaryListener.onTopBoundary(v, this.container, this.position);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onDownBoundary(View v, Container container, int position) {
        // In a vertical list the last spanCount positions request a page, and the final one also
        // scrolls. Example: with 10 items and spanCount 2, positions 8 and 9 load and 9 shows the
        // toast if offline.
        if (layoutManager.getOrientation() == BaseLinearLayoutManager.VERTICAL) {
            if (position == this.container.contents.size() - 1) {
                showNoNetworkToast();
            }
            if (position >= this.container.contents.size() - spanCount) {
                loadMore(position == this.container.contents.size() - 1);
            }
        }
        // The edge is passed upward only when no further page exists. In a vertical list that
        // means the last item, or the one before the placeholder while loading.
        if (boundaryListener != null && loadNextContainer == null) {

            if (layoutManager.getOrientation() != BaseLinearLayoutManager.VERTICAL) {
                return boundaryListener.onDownBoundary(v, this.container, this.position);
            } else {
                if ((loading && position == expanderLayout.getAdapter().getItemCount() - 2)
                        || (position == expanderLayout.getAdapter().getItemCount() - 1)) {
                    return boundaryListener.onDownBoundary(v, this.container, this.position);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onRightBoundary(View v, Container container, int position) {
        if (layoutManager.getOrientation() == BaseLinearLayoutManager.HORIZONTAL) {
            if (position == this.container.contents.size() - 1) {
                showNoNetworkToast();
            }
            // In a horizontal list the last three positions request a page. Example: with 10
            // items, positions 7, 8 and 9.
            if (position > this.container.contents.size() - 4) {
                loadMore(position == this.container.contents.size() - 1);
            }
        }
        // Unlike onDownBoundary, this does not require loadNextContainer to be null before passing
        // the edge upward.
        if (boundaryListener != null) {
            if (layoutManager.getOrientation() != BaseLinearLayoutManager.HORIZONTAL) {
                return boundaryListener.onRightBoundary(v, this.container, this.position);
            } else {
                if ((loading && position == expanderLayout.getAdapter().getItemCount() - 2)
                        || (position == expanderLayout.getAdapter().getItemCount() - 1)) {
                    return boundaryListener.onRightBoundary(v, this.container, this.position);
                }
                return false;
            }
        }
        return false;
    }

    public void setContainerLoader(LoadMorePresenter.LoadMoreLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onStatusChanged(boolean hasFocus, String from) {
        if (layoutManager != null) {
            layoutManager.setNeedScroll(hasFocus, from);
        }
    }


    /**
     * Receives each onScrolled's dy from this presenter.
     */
    public interface ScrollChangedListener{
        void onScrolled3(int dy, int dx);
    }
}
