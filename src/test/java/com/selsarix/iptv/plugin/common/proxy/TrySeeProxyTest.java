package com.selsarix.iptv.plugin.common.proxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.obsavio.live.Constant;
import com.selsarix.iptv.plugin.PluginHosts;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.common.player.AbsPluginPlayer;
import com.selsarix.iptv.plugin.hunan.HunanPlugin;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The try-watch timer that every plugin player runs around its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class TrySeeProxyTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /** held as the live screen holds its player: the try-watch timer holds its proxy only weakly */
    private AbsPluginPlayer player;

    @Before
    public void setUp() {
        // the Hunan SDK's own server on the replacement server, as outside test mode
        Constant.BASE_HOST = PluginHosts.inject("open-3", "cc-token-3").baseUrl();
    }

    @Test
    public void aTrialEndsAfterItsTimeOncePlaying() {
        PluginHosts.Recorder recorder = playing(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(recorder.events.toString(), recorder.events.contains("tryWatchEnd manual"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(recorder.events.toString(), recorder.events.contains("tryWatchStart"));
        assertTrue(recorder.events.toString(), recorder.events.contains("tryWatchEnd manual"));
    }

    @Test
    public void aVipHasNoTrialTimer() {
        PluginHosts.Recorder recorder = playing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(recorder.events.toString(), recorder.events.contains("tryWatchStart"));
        assertFalse(recorder.events.toString(), recorder.events.contains("tryWatchEnd manual"));
    }

    private PluginHosts.Recorder playing(boolean vip) {
        player = (AbsPluginPlayer) new HunanPlugin().getPlayer();
        PluginHosts.Recorder recorder = new PluginHosts.Recorder();
        player.init2(context, false);
        player.setListener(recorder);
        PlayConfig config = new PlayConfig();
        config.contentInfo = "{\"channel_id\":\"hntv\"}";
        config.openId = "open-3";
        config.playType = "3";
        config.isCCVip = vip;
        config.trySee = 1;
        config.trySeeTime = 5;
        config.classifyIndex = 2;
        player.play2(config);
        // the player reports that it plays
        player.onPlayStateChanged(3);
        return recorder;
    }
}
