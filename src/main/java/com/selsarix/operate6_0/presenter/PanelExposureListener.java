package com.selsarix.operate6_0.presenter;

import com.selsarix.operate6_0.model.Container;

import java.util.List;

/**
 * Parallel lists of exposed containers and their positions, matched by index.
 */
public interface PanelExposureListener {
    public void onPanelExposed(List<Container> containers, List<Integer> positions);
}
