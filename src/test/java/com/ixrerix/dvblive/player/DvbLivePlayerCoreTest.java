package com.ixrerix.dvblive.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixrerix.dvblive.base.SdkInitManager;
import com.ixrerix.dvblive.sdk.IPluginContext;
import com.ixrerix.dvblive.sdk.playersdk.IPlayerCore;
import com.ixrerix.dvblive.sdk.playersdk.IUpdateProvideAdInfo;
import com.ixrerix.dvblive.sdk.playersdk.OnAuthorizeResultListener;
import com.kk.taurus.playerbase.core.MyBaseVideoView;
import com.ixrerix.dvblive.player.drm.ShadowDRMClientJNI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.ReplacementServer;
import stubs.server.routes.PlayerSdkRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.selnonex.drm", shadows = ShadowDRMClientJNI.class)
public class DvbLivePlayerCoreTest {

    private MyBaseVideoView view;
    private PlayerCore core;

    private List<String> play(String contentId, String accessToken, int expected) throws InterruptedException {
        // every stream the server names plays for a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ReplacementServer server = ReplacementServer.launch();
        SdkInitManager.setInitUrl(server.baseUrl() + "/sdk/init");
        // the SDK's error pingback host is reached through the replacement server as an http proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        core = new PlayerCore();
        core.init(new IPluginContext() {
            public Activity getHostActivity() { return activity; }
            public Context getAppContext() { return RuntimeEnvironment.getApplication(); }
            public String getLogPath() { return null; }
            public String getSoLibPath() { return null; }
            public void setUpdateProvideAdInfo(IUpdateProvideAdInfo info) { }
            public IUpdateProvideAdInfo getUpdateProvideAdInfo() { return null; }
        });
        List<String> results = new CopyOnWriteArrayList<>();
        core.setOnAuthorizeResultListener(new OnAuthorizeResultListener() {
            public void onAuthorizeResult(IPlayerCore player, String code) { }
            public void onAuthorizeResult(IPlayerCore player, String code, String message) {
                results.add(code);
            }
        });
        core.setOnErrorListener((player, code) -> results.add(code));
        view = (MyBaseVideoView) core.getDisplayView();
        assertNotNull(view);
        // the device creates the video surface once the view is shown
        SurfaceView surface = (SurfaceView) view.getRender();
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        core.prepare("{}", "{\"contentId\":\"" + contentId + "\",\"accessToken\":\"" + accessToken
                + "\",\"playType\":\"live\"}");
        for (int i = 0; i < 400 && results.size() < expected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return results;
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void aLiveChannelIsAuthorizedThroughSdkInitTokenAndPlayInfo() throws Exception {
        List<String> results = play("c1", "user-token", 1);
        assertEquals("[0000]", results.toString());
        ShadowLooper.idleMainLooper();
        assertEquals(MyBaseVideoView.STATE_PREPARED, view.getState());
        core.start();
        assertTrue(view.isPlaying());
    }

    @Test
    public void aStartedLiveChannelSendsItsStartPingbackWithinTheRandomDelay() throws Exception {
        int pingbacks = PlayerSdkRoutes.pingbacks.get();
        play("c1", "user-token", 1);
        ShadowLooper.idleMainLooper();
        core.start();
        // the live start message waits a random delay of up to 180 s
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && PlayerSdkRoutes.pingbacks.get() == pingbacks; i++) {
            Thread.sleep(20);
        }
        assertTrue(PlayerSdkRoutes.pingbacks.get() > pingbacks);
    }

    @Test
    public void aChannelThePlayServerDoesNotHaveIsRefused() throws Exception {
        int errorPingbacks = PlayerSdkRoutes.errorPingbacks.get();
        List<String> results = play("nochannel", "user-token", 1);
        assertEquals(1, results.size());
        // the display code: the SDK prefix, then "-02" and the short code of the HTTP failure
        assertTrue(results.get(0), results.get(0).startsWith("010") && results.get(0).contains("-02E"));
        for (int i = 0; i < 100 && PlayerSdkRoutes.errorPingbacks.get() == errorPingbacks; i++) {
            Thread.sleep(20);
        }
        assertEquals(errorPingbacks + 1, PlayerSdkRoutes.errorPingbacks.get());
    }

    @Test
    public void aDrmChannelFailsBecauseTheLicenceIsRefused() throws Exception {
        List<String> results = play("d1", "user-token", 2);
        assertEquals(2, results.size());
        assertEquals("0000", results.get(0));
        assertTrue(results.get(1), results.get(1).startsWith("010113-04"));
    }
}
