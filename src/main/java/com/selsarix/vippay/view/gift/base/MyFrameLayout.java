/*
 * A FrameLayout that keeps its constructing context in a protected field for subclasses to use.
 */
package com.selsarix.vippay.view.gift.base;

import android.content.Context;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {
    protected Context context;

    public MyFrameLayout(Context context) {
        super(context);
        this.context = context;
    }
}
