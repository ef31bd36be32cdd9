/*
 * Callbacks to load items after or before an index, with a total.
 */
package com.obbetia.ui.newrecycleview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View v, int idx, int total);
    void onLoadPre(View v, int idx, int total);
}
