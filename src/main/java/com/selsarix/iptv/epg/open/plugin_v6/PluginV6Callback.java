/*
 * Channel through which a page presenter reports loading state and results.
 */
package com.selsarix.iptv.epg.open.plugin_v6;

public interface PluginV6Callback {
    public void setLoading(boolean isLoading);
    public void onContentReady(ViewProvider provider, boolean isSucceed);
}
