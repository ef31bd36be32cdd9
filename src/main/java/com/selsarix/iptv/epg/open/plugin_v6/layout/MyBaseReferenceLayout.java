/*
 * Base layout for the plugin's reference views. It keeps the presenter that BaseReferencePresenter
 * hands over and leaves the container and attach/detach hooks empty. obtainFocus and
 * getTopFirstView are not implemented here, so each concrete layout must supply them.
 */
package com.selsarix.iptv.epg.open.plugin_v6.layout;

import android.content.Context;

import com.selsarix.iptv.epg.open.plugin_v6.PluginView;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.presenter.BaseItemPresenter;
import com.selsarix.operate6_0.view.Reference.BaseReferenceLayout;

public abstract class MyBaseReferenceLayout extends BaseReferenceLayout implements PluginView {
    public BaseItemPresenter presenter;

    public MyBaseReferenceLayout(Context context) {
        super(context);
    }

    @Override
    public void setReferencePresenter(BaseItemPresenter referencePresenter) {
        this.presenter = referencePresenter;
    }

    @Override
    public void setContainer(Container container) {
    }

    @Override
    public void onDestroy() {
        // Clears the link set by setReferencePresenter; BaseReferencePresenter.onRelease triggers
        // this.
        presenter = null;
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public void onViewAttached() {

    }
}
