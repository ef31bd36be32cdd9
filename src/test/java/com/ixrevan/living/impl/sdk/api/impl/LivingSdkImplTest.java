package com.ixrevan.living.impl.sdk.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixrevan.living.sdk.api.interfaces.PlayUrlCallback;
import com.ixrevan.living.sdk.api.model.InitParams;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

import app.cache.live.LiveCacheHelper;
import app.living.business.PreviewCenter;
import app.download.DomainHelper;
import app.model.ChannelListGroup;
import app.model.MsgBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrevan.living.sdk.api.StatisticValue;
import com.ixrevan.living.sdk.api.interfaces.CategoryListener;
import com.ixrevan.living.sdk.api.interfaces.InitCallBack;
import com.ixrevan.living.sdk.api.interfaces.ProgramListener;
import com.ixrevan.living.sdk.api.model.CategoryItem;
import com.ixrevan.living.sdk.api.model.OneDayProgramItem;
import com.ixrevan.living.sdk.peersless.business.model.PlayKey;
import com.ixrevan.living.sdk.peersless.business.security.ShadowLiveSdkTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import org.json.JSONObject;

import stubs.server.ReplacementServer;
import stubs.server.routes.LivingRoutes;

/** The living SDK implementation as DexManager gets it (its static ins()). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixrevan.living.sdk.peersless.business.security", shadows = ShadowLiveSdkTool.class)
public class LivingSdkImplTest {

    /** The SDK's hosts (ApiClients) are reached on the replacement server through the http proxy setting. */
    @BeforeClass
    public static void setUp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ReplacementServer.launch().getListeningPort()));
    }

    @AfterClass
    public static void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void initIsAuthorisedByTheAuthHost() {
        authorise(false);

        assertEquals("suid-tv-app", LivingSdkImpl.ins().sdkParams.suid);
        assertFalse(LivingSdkImpl.ins().sdkParams.token.isEmpty());
    }

    @Test
    public void afterAuthTheDomainListGivesThePlayHostItsBackup() throws Exception {
        authorise(false);
        String streams = "http://liveapi.livetv.example/live/channel/streams";
        List<String> backups = null;
        for (int i = 0; i < 250 && (backups == null || backups.isEmpty()); i++) {
            Thread.sleep(20);
            backups = DomainHelper.Companion.getIns().getUsefulBackupUrls(streams);
        }
        assertEquals(Arrays.asList("http://liveapi-backup.livetv.example/live/channel/streams"), backups);
    }

    @Test
    public void categoriesAreFetchedOnceTheCachedListIsOld() throws Exception {
        authorise(false);
        MsgBox<ChannelListGroup> cached = LiveCacheHelper.Companion.getIns().getCacheChannelList();
        if (cached != null) {
            cached.cacheTime = 0L; // cached at the epoch: far older than five minutes
        }
        final AtomicReference<List<CategoryItem>> result = new AtomicReference<>();
        LivingSdkImpl.ins().getCategoryList(new CategoryListener() {
            @Override
            public void onGetSuccess(List<CategoryItem> list) {
                result.set(list);
            }

            @Override
            public void onGetFailed(String msg) {
                result.set(Collections.<CategoryItem>emptyList());
            }
        });
        await(result);

        assertEquals("Channel One", result.get().get(0).channelList.get(0).name);
        assertTrue(LiveCacheHelper.Companion.getIns().getCacheChannelList().getCacheDuration() < 60000L);
    }

    @Test
    public void programsOfAChannelComeFromTheEpgHost() throws Exception {
        authorise(false);
        final AtomicReference<List<OneDayProgramItem>> result = new AtomicReference<>();
        LivingSdkImpl.ins().getProgramsList("news", "cctv1", new ProgramListener() {
            @Override
            public void onGetSuccess(List<OneDayProgramItem> list) {
                result.set(list);
            }

            @Override
            public void onGetFailed(String msg) {
                result.set(Collections.<OneDayProgramItem>emptyList());
            }
        });
        await(result);

        assertEquals("2026-12-12", result.get().get(0).dateStr);
        assertEquals("Morning News", result.get().get(0).programItems.get(0).name);
    }

    @Test
    public void aVipPlaysTheLiveChannelThroughTheLocalProxyWithoutLimit() throws Exception {
        authorise(true);
        PlayResult play = play(ProgramInfo.createLiveProgramInfo("cctv1"));

        assertEquals(-1L, play.limit);
        assertTrue(play.url, play.url.startsWith("http://127.0.0.1:"));
        assertTrue(get(play.url, 200).startsWith("#EXTM3U"));
    }

    @Test
    public void theFreePreviewEndsAfterSixMinutesAndIsNotGivenAgain() throws Exception {
        authorise(false);
        PlayResult play = play(ProgramInfo.createLiveProgramInfo("cctv2"));
        assertEquals(360L, play.limit);
        String segment = firstSegment(play.url);

        ShadowLooper.idleMainLooper(361, TimeUnit.SECONDS);

        get(segment, 403);
        assertEquals(ProgramInfo.createLiveProgramInfo("cctv2").toString(), String.valueOf(play.previewEnded.get()));
        assertEquals(PlayUrlCallback.ERROR_CODE_TRY_TIME_END, play(ProgramInfo.createLiveProgramInfo("cctv2")).code);
    }

    @Test
    public void aPausedPreviewIsNotReportedOverAndPlaysOnOnceResumed() throws Exception {
        authorise(false);
        PreviewCenter.getInstance().trimQueue(); // no channel's preview used yet today
        PlayResult play = play(ProgramInfo.createLiveProgramInfo("cctv2"));
        String segment = firstSegment(play.url);

        LivingSdkImpl.ins().pausePreview();
        get(segment, 403);
        LivingSdkImpl.ins().resetPreviewTime();
        get(segment, 200);

        assertEquals(null, play.previewEnded.get());
    }

    @Test
    public void initKeepsTheAppsParametersForTheSdkRequests() {
        Application app = RuntimeEnvironment.getApplication();
        InitParams params = new InitParams();
        params.appId = "tv-app";
        params.accountId = "user1";
        LivingSdkImpl.ins().init(app, params, null);

        assertEquals("tv-app", LivingSdkImpl.ins().sdkParams.appId);
        assertEquals("user1", LivingSdkImpl.ins().sdkParams.userId);
    }

    @Test
    public void categoriesComeFromTheFreshCacheAsTheAppsModel() throws Exception {
        String box;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("server/living/channels.json")) {
            box = "{\"status\":200,\"message\":\"ok\",\"data\":"
                    + new Scanner(in, "UTF-8").useDelimiter("\\A").next() + "}";
        }
        MsgBox<ChannelListGroup> channels = new Gson().fromJson(box, new TypeToken<MsgBox<ChannelListGroup>>() {}.getType());
        LivingSdkImpl.ins().init(RuntimeEnvironment.getApplication(), new InitParams(), null);
        LiveCacheHelper.Companion.getIns().cacheChannelListGroup(channels);

        final AtomicReference<List<CategoryItem>> result = new AtomicReference<>();
        LivingSdkImpl.ins().getCategoryList(new CategoryListener() {
            @Override
            public void onGetSuccess(List<CategoryItem> list) {
                result.set(list);
            }

            @Override
            public void onGetFailed(String msg) {
                result.set(Collections.<CategoryItem>emptyList());
            }
        });
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        CategoryItem news = result.get().get(0);
        assertEquals("news", news.id);
        assertEquals("Channel One", news.channelList.get(0).name);
        assertTrue(news.channelList.get(0).isSupportMove());
    }

    @Test
    public void timeShiftAndLookbackAreForVipOnly() {
        final AtomicInteger code = new AtomicInteger();
        LivingSdkImpl.ins().sdkParams.userVip = false;
        LivingSdkImpl.ins().requestPlayUrlByProgramInfo(ProgramInfo.createBackwardProgramInfo("cctv1", "p1"),
                new PlayUrlCallback() {
                    @Override
                    public void onSuccess(String playUrl, ProgramInfo nextItem, long limitTime) {
                        code.set(200);
                    }

                    @Override
                    public void onPreviewComplete(ProgramInfo nextItem) {
                    }

                    @Override
                    public void onFalse(int errorCode) {
                        code.set(errorCode);
                    }
                });
        ShadowLooper.idleMainLooper();
        assertEquals(PlayUrlCallback.ERROR_CODE_ON_FALSE, code.get());
    }

    @Test
    public void aTimeShiftsPlayKeyKeepsItsOffset() {
        PlayKey shift = ProgramInfo.createLiveTimeOffsetProgramInfo("cctv1", 600).getPlayKey();

        assertFalse(shift.isLive());
        assertEquals("cctv1-null-600", shift.key());
    }

    @Test
    public void aPlayStopIsReportedToTheStatisticsHost() throws Exception {
        authorise(false);
        int before = LivingRoutes.SDK_EVENTS.size();
        LivingSdkImpl.ins().statisticReport(StatisticValue.PLAY_STOP, ProgramInfo.createLiveProgramInfo("cctv1"));
        for (int i = 0; i < 250 && LivingRoutes.SDK_EVENTS.size() == before; i++) {
            Thread.sleep(20);
        }

        JSONObject event = new JSONObject(LivingRoutes.SDK_EVENTS.get(before));
        assertEquals("20101", event.getString("eventId"));
        assertEquals("400002", event.getString("eventBusinessStatus"));
        assertEquals("suid-tv-app", event.getJSONObject("eventInfo").getString("suid"));
    }

    /** Inits the SDK as the app "tv-app" (a VIP user or not) and waits until the auth host has answered. */
    private static void authorise(boolean vip) {
        InitParams params = new InitParams();
        params.appId = "tv-app";
        params.appSecret = "secret";
        params.isVip = vip;
        final AtomicReference<Object> result = new AtomicReference<>();
        LivingSdkImpl.ins().init(RuntimeEnvironment.getApplication(), params, new InitCallBack() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailed(FailedReason reason) {
                result.set(reason);
            }
        });
        await(result);
        assertEquals("ok", result.get());
    }

    private static class PlayResult {
        final AtomicReference<ProgramInfo> previewEnded = new AtomicReference<>();
        String url;
        long limit;
        int code;
    }

    private static PlayResult play(ProgramInfo program) {
        final PlayResult play = new PlayResult();
        final AtomicReference<Object> done = new AtomicReference<>();
        LivingSdkImpl.ins().requestPlayUrlByProgramInfo(program, new PlayUrlCallback() {
            @Override
            public void onSuccess(String playUrl, ProgramInfo nextItem, long limitTime) {
                play.url = playUrl;
                play.limit = limitTime;
                done.set(playUrl);
            }

            @Override
            public void onPreviewComplete(ProgramInfo nextItem) {
                play.previewEnded.set(nextItem);
            }

            @Override
            public void onFalse(int errorCode) {
                play.code = errorCode;
                done.set(errorCode);
            }
        });
        await(done);
        return play;
    }

    private static void await(AtomicReference<?> result) {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String firstSegment(String playlistUrl) throws IOException {
        for (String line : get(playlistUrl, 200).split("\r\n")) {
            if (!line.startsWith("#")) {
                return line;
            }
        }
        return null;
    }

    private static String get(String url, int status) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setReadTimeout(20000);
        assertEquals(url, status, conn.getResponseCode());
        if (status >= 400) {
            return "";
        }
        try (InputStream in = conn.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
