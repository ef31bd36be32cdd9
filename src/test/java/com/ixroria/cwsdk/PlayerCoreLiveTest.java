package com.ixroria.cwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.ixroria.core.sharelib.IPluginContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.ReplacementServer;
import stubs.server.routes.PlayerSdkRoutes;

@RunWith(RobolectricTestRunner.class)
public class PlayerCoreLiveTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private PlayerCore core;

    private void play(String accessToken) throws InterruptedException {
        ReplacementServer server = ReplacementServer.launch();
        // the SDK's auth host is reached through the replacement server as an http proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        core = new PlayerCore();
        core.init(new IPluginContext() {
            @Override
            public Context getAppContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public Activity getHostActivity() {
                return null;
            }
        });
        // the host shows the player's view
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(core.getDisplayView());
        core.setOnAuthorizeResultListener((player, code, message) -> events.add("authorized " + code));
        core.setOnErrorListener((player, errMsg) -> events.add("error " + errMsg));
        core.setOnVideoPreparedListener(player -> events.add("prepared"));
        core.prepare("", "{\"contentId\":\"cctv2\",\"accessToken\":\"" + accessToken + "\",\"playType\":\"live\"}");
        for (int i = 0; i < 400 && !events.contains("prepared") && !events.toString().contains("error"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void aSubscriberIsAuthorizedAndTheLiveStreamPrepares() throws Exception {
        // the operator has sold the live channels to this token's holder (the test's own call)
        PlayerSdkRoutes.subscribe("vip-token");
        play("vip-token");
        assertEquals("[authorized 0000, prepared]", events.toString());
        assertTrue(core.videoInfo.getPlayUrl().endsWith("/live/cctv2.m3u8"));
    }

    @Test
    public void theNextChannelChosenRightAfterThisOnePreparesToo() throws Exception {
        PlayerSdkRoutes.subscribe("vip-token");
        play("vip-token");
        events.clear();
        core.prepare("", "{\"contentId\":\"cctv1\",\"accessToken\":\"vip-token\",\"playType\":\"live\"}");
        for (int i = 0; i < 400 && !events.contains("prepared"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("[authorized 0000, prepared]", events.toString());
        assertTrue(core.videoInfo.getPlayUrl().endsWith("/live/cctv1.m3u8"));
    }

    @Test
    public void anotherUserGetsThePreviewOfferedByTheAuthReply() throws Exception {
        play("guest-token");
        assertEquals("[prepared]", events.toString());
        assertTrue(core.videoInfo.isPreview());
        assertTrue(core.videoInfo.getPlayUrl(), core.videoInfo.getPlayUrl().endsWith("/live/cctv2.m3u8?preview=60"));

        // the preview counts down the channel's 60 try-watch seconds (the channel data's) and then ends the play
        List<Integer> countdown = new CopyOnWriteArrayList<>();
        core.setOnPreviewTimeListener(seconds -> countdown.add(seconds));
        core.setOnVideoCompleteListener(player -> events.add("complete"));
        core.start();
        for (int i = 0; i < 70 && !events.contains("complete"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertEquals(59, countdown.size());
        assertEquals(59, (int) countdown.get(0));
        assertEquals(1, (int) countdown.get(58));
        assertEquals("[prepared, complete]", events.toString());
    }
}
