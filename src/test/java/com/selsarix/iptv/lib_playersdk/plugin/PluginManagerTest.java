package com.selsarix.iptv.lib_playersdk.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.selsarix.iptv.plugin.PluginHosts;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;
import com.selsarix.iptv.plugin.hunan.HunanPlugin;
import com.selsarix.iptv.plugin_platform.PlatformPlayerProvider;
import com.selsarix.iptv.plugin_zhongguangkuandai.ZhongGuangKuanDaiPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.routes.P7Routes;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PluginHosts.inject("open-1", "cc-token-1");
    }

    @Test
    public void loadsTheChongqingPluginAndPlaysAChannel() {
        // the operator has sold the channels to this user (the test's own call)
        P7Routes.entitle("open-1");
        PluginManager.getInstance().loadPlugin(context, "chongQingLive", null);
        assertTrue(PluginManager.getInstance().getPlugin() instanceof ZhongGuangKuanDaiPlugin);

        PluginPlayer player = PluginManager.getInstance().getPlugin().getPlayer();
        PluginHosts.Recorder recorder = new PluginHosts.Recorder();
        player.init2(context, true);
        player.setListener(recorder);
        PlayConfig config = new PlayConfig();
        config.openId = "open-1";
        config.thirdChannelId = "cctv1";
        config.playType = "3";
        config.deviceId = "device-1";
        player.play2(config);

        PluginHosts.await(recorder, "authorizeSucceed");
        assertFalse(recorder.events.toString(), recorder.events.toString().contains("tryWatchEnd"));
    }

    @Test
    public void choosesThePluginBySdkTypeOrContentTypeAndNoneForNewTv() {
        PluginManager manager = PluginManager.getInstance();
        manager.loadPlugin(context, " hunanLive ", "");
        assertTrue(manager.getPlugin() instanceof HunanPlugin);
        manager.loadPlugin(context, "other", "iptvNewMedia");
        assertTrue(manager.getPlugin() instanceof PlatformPlayerProvider);
        manager.loadPlugin(context, "shanDongLive", "newtvsdk");
        assertNull(manager.getPlugin());
    }
}
