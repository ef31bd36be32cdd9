/*
 * Contract the reference presenters reach through getView(): they hand over the container and
 * presenter, ask for focus and the top view, and forward destroy and attach/detach callbacks.
 */
package com.selsarix.iptv.epg.open.plugin_v6;

import android.view.View;

import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.presenter.BaseItemPresenter;

public interface PluginView {
    void setReferencePresenter(BaseItemPresenter presenter);
    void setContainer(Container container);
    void onDestroy();
    boolean obtainFocus();
    View getTopFirstView();
    void onViewAttached();
    void onViewDetached();
}
