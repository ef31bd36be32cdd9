/*
 * Long-click callback receiving the item view and its position.
 */
package com.obbetia.ui.newrecycleview;

import android.view.View;

public interface OnItemLongClickListener {
    void longClick(View itemView, int pos);
}
