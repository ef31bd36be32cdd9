/*
 * Settings screen that builds a SettingLayout for the player type passed in through the starting
 * intent. The layout reloads its icons each time the screen resumes and applies the chosen
 * selection when the activity is destroyed.
 */
package com.selsarix.iptv.epg.open.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.base.BaseIPTVActivity;

public class SettingActivity extends BaseIPTVActivity {

    private SettingLayout layout;

    public static void start(Context context, String playerType) {
        // Only an Activity context is accepted; any other context is logged with the player type
        // and no intent is sent.
        if (!(context instanceof Activity)) {
            Logger.error("SettingActivity", "context is not Activity , return" + playerType);
            return;
        }
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("playerType", playerType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if the intent was built without the start() helper; it is passed to
        // SettingLayout as is.
        String playerType = getIntent().getStringExtra("playerType");
        layout = new SettingLayout(this,playerType);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        // The page node fields are assigned before super.onResume() so that the base activity's
        // resume logic runs with the settings page values.
        nodePageName="";
        nodePageId = "设置页";
        nodePageSubName = "";
        super.onResume();
        if (layout != null) {
            // Icons are reloaded on every resume, not only on create, so they are refreshed when
            // the user comes back to this screen.
            layout.loadIcon();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layout != null) {
            // The selection is applied after super.onDestroy(), as the last step of the activity's
            // life, and only if onCreate got as far as building the layout.
            layout.applySelection();
        }
    }
}
