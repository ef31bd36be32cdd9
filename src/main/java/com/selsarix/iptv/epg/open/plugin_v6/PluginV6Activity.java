/*
 * Hosts the personal page. onCreate builds a HomePagePresenter with this activity as both context
 * and callback, installs a HomePageLayout and starts the load. When content is ready, the
 * presenter's view is added, the presenter is told it is shown, and default focus is requested
 * afterwards. onDestroy tears both down.
 */
package com.selsarix.iptv.epg.open.plugin_v6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selsarix.iptv.base.BaseIPTVActivity;
import com.selsarix.iptv.epg.open.stat.StatUtils;

public class PluginV6Activity extends BaseIPTVActivity implements PluginV6Callback {

    public static void start(Activity act) {
        Intent intent = new Intent(act, PluginV6Activity.class);
        act.startActivity(intent);
    }

    private HomePagePresenter presenter;
    private HomePageLayout homePageLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        StatUtils.reportUserCenterShow();
    }

    private void initView() {
        presenter = new HomePagePresenter(this, this);
        homePageLayout = new HomePageLayout(this);
        homePageLayout.setPresenter(presenter);
        setContentView(homePageLayout);

        presenter.loadData();

    }

    @Override
    public void onContentReady(ViewProvider provider, boolean isSuccess) {
        if(!isSuccess) {
            // On failure the page is left as it is; the presenter has already hidden the loading
            // indicator.
            return ;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    homePageLayout.addContent(provider.getView());
                    PluginV6Activity.this.presenter.getCurrentPresenter().onShown();
                    // Posted so it runs after the current UI work, once the new view is attached.
                    homePageLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            PluginV6Activity.this.presenter.getCurrentPresenter().requestDefaultFocus();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setLoading(boolean isLoading) {
        homePageLayout.setLoading(isLoading);
    }


    @Override
    protected void onResume() {
        // Page identity fields inherited from the base activity, assigned before super.onResume()
        // runs.
        nodePageName = "";
        nodePageId = "个人中心页";
        nodePageSubName = "";

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if ( homePageLayout != null) {
            // The layout is cleared before the presenter releases its view tree and context.
            homePageLayout.clear();
            homePageLayout = null;
        }
        if ( presenter != null) {
            presenter.release();
            presenter = null;
        }

    }

}
