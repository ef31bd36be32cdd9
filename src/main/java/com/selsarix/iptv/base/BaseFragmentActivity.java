package com.selsarix.iptv.base;

import android.app.Activity;
import android.text.TextUtils;

import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;

/**
 * Base of the pay screen: it names its page (set before super.onResume) and the page's resume and
 * pause are reported to analytics.
 */
public class BaseFragmentActivity extends Activity {

    protected String node_page_id = "";
    protected String node_page_name = "";
    protected String node_page_sub_name = "";

    @Override
    protected void onResume() {
        super.onResume();
        try {
            SkyDataer.onEvent().pageEvent().pageResumeEvent().onResume(pageProperty());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            SkyDataer.onEvent().pageEvent().pagePausedEvent().onPaused(pageProperty());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PageProperty pageProperty() {
        return new PageProperty(TextUtils.isEmpty(node_page_name) ? node_page_id : node_page_name)
                .withExtra("page_id", node_page_id)
                .withExtra("page_sub_name", node_page_sub_name);
    }
}
