/*
 * Supplies the content view that a host adds once loading succeeds.
 */
package com.selsarix.iptv.epg.open.plugin_v6;

import android.view.View;

public interface ViewProvider {

    public View getView();
}
