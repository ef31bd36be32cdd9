/*
 * Abstract themed container that wraps a NewRecycleLayout with its own data list, an optional
 * arrow image and listener forwarding. The constructor asks initLayout for the list view, sets
 * middle scrolling, an 8 dp item gap and unclipped drawing, then calls initAdapter, where a
 * subclass is expected to build the adapter. Selection, scrolling and data refresh are posted to
 * the list view's queue so they run after pending layout work. release detaches listeners and
 * empties the data.
 */
package com.selsarix.iptv.epg.view.epg.view;

import android.content.Context;
import android.support.v7.widget.NewRecycleAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.obbetia.theme.ThemeManager;
import com.obbetia.theme.widget.Themeable;
import com.obbetia.ui.newrecycleview.NewRecycleLayout;
import com.obbetia.ui.newrecycleview.OnBoundaryListener;
import com.obbetia.ui.newrecycleview.OnItemClickListener;
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener;
import com.obbetia.ui.newrecycleview.OnScrollStateListener;

import java.util.ArrayList;
import java.util.List;

public abstract class EpgBaseLayout<T> extends FrameLayout implements Themeable {

    /**
     * Passed to the adapter on refresh and handed out as-is by getLayoutDatas, so edits by callers
     * change what the next refresh shows.
     */
    protected final List<T> layoutDatas = new ArrayList<>();
    protected NewRecycleLayout<T> recycleLayout;
    protected NewRecycleAdapter<T> adapter;
    protected ImageView arrowView;
    protected int layoutWidth;
    protected OnBoundaryListener boundaryListener;

    public EpgBaseLayout(Context context) {
        super(context);
        setClipChildren(false);
        setClipToPadding(false);
        // Must run before the following lines, which configure recycleLayout; a subclass may
        // override initLayout to supply a different instance, but it must assign recycleLayout.
        initLayout();
        recycleLayout.setMiddleScroll(true);
        recycleLayout.setItemSpace(0, ScreenUtil.dpToPx(8), false);
        recycleLayout.setClipChildren(false);
        recycleLayout.setClipToPadding(false);
        // The arrow is created hidden and is not added as a child here; setArrowState and
        // refreshTheme only change its visibility and drawable.
        arrowView = new ImageView(context);
        arrowView.setVisibility(GONE);
        arrowView.setBackgroundResource(R.drawable.sky_tv_epg_left_arrow);
        // Like initLayout, this runs inside the superclass constructor, before subclass field
        // initializers.
        initAdapter();
    }

    protected void initLayout() {
        recycleLayout = new NewRecycleLayout<T>(getContext(), 1, 1);
    }

    public void release() {
        if (recycleLayout != null) {
            recycleLayout.setmItemFocusChangeListener(null);
            recycleLayout.setmItemClickListener(null);
            recycleLayout.setmScrollStateListener(null);
            recycleLayout.onDestroy();
        }
        if (layoutDatas != null) {
            layoutDatas.clear();
        }
        if (arrowView != null) {
            arrowView.setBackground(null);
            arrowView.setImageDrawable(null);
        }
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public List<T> getLayoutDatas() {
        return layoutDatas;
    }

    public NewRecycleLayout getLayout() {
        return recycleLayout;
    }

    /**
     * Posting defers the selection until the list view has handled pending layout, so an index set
     * right after new data still applies.
     */
    public void selectIndex(final int index) {
        Logger.verbose("selectIndex, index = " + index);
        if (null != recycleLayout) {
            recycleLayout.post(new Runnable() {
                @Override
                public void run() {
                    recycleLayout.setSelection(index);
                }
            });
        }
    }

    /**
     * Clears the layout data and refreshes the adapter with it.
     */
    public void refreshData() {
        // The list is emptied at once but the adapter refresh is posted, so items added to
        // layoutDatas before the posted task runs are included in that refresh.
        layoutDatas.clear();
        recycleLayout.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.refreshUI(layoutDatas);
                }
            }
        });
    }

    public void scrollToIndex(final int index) {
        if (recycleLayout != null) {
            recycleLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The count is checked when the task runs, not when it is posted; an index at
                    // or past the item count is dropped silently.
                    if (recycleLayout.getRecyclerAdapter() != null && index < recycleLayout.getRecyclerAdapter().getItemCount()) {
                        recycleLayout.scrollToPosition(index);
                    }
                }
            });
        }
    }


    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setArrowState(int state) {
        arrowView.setVisibility(state);
    }

    protected abstract void initAdapter();

    public View getFocusBgView() {
        return recycleLayout.getItemFocusBgView();
    }


    public void setFocusBgViewVisibility(int visible) {
        recycleLayout.setFocusBgViewVisibility(visible);
    }

    @Override
    public void refreshTheme() {
        if (arrowView != null) {
            arrowView.setBackground(ThemeManager.getInstance().getDrawable(R.drawable.sky_tv_epg_left_arrow, true));
        }
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener listener) {
        recycleLayout.setmItemFocusChangeListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        recycleLayout.setmItemClickListener(listener);
    }


    /**
     * The listener is also kept in boundaryListener so subclasses can call it directly.
     */
    public void setOnBoundaryListener(OnBoundaryListener listener) {
        boundaryListener = listener;
        recycleLayout.setmBoundaryListener(listener);
    }

    public void setScrollStateListener(OnScrollStateListener listener) {
        recycleLayout.setmScrollStateListener(listener);
    }

}
