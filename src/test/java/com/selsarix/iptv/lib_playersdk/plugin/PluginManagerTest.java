package com.selsarix.iptv.lib_playersdk.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.Signature;

import com.ixrerix.dvblive.base.SdkInitManager;

import org.robolectric.Robolectric;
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

import stubs.server.ReplacementServer;
import stubs.server.routes.ProvincePluginRoutes;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = PluginHosts.inject("open-1", "cc-token-1");
    }

    /** Loads the plugin as the epg PlayView does (with its activity), inits its player and plays channel_id. */
    private PluginHosts.Recorder play(String contentType, String channelId, String cityId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager.getInstance().loadPlugin(activity, contentType, null);
        PluginPlayer player = PluginManager.getInstance().getPlugin().getPlayer();
        PluginHosts.Recorder recorder = new PluginHosts.Recorder();
        player.init2(activity, false);
        player.setListener(recorder);
        assertNotNull(player.getView());
        PlayConfig config = new PlayConfig();
        config.openId = "open-1";
        config.accessToken = "cc-token-1";
        config.contentInfo = "{\"channel_id\":\"" + channelId + "\"}";
        config.playType = "3";
        config.cityId = cityId;
        player.play2(config);
        return recorder;
    }

    @Test
    public void aSichuanChannelIsAuthorizedWithTheAccountsToken() {
        SdkInitManager.setInitUrl(server.baseUrl() + "/sdk/init");
        PluginHosts.await(play("siChuanLive", "c1", "51"), "authorizeSucceed");
    }

    @Test
    public void aFujianChannelIsAskedOfTheSdkWhichThisAppDidNotInitialize() {
        // signed as the installed app is (StartTest), the SDK's init refuses it (BestvPlayerFactoryTest): 203
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0102030405")};
        PluginHosts.Recorder recorder = play("fujianLive", "cctv1", "35");
        PluginHosts.await(recorder, "authorizeFailed");
        assertTrue(recorder.events.toString(), recorder.events.get(recorder.events.size() - 1).endsWith("---203"));
    }

    @Test
    public void loadsTheChongqingPluginAndPlaysAChannel() {
        // the operator has sold the channels to this user (the test's own call): the paid one plays fully
        ProvincePluginRoutes.entitle("open-1");
        PluginManager.getInstance().loadPlugin(context, "chongQingLive", null);
        assertTrue(PluginManager.getInstance().getPlugin() instanceof ZhongGuangKuanDaiPlugin);

        PluginPlayer player = PluginManager.getInstance().getPlugin().getPlayer();
        PluginHosts.Recorder recorder = new PluginHosts.Recorder();
        player.init2(context, true);
        player.setListener(recorder);
        PlayConfig config = new PlayConfig();
        config.openId = "open-1";
        config.thirdChannelId = "cctv2";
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
