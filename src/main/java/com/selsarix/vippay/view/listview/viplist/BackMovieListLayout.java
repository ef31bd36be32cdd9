/*
 * Shows a horizontal list of at most three recommended items and turns a click on one into a
 * callback plus a report event. updateData copies the first items of the given list and builds the
 * adapter once. Later calls refresh that adapter, and then the first item is selected on a posted
 * runnable. Three listeners shape behaviour: the focus listener toggles each item's border and
 * scale, the click listener forwards the item's vid, and the boundary listener shakes at the left
 * and right ends, holds focus at the top and remembers the item left downward. requestInitialFocus
 * uses that remembered item to put focus back where the user left the list.
 */
package com.selsarix.vippay.view.listview.viplist;

import android.content.Context;
import android.support.v7.widget.NewRecycleAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.model.VipBackItemData;
import com.selsarix.vippay.view.listview.viplist.child.BackMovieItemView;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.ui.newrecycleview.NewRecycleLayout;
import com.obbetia.ui.newrecycleview.OnBoundaryListener;
import com.obbetia.ui.newrecycleview.OnItemClickListener;
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回推荐场景 中的列表布局
 */

public class BackMovieListLayout extends FrameLayout
{

    private NewRecycleLayout recycleLayout;
    /**
     * Null until the first updateData call with a non-empty list; after that the same adapter
     * instance is reused for every refresh.
     */
    public NewRecycleAdapter<VipBackItemData> adapter; // 适配器
    /**
     * Written only in onDownBoundary, so it holds the item the user left downward from; it stays
     * null until that happens.
     */
    private View focusedView; // 记录列表中获得焦点的view
    private Context context;
    private String logTag = "ccapi-vip"; // log 信息前缀
    private VipPayPageCallback vipCallback;

    // 焦点改变监听器
    OnItemFocusChangeListener focusChangeListener = new OnItemFocusChangeListener()
    {
        @Override
        public void focusChange(View view, int i, boolean b)
        {
            ProxyLog.info(logTag, "position =" + i + "###hasFocus=" + b);
            // The cast holds because onCreateItem only ever produces BackMovieItemView items.
            BackMovieItemView itemView = (BackMovieItemView) view;
            itemView.setFocus(b);

            ViewAnimations.getInstance().scaleView(view, b);
        }
    };
    // 列表数据
    private List<VipBackItemData> dataList = new ArrayList<>();
    // 边界监听器
    OnBoundaryListener boundaryListener = new OnBoundaryListener()
    {
        @Override
        public boolean onLeftBoundary(View view, int i) // 最左
        {
            // Returning true consumes the key, so focus stays on the first item and the shake
            // shows the list has ended.
            ViewAnimations.getInstance().shakeX(view).start();
            return true; // 消费事件
        }

        @Override
        public boolean onDownBoundary(View view, int i)
        {
            // Remembers the item but returns false so the key is not consumed and focus can move
            // below the list.
            focusedView = view;
            return false;
        }

        @Override
        public boolean onRightBoundary(View view, int i)
        {
            ViewAnimations.getInstance().shakeX(view).start();
            return true;
        }

        @Override
        public boolean onOtherKeyEvent(View view, int i, int keyCode)
        {
            return false;
        }

        @Override
        public boolean onTopBoundary(View view, int i)
        {
            // Consumed with no animation, so focus cannot leave upward.
            return true;
        }

    };

    public BackMovieListLayout(Context context,VipPayPageCallback callback)
    {
        super(context);
        this.context = context;
        this.vipCallback =callback;
        // Clipping is turned off here and in initView so scaled items and their focus borders can
        // draw past the list's bounds.
        initView();
        setClipChildren(false);
        setClipToPadding(false);
    }

    // 初始化
    private void initView()
    {
        recycleLayout = new NewRecycleLayout(context, 1, RecyclerView.HORIZONTAL);
        recycleLayout.setClipChildren(false);
        recycleLayout.setClipToPadding(false);
        recycleLayout.setMiddleScroll(true);
        recycleLayout.setItemSpace(ScreenUtil.scaleSize(40), 0, false);
        recycleLayout.setPadding(ScreenUtil.scaleSize(30), 0, ScreenUtil.scaleSize(30), 0);
        // itemClickListener is declared below, but field initializers run before the constructor
        // body, so it is already set when initView runs.
        recycleLayout.setmItemClickListener(itemClickListener);
        recycleLayout.setmBoundaryListener(boundaryListener);
        recycleLayout.setmItemFocusChangeListener(focusChangeListener);
        addView(recycleLayout);
    }

    // 设置列表的焦点
    public void requestInitialFocus()
    {
        // Returns focus to the item last left downward; before that has happened, the first item
        // is selected instead.
        if (focusedView != null)
            focusedView.requestFocus();
        else
            recycleLayout.setSelection(0);
    }

    // 加载数据
    public void updateData(List<VipBackItemData> videoListData)
    {
        // A null or empty list only logs, leaving the previous items and visibility as they were.
        if (videoListData != null && !videoListData.isEmpty())
        {
            ProxyLog.warn(logTag, "show VipBackRecommendMovieListLayout!");
            dataList.clear();
            // Keeps at most the first three entries: a list of five copies indices 0 to 2, while a
            // list of two copies both.
            for (int i = 0; i < (videoListData.size()>3?3:videoListData.size()); i++)
                dataList.add(videoListData.get(i));

            setVisibility(View.VISIBLE);

            // The adapter is made once; later calls hand the refilled dataList to refreshUI.
            if (adapter == null)
            {
                adapter = new NewRecycleAdapter<VipBackItemData>(dataList, 1)
                {

                    @Override
                    public NewRecycleAdapterItem<VipBackItemData> onCreateItem(Object o)
                    {
                        // Every row is a BackMovieItemView, which the focus and click listeners
                        // rely on when they cast.
                        return new BackMovieItemView(context);
                    }

                };
                recycleLayout.setRecyclerAdapter(adapter);
            } else
                adapter.refreshUI(dataList);

            // Queued on the view's message queue so the selection happens after the adapter change
            // is handled; the isShown check skips it when this list or an ancestor is hidden.
            recycleLayout.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (recycleLayout.isShown())
                        recycleLayout.setSelection(0);
                }
            });

        } else
            ProxyLog.warn(logTag, "videoListData is null...");
    }

    // 点击事件监听器
    OnItemClickListener itemClickListener = new OnItemClickListener()
    {
        @Override
        public void click(View view, int i)
        {

            ProxyLog.info(logTag, "item click----" + i);
            VipBackItemData mData = ((BackMovieItemView) view).getCurrentData();
            // The callback may be null, so it is guarded, but the click is reported either way.
            if (vipCallback!=null)
                vipCallback.onTabSelected(mData.vid);
            VIPEvent.getInstance().reportNoVipRecommendClick(mData.vid, VipConfig.rawMovieSource, PayConfig.payProductModel.getSource_sign());
        }
    };
}
