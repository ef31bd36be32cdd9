/*
 * Pairs an item view with the LayoutPresenter that built it. The adapter sets the presenter right
 * after construction, so getPresenter returns null before that. refreshUI redraws only views that
 * implement FocusStateListener, and destroy releases the presenter.
 */
package com.selsarix.operate6_0.view.expander;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selsarix.operate6_0.presenter.LayoutPresenter;
import com.selsarix.operate6_0.view.FocusStateListener;

public class RecycleViewHolder extends RecyclerView.ViewHolder {

    private LayoutPresenter mPresenter = null;

    public RecycleViewHolder(View view) {
        super(view);
    }

    public void setPresenter(LayoutPresenter presenter) {
        mPresenter = presenter;
    }

    public void refreshUI() {
        if (itemView instanceof FocusStateListener) {
            ((FocusStateListener) itemView).refrehsUI();
        }
    }

    public LayoutPresenter getPresenter() {
        return mPresenter;
    }

    public void destroy() {
        mPresenter.onRelease();
    }
}
