/*
 * Reserves a left and top gap before each RecyclerView child, using the given horizontal and
 * vertical sizes, and can leave the child at adapter position 0 without a gap.
 */
package com.obbetia.ui.newrecycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int vSpace = 22;
    private int hSpace = 22;
    private boolean firstNeed = true;

    public SpaceItemDecoration(int h, int v) {
        hSpace = h;
        vSpace = v;
    }

    public SpaceItemDecoration(int h, int v, boolean firstNeed) {
        hSpace = h;
        vSpace = v;
        this.firstNeed = firstNeed;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (firstNeed) {
            outRect.left = hSpace;
            outRect.top = vSpace;
        } else {
            // When firstNeed is false, position 0 keeps zero offsets. Right and bottom are never
            // set here, so spacing only appears on the left and top of items.
            if (parent.getChildAdapterPosition(view) != 0) {//不是第一个加
                outRect.left = hSpace;
                outRect.top = vSpace;
            }
        }
    }
}
