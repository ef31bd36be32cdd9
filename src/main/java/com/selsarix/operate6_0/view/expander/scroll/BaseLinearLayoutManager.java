/*
 * Base for the layout managers here: a non-reversed LinearLayoutManager whose two scroll-control
 * hooks do nothing unless a subclass overrides them, as VerticalLayoutManager does.
 */
package com.selsarix.operate6_0.view.expander.scroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class BaseLinearLayoutManager extends LinearLayoutManager {

    public BaseLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setNeedScroll(boolean needScroll, String activityName) {}
    public void setNeedSmoothScroll(boolean needScroll) {}
}
