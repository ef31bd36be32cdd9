/*
 * Adds a fixed top gap above every RecyclerView item except the one at adapter position 0, the
 * vertical counterpart of HSpaceItemDecoration.
 */
package com.selsarix.operate6_0.view.expander;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space = 22;

    public VSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (parent.getChildAdapterPosition(view)) {
            case 0:
                break;
            default:
                outRect.top = space;
                break;
        }
    }
}
