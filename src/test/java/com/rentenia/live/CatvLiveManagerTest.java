package com.rentenia.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentenia.live.config.DeviceConfig;
import com.rentenia.live.listener.AppAuthListener;
import com.rentenia.live.listener.InitListener;
import com.rentenia.live.listener.PlayAuthListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;
import stubs.server.routes.LiveSdkRoutes;

@RunWith(RobolectricTestRunner.class)
public class CatvLiveManagerTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private ReplacementServer server;
    private CatvLiveManager sdk;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.launch();
        LiveSdkRoutes.revokeAll();
        DeviceConfig.BASE_URL = server.baseUrl();
        sdk = CatvLiveManager.getInstance();
        sdk.setOnAppAuthListener(new AppAuthListener() {
            @Override
            public void onAppAuthSuccess(String userIp) {
                events.add("appAuthSuccess " + userIp);
            }

            @Override
            public void onAppAuthError(String errCode, String errMsg) {
                events.add("appAuthError " + errCode + " " + errMsg);
            }
        });
        sdk.setOnPlayAuthListener(new PlayAuthListener() {
            @Override
            public void onPlayAddress(String videoId, String authType, int tryTimes, String playingUrl) {
                events.add("playAddress " + videoId + " " + authType + " " + tryTimes + " " + playingUrl);
            }

            @Override
            public void onPlayAuthFailure(String videoId, String code, String msg) {
                events.add("playAuthFailure " + videoId + " " + code + " " + msg);
            }
        });
        sdk.init4("902", new InitListener() {
            @Override
            public void onInitSuccess() {
                events.add("initSuccess");
            }

            @Override
            public void onInitError(String errCode, String errMsg) {
                events.add("initError " + errCode);
            }
        });
        awaitEvent("initSuccess");
    }

    private void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what + " in " + events + " " + LiveSdkRoutes.reports, done.getAsBoolean());
    }

    private void awaitEvent(String event) throws InterruptedException {
        await(event, () -> events.contains(event));
    }

    @Test
    public void appAuthRunsAfterTheEpgIndexAndIsRefusedAtTheLicence() throws Exception {
        sdk.requestAppAuth("10.0.0.5");

        awaitEvent("appAuthError 0403 licence refused");
        assertTrue(DeviceConfig.getEpgUriConfig().getAaaUrl().startsWith(server.baseUrl()));
    }

    @Test
    public void liveAuthHandsOnThePreviewSecondsOrRefusesAChannelWithoutEntitlement() throws Exception {
        LiveSdkRoutes.grant("jx_preview", "half", 30);

        sdk.requestLiveAuth("jx_preview", "3", "", "");
        sdk.requestLiveAuth("jx_paid", "3", "", "");

        awaitEvent("playAddress jx_preview half 30 " + server.baseUrl() + "/live/jx_preview.m3u8");
        awaitEvent("playAuthFailure jx_paid 0107 没有权益");
    }

    @Test
    public void statisticsReportPlaySuccessAndErrorsToTheEpgReportUrls() throws Exception {
        LiveSdkRoutes.grant("jx_full", "pass", 0);
        sdk.requestLiveAuth("jx_full", "3", "", "");
        awaitEvent("playAddress jx_full pass 0 " + server.baseUrl() + "/live/jx_full.m3u8");

        LiveSdkRoutes.reports.clear();
        sdk.getStatistics().onPrepare();
        sdk.getStatistics().onPrepareComplete();
        await("api report of a started play", () -> LiveSdkRoutes.reports.stream().anyMatch(
                r -> r.startsWith("/jiangxi/report/if1?") && r.contains("f=0") && r.contains("uvip=1") && r.contains("l=/live/jx_full.m3u8")));

        sdk.getStatistics().onError(-1004, 1, -2);
        await("player and api reports of an error", () -> LiveSdkRoutes.reports.stream().anyMatch(
                r -> r.startsWith("/jiangxi/report/if2?") && r.contains("r=2") && r.contains("e=9.1.-2"))
                && LiveSdkRoutes.reports.stream().anyMatch(r -> r.startsWith("/jiangxi/report/if1?") && r.contains("f=-1")));
    }
}
