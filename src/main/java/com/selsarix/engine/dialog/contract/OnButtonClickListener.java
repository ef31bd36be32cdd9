package com.selsarix.engine.dialog.contract;

import android.view.View;

/**
 * Told which dialog button was pressed: position is the index in the button texts.
 */
public interface OnButtonClickListener {
    void onButtonClick(View view, int position);
}
