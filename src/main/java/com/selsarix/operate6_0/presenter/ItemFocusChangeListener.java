/*
 * Receives focus changes together with the containers and positions of every enclosing presenter,
 * innermost first.
 */
package com.selsarix.operate6_0.presenter;

import android.view.View;

import com.selsarix.operate6_0.model.Container;

import java.util.List;

public interface ItemFocusChangeListener {
    public void onItemFocusChanged(View view, boolean hasFocus, List<Container> containers, List<Integer> positions);
}
