/*
 * Subclasses the list's recycle layout to return zero for every fading-edge strength, so no edge
 * of the list fades while scrolling; construction is otherwise unchanged.
 */
package com.selsarix.vippay.view.listview;

import android.content.Context;

import com.obbetia.ui.newrecycleview.NewRecycleLayout;

//屏蔽列表边缘的渐隐效果
public class ProductListRecycleLayout extends NewRecycleLayout {
    public ProductListRecycleLayout(Context context) {
        super(context);
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return 0;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return 0;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 0;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }
}
