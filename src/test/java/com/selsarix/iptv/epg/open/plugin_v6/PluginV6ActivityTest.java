package com.selsarix.iptv.epg.open.plugin_v6;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selsarix.iptv.epg.AppRun;

import org.junit.Test;

public class PluginV6ActivityTest extends AppRun {

    @Test
    public void thePersonalCentreShowsTheTabOfTheServer() throws Exception {
        Activity live = liveScreen();
        // the EPG menu's personal-centre entry (EpgLayout, classify type 2)
        PluginV6Activity.start(live);
        Intent next = shadowOf(live).getNextStartedActivity();

        Activity centre = setUp(PluginV6Activity.class, next);
        settle();

        View page = centre.getWindow().getDecorView();
        // the panel of /v1/tvos/getPersonalLiveTab (its title is the server's; plugin_v6.json has none)
        assertNotNull(find(page, "我的"));
        View account = find(page, "com.selsarix.iptv.epg.open.plugin_v6.layout.AccountLayout");
        // the account card, told by the RecyclerView's attach: the signed-in viewer (StartTest) without VIP
        assertNotNull(find(account, "Ann"));
        assertNotNull(find(account, "您还不是会员"));
        assertNotNull(find(page, "com.selsarix.iptv.epg.open.plugin_v6.layout.BuyVipLayout"));
    }
}
