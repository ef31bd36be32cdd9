/*
 * Callbacks fired when a directional key moves focus off an item's edge; returning true tells the
 * key handler that the event was consumed.
 */
package com.selsarix.operate6_0.presenter;

import android.view.View;

import com.selsarix.operate6_0.model.Container;

public interface BoundaryListener {

    public boolean onLeftBoundary(View view, Container container, int position);
    public boolean onRightBoundary(View view, Container container, int position);
    public boolean onTopBoundary(View view, Container container, int position);
    public boolean onDownBoundary(View view, Container container, int position);
    /**
     * Reports whether the top item has gained or lost focus; the return value tells whether the
     * callback consumed it.
     */
    public boolean onTopItemFocus(boolean focused);
}
