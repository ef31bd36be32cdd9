/*
 * Reference presenter whose view is an AccountLayout. Every container it receives is forced to
 * PluginManager.containerWidth before the base class passes it on to the layout.
 */
package com.selsarix.iptv.epg.open.plugin_v6.reference;

import android.content.Context;
import android.view.View;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.open.plugin_v6.PluginManager;
import com.selsarix.iptv.epg.open.plugin_v6.layout.AccountLayout;
import com.selsarix.iptv.epg.open.plugin_v6.layout.MyBaseReferenceLayout;
import com.selsarix.operate6_0.model.Container;

public class AccountPresenter extends BaseReferencePresenter {

    @Override
    public MyBaseReferenceLayout createLayout(Context context) {
        // Runs inside the BaseReferencePresenter constructor, before this class's own constructor
        // body, so it must not depend on instance state.
        return createAccountLayout(context);
    }

    public AccountPresenter(Context context) {
        super(context);
    }

    @Override
    public void setContainer(Container container) {
        //使用插件统一的容器宽度
        container.width = PluginManager.containerWidth;
        // The width is written first, so the base class and the layout receive the container
        // already resized.
        super.setContainer(container);
        ProxyLog.debug("MyPresenter", "setContainer: " );
    }

    @Override
    public View getView() {
        return super.getView();
    }

    public AccountLayout createAccountLayout(Context context){
        return new AccountLayout(context);
    }
}
