/*
 * Shows one agreement text full-screen. start wraps the text in a BrowseProtocolBean of type 1,
 * which the layout treats as HTML. onCreate passes the bean to ThemeProtocolBrowseLayout, or
 * finishes at once when the extra is missing.
 */
package com.selsarix.iptv.epg.open.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selsarix.iptv.base.BaseIPTVActivity;
import com.selsarix.iptv.epg.open.agreement.bean.BrowseProtocolBean;
import com.obbetia.theme.ThemeLog;

public class ProtocolBrowseActivity extends BaseIPTVActivity {

    private ThemeProtocolBrowseLayout browseLayout;

    public static void start(Context context,String data){
        Intent intent = new Intent(context, ProtocolBrowseActivity.class);
        intent.putExtra("browse_protocol_info",  new BrowseProtocolBean(1, data));
        // A start from a non-Activity context, such as the application context, needs a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browseLayout = new ThemeProtocolBrowseLayout(this);
        setContentView(browseLayout);
        // The key must match the one used in start.
        BrowseProtocolBean protocolBean =(BrowseProtocolBean) getIntent().getSerializableExtra("browse_protocol_info");
        if (protocolBean!=null){
            browseLayout.setData(protocolBean);
        }else {
            ThemeLog.error("protocol data error.");
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the layout's child views when the screen goes away.
        browseLayout.clearViews();
    }
}
