/*
 * Scroll callback receiving the horizontal and vertical scroll amounts.
 */
package com.obbetia.ui.newrecycleview;

public interface OnNewScrollListener {
    void onScrolled(int dx, int dy);
}
