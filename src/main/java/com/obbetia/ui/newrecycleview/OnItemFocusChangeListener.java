/*
 * Focus callback reporting an item's view, position and new state.
 */
package com.obbetia.ui.newrecycleview;

import android.view.View;

public interface OnItemFocusChangeListener {
    void focusChange(View view, int pos, boolean hasFocus);
}
