package com.obsavio.live.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obsavio.live.Constant;
import com.obsavio.live.interfaces.IPlayerObserver;
import com.obsavio.live.player.info.MediaInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.server.ReplacementServer;
import stubs.server.routes.LiveSdkRoutes;

@RunWith(RobolectricTestRunner.class)
public class PlayerCoreTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private ReplacementServer server;
    private PlayerCore core;

    @Before
    public void setUp() {
        server = ReplacementServer.launch();
        LiveSdkRoutes.revokeAll();
        Constant.BASE_HOST = server.baseUrl();
        Constant.USER_ID = "";
        Constant.USER_TOKEN = "";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        core = new PlayerCore();
        core.init(activity);
        activity.setContentView(core.getDisplayView());
        core.addPlayerObserver(new Recorder());
    }

    private MediaInfo live(String channel, String token) {
        MediaInfo info = new MediaInfo();
        info.setContentId(channel);
        info.setPlayType("3");
        info.setAccessToken(token);
        return info;
    }

    private void awaitEvent(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    @Test
    public void authChainFetchesTheEpgIndexThenStopsAtTheRefusedLicence() throws Exception {
        core.prepare(live("hn_cctv1", "user-token"));

        awaitEvent("authorizeFailed 0403 licence refused");
        assertEquals("prepared", events.get(0));
        assertEquals(server.baseUrl() + "/hunan/aaa", Constant.getEpgIndexEntity().getEpgUrl().getAAAUrl());
        assertEquals("", Constant.LICENSE);
        assertEquals(1, core.getPlayerStatus());
    }

    @Test
    public void epgIndexRefusalWithoutATokenIsReportedAsAuthFailure() throws Exception {
        core.prepare(live("hn_cctv1", ""));

        awaitEvent("authorizeFailed 1 user token missing");
    }

    /** Behind the licence: the chain runs up to it, then the user id is there as a licence would leave it. */
    private void licensed() throws InterruptedException {
        core.prepare(live("hn_cctv1", "user-token"));
        awaitEvent("authorizeFailed 0403 licence refused");
        Constant.USER_ID = "user-1";
        events.clear();
    }

    @Test
    public void channelWithoutEntitlementIsRefused() throws Exception {
        licensed();
        core.prepare(live("hn_paid", "user-token"));

        awaitEvent("authorizeFailed 010107 没有权益");
    }

    @Test
    public void previewPlaysForTheGrantedSecondsAndTheRestIsKeptAcrossPrepares() throws Exception {
        licensed();
        LiveSdkRoutes.grant("hn_preview", "half", 2);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/live/hn_preview.m3u8"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));

        core.prepare(live("hn_preview", "user-token"));
        awaitEvent("prepareComplete");
        assertTrue(events.contains("authorizeSucceed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(events.contains("previewComplete"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(events.contains("previewComplete"));

        // the same channel again: no preview seconds left, so it ends as soon as it is prepared
        events.clear();
        core.prepare(live("hn_preview", "user-token"));
        awaitEvent("prepareComplete");
        assertTrue(events.contains("previewComplete"));
    }

    @Test
    public void fullEntitlementPlaysWithoutCountdown() throws Exception {
        licensed();
        LiveSdkRoutes.grant("hn_full", "pass", 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/live/hn_full.m3u8"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));

        core.prepare(live("hn_full", "user-token"));
        awaitEvent("prepareComplete");
        core.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(events.contains("previewComplete"));
        assertEquals(5, core.getPlayerStatus());
    }

    private class Recorder implements IPlayerObserver {
        @Override public void onPrepared() { events.add("prepared"); }
        @Override public void onStartPlaying() { events.add("startPlaying"); }
        @Override public void onStopPlaying() { events.add("stopPlaying"); }
        @Override public void onPausePlaying() { events.add("pausePlaying"); }
        @Override public void onResumePlaying() { events.add("resumePlaying"); }
        @Override public void onSeekComplete() { events.add("seekComplete"); }
        @Override public void onSeeking() { events.add("seeking"); }
        @Override public void onError(int errorType, int errorCode) { events.add("error " + errorType + " " + errorCode); }
        @Override public void onBufferingUpdate(int percent) { }
        @Override public void onComplete() { events.add("complete"); }
        @Override public void onInfo(int infoType, int infoExtra) { }
        @Override public void onPreviewComplete() { events.add("previewComplete"); }
        @Override public void onAuthorizeSucceed() { events.add("authorizeSucceed"); }
        @Override public void onAuthorizeFailed(String code, String message) { events.add("authorizeFailed " + code + " " + message); }
        @Override public void onPrepareComplete() { events.add("prepareComplete"); }
    }
}
