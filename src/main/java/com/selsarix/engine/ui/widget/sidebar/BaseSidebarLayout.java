/*
 * Hosts a title text and a NewRecycleLayout list, and turns the list's callbacks into calls on one
 * SidebarEventListener. Boundary, key, click and focus callbacks look up the adapter item at the
 * given position and pass it along. Load callbacks pass only their two ints. The protected
 * constructor assigns neither title nor recycleLayout, so a subclass must set them before
 * setSidebarAdapter, setSidebarTitle or the focus and select methods run.
 */
package com.selsarix.engine.ui.widget.sidebar;

import android.content.Context;
import android.support.v7.widget.NewRecycleAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.selsarix.engine.ui.widget.text.CCTextView;
import com.obbetia.ui.newrecycleview.NewRecycleLayout;
import com.obbetia.ui.newrecycleview.OnBoundaryListener;
import com.obbetia.ui.newrecycleview.OnItemClickListener;
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener;
import com.obbetia.ui.newrecycleview.OnLoadMoreListener;

public class BaseSidebarLayout<T> extends LinearLayout implements OnBoundaryListener,
        OnItemClickListener, OnItemFocusChangeListener, OnLoadMoreListener {

    public CCTextView title;
    /**
     * When false, setSidebarTitle ignores its text, so title is not touched and may stay unset.
     */
    public boolean titleVisible;
    public NewRecycleLayout<T> recycleLayout;
    protected BaseSidebarLayout(Context context) {
        super(context);
    }

    public NewRecycleAdapter<T> adapter;
    public SidebarEventListener<T> sidebarListener;

    /**
     * Only one listener is kept; a later call replaces it, and null stops every callback from
     * being forwarded.
     */
    public void setOnSidebarEventListener(SidebarEventListener<T> listener) {
        sidebarListener = listener;
    }

    public void setSidebarAdapter(NewRecycleAdapter<T> adapter) {
        this.adapter = adapter;
        // recycleLayout must already be assigned; this does not check for null.
        this.recycleLayout.setRecyclerAdapter(this.adapter);
    }

    public void setSidebarTitle(String text) {
        if (this.titleVisible) {
            this.title.setText(text);
        }
    }

    /**
     * Ignores negative or out-of-range positions and does nothing until an adapter is set.
     */
    public void setItemFocus(int i) {
        if (i >= 0 && this.adapter != null && this.adapter.getItemCount() > i) {
            this.recycleLayout.setSelection(i);
        }
    }

    /**
     * Last position accepted by setItemSelect, stored even when its item view was not found; it
     * starts at 0 and is written nowhere else here.
     */
    public int selectedPosition;

    public void setItemSelect(int i) {
        // Same bounds check as setItemFocus: with no adapter, or a position outside 0 to itemCount
        // minus 1, nothing changes.
        if (i >= 0 && this.adapter != null && this.adapter.getItemCount() > i) {
            // The item view may be off screen and null; the position is still recorded so it can
            // be applied later.
            BaseSidebarItemView itemView = (BaseSidebarItemView) this.recycleLayout.getItemByPosition(i);
            if (itemView != null) {
                itemView.select();
            }
            selectedPosition = i;
        }
    }


    @Override
    public boolean onLeftBoundary(View view, int i) {
        if (sidebarListener != null) {
            // Every callback looks up adapter.getItem(i), so an adapter must be set before any
            // listener is attached.
            return sidebarListener.otherKeyEvent(view, i, KeyEvent.KEYCODE_DPAD_LEFT, adapter.getItem(i));
        }
        return true;
    }

    /**
     * Unlike the left, down and right boundaries, which return true with no listener, the top
     * boundary returns false.
     */
    @Override
    public boolean onTopBoundary(View view, int i) {
        if (sidebarListener != null) {
            return sidebarListener.otherKeyEvent(view, i, KeyEvent.KEYCODE_DPAD_UP, adapter.getItem(i));
        }
        return false;
    }

    @Override
    public boolean onDownBoundary(View view, int i) {
        if (sidebarListener != null) {
            return sidebarListener.otherKeyEvent(view, i, KeyEvent.KEYCODE_DPAD_DOWN, adapter.getItem(i));
        }
        return true;
    }

    @Override
    public boolean onRightBoundary(View view, int i) {
        if (sidebarListener != null) {
            return sidebarListener.otherKeyEvent(view, i, KeyEvent.KEYCODE_DPAD_RIGHT, adapter.getItem(i));
        }
        return true;
    }

    /**
     * Keys that are not boundary moves reach the listener through the same otherKeyEvent call and
     * are told apart only by keyCode; without a listener this returns false.
     */
    @Override
    public boolean onOtherKeyEvent(View view, int i, int keyCode) {
        if (sidebarListener != null) {
            return sidebarListener.otherKeyEvent(view, i, keyCode, adapter.getItem(i));
        }
        return false;
    }

    @Override
    public void click(View view, int i) {
        if (sidebarListener != null) {
            sidebarListener.itemClick(view, i, adapter.getItem(i));
        }
    }

    @Override
    public void focusChange(View view, int i, boolean b) {
        // Focus styling is applied before the listener runs, so the listener sees the updated
        // item.
        if (view instanceof BaseSidebarItemView) {
            ((BaseSidebarItemView) view).setItemFocus(b);
        }

        if (sidebarListener != null) {
            sidebarListener.itemFocusChange(view, i, adapter.getItem(i), b);
        }
    }

    /**
     * Load callbacks skip adapter.getItem and pass only the two ints, so they work before an
     * adapter is set as long as a listener exists.
     */
    @Override
    public void onLoadPre(View view, int i, int i1) {
        if (sidebarListener != null) {
            sidebarListener.loadPre(i, i1);
        }
    }

    @Override
    public void onLoadMore(View view, int i, int i1) {
        if (sidebarListener != null) {
            sidebarListener.loadMore(i, i1);
        }
    }

}
