package com.selsarix.iptv.epg.view.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.elraro.user.UserProvider;
import com.selsarix.iptv.epg.AppRun;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.epg.pay.OpenVipActivity;
import com.selsarix.iptv.epg.view.epg.view.TryWatchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.routes.EpgRoutes;

/**
 * Playback from the live-TV screen, started as the app starts it (StartTest's setup): EpgActivity
 * builds MainView, whose presenter picks the channel and hands its PlayConfig to PlayView, which
 * loads the province plug-in for it (Hebei), whose player gets its URL from the HLS proxy and plays it in
 * the player kernel (the system MediaPlayer, Robolectric's shadow here).
 */
@Config(application = AppRun.Hebei.class, instrumentedPackages = {
        // (listed so that this class gets a sandbox of its own: the app's singletons keep
        // the Application of the start that ran before in the same sandbox)
        "com.jaldelio.playProxy"})
public class LivePlayTest extends AppRun {

    private final List<MediaPlayer> players = new ArrayList<>();
    private final List<String> sources = new ArrayList<>();

    @Test
    public void freeChannelPlaysWhenTheLiveScreenStarts() throws Exception {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // the first free channel (CCTV-1), through the HLS proxy, from the server's hebei/live/cctv1
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertTrue(sources.get(0), sources.get(0).startsWith("http://127.0.0.1:")
                && URLDecoder.decode(sources.get(0), "UTF-8").contains("channelId://?channelId=cctv1&"));
    }

    @Test
    public void paidChannelStopsAfterItsTryWatchWithoutVipAndOpensTheCashier() throws Exception {
        // another app opens the live screen on the paid channel (CCTV-5: 60 s of try-watch) for the
        // signed-in viewer, who is not VIP
        start(new Intent("selsarix.iptv.boot").putExtra("channelID", "1005"));
        MediaPlayer player = players.get(players.size() - 1);
        String source = sources.get(sources.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(source, URLDecoder.decode(source, "UTF-8").contains("channelId=cctv2&"));
        watch(61);
        settle();
        assertTrue(shadowOf(player).getState() != ShadowMediaPlayer.State.STARTED);
        // its end opens the cashier (VipViewImplTest: its products and pay QR from the server)
        Intent cashier = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), cashier.getComponent().getClassName());
    }

    @Test
    public void aChannelWatchedThreeMinutesIsRecordedForTheSignedInUser() throws Exception {
        EpgRoutes.WATCH_RECORDS.clear();
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        watch(181);
        settle();
        // the presenter's save after three minutes on CCTV-1, uploaded by WatchRecordApi
        assertEquals(1, EpgRoutes.WATCH_RECORDS.size());
        Map<String, String> record = EpgRoutes.WATCH_RECORDS.get(0);
        assertEquals("o-1", record.get("uid"));
        assertEquals("1001/iptv", record.get("rsPath"));
        assertEquals("CCTV-1 综合", record.get("title"));
        assertEquals(DeviceInfoImpl.getInstance().getVAID(), record.get("cVaid"));
    }

    @Test
    public void paidChannelPlaysOnOnceTheViewerPaysAtTheCashier() throws Exception {
        // a viewer signed in at the account app: another than the start's, whom the other tests want without VIP
        Robolectric.setupContentProvider(UserProvider.class, UserProvider.AUTHORITY).signIn("o-3", "Cy", "t-3");
        start(new Intent("selsarix.iptv.boot").putExtra("channelID", "1005"));
        watch(61);
        settle();
        // the try-watch's end opened the cashier, over the live screen; the viewer pays its first product
        screen.pause();
        OpenVipActivity cashier = setUp(OpenVipActivity.class, shadowOf(screen.get()).getNextStartedActivity());
        screen.stop();
        payAtTheCashier();
        settle();
        // back on the live screen the channel plays on past its try-watch
        cashier.finish();
        screen.restart().start().resume();
        settle();
        surfaceCreated(screen.get());
        MediaPlayer player = players.get(players.size() - 1);
        watch(61);
        settle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void aLongerTryWatchShowsItsReminderThenTheQrToPay() throws Exception {
        // CCTV-6: 300 s of try-watch, its panel a text reminder for two minutes, then the union code's QR
        start(new Intent("selsarix.iptv.boot").putExtra("channelID", "1006"));
        View panel = find(screen.get().getWindow().getDecorView(), TryWatchView.class.getName());
        assertNotNull(find(panel, TryWatchView.class.getName() + "$TextRemindLayout"));
        watch(121);
        settle();
        assertNotNull(find(panel, "com.obbetia.ui.api.SkyRoundImageView"));
    }

    /** The app's start, as the user sees it: agreement, the live screen, the video surface. */
    private void start(Intent intent) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(url(source));
            return new ShadowMediaPlayer.MediaInfo(3600000, 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        screen = liveScreen(intent);
        surfaceCreated(screen.get());
    }
}
