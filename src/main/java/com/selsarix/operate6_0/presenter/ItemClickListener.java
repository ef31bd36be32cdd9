/*
 * Receives clicks together with the containers and positions of the clicked item's nested path.
 */
package com.selsarix.operate6_0.presenter;

import android.view.View;

import com.selsarix.operate6_0.model.Container;

import java.util.List;

public interface ItemClickListener {
    public void click(View view, List<Container> containers, List<Integer> positions);
}
