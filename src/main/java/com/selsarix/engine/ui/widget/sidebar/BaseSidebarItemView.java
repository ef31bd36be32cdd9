package com.selsarix.engine.ui.widget.sidebar;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An item of a BaseSidebarLayout: shown selected when chosen and activated while it has focus.
 */
public class BaseSidebarItemView extends FrameLayout {

    public BaseSidebarItemView(Context context) {
        super(context);
    }

    public void select() {
        setSelected(true);
    }

    public void setItemFocus(boolean focus) {
        setActivated(focus);
    }
}
