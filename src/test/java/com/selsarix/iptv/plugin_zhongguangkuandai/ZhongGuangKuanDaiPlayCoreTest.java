package com.selsarix.iptv.plugin_zhongguangkuandai;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.selsarix.iptv.plugin.PluginHosts;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.player.PluginPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.routes.ProvincePluginRoutes;

@RunWith(RobolectricTestRunner.class)
public class ZhongGuangKuanDaiPlayCoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Without an openId the request is a trial; the operator's trial count ends it. */
    @Test
    public void aGuestGetsTrialsUntilTheOperatorsCountIsUsedUp() {
        PluginHosts.inject("", "");
        PluginHosts.Recorder recorder = null;
        for (int i = 0; i <= ProvincePluginRoutes.TRY_SEE_TIMES; i++) {
            recorder = play(null, "guest-device");
            PluginHosts.await(recorder, i < ProvincePluginRoutes.TRY_SEE_TIMES ? "authorizeSucceed" : "tryWatchEnd");
        }
        assertTrue(recorder.events.toString(), recorder.events.contains("tryWatchEnd notAllowTryseeResult"));
    }

    /** A user the operator has sold nothing to and who asks no trial of the paid channel: the operator refuses the try-watch. */
    @Test
    public void aUserWithoutAnOrderIsRefusedTheTryWatch() {
        PluginHosts.inject("open-3", "t");
        PluginHosts.Recorder recorder = play("open-3", "device-3");
        PluginHosts.await(recorder, "tryWatchEnd");
        assertTrue(recorder.events.toString(), recorder.events.contains("tryWatchEnd notAllowTryseeErrcode"));
    }

    @Test
    public void aMissingChannelFailsWithTheConfigError() {
        PluginHosts.inject("open-2", "t");
        PluginPlayer player = new ZhongGuangKuanDaiPlugin().getPlayer();
        PluginHosts.Recorder recorder = new PluginHosts.Recorder();
        player.init2(context, true);
        player.setListener(recorder);
        player.play2(new PlayConfig());
        PluginHosts.await(recorder, "authorizeFailed");
        assertTrue(recorder.events.toString(), recorder.events.contains("authorizeFailed ---1000")
                || recorder.events.stream().anyMatch(e -> e.startsWith("authorizeFailed") && e.endsWith("---1000")));
    }

    private PluginHosts.Recorder play(String openId, String deviceId) {
        PluginPlayer player = new ZhongGuangKuanDaiPlugin().getPlayer();
        PluginHosts.Recorder recorder = new PluginHosts.Recorder();
        player.init2(context, true);
        player.setListener(recorder);
        PlayConfig config = new PlayConfig();
        config.openId = openId;
        config.thirdChannelId = "cctv2";
        config.playType = "3";
        config.deviceId = deviceId;
        player.play2(config);
        return recorder;
    }
}
