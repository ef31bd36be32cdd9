/*
 * Contract for a block's media label: it takes media info, says whether it shows masked episode
 * text, and exposes its layout params, width and view.
 */
package com.selsarix.operate6_0.view.block.media;

import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.operate6_0.model.Block;
import com.obbetia.util.ScreenHelper;

public interface MediaInfoDisplay {
    //媒资容器默认高度
    int mediaInfoHeight = ScreenHelper.scaleWidth(34);

    void setMediaInfo(Block.BlockMediaInfo mediaInfo);

    boolean isMasked();

    FrameLayout.LayoutParams getParams();
    int getMediaInfoWidth();
    
    View getView();
}
