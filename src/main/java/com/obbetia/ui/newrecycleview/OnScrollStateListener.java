/*
 * Callbacks for a NewRecyclerView scroll: its start, each offset step, and its end with the first
 * and last visible positions.
 */
package com.obbetia.ui.newrecycleview;

import android.support.v7.widget.NewRecyclerView;

public interface OnScrollStateListener {
    void onScrollEnd(NewRecyclerView v, int firstVisiblePosition, int lastVisiblePosition);

    void onScrollStart();

    void onScrollby(int offset);
}
