/*
 * Generic base for the plugin presenters. Each instance owns one layout, built in the constructor
 * through the abstract createLayout and returned by getView. Container, focus, release and
 * start/stop calls from BaseItemPresenter are forwarded to that view whenever it is a PluginView.
 * Since every MyBaseReferenceLayout is a PluginView, this holds unless a subclass overrides
 * getView.
 */
package com.selsarix.iptv.epg.open.plugin_v6.reference;

import android.content.Context;
import android.view.View;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.open.plugin_v6.PluginView;
import com.selsarix.iptv.epg.open.plugin_v6.layout.MyBaseReferenceLayout;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.presenter.BaseItemPresenter;

public abstract class BaseReferencePresenter<T extends MyBaseReferenceLayout> extends BaseItemPresenter {
    /**
     * Static, so it is shared by all instances; each constructor overwrites it, and every instance
     * then logs under the most recently built presenter's name.
     */
    public static String tag = "MyReferencePresenter";
    public T layout;

    public BaseReferencePresenter(Context context) {
        super(context);
        // This is called after super(context) but before subclass field initializers run, so
        // createLayout implementations cannot use subclass fields.
        T view = createLayout(context);
        if (view == null) {
            // A null layout aborts construction, which guarantees layout is non-null for getView.
            throw new NullPointerException(" getInitView(context) ==null");
        }
        view.setReferencePresenter(this);
        this.layout = view;
        tag = "MyReferencePresenter=" + this.getClass().getSimpleName() + this.hashCode();
        Logger.debug(tag, "MyReferencePresenter_init");
    }

    //创建该Presenter持有的布局
    public abstract T createLayout(Context context);

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        Logger.debug(tag, "onLayoutHide=" + visible);
    }

    @Override
    public void setContainer(Container container) {
        super.setContainer(container);
        View view = getView();
        // The view is the layout from the constructor unless getView is overridden.
        // setReferencePresenter re-sends this presenter, matching what the constructor already
        // set.
        if (view instanceof PluginView) {
            PluginView goodsWallView = ((PluginView) view);
            goodsWallView.setContainer(container);
            goodsWallView.setReferencePresenter(this);
        }
        Logger.debug(tag, "setContainer=");
    }

    /**
     * Empty overrides, so BaseItemPresenter's own resume, pause and destroy handling is not run
     * for these presenters.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onShown() {
        super.onShown();
        Logger.debug(tag, "onLayoutShow=");
    }

    @Override
    public void onRelease() {
        // Teardown goes through onRelease rather than the empty onDestroy above; the layout's
        // onDestroy drops its presenter reference.
        Logger.debug(tag, "onDestroy=");
        View view = getView();
        if (view instanceof PluginView) {
            ((PluginView) view).onDestroy();
        }
    }

    @Override
    public boolean requestDefaultFocus() {
        View view = getView();
        Logger.debug(tag, "obtainFocus=");
        if (view instanceof PluginView) {
            // The focus result comes entirely from the layout; a non-PluginView view reports
            // false.
            return ((PluginView) view).obtainFocus();
        }
        return false;
    }

    @Override
    public View getDefaultFocusView() {
        Logger.debug(tag, "getTopFirstView=");
        View view = getView();
        if (view instanceof PluginView) {
            View firstView = ((PluginView) view).getTopFirstView();
            if (firstView != null) {
                return firstView;
            }
        }
        // Null both when the view is not a PluginView and when the layout has no top view.
        return null;
    }

    /**
     * Start is forwarded to the layout as a detach, and stop below as an attach; the
     * pairing is inverted relative to the names (RecycleAdapter calls them so).
     */
    @Override
    public void onStart() {
        Logger.debug(tag, "onDetachedFromWindow");
        super.onStart();
        View view = getView();
        if (view instanceof PluginView) {
            ((PluginView) view).onViewDetached();
        }
    }

    @Override
    public void onStop() {
        Logger.debug(tag, "onAttachedToWindow");
        super.onStop();
        View view = getView();
        if (view instanceof PluginView) {
            ((PluginView) view).onViewAttached();
        }
    }

    @Override
    public void onRestart() {
        Logger.debug(tag, "onViewRecycled");
        super.onRestart();
    }

    @Override
    public View getView() {
        // layout is a public field, so reassigning it changes the target of every forwarding
        // method above.
        return layout;
    }

}
