/*
 * Moves children of a horizontal row by hand, through layout() calls, so that a chosen set of
 * views (the porters) jumps from one end of the row to the other without a layout pass. Each wrap
 * method shifts every other child by the porters' total width, and shifts the porters by the total
 * width of the other children, margins included. The row keeps its span while its visible order
 * rotates.
 */
package com.selsarix.engine.ui.widget.loopScroll;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class LoopLinearLayout extends LinearLayout {
    public LoopLinearLayout(Context context) {
        this(context, null);
    }

    public LoopLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves porters from the front to the back. For example, take three 100px children with no
     * margins and the first child as the only porter (porterAllWidth 100). The other two children
     * shift left to 0 and 100, and the porter shifts right by start = 200 to land at 200.
     * porterAllWidth must already include the porters' margins.
     */
    public void wrapToEnd(List<View> porters, int porterAllWidth) {
        // start collects the width plus margins of every non-porter child, which is how far the
        // porters must travel.
        int start = 0;

        for(int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if(!porters.contains(child)) {
                MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
                start += child.getWidth() + lp.leftMargin + lp.rightMargin;
                child.layout(child.getLeft() - porterAllWidth, child.getTop(), child.getRight() - porterAllWidth, child.getBottom());
            }
        }

        // Porters are moved only after the loop above, so start is complete by then.
        for (View porter : porters) {
            porter.layout(porter.getLeft() + start, porter.getTop(), porter.getRight() + start, porter.getBottom());
        }

    }

    /**
     * Moves porters from the back to the front. With the same three children and the last one as
     * porter, the first two shift right to 100 and 200, and the porter shifts left by 200 to land
     * at 0. Only positions change, not child order.
     */
    public void wrapToStart(List<View> porters, int porterAllWidth) {
        int start = 0;

        for(int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if(!porters.contains(child)) {
                MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
                start += child.getWidth() + lp.leftMargin + lp.rightMargin;
                child.layout(child.getLeft() + porterAllWidth, child.getTop(), child.getRight() + porterAllWidth, child.getBottom());
            }
        }

        for (View porter : porters) {
            porter.layout(porter.getLeft() - start, porter.getTop(), porter.getRight() - start, porter.getBottom());
        }

    }
}
