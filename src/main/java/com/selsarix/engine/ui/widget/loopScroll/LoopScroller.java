package com.selsarix.engine.ui.widget.loopScroll;

import android.content.Context;
import android.widget.OverScroller;

/**
 * The scroller LoopScrollView puts in place of its parent's, so it can read the scroll position
 * (getCurrX) while wrapping.
 */
public class LoopScroller extends OverScroller {
    public LoopScroller(Context context) {
        super(context);
    }
}
