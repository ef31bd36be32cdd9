/*
 * Presents one panel of content cells: it owns a PanelLayout whose RecycleAdapter creates a child
 * presenter per cell, forwards lifecycle, focus, visibility and scroll calls to those children,
 * and turns child boundary hits into panel-level boundary events. setContainer must run first,
 * because it creates the adapter and binds the data that later calls use. About 1500 ms after the
 * panel is shown, resumed or becomes exposed, refreshTask reports an exposure. For recommendation
 * panels, every second exposure while focused fetches new items on a background thread.
 * replaceTask then writes those items into the cells on the main thread, skipping cells whose
 * index is in clickedIndexes.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.ExpanderLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.operate6_0.helper.BlockContainerFactory;
import com.selsarix.operate6_0.helper.CollectionUtils;
import com.selsarix.operate6_0.helper.ContainerManager;
import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Expander;
import com.selsarix.operate6_0.model.Panel;
import com.selsarix.operate6_0.model.Tag;
import com.selsarix.operate6_0.replaceable.ReplaceSourceFactory;
import com.selsarix.operate6_0.replaceable.data.RecommendData;
import com.selsarix.operate6_0.replaceable.data.ReplaceContentData;
import com.selsarix.operate6_0.view.expander.RecycleAdapter;
import com.selsarix.operate6_0.view.expander.RecycleViewHolder;
import com.selsarix.operate6_0.view.panel.PanelLayout;
import com.selsarix.operate6_0.view.panel.PanelTagItemView;
import com.obbetia.util.BackgroundRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PanelPresenter extends BaseItemPresenter {
    /**
     * Gates only the verbose lifecycle logs; the recommendation and replacement logs below are
     * written whatever its value.
     */
    private static boolean logEnabled = false;

    private final String logTag = "MyPanel";

    /**
     * Created once in the constructor and returned by getView, so each cast of getView() below
     * reaches this same layout.
     */
    private PanelLayout panelLayout = null;

    /**
     * Assigned in setContainer only when the layout has no adapter yet; methods that use it
     * without a null check expect setContainer to have run.
     */
    private RecycleAdapter adapter = null;

    /**
     * Cached default focus view, cleared whenever the content is rebound, restarted or released,
     * or when a child is itself a RecyclerView.
     */
    private View firstView = null;

    /**
     * Set by setContainer when any child presenter reports empty; only then are scroll callbacks
     * forwarded to the children.
     */
    private boolean needScrollNotify = false;

    /**
     * Content indexes that replacement must leave alone: cells the user clicked and cells whose
     * block carries intervene_flag. For expander panels these are the nested panel indexes stored
     * in localExtraData.
     */
    public Set<Integer> clickedIndexes = new HashSet<Integer>();
    /**
     * Media ids already shown in this panel; fetchRecPanelData drops recommendations whose id is
     * here. bindContainer does not clear it, so ids build up across rebinds of this presenter.
     */
    public Set<String> savedMediaIds = new HashSet<String>();
    /**
     * Filled on the background thread by fetchRecPanelData and read on the main thread by
     * replaceTask, in order, one entry per replaced cell.
     */
    public List<ReplaceContentData> replaceDatas = new ArrayList<ReplaceContentData>();
    private boolean isRecPanel = false;
    /**
     * Recommendation stream id, set only when the panel is both a rec panel and has a non-empty
     * stream id; fetchRecPanelData passes it to the recommend source.
     */
    private String recId;
    private boolean hasRecStream = false;
    private boolean isExpanderPanel = false;

    /**
     * Bound to the main looper so that replaceTask, posted from the background fetch, changes
     * views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Panel panel;
    /**
     * Tag data of the current panel; set only when the panel's tag info is valid, and read by
     * clickListener.
     */
    private Tag tag;

    /**
     * Handles keys on the tag item: horizontal D-pad presses are consumed so focus stays on the
     * tag, and gamepad A acts as a click.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down events reach the switch, so the matching key-up is left to default
            // handling.
            if(v instanceof PanelTagItemView && event.getAction() == KeyEvent.ACTION_DOWN){
                switch(keyCode){
                    // Returning true stops the default focus search from moving left or right away
                    // from the tag.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    // callOnClick runs clickListener directly, so A and a normal click take the
                    // same path.
                    case KeyEvent.KEYCODE_BUTTON_A:
                        v.callOnClick();
                        return true;
                }
            }
            return false;
        }
    };

    /**
     * Turns a tag click into a click on a new container built from the tag fields. It copies the
     * panel's formId onto it so the target opens under the same form.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v instanceof PanelTagItemView){
                if(tag != null && tag.isValidTag()){
                    Container container = BlockContainerFactory.create(tag.category_name, tag.category_code, tag.filter_value, tag.aim_category, String.valueOf(tag.category_type), "panelTag");
                    container.formId = PanelPresenter.this.container.formId;
                    List<Container> containers = new ArrayList<>();
                    containers.add(container);
                    List<Integer> index = new ArrayList<>();
                    // A one-element path whose single index is 1; with just one container, click
                    // returns right after the base handling and clickedIndexes is not touched.
                    index.add(1);
                    click(v, containers, index);
                }
            }
        }
    };

    /**
     * The layout exists from construction, but the adapter and data are attached later in
     * setContainer.
     */
    public PanelPresenter(Context context) {
        super(context);
        panelLayout = new PanelLayout(context);
    }

    /**
     * Resumes each child: expander children get resumeWithRefresh(true) and the rest get onResume.
     * Then it restarts the 1500 ms refreshTask, removing any pending run first so one call never
     * queues two reports.
     */
    @Override
    public void onResume() {
        if (logEnabled) ProxyLog.debug(logTag, "onResume=, panel=" + toString());
        if (adapter != null) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                if (holder.getPresenter() instanceof ExpanderPresenterImpl) {
                    holder.getPresenter().resumeWithRefresh(true);
                } else {
                    if (logEnabled)
                        ProxyLog.debug(logTag, "onResume, holder.getPresenter()=" + holder.getPresenter());
                    holder.getPresenter().onResume();
                }
            }
        }

        ((PanelLayout) getView()).removeCallbacks(refreshTask);
        ((PanelLayout) getView()).postDelayed(refreshTask, 1500);
    }

    /**
     * Pauses every child presenter; pending refreshTask runs are not removed here.
     */
    @Override
    public void onPause() {
        if (logEnabled) ProxyLog.debug(logTag, "onPause=, panel=" + toString());
        if (adapter != null) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().onPause();
            }
        }
    }

    /**
     * Forwards destroy to every child; the holders and the layout's content views are kept.
     */
    @Override
    public void onDestroy() {
        if (logEnabled) ProxyLog.debug(logTag, "onStop=, panel=" + toString());

        if (adapter != null) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().onDestroy();
            }
        }
    }

    /**
     * Children that are PresenterMarker get onRestart and keep their state; every other child is
     * released. After that, all holders and content views are dropped so the next setContainer
     * rebuilds them.
     */
    @Override
    public void onRestart() {
        if (logEnabled) ProxyLog.debug(logTag, "onViewRecycled=, panel=" + toString());

        firstView = null;
        if (adapter != null) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                if (holder.getPresenter() instanceof PresenterMarker) {
                    holder.getPresenter().onRestart();
                } else {
                    holder.getPresenter().onRelease();
                }
            }
        }

        // Needs adapter to be set, since this line is outside the null check above.
        adapter.getViewHolders().clear();
        ((PanelLayout) getView()).clearContentViews();
    }

    /**
     * Stopping only resets scroll state; children are not notified of the stop itself.
     */
    @Override
    public void onStop() {
        if (logEnabled) ProxyLog.debug(logTag, "onAttachedToWindow=, panel=" + toString());
        resetScrollState();
    }

    /**
     * setLayoutReady(false) runs before the children start, so the panel is marked not exposed and
     * a pending refreshTask is removed.
     */
    @Override
    public void onStart() {
        if (logEnabled) ProxyLog.debug(logTag, "onDetachedFromWindow=, panel=" + toString());
        setLayoutReady(false);

        if (adapter != null) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().onStart();
            }
        }
    }

    /**
     * Releases every child, drops their holders and clears the content views; firstView is cleared
     * so no stale view is returned for focus.
     */
    @Override
    public void onRelease() {
        if (logEnabled) ProxyLog.debug(logTag, "onDestroy=, panel=" + toString());
        firstView = null;
        if (adapter != null) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().onRelease();
            }
            adapter.getViewHolders().clear();
        }
        ((PanelLayout) getView()).clearContentViews();
    }

    /**
     * Picks the view that should take focus when the panel is entered: the cached view if any,
     * otherwise the first child whose own default view is focusable. Returns null when there are
     * no holders or no child offers a focusable view.
     */
    @Override
    public View getDefaultFocusView() {
        if (logEnabled)
            ProxyLog.debug(logTag, "getTopFirstView, mFirstView=" + firstView + ", panel=" + toString());

        int size = adapter.getViewHolders().size();
        // A nested RecyclerView recycles its item views, so a cached view may no longer be on
        // screen; its presence forces a fresh search on every call.
        for (int i = 0; i < size; i++) {
            if (adapter.getViewHolders().get(i).itemView instanceof RecyclerView) {
                firstView = null;
                break;
            }
        }

        if (firstView != null) {
            return firstView;
        }
        if (adapter.getViewHolders().size() == 0) {
            return null;
        }
        // Children are tried in holder order, so the first focusable child wins, e.g. if child 0
        // returns null and child 1 a focusable view, child 1's view is used.
        for (RecycleViewHolder vh1 : adapter.getViewHolders()) {
            View view = vh1.getPresenter().getDefaultFocusView();
            if (view != null && view.isFocusable()) {
                firstView = view;
                break;
            }
        }

        if (logEnabled)
            ProxyLog.debug(logTag, "getTopFirstView, 222 mFirstView=" + firstView + ", panel=" + toString());

        return firstView;
    }

    /**
     * Returns false when no default view exists, otherwise whatever requestFocus reports.
     */
    @Override
    public boolean requestDefaultFocus() {
        if (logEnabled) ProxyLog.debug(logTag, "obtainFocus, panel=" + toString());

        View view = getDefaultFocusView();
        if (view != null) {
            return view.requestFocus();
        }
        return false;
    }


    /**
     * Does nothing with no holders; otherwise every child resets its own scroll state.
     */
    @Override
    public void resetScrollState() {
        if (logEnabled) ProxyLog.debug(logTag, "resetDefaultScrollState, panel=" + toString());

        if (adapter.getViewHolders().size() > 0) {
            // Drops the cached focus view for the same reason as in getDefaultFocusView: a nested
            // list's views may be recycled.
            if (hasNestedRecycler()) {
                firstView = null;
            }
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().resetScrollState();
            }
        }
    }

    /**
     * True when any holder's item view is a RecyclerView, which marks an expander-style nested
     * list.
     */
    private boolean hasNestedRecycler() {
        int size = adapter.getViewHolders().size();
        for (int i = 0; i < size; i++) {
            if (adapter.getViewHolders().get(i).itemView instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView() {
        return panelLayout;
    }


    /**
     * Calls the base handling first, then passes the same flag to every child.
     */
    @Override
    public void onVisibilityChanged(boolean hide) {
        if (logEnabled) ProxyLog.debug(logTag, "onLayoutHide, isPause=" + hide + ", panel=" + toString());
        super.onVisibilityChanged(hide);

        if (adapter != null) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().onVisibilityChanged(hide);
            }
        }
    }

    /**
     * Notifies children, then schedules an exposure report 1500 ms later, replacing any pending
     * one.
     */
    @Override
    public void onShown() {
        if (logEnabled) ProxyLog.debug(logTag, "onLayoutShow, panel=" + toString());

        super.onShown();

        if (adapter != null) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().onShown();
            }
        }

        ((PanelLayout) getView()).removeCallbacks(refreshTask);
        ((PanelLayout) getView()).postDelayed(refreshTask, 1500);
    }

    /**
     * Reports this panel's own container and position, each as a one-element list, through
     * dispatchUpdate, which may instead start a recommendation fetch.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            List<Container> containers = CollectionUtils.newList();
            containers.add(container);

            List<Integer> index = CollectionUtils.newList();
            index.add(position);

            dispatchUpdate(containers, index);
        }
    };

    /**
     * Binds new content: it creates and wires the adapter on first use, records recommendation
     * state and applies stored replacements (bindContainer), then refreshes the cells. After that
     * it applies scale and the tag or title header, and decides whether children need scroll
     * events.
     */
    @Override
    public void setContainer(Container container) {
        if (logEnabled) ProxyLog.debug(logTag, "setContainer , panel=" + toString());
        super.setContainer(container);

        // The adapter is created only once per layout, so later calls reuse it and its listeners
        // and only refresh its data.
        if (((PanelLayout) getView()).getAdapter() == null) {
            adapter = new RecycleAdapter();
            adapter.setModel(index);
            adapter.setOnItemFocusChangeListener(this);
            adapter.setOnItemClickListener(this);
            adapter.setOnBoundaryListener(this);
            adapter.setSeckillListener(seckillLoader);
            adapter.setOnHoldBackScrollListener(holdBackScrollListener);
            ((PanelLayout) getView()).setAdapter(adapter);
        }

        // Content changes, so the previous focus target must be searched for again.
        firstView = null;

        // Runs before refreshUI so the blocks already carry any replacement data when the cells
        // are built.
        bindContainer(container);

        if (logEnabled) ProxyLog.debug(logTag, "panel call refresh contents , panel=" + toString());
        ((RecycleAdapter) ((PanelLayout) getView()).getAdapter()).refreshUI(container.contents);

        // Without a config the layout keeps its previous scale.
        if (container.config != null) {
            ((PanelLayout) getView()).setScale(container.config.scale);
        }

        // Uses this.container, which bindContainer has just set to the new container.
        if(this.container.contentObject instanceof Panel) {
            panel = (Panel)this.container.contentObject;
            if(panel.tag_vector_info != null && panel.tag_vector_info.isValidTag()){
                tag = panel.tag_vector_info;
                if (logEnabled)
                    ProxyLog.debug(logTag, "showTags , panel=" + toString());
                // Panel color comes from a shared map keyed by form id; when the form has no entry
                // the panel keeps its own colorConfig.
                if(ContainerManager.colorConfigs.containsKey(this.container.formId)){
                    panel.colorConfig = ContainerManager.colorConfigs.get(this.container.formId);
                }
                ((PanelLayout) getView()).setupTags(panel, panel.tag_vector_info);
                ((PanelLayout)getView()).setTagListeners(keyListener, clickListener);
            }else {
                // Without a valid tag the tag row is hidden and the panel title is shown instead.
                if (logEnabled)
                    ProxyLog.debug(logTag, "setTitleValue , panel=" + toString());
                ((PanelLayout) getView()).hideTagLayout();
                ((PanelLayout) getView()).setTitleValue((Panel) container.contentObject);
            }
        }

        // Checked after refreshUI so the holders match the new content; one empty child is enough
        // to turn forwarding on.
        needScrollNotify = false;
        for (RecycleViewHolder holder : adapter.getViewHolders()) {
            if (holder.getPresenter().isEmpty()) {
                ProxyLog.debug(logTag, "need NotifyScrollState : " + holder.getPresenter() + ", panel=" + toString());
                needScrollNotify = true;
            }
        }
    }

    /**
     * 绑定，1. 保存mid到列表（去重）； 2. 保存intervene_flag到列表
     */
    protected void bindContainer(Container newContainer) {
        // Rec state comes only from Panel content; for other content the flags keep the values
        // from the previous bind.
        if (newContainer.contentObject instanceof Panel) {
            Panel panel = (Panel) newContainer.contentObject;
            isRecPanel = panel.isRecPanel();
            // A stream counts only when the stream object exists and its recId is non-empty.
            hasRecStream = panel.rec_stream_info != null && !TextUtils.isEmpty(panel.rec_stream_info.recId);
            if (isRecPanel && hasRecStream) {
                recId = panel.rec_stream_info.recId;
            }
            if (isRecPanel && hasRecStream) {
                ProxyLog.debug(logTag, "find isRecPanel " + newContainer.id + " "
                        + (panel.title == null ? "title is null" : ((Panel) newContainer.contentObject).title.text));
                ProxyLog.debug("Sea-test", "find recPanel: "
                        + (panel.title == null ? "title is null" : ((Panel) newContainer.contentObject).title.text));
            }
        }
        // Assigned before the scan so the debug lines below print the new container's id.
        container = newContainer;

        int size = newContainer.contents == null ? 0 : newContainer.contents.size();
        // Indexes from the previous content are dropped, since they would point at different cells
        // now.
        clickedIndexes.clear();
        for (int i = 0 ; i < size; i++) {
            Container block = newContainer.contents.get(i);
            // An expander child holds nested panels; each nested panel's first block supplies the
            // media id and intervene flag for that panel index.
            if (hasRecStream && block.contentObject instanceof Expander) {
                //处理嵌套Panel
                try {
                    int expSize = block.contents == null ? 0 : block.contents.size();
                    ProxyLog.debug(logTag, "find expander recPanel!!! expSize: " + expSize + ", " + container.id);
                    for (int childIndex = 0; childIndex < expSize; childIndex++) {
                        Container child = block.contents.get(childIndex);
                        // Only children whose confirm type is "Panel" and that have content are
                        // tagged and scanned; others keep no index here and are skipped later in
                        // replaceTask.
                        if (child != null && child.getConfirmType().equals("Panel") && child.contents.size() > 0) {
                            // The index is stored as a String; replaceTask and click read it back
                            // to match nested presenters and look it up in clickedIndexes.
                            child.localExtraData = String.valueOf(childIndex);
                            Container childblock = child.contents.get(0);
                            if (childblock.contentObject instanceof Block) {
                                Block blockObj = (Block) childblock.contentObject;
                                if (blockObj.block_content_info != null && blockObj.block_content_info.media_info != null
                                        && !TextUtils.isEmpty(blockObj.block_content_info.media_info.id)) {
                                    savedMediaIds.add(blockObj.block_content_info.media_info.id);
                                    ProxyLog.debug(logTag, "savedDatas.add " + blockObj.block_content_info.media_info.id
                                            + " " + container.id);
                                }
                                // A flagged block is treated like a clicked one, so replacement
                                // never overwrites it.
                                if (blockObj.intervene_flag) {
                                    ProxyLog.debug(logTag, "find intervene_flag block " + childIndex + ", " + container.id);
                                    clickedIndexes.add(childIndex);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (block.contentObject instanceof Block) {
                Block blockObj = (Block) block.contentObject;
                if (hasRecStream) {
                    if (blockObj.block_content_info != null && blockObj.block_content_info.media_info != null
                            && !TextUtils.isEmpty(blockObj.block_content_info.media_info.id)) {
                        savedMediaIds.add(blockObj.block_content_info.media_info.id);
                        ProxyLog.debug(logTag, "savedDatas.add " + blockObj.block_content_info.media_info.id
                                + " " + container.id);
                    }
                    if (blockObj.intervene_flag) {
                        ProxyLog.debug(logTag, "find intervene_flag block " + i + ", " + container.id);
                        clickedIndexes.add(i);
                    }
                } else {
                    // getContent returns the stored replacement for this block and stream id, or
                    // null, in which case the block stays as delivered.
                    if (Block.isValidBlockRecStream(blockObj.block_rec_stream)) {
                        ProxyLog.debug(logTag, "updateChildContainer : " + block.id);
                        ReplaceContentData data = ReplaceSourceFactory.getContentSource().getContent(block.id, blockObj.block_rec_stream.id);
                        ProxyLog.debug(logTag, "updateChildContainer curData=" + data);
                        if (data != null) {
                            blockObj.replace(data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the left edge up, as this panel's container and position, when the child sits in the
     * first column (x is 0) or the panel has a single cell; otherwise focus stays inside.
     */
    @Override
    public boolean onLeftBoundary(View v, Container container, int position) {
        if (boundaryListener != null) {
            if (container.x == 0 || adapter.getItemCount() == 1) {
                return boundaryListener.onLeftBoundary(v, this.container, this.position);
            }
        }
        return false;
    }

    /**
     * Passes the top edge up when the child is in the first row, or when this panel is first in
     * its parent and no focusable cell precedes the child.
     */
    @Override
    public boolean onTopBoundary(View leaveView, Container container, int position) {
        if (logEnabled) ProxyLog.debug(logTag, "onTopBoundary, leaveView=" + leaveView + ", panel=" + toString());

        if (boundaryListener != null) {
            // Example: panel at position 0, child at position 3 with cells 0 to 2 not focusable,
            // so hasFocusableBefore(3) is false and the event goes up.
            if (container.y == 0 || (this.position == 0 && (position == 0 || !hasFocusableBefore(position)))) {
                return boundaryListener.onTopBoundary(leaveView, this.container, this.position);
            }
        }
        return false;
    }

    /**
     * Checks cells 0 to position-1 in holder order; position 0 gives false at once.
     */
    private boolean hasFocusableBefore(int position) {
        for (int i = 0; i < position; i++) {
            if (isItemFocusable(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when the adapter, holder list or item view is missing, or when the index is past the
     * last holder.
     */
    private boolean isItemFocusable(int position){
        if(adapter != null){
            List<RecycleViewHolder> holders = adapter.getViewHolders();
            if(holders != null && holders.size() > position){
                View view = holders.get(position).itemView;
                if(view != null){
                    return view.isFocusable();
                }
            }
        }
        return false;
    }

    /**
     * With one cell every down press leaves the panel; otherwise it leaves only when the child's
     * bottom edge is near the panel's bottom edge.
     */
    @Override
    public boolean onDownBoundary(View v, Container container, int position) {
        if (boundaryListener != null) {
            if (adapter.getItemCount() == 1) {
                return boundaryListener.onDownBoundary(v, this.container, this.position);
            }

            int[] vLoc = new int[2];
            v.getLocationOnScreen(vLoc);

            int[] pLoc = new int[2];
            ((PanelLayout) getView()).getLocationOnScreen(pLoc);

            // Compares bottom edges in screen pixels with an 80 px margin. Example: child top 900
            // and height 200 give 1100; panel top 500 and height 620 give 1120; the difference 20
            // is below 80, so the event goes up.
            if (Math.abs((vLoc[1] + v.getHeight()) - (pLoc[1] + ((PanelLayout) getView()).getHeight())) < 80) {
                return boundaryListener.onDownBoundary(v, this.container, this.position);
            }
        }
        return false;
    }

    /**
     * Same rule as onDownBoundary on the horizontal axis, comparing right edges.
     */
    @Override
    public boolean onRightBoundary(View v, Container container, int position) {
        if (boundaryListener != null) {
            if (adapter.getItemCount() == 1) {
                return boundaryListener.onRightBoundary(v, this.container, this.position);
            }

            int[] vLoc = new int[2];
            v.getLocationOnScreen(vLoc);

            int[] pLoc = new int[2];
            ((PanelLayout) getView()).getLocationOnScreen(pLoc);

            // Right edges must lie within 50 px. Example: child left 1700 and width 180 give 1880;
            // panel left 40 and width 1860 give 1900; the difference 20 passes.
            if (Math.abs((vLoc[0] + v.getWidth()) - (pLoc[0] + ((PanelLayout) getView()).getWidth())) < 50) {
                return boundaryListener.onRightBoundary(v, this.container, this.position);
            }
        }
        return false;
    }

    /**
     * Keeps refreshTask tied to exposure: it is removed whenever the panel ends up not exposed,
     * and scheduled only on a change to exposed, so repeated true calls do not restart the delay.
     */
    @Override
    public void setLayoutReady(boolean visible) {
        if (logEnabled)
            ProxyLog.debug(logTag, "setVisible : " + visible + ", lastVisible=" + exposed + ", panel=" + toString());

        // Read before the base call, which may change exposed; comparing old and new tells a fresh
        // exposure from a repeat.
        boolean lastExposed = exposed;
        super.setLayoutReady(visible);

        // exposed is read after the base call, so this follows the state the base class has just
        // set.
        if (!exposed) {
            ((PanelLayout) getView()).removeCallbacks(refreshTask);
        } else if (lastExposed != exposed) {
            ((PanelLayout) getView()).postDelayed(refreshTask, 1500);
        }
    }

    /**
     * Passes the position to the layout before the base class stores it.
     */
    @Override
    public void setScrollOffset(int position) {
        if ((PanelLayout) getView() != null)
            ((PanelLayout) getView()).setPosition(position);
        super.setScrollOffset(position);
        if (logEnabled) ProxyLog.debug(logTag, "setPosition : " + position + ", panel=" + toString());
    }

    /**
     * Base handling first, then the layout gets the same position through setModel.
     */
    @Override
    public void setFocusPosition(int position) {
        super.setFocusPosition(position);
        if ((PanelLayout) getView() != null)
            ((PanelLayout) getView()).setModel(position);
    }

    /**
     * Forwarded only when setContainer found an empty child; otherwise children receive no scroll
     * state.
     */
    @Override
    public void onScrollStateChanged2(int state) {
        if (adapter != null && needScrollNotify) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().onScrollStateChanged2(state);
            }
        }
    }

    @Override
    public void onScrolled2(int dx, int dy) {
        // A zero move is dropped before any forwarding.
        if (dx == 0 && dy == 0) {
            return;
        }
        if (adapter != null && needScrollNotify) {
            for (RecycleViewHolder holder : adapter.getViewHolders()) {
                holder.getPresenter().onScrolled2(dx, dy);
            }
        }
    }

    /**
     * Counts exposure reports for rec panels; handleExposure fetches on even counts and resets to
     * 0 when the panel lacks focus.
     */
    private int exposureCount = 0;
    /**
     * The exposure listener hears of the panel only when handleExposure did not start a
     * recommendation fetch.
     */
    protected void dispatchUpdate(List<Container> container, List<Integer> index) {
        if (!isExposureHandled())
            if (exposureListener != null)
                exposureListener.onPanelExposed(container, index);
    }

    /**
     * Always checks this panel's own container, whatever list dispatchUpdate received.
     */
    protected boolean isExposureHandled() {
        return handleExposure(container);
    }

    /**
     * Returns true only when a recommendation fetch was started. Otherwise it may swap in
     * replacement data for blocks with an exposure-type stream, then returns false.
     */
    protected boolean handleExposure(Container block) {
        if (block == null) return false;

        int size = block.contents == null ? 0 : block.contents.size();
        // Incremented on every call, also for panels that are not rec panels.
        exposureCount++;
        // For a non-empty rec panel with a stream, calls 1, 3, 5 take the per-block path below and
        // calls 2, 4, 6 try a fetch.
        if (isRecPanel && hasRecStream && size > 0 && exposureCount % 2 == 0) {
            ProxyLog.debug(logTag, "updateChildOnExposure, getRecPanelData hasStreamInfo " + block.id
                    + ", expouseTime: " + exposureCount);
            // A fetch only happens while focus is inside the panel, so content does not change on
            // a panel the user is not on.
            if (getView().hasFocus()) {
                fetchRecPanelData();
                return true;
            } else {
                // An unfocused even call restarts the count and returns false, without the
                // per-block pass, so the next exposure is odd again.
                exposureCount = 0;
            }
        } else {
            // Content index i is used as the holder index too, so the content list and holder list
            // must be in the same order.
            for (int i = 0 ; i < size; i++) {
                Container child = block.contents.get(i);
                if (child.contentObject != null && child.contentObject instanceof Block) {
                    Block childObj = (Block) child.contentObject;
                    // Both checks must pass: a valid stream and an exposure-type stream.
                    boolean isValid = Block.isValidBlockRecStream(childObj.block_rec_stream) && Block.isExposureType(childObj.block_rec_stream);
                    if (isValid) {
                        // This first call reports the exposure limit; the call that follows
                        // supplies the data actually shown.
                        ReplaceSourceFactory.getContentSource()
                                .notifyReplaced(child.id, childObj.block_rec_stream.id, Block.getExposureLimit(childObj.block_rec_stream));
                        // 立即替换数据
                        List<RecycleViewHolder> holders = adapter.getViewHolders();
                        // A cell without a holder at this index is skipped, though the exposure
                        // limit has already been reported for it.
                        if (holders != null && holders.size() > i) {
                            RecycleViewHolder holder = holders.get(i);
                            if (holder != null && holder.getPresenter() != null) {
                                LayoutPresenter presenter = holder.getPresenter();
                                ReplaceContentData replaceData = ReplaceSourceFactory.getContentSource()
                                        .getSizedContent(child.id, childObj.block_rec_stream.id, child.rawWidth, child.rawHeight);
                                // The presenter is put in the background, given the block with its
                                // new data, then brought back, so the cell redraws with the
                                // replaced content.
                                if (replaceData != null) {
                                    presenter.onBackground();
                                    childObj.replace(replaceData);
                                    presenter.setContainer(child);
                                    presenter.onForeground();
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs off the UI thread: it fetches recommendations for recId, keeps the valid ones whose
     * media id is not yet shown, and hands them to replaceTask on the main thread. Then it
     * schedules the next exposure 3000 ms later.
     */
    private void fetchRecPanelData() {
        BackgroundRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                ProxyLog.debug(logTag, "getRecPanelData " + container.id);
                RecommendData data = ReplaceSourceFactory.getRecommendSource().getRecommend(recId);
                // replaceDatas is cleared only when a non-empty result arrives; a null or empty
                // result leaves the list as it was.
                if (data != null && data.content.size() > 0) {
                    ProxyLog.debug(logTag, "getRecPanelData size: " + data.content.size() + ", " + container.id);
                    replaceDatas.clear();
                    for (int i = 0; i < data.content.size(); i++) {
                        // An item is kept only if it is non-null, passes isValidRecPanelContent,
                        // has media info and is not in savedMediaIds.
                        if (data.content.get(i) != null && data.content.get(i).isValidRecPanelContent()
                                && data.content.get(i).media_info != null
                                && !savedMediaIds.contains(data.content.get(i).media_info.id)) {
                            ProxyLog.debug(logTag, "find new movie " + data.content.get(i).media_info.id + ", " + container.id);
                            replaceDatas.add(data.content.get(i));
                        } else {
                            ProxyLog.debug(logTag, "movie " + i + " is not new, or illegal, " + container.id);
                        }
                    }
                } else {
                    ProxyLog.debug(logTag, "getRecPanelData is empty " + container.id);
                }
                ProxyLog.debug(logTag, "replaceList.size() " + replaceDatas.size() + ", " + container.id);
                // Replacement waits 10 ms on the main handler; the next refreshTask is scheduled
                // whether or not anything was found, so the panel keeps polling while it stays
                // focused.
                if (replaceDatas.size() > 0) {
                    handler.postDelayed(replaceTask, 10); // 数据更新放到UI线程
                }
                ((PanelLayout) getView()).removeCallbacks(refreshTask);
                ((PanelLayout) getView()).postDelayed(refreshTask, 3000);
            }
        });
    }

    /**
     * Writes replaceDatas into the panel's cells in order, skipping locked cells. It handles two
     * layouts: plain cells directly under the panel, or nested panels inside an expander at
     * content index 0.
     */
    private Runnable replaceTask = new Runnable() {
        @Override
        public void run() {
            ProxyLog.debug(logTag, "recPanelUpdateChild");
            int containerSize = container.contents == null ? 0 : container.contents.size();
            int replaceSize = replaceDatas.size();
            // Only the first content item decides the layout; when it is an expander, its children
            // become the cells to fill.
            if (containerSize > 0 && container.contents.get(0).contentObject instanceof Expander) {
                isExpanderPanel = true;
                containerSize = container.contents.get(0).contents == null ? 0 : container.contents.get(0).contents.size();
            } else {
                isExpanderPanel = false;
            }
            ProxyLog.debug(logTag, "replaceSize: " + replaceSize + ", containerSize: "
                    + containerSize + ", isExpander " + isExpanderPanel + ", " + container.id);
            // Plain layout: each Block cell not in clickedIndexes and with a presenter takes the
            // next unused replacement.
            if (!isExpanderPanel) {
                int replaceNum = 0;
                for (int i = 0; i < containerSize; i++) {
                    Container child = container.contents.get(i);
                    if (child.contentObject == null || !(child.contentObject instanceof Block)) {
                        continue;
                    }
                    Block childObj = (Block) child.contentObject;
                    // Locked cells do not use up a replacement, so the next free cell gets it.
                    if (clickedIndexes.contains(i)) {
                        ProxyLog.debug(logTag, i + " has clicked or locked, not change, " + container.id);
                        continue;
                    }
                    List<RecycleViewHolder> holders = adapter.getViewHolders();
                    // A cell without a holder is skipped and also uses no replacement.
                    if (holders == null || holders.size() <= i) {
                        continue;
                    }
                    RecycleViewHolder holder = holders.get(i);
                    if (holder == null || holder.getPresenter() == null) {
                        continue;
                    }
                    LayoutPresenter presenter = holder.getPresenter();
                    // For a portrait cell (width below height) with more than one poster image,
                    // the first image is removed before the data is applied.
                    ReplaceContentData data = replaceDatas.get(replaceNum);
                    // 图片竖屏处理
                    if (child.width < child.height && data.imgs.poster.images != null && data.imgs.poster.images.size() > 1) {
                        data.imgs.poster.images.remove(0);
                    }
                    if (data != null) {
                        ProxyLog.debug(logTag, "change block " + i + ", " + container.id);
                        presenter.onBackground();
                        childObj.replace(data);
                        presenter.setContainer(child);
                        presenter.onForeground();
                        savedMediaIds.add(data.media_info.id);
                        ProxyLog.debug(logTag, "savedDatas.add " + data.media_info.id + ", " + container.id);
                    }
                    // Stops once every replacement is used; e.g. 5 cells with 2 replacements fill
                    // the first 2 free cells only.
                    replaceNum++;
                    if (replaceNum >= replaceSize) {
                        ProxyLog.debug(logTag, "replaceNum over replaceSize, stop replace, " + container.id);
                        break;
                    }
                }
            } else {
                // The expander check is repeated because this branch reads content index 0
                // directly.
                if (container.contents == null || container.contents.size() <= 0
                        || !(container.contents.get(0).contentObject instanceof Expander)) {
                    return;
                }
                Container block = container.contents.get(0);
                ProxyLog.debug(logTag, "beforeChange expander contents.size(): " + block.contents.size() + ", " + container.id);
                try {
                    int size = block.contents == null ? 0 : block.contents.size();
                    // Read once before the loop, so every nested panel in this run is judged
                    // against the same focus state.
                    boolean parentHasFocus = getView().hasFocus();
                    LayoutPresenter recyclerPresenter = null;
                    List<RecycleViewHolder> holders = adapter.getViewHolders();
                    // The nested panels are found through the first holder, which must be a
                    // RecyclerView; without it no replacement is applied in this branch.
                    if (holders != null && holders.size() > 0
                            && holders.get(0).itemView != null
                            && holders.get(0).itemView instanceof RecyclerView) {
                        RecycleViewHolder outHolder = holders.get(0);
                        if (outHolder != null && outHolder.getPresenter() != null) {
                            recyclerPresenter = outHolder.getPresenter();
                        }
                    }

                    int replaceNum = 0;
                    for (int i = 0 ; i < size; i++) {
                        Container child = block.contents.get(i);
                        // Same filter as in bindContainer, so only children that were given an
                        // index there are considered.
                        if (child == null || !child.getConfirmType().equals("Panel") || child.contents.size() <= 0) {
                            continue;
                        }
                        ProxyLog.debug(logTag, i + " start change " + container.id);
                        // The stored index is parsed back to an Integer to match the values
                        // clickedIndexes holds for expander panels.
                        if (child.localExtraData instanceof String
                                && clickedIndexes.contains(Integer.valueOf((String) child.localExtraData))) {
                            ProxyLog.debug(logTag, i + " has clicked or locked, not change, " + container.id);
                            continue;
                        }

                        Container childblock = child.contents.get(0);
                        if (childblock.contentObject instanceof Block) {
                            Block blockObj = (Block) childblock.contentObject;
                            // The replacement is picked before the nested presenter is found; it
                            // counts as used only after a presenter matches.
                            ReplaceContentData data = replaceDatas.get(replaceNum);
                            if (childblock.width < childblock.height && data.imgs.poster.images != null && data.imgs.poster.images.size() > 1) {
                                data.imgs.poster.images.remove(0);
                            }
                            if (data != null && recyclerPresenter != null) {
                                // A missing holder list ends the whole run, not just this child.
                                List<RecycleViewHolder> itemHolders = ((RecycleAdapter)((ExpanderLayout) recyclerPresenter.getView()).getAdapter()).getViewHolders();
                                if (itemHolders == null) {
                                    return;
                                }
                                // hit check
                                LayoutPresenter panelPresenter = null;
                                // The nested presenter is matched by localExtraData equal to the
                                // child's index as a String, so a child not on screen finds no
                                // presenter and is skipped.
                                for (int j = 0; j < itemHolders.size(); j++) {
                                    if (itemHolders.get(j).getPresenter() != null
                                            && itemHolders.get(j).getPresenter().getContainer() != null
                                            && itemHolders.get(j).getPresenter().getContainer()
                                            .localExtraData.equals(String.valueOf(i))) {
                                        panelPresenter = itemHolders.get(j).getPresenter();
                                        ProxyLog.debug(logTag, "find panelPresenter: " + i + " " + container.id);
                                        break;
                                    }
                                }
                                if (panelPresenter == null) {
                                    continue;
                                }
                                try {
                                    blockObj.replace(data);
                                    // The block data is always replaced, but the nested view is
                                    // rebound only when focus is in this panel and not in that
                                    // nested panel, so the item under focus does not change.
                                    if (parentHasFocus && panelPresenter.getView() != null
                                            && !panelPresenter.getView().hasFocus()) {
                                        ProxyLog.debug(logTag, "change block " + i + ", " + container.id);
                                        panelPresenter.setContainer(child);
                                        ((PanelLayout) panelPresenter.getView()).refrehsUI();
                                    }
                                } catch (Exception e) {
                                    ProxyLog.error(logTag, e.toString());
                                    e.printStackTrace();
                                }
                                // The media id is recorded even when the view was not rebound, so
                                // the same item is not offered again.
                                savedMediaIds.add(data.media_info.id);
                                replaceNum++;
                                ProxyLog.debug(logTag, "savedDatas.add " + data.media_info.id + ", " + container.id);
                            }
                            // Ends the run once all replacements are used, as in the plain layout.
                            if (replaceNum >= replaceSize) {
                                ProxyLog.debug(logTag, "replaceNum over replaceSize, stop replace, " + container.id);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Base handling first. Then, for rec-stream panels and click paths with at least two
     * containers, the clicked cell is added to clickedIndexes so replacement leaves it alone.
     */
    @Override
    public void click(View v, List<Container> container, List<Integer> index) {
        super.click(v, container, index);
        // Single-container clicks, such as those from clickListener, never lock a cell.
        if (container.size() < 2 || !hasRecStream) {
            return;
        }
        try {
            // Paths with more than four indexes use the second entry, treated as the expander
            // case; shorter paths use the first.
            int i = index.size() > 4 ? 1 : 0;
            ProxyLog.debug(logTag, "click recPanel " + String.valueOf(index.get(i)) + ", " + this.container.id);
            // 点击过就不需要加了
            if (clickedIndexes.contains(index.get(i))) {
                return;
            }
            // 如果是扩展Panel，加扩展Panel的index
            if (i == 1 && container.get(1).localExtraData instanceof String) {
                // For the expander case the nested panel's stored index is added, not the path
                // index, matching what replaceTask checks.
                ProxyLog.debug(logTag, "RecPanel new click put " + String.valueOf(index.get(i)) + ", " + this.container.id);
                clickedIndexes.add(Integer.valueOf((String) container.get(1).localExtraData));
            } else if (i == 0 && container.get(0).contentObject instanceof Block) {
                ProxyLog.debug(logTag, "RecPanel new click put " + String.valueOf(index.get(i)) + ", " + this.container.id);
                clickedIndexes.add(index.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts the content to Panel, so it expects panel content whenever contentObject is set.
     */
    @Override
    public String toString() {
        if (container != null && container.contentObject != null) {
            return "Panel:" + container.id
                    + ", " + (((Panel) container.contentObject).title == null ? "" : ((Panel) container.contentObject).title.toString())
                    + ", hashCode=" + hashCode();
        } else {
            return "Panel : NULL" + ", hashCode=" + hashCode();
        }
    }
}
