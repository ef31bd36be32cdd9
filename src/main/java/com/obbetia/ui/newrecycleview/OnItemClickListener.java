/*
 * Click callback receiving the item view and its position.
 */
package com.obbetia.ui.newrecycleview;

import android.view.View;

public interface OnItemClickListener {
    void click(View itemView, int pos);
}
