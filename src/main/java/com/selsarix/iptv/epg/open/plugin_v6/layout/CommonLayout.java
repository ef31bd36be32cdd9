package com.selsarix.iptv.epg.open.plugin_v6.layout;

import android.content.Context;
import android.view.View;

/**
 * The block of a COMMON_PRESENTER container in the personal centre: one focusable card.
 */
public class CommonLayout extends MyBaseReferenceLayout {

    public CommonLayout(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean obtainFocus() {
        return isFocusable();
    }

    @Override
    public View getTopFirstView() {
        return this;
    }
}
