/*
 * A player listener that also keeps other player listeners, which callers can add, remove or
 * clear.
 */
package com.selsarix.iptv.plugin.common.interfaces;

import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;

public interface ICallbackObserver extends IPluginPlayerListener {

    public void addPlayCallback(IPluginPlayerListener listener);

    public void removePlayCallback(IPluginPlayerListener listener);

    public void clearPlayCallback();
}
