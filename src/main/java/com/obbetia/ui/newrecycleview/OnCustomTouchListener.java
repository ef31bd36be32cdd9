/*
 * Touch callback carrying the item's position along with the motion event.
 */
package com.obbetia.ui.newrecycleview;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomTouchListener {
    void onTouch(View v, int pos, MotionEvent event);
}
