/*
 * Contract shared by the block title views: bind to a container and block, report layout params
 * and title height, react to focus and colour settings, and reset.
 */
package com.selsarix.operate6_0.view.block.title;

import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.obbetia.util.ScreenHelper;

public interface BlockTitleView {

    int textSize = ScreenHelper.scaleDensity(28);

    void bind(Container container, Block block);

    FrameLayout.LayoutParams getParams();

    int getTitleHeight();

    void setFocus(boolean focus);

    View getView();

    void setNormalTextColor(String normalTextColor);

    void setFocusTextColor(String focusTextColor);

    void setBackgroundColor(String backgroundColor);

    void reset();
}
