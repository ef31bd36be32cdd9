package com.selsarix.iptv.plugin_hubei;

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
public class HuBeiPlayCoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The paid channel without a trial: only the token the operator issued an entitled user plays; any other is refused. */
    @Test
    public void onlyTheOperatorsTokenOfAnEntitledUserPlays() {
        PluginHosts.inject("open-hub", "t");
        PluginHosts.Recorder refused = play("cctv2", "some-token");
        PluginHosts.await(refused, "authorizeFailed");
        assertTrue(refused.events.toString(), refused.events.get(refused.events.size() - 1).endsWith("304308"));

        // the operator entitles this user and issues its token (the test's own call)
        PluginHosts.await(play("cctv2", ProvincePluginRoutes.entitle("open-hub")), "authorizeSucceed");
    }

    /** The channel data's free channel plays for the signed-in viewer with the user's token, no trial asked. */
    @Test
    public void theFreeChannelPlaysForTheSignedInViewer() {
        PluginHosts.inject("open-hub", "t");
        PluginHosts.await(play("cctv1", "user-token"), "authorizeSucceed");
    }

    private PluginHosts.Recorder play(String channel, String token) {
        PluginPlayer player = new HuBeiPlugin().getPlayer();
        PluginHosts.Recorder recorder = new PluginHosts.Recorder();
        player.init2(context, true);
        player.setListener(recorder);
        PlayConfig config = new PlayConfig();
        config.openId = "open-hub";
        config.accessToken = token;
        config.thirdChannelId = channel;
        config.playType = "3";
        player.play2(config);
        return recorder;
    }
}
