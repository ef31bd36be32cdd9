package com.selsarix.iptv.base;

import android.app.Activity;
import android.text.TextUtils;

import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;

/**
 * Base of the app's screens: each names its page (set before super.onResume) and the page's
 * resume and pause are reported to analytics.
 */
public class BaseIPTVActivity extends Activity {

    protected String nodePageName = "";
    protected String nodePageId = "";
    protected String nodePageSubName = "";

    /** true for the screen the app is launched into */
    protected boolean isEntryActivity() {
        return false;
    }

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
        return new PageProperty(TextUtils.isEmpty(nodePageName) ? nodePageId : nodePageName)
                .withExtra("page_id", nodePageId)
                .withExtra("page_sub_name", nodePageSubName)
                .withExtra("entry_page", String.valueOf(isEntryActivity()));
    }
}
