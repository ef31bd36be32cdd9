package com.obbetia.theme.widget;

/**
 * Implemented by views that can re-apply their theme colors on demand.
 */
public interface Themeable {

    /**
     * Called while this view needs to refresh its theme.
     */
    void refreshTheme();
}
