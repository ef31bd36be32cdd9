/*
 * Adapts a list of Container items to a RecyclerView, with one LayoutPresenter per view holder.
 * The container's confirm type picks the view type, PresenterFactory2 builds a presenter for that
 * type, and the presenter's view becomes the item view. Listeners and the focus model are stored
 * on the adapter and pushed into each presenter at creation and again on every bind. Presenter
 * lifecycle calls follow the holder's attach, detach and recycle events, while mViewHolders tracks
 * the holders currently in play.
 */
package com.selsarix.operate6_0.view.expander;

import android.content.Context;
import android.support.v7.widget.ExpanderLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.operate6_0.helper.CollectionUtils;
import com.selsarix.operate6_0.helper.ContainerManager;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.presenter.BoundaryListener;
import com.selsarix.operate6_0.presenter.HoldBackScrollListener;
import com.selsarix.operate6_0.presenter.ItemClickListener;
import com.selsarix.operate6_0.presenter.ItemFocusChangeListener;
import com.selsarix.operate6_0.presenter.LayoutPresenter;
import com.selsarix.operate6_0.presenter.PanelExposureListener;
import com.selsarix.operate6_0.presenter.PresenterFactory2;
import com.selsarix.operate6_0.presenter.SeckillPresenter;
import com.selsarix.operate6_0.view.expander.scroll.BaseLinearLayoutManager;
import com.selsarix.operate6_0.view.loadmore.LoadMoreView;

import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleViewHolder> {

    private List<Container> mContainers = null;
    private Context mContext = null;
    private ItemFocusChangeListener mItemFocusChangeListener = null;
    private ItemClickListener mItemClickListener = null;
    private BoundaryListener mBoundaryListener = null;
    private PanelExposureListener mPanelExposureListener = null;
    private HoldBackScrollListener mHoldBackScrollListener = null;
    private SeckillPresenter.SeckillLoader mSeckillListener = null;
    /**
     * Holders are added on create and on attach and removed on recycle. The contains check on
     * attach prevents duplicates.
     */
    private List<RecycleViewHolder> mViewHolders = CollectionUtils.newList();
    private int mModel = 0;
    private boolean mNeedRefresh = false;

    public RecycleAdapter() {
        super();
        // Stable ids are simply positions (see getItemId), so an id names a slot, not a container.
        setHasStableIds(true);
    }

    /**
     * Stores the list reference without copying it, then rebinds everything. A null list shows no
     * items.
     */
    public void refreshUI(List<Container> containers) {
        try {
            mContainers = containers;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

    public void setOnItemFocusChangeListener(ItemFocusChangeListener listener) {
        this.mItemFocusChangeListener = listener;
    }

    public void setSeckillListener(SeckillPresenter.SeckillLoader seckillListener) {
        this.mSeckillListener = seckillListener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnBoundaryListener(BoundaryListener listener) {
        this.mBoundaryListener = listener;
    }

    public void setOnPanelExposureListener(PanelExposureListener panelExposureListener){
        this.mPanelExposureListener = panelExposureListener;
    }
    public void setOnHoldBackScrollListener(HoldBackScrollListener holdBackScrollListener){
        mHoldBackScrollListener = holdBackScrollListener;
    }

    public void setModel(int model) {
        mModel = model;
    }
    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, which is 0 when mContainers is
        // null.
        return ContainerManager.getViewType(mContainers.get(position).getConfirmType());
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is mapped back to a name for the factory, so getViewType and getName must
        // round-trip for every type in use.
        LayoutPresenter presenter = PresenterFactory2.getInstance().create(ContainerManager.getName(viewType),viewGroup.getContext());
        presenter.setOnItemFocusChangeListener(mItemFocusChangeListener);
        presenter.setOnItemClickListener(mItemClickListener);
        presenter.setOnDataListener(mSeckillListener);
        presenter.setOnBoundaryListener(mBoundaryListener);
        presenter.setOnPanelExposureListener(mPanelExposureListener);
        presenter.setOnHoldBackScrollListener(mHoldBackScrollListener);
        presenter.setFocusPosition(mModel);
        mContext = viewGroup.getContext();
        View view = presenter.getView();
        ViewGroup.LayoutParams layoutParams = generateLayoutParams(viewGroup);
        // Only a load-more item inside an ExpanderLayout gets its parent's orientation. The casts
        // assume that parent's manager is a BaseLinearLayoutManager and the view is a
        // LoadMoreView.
        if(ContainerManager.getViewType("LOADNEXT") == viewType && viewGroup instanceof ExpanderLayout) {//加载更多视图需要知道父布局方向
            int orientation  = ((BaseLinearLayoutManager) ((RecyclerView) viewGroup).getLayoutManager()).getOrientation();
            ((LoadMoreView) view).setParentOrientation(orientation);
        }
        // A parent that is neither a RecyclerView nor a FrameLayout yields null, and the view
        // keeps whatever params the presenter gave it.
        if(layoutParams != null){
            view.setLayoutParams(layoutParams);
        }
        RecycleViewHolder holder = new RecycleViewHolder(view);
        mViewHolders.add(holder);
        holder.setPresenter(presenter);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        // Re-applying the listeners on bind lets setter changes made after creation reach reused
        // holders. The hold-back scroll listener is applied only at creation.
        holder.getPresenter().setContainer(mContainers.get(position));
        holder.getPresenter().setOnItemFocusChangeListener(mItemFocusChangeListener);
        holder.getPresenter().setOnItemClickListener(mItemClickListener);
        holder.getPresenter().setOnDataListener(mSeckillListener);
        holder.getPresenter().setOnBoundaryListener(mBoundaryListener);
        holder.getPresenter().setOnPanelExposureListener(mPanelExposureListener);
        holder.getPresenter().setFocusPosition(mModel);
        // The scroll offset passed in is the adapter position itself.
        holder.getPresenter().setScrollOffset(position);
        // The item view redraws through its FocusStateListener only while setNeedRefresh(true) is
        // in effect.
        if (mNeedRefresh) {
            holder.refreshUI();
        }
    }

    @Override
    public int getItemCount() {
        return mContainers == null ? 0 : mContainers.size();
    }

    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup parent) {

        ViewGroup.LayoutParams res = null;
        if(parent instanceof RecyclerView){
            res = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }else if(parent instanceof FrameLayout){
            res = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        return res;
    }

    @Override
    public void onViewRecycled(RecycleViewHolder holder) {
        // On recycle, the presenter gets onRestart, the holder leaves mViewHolders, and the
        // presenter's scroll state is reset before reuse.
        holder.getPresenter().onRestart();
        mViewHolders.remove(holder);
        holder.getPresenter().resetScrollState();
    }

    public List<RecycleViewHolder> getViewHolders() {
        return mViewHolders;
    }

    @Override
    public void onViewDetachedFromWindow(RecycleViewHolder holder) {
        // Detaching from the window calls the presenter's onStart, and attaching calls onStop.
        holder.getPresenter().onStart();
    }

    @Override
    public void onViewAttachedToWindow(RecycleViewHolder holder) {
        holder.getPresenter().onStop();
        if(mViewHolders.contains(holder)==false)
            mViewHolders.add(holder);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so inserting an item mid-list shifts the ids of every item after
        // it.
        return position;
    }

    @Override
    public boolean onFailedToRecycleView(RecycleViewHolder holder) {
        // Returning true makes RecyclerView recycle the holder even when its view still has
        // transient state.
        return true;
    }
}
