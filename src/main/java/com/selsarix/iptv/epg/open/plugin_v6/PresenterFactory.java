/*
 * Singleton that maps a layout confirm type to a LayoutPresenter. USER_INFO gives
 * AccountPresenter, BuyVipBlock gives BuyVipPresenter and COMMON_PRESENTER gives CommonPresenter;
 * when none of these match, create returns the result of the provider lookup.
 */
package com.selsarix.iptv.epg.open.plugin_v6;

import android.content.Context;

import com.selsarix.iptv.epg.open.plugin_v6.reference.AccountPresenter;
import com.selsarix.iptv.epg.open.plugin_v6.reference.BuyVipPresenter;
import com.selsarix.iptv.epg.open.plugin_v6.reference.CommonPresenter;
import com.selsarix.operate6_0.helper.CollectionUtils;
import com.selsarix.operate6_0.presenter.LayoutPresenter;

import java.util.List;

public class PresenterFactory implements com.selsarix.operate6_0.presenter.PresenterFactory {

    private List<com.selsarix.operate6_0.presenter.PresenterFactory> presenters = CollectionUtils.newList();

    public static PresenterFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, once, under the JVM's
     * class-initialisation guarantee.
     */
    private static class InstanceHolder {
        public static final PresenterFactory INSTANCE = new PresenterFactory();
    }

    private PresenterFactory() {

    }

    @Override
    public LayoutPresenter create(String confirmType, Context context) {
        LayoutPresenter p = null;
        if (CollectionUtils.isEmpty(presenters)) {
            p = createFromProviders(confirmType, context);
        }

        if (p == null) {
            // The literal is on the left, so a null confirmType matches nothing instead of
            // throwing.
            if ("USER_INFO".equals(confirmType)) {
                return new AccountPresenter(context);
            } else if ("BuyVipBlock".equals(confirmType)) {
                return new BuyVipPresenter(context);
            } else if ("COMMON_PRESENTER".equals(confirmType)) {
                return new CommonPresenter(context);
            }
        }
        return p;
    }

    /**
     * Returns the first non-null presenter from the registered factories, in list order, or null
     * when none produce one.
     */
    private LayoutPresenter createFromProviders(String confirmType, Context context) {
        if (presenters.size() > 0) {
            for (com.selsarix.operate6_0.presenter.PresenterFactory factory : presenters) {
                LayoutPresenter p = factory.create(confirmType, context);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

}
