/*
 * Lays out an adapter's items directly into the content frame without a RecyclerView. Registering
 * an adapter hooks an observer whose onChanged rebuilds every child: it creates or reuses a view
 * holder, binds it, adds its view and reports it attached. Holders of view type 3 are drawn from
 * BlockCache's per-context pool and tracked in viewHolderCache. clearContentViews detaches and
 * recycles those holders, then hands them back to the pool. The title row is filled either by
 * setTitleValue with a plain title or by setupTags with a category name plus one tag chip.
 * shouldShowTitle combines position, model, touch mode and the tag and title state to decide
 * whether the row shows.
 */
package com.selsarix.operate6_0.view.panel;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.operate6_0.helper.BlockCache;
import com.selsarix.operate6_0.model.Panel;
import com.selsarix.operate6_0.model.Tag;
import com.selsarix.operate6_0.view.FocusConfig;
import com.selsarix.operate6_0.view.FocusStateListener;
import com.selsarix.operateframework.R;
import com.obbetia.theme.widget.Themeable;
import com.obbetia.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class PanelLayout extends BasePanelLayout implements FocusStateListener ,Themeable{



    /**
     * 内容适配器
     */
    private RecyclerView.Adapter adapter = null;
    /**
     * ViewHolder缓存 容器 <br>ViewType, ViewHolderList></>
     */
    private SparseArray<List<RecyclerView.ViewHolder>> viewHolderCache = new SparseArray<>();
    /**
     * 标题的size 字号与height高度的比例
     */
    private float titleRatio = (float) ScreenHelper.scaleWidth(102) / ScreenHelper.scaleDensity(48);
    /**
     * Measure spec with no limit, used to read the natural width of the category name and the tag
     * chip.
     */
    int unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    private List<PanelTagItemView> tagItemViews;
    private Panel panel;
    /**
     * -1 means no position has been set. Position 0 together with model 1 can hide the title in
     * shouldShowTitle.
     */
    int position = -1;
    int model = 0;


    public PanelLayout(Context context) {
        super(context);
    }

    public void setTitleValue(Panel panel) {
        this.panel = panel;
        // A title is applied only when the panel has non-empty title text. Otherwise the container
        // keeps whatever visibility it had.
        if (panel != null && panel.title != null && !TextUtils.isEmpty(panel.title.text)) {
            if(titleContainer.getVisibility() != View.VISIBLE){
                titleContainer.setVisibility(View.VISIBLE);
            }
            setTitle(panel.title.text);
            // A size of 0 or 48 keeps the constructor's defaults. Any other size scales the row
            // height by titleRatio, the default ratio of 102 height to 48 size, so a size of 96
            // gives roughly twice the default height.
            if (panel.title.size != 0 && panel.title.size != 48) {
                setTitleSize(ScreenHelper.scaleDensity(panel.title.size));
                setTitleHeight((int) (titleRatio * ScreenHelper.scaleDensity(panel.title.size)));
            }
        }
        // Color is set only while the row is visible. A missing or empty color string falls back
        // to Color.WHITE, which setTitleColor turns into the themed resource color.
        if(titleContainer.getVisibility() == View.VISIBLE){
            if(panel != null && panel.panel_title != null && !TextUtils.isEmpty(panel.panel_title.title_color)){
                setTitleColor(Color.parseColor(panel.panel_title.title_color));
            }else{
                setTitleColor(Color.WHITE);
            }
        }
    }

    /**
     * Only onChanged is overridden, so only whole-data-set notifications rebuild the panel.
     * Item-range notifications do nothing here.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterObserver);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
    RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.ViewHolder holder = null;
            int itemCount = adapter.getItemCount();
            // Every child is dropped and each adapter position is rebuilt from scratch on each
            // change notification.
            contentLayout.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                int itemViewType = adapter.getItemViewType(i);
                // holders of this view type are taken from and returned to the shared block pool
                if (itemViewType == 3) {
                    if (viewHolderCache.get(itemViewType) == null) {
                        List<RecyclerView.ViewHolder> previewHolder = new ArrayList<>();
                        viewHolderCache.put(itemViewType, previewHolder);
                    }
                    // Takes a pooled holder when one is available and creates a new one only when
                    // the pool for this type is empty.
                    if (BlockCache.getPoolSize(getContext(), itemViewType) == 0) {
                        holder = adapter.onCreateViewHolder(PanelLayout.this, itemViewType);
                    } else {
                        holder = BlockCache.getView(getContext(), itemViewType);
                    }
                    // Tracked so that clearContentViews can return the holder to the pool.
                    viewHolderCache.get(itemViewType).add(holder);
                } else {
                    // Holders of other types are created fresh each time and are never tracked, so
                    // they are not pooled.
                    holder = adapter.onCreateViewHolder(PanelLayout.this, itemViewType);
                }
                // Binding, adding the view, then reporting it attached follows the callback order
                // a RecyclerView uses.
                adapter.onBindViewHolder(holder, i);
                contentLayout.addView(holder.itemView);
                adapter.onViewAttachedToWindow(holder);
            }
        }
    };

    @Override
    public void setFocus(boolean hasFocus) {

    }

    @Override
    public void setClick() {

    }

    /**
     * The title row is re-evaluated because position 0 can hide it.
     */
    public void setPosition(int position) {
        this.position = position;
        updateTitleVisibility();
    }

    public void setModel(int model){
        this.model = model;
    }

    @Override
    public void clearContentViews() {
        contentLayout.removeAllViews();
        // Removing the views first and then recycling lets each holder go back to the pool without
        // a parent.
        recycleViewHolders();
    }


    /**
     * 一个Panel中包含的子块，放入缓存
     */
    private void recycleViewHolders() {
        // For each view type, each holder is detached, recycled and pooled under that type. The
        // map is cleared afterwards so the same holders cannot be returned twice.
        for (int i = 0, size = viewHolderCache.size(); i < size; i++) {
            List<RecyclerView.ViewHolder> holders = viewHolderCache.valueAt(i);
            for (RecyclerView.ViewHolder holder : holders) {
                adapter.onViewDetachedFromWindow(holder);
                adapter.onViewRecycled(holder);
                BlockCache.putView(getContext(), viewHolderCache.keyAt(i), holder);
            }
        }
        viewHolderCache.clear();
    }

    @Override
    public void refrehsUI() {
        // Forwards the refresh to item views that listen for focus state. Only tracked holders of
        // type 3 are reached.
        for (int i = 0, size = viewHolderCache.size(); i < size; i++) {
            List<RecyclerView.ViewHolder> holders = viewHolderCache.valueAt(i);
            if (holders != null && holders.size() > 0) {
                for (RecyclerView.ViewHolder holder : holders) {
                    if (holder.itemView instanceof FocusStateListener) {
                        ((FocusStateListener) holder.itemView).refrehsUI();
                    }
                }
            }
        }
    }

    @Override
    protected boolean shouldShowTitle(){
        // In touch mode, the first panel with model 1 hides its title. Otherwise the row shows
        // when an attached, visible tag layout exists or the panel has title text.
        if(position == 0 && FocusConfig.touchEnabled && model == 1){
            return false;
        }else{
            if(tagLayout != null && tagLayout.getParent() != null && tagLayout.getVisibility() == View.VISIBLE){
                return true;
            }else if(panel != null && panel.title != null && !TextUtils.isEmpty(panel.title.text)){
                return true;
            }
        }
        return false;
    }

    public int getmPosition() {
        return position;
    }

    public void hideTagLayout() {
        if (tagLayout != null) {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the plain title with a tag row: titleView is hidden and a tag layout is created
     * once inside the title container and cleared on each call. That layout then gets a bold
     * category name and at most one chip built from tag.category_name.
     */
    public void setupTags(Panel panel, Tag tag) {
        if (tagItemViews == null)
            tagItemViews = new ArrayList<>();
        tagItemViews.clear();
        titleView.setVisibility(View.GONE);
        if (tagLayout == null) {
            tagLayout = new FrameLayout(getContext());
            titleContainer.addView(tagLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        tagLayout.removeAllViews();
        tagLayout.setVisibility(View.VISIBLE);
        setTitleHeight(ScreenHelper.scaleWidth(102));
        // The tag layout is now attached and visible, so the row shows unless the first-panel
        // touch rule applies.
        updateTitleVisibility();
        // Default text from a string resource, replaced by the panel's title text when that is
        // non-empty.
        String title = getResources().getString(R.string.panel_tags_title);
        this.panel = panel;
        if(this.panel != null && this.panel.title != null && !TextUtils.isEmpty(this.panel.title.text)){
            ProxyLog.debug("MyPanel","mPanel.title.text : " + this.panel.title.text);
            title = this.panel.title.text;
        }
        TextView categoryName = new TextView(getContext());
        categoryName.setTextColor(getResources().getColor(R.color.d_home_title_2_color));
        categoryName.setText(title);
        categoryName.setGravity(Gravity.START | Gravity.BOTTOM);
        categoryName.setTextSize(ScreenHelper.scaleDensity(48));
        categoryName.getPaint().setFakeBoldText(true);
        categoryName.setFocusable(false);
        categoryName.setFocusableInTouchMode(false);
        categoryName.setClickable(false);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tagLayout.addView(categoryName, layoutParams);
        categoryName.measure(unspecifiedMeasureSpec,unspecifiedMeasureSpec);
        int preItemMarRight = ScreenHelper.scaleWidth(30);
        // The chip starts right after the name: the name's measured width plus a scaleWidth(30)
        // gap becomes the chip's left margin. For example, a 200px name plus a 30px gap places the
        // chip at 230.
        int preItemWidth = categoryName.getMeasuredWidth() + preItemMarRight;

        PanelTagItemView tagItemView = new PanelTagItemView(getContext(),tag.category_name);
        // Colors come from colorConfig. A parse failure is caught and printed, leaving the default
        // name color and the chip's focus background untouched.
        if(panel.colorConfig != null){
            try {
                categoryName.setTextColor(Color.parseColor(panel.colorConfig.panel_title_color));
                tagItemView.setReservationColor(panel.colorConfig.block_field_focus_color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tagItemView.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec);
        LayoutParams textLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenHelper.scaleWidth(60));
        textLayoutParams.leftMargin = preItemWidth;
        textLayoutParams.bottomMargin = ScreenHelper.scaleWidth(3);
        textLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        // If the name and chip do not fit within scaleWidth(1760), the chip is skipped. For
        // example, 230 + 1600 > 1760 leaves tagItemViews empty and getTagsCount returns 0.
        if (preItemWidth + tagItemView.getMeasuredWidth() > ScreenHelper.scaleWidth(1760)) {//一排显示不下时不添加
            return;
        }
        tagLayout.addView(tagItemView, textLayoutParams);
        tagItemViews.add(tagItemView);
    }

    /**
     * Only chips that setupTags actually added receive listeners, so call this after setupTags.
     */
    public void setTagListeners(OnKeyListener keyListener, OnClickListener clickListener) {
        if (tagItemViews == null || tagItemViews.size() < 1) return;
        for (PanelTagItemView itemView : tagItemViews) {
            itemView.setOnKeyListener(keyListener);
            itemView.setOnClickListener(clickListener);
        }
    }

    public int getTagsCount() {
        if (tagItemViews == null) return 0;
        return tagItemViews.size();
    }
}
