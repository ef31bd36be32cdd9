/*
 * Vertical LinearLayout that animates its own content scroll with a Scroller. smoothScrollByY
 * starts a 650 ms scroll from the current scrollY, and computeScroll applies each step with
 * scrollTo, invalidating again until it ends.
 */
package com.selsarix.vippay.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollerLinearLayoutLayout extends LinearLayout{
    private Scroller scroller;

    public ScrollerLinearLayoutLayout(Context context) {
        super(context);
        scroller = new Scroller(context);
    }


    /**
     * offset is relative: a positive value raises scrollY, moving the content up. Example: scrollY
     * 100 with offset 50 ends at 150.
     */
    public void smoothScrollByY(int offset){
        int scrollY = getScrollY();
        scroller.startScroll(0 , scrollY , 0 , offset , 650);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }


}
