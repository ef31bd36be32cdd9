package com.selsarix.iptv.plugin.hebei;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selsarix.iptv.plugin.PluginHosts;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.routes.ProvincePluginRoutes;

@RunWith(RobolectricTestRunner.class)
public class HeBeiPlayCoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A paid channel without try-watch asks the operator; only a product it has sold is authorised. */
    @Test
    public void aPaidChannelIsAuthorisedOnceTheOperatorHasSoldItsProduct() {
        PluginHosts.inject("open-hb", "t");
        PluginHosts.Recorder refused = play();
        PluginHosts.await(refused, "authorizeFailed");
        assertTrue(refused.events.toString(), refused.events.get(refused.events.size() - 1).endsWith("10001"));

        // the operator sells the product to this user (the test's own call)
        ProvincePluginRoutes.entitle("open-hb", "sports");
        PluginHosts.await(play(), "authorizeSucceed");
    }

    private PluginHosts.Recorder play() {
        PluginPlayer player = new HeBeiPlugin().getPlayer();
        PluginHosts.Recorder recorder = new PluginHosts.Recorder();
        player.init2(context, true);
        player.setListener(recorder);
        PlayConfig config = new PlayConfig();
        config.openId = "open-hb";
        config.contentInfo = "{\"channel_id\":\"cctv1\"}";
        config.playType = "3";
        config.needAuth = 1;
        config.sourceSign = "hebcn_sports";
        player.play2(config);
        return recorder;
    }
}
