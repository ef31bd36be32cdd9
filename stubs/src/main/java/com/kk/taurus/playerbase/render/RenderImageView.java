package com.kk.taurus.playerbase.render;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the kk taurus playerbase image render view (library not served): a render view
 * that shows a bitmap.
 */
public class RenderImageView extends ImageView implements IRender {

    public RenderImageView(Context context) {
        super(context);
    }

    @Override
    public boolean isReleased() {
        return false;
    }
}
