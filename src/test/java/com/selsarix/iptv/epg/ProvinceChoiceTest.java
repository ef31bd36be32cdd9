package com.selsarix.iptv.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;

import com.selsarix.iptv.epg.pay.OpenVipActivity;
import com.selsarix.iptv.epg.view.epg.view.TryWatchView;
import com.selsarix.iptv.lib_playersdk.plugin.PluginManager;
import com.selsarix.iptv.plugin.hunan.HunanPlugin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.ReplacementServer;

/**
 * The start on a TV with no province yet, a user choosing a province other than Hebei (region,
 * province, 确定): the back end answers that province's app config and channels, and the live
 * screen's first channel reaches the province's own plug-in, which asks its operator's server
 * (Hunan's); other apps read the province's IPTV source. In Chongqing (Hubei's plug-in takes the
 * same path in the app), Guizhou (the CW SDK) and Liaoning (the IPTV SDK; Xinjiang takes the same
 * plug-in and stand-in) the free first channel plays, and the paid one plays its try-watch and then
 * opens the cashier.
 */
@Config(instrumentedPackages = {
        // (listed so that this class gets a sandbox of its own, as LivePlayTest: the app's
        // singletons keep the province of a start that ran before in the same sandbox)
        "com.selsarix.iptv.plugin.hunan"})
public class ProvinceChoiceTest extends AppRun {

    @Test
    public void aChosenProvincesFirstChannelReachesItsPlugin() throws Exception {
        Activity activity = chosen("华中", "湖南");
        assertNotNull(find(activity.getWindow().getDecorView(), "CCTV-1 综合"));
        assertTrue(PluginManager.getInstance().getPlugin() instanceof HunanPlugin);
        assertTrue(ReplacementServer.ASKED.toString(), ReplacementServer.ASKED.stream().anyMatch(asked -> asked.endsWith("/IPTV_EPG/StartUp/EPGIndex")));
        // other apps read the province's IPTV source from the boot answer through the provider
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://com.selsarix.iptv.provider/iptv"), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("hunan", cursor.getString(cursor.getColumnIndexOrThrow("iptv_source")));
    }

    @Test
    public void inChongqingTheFreeChannelPlaysAndThePaidOnesTryWatchEndsInTheCashier() throws Exception {
        freeChannelPlaysAndThePaidOnesTryWatchEndsInTheCashier("西南", "重庆", "/plugin/live/cctv2.m3u8");
    }

    @Test
    public void inGuizhouTheFreeChannelPlaysAndThePaidOnesPreviewEndsInTheCashier() throws Exception {
        freeChannelPlaysAndThePaidOnesTryWatchEndsInTheCashier("西南", "贵州", "/live/cctv2.m3u8?preview=");
    }

    @Test
    public void inLiaoningTheFreeChannelPlaysAndThePaidOnesTrailerEndsInTheCashier() throws Exception {
        freeChannelPlaysAndThePaidOnesTryWatchEndsInTheCashier("东北", "辽宁", "/plugin/live/cctv2.m3u8");
    }

    /**
     * The province's free first channel (its media id cctv1) plays for the signed-in viewer, who is
     * not VIP, in full (no preview in its URL, no try-watch panel); DOWN to the paid
     * channel (cctv2) plays its try-watch (paidUrl) with the panel, whose end opens the cashier.
     */
    private void freeChannelPlaysAndThePaidOnesTryWatchEndsInTheCashier(String region, String province, String paidUrl) throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        List<String> sources = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(url(source));
            return new ShadowMediaPlayer.MediaInfo(3600000, 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity activity = chosen(region, province);
        surfaceCreated(activity);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(players.size() - 1)).getState());
        String free = sources.get(sources.size() - 1);
        assertTrue(sources.toString(), free.contains("cctv1") && !free.contains("preview"));
        assertNull(find(activity.getWindow().getDecorView(), TryWatchView.class.getName()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        // the switch waits half a second for more keys; once the play URL came, the device creates
        // the new player's surface
        watch(1);
        settle();
        surfaceCreated(activity);
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(sources.toString(), sources.get(sources.size() - 1).contains(paidUrl));
        assertNotNull(find(activity.getWindow().getDecorView(), TryWatchView.class.getName()));
        watch(61);
        settle();
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(OpenVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** the live screen of the start, the province chosen as a user would (region, province, 确定) */
    private Activity chosen(String region, String province) throws Exception {
        screen = liveScreen(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Dialog choice = ShadowDialog.getLatestDialog();
        StartTest.clickable(find(choice.getWindow().getDecorView(), region)).requestFocus();
        settle();
        StartTest.clickable(find(choice.getWindow().getDecorView(), province)).performClick();
        settle();
        ReplacementServer.ASKED.clear();
        StartTest.clickable(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")).performClick();
        settle();
        return screen.get();
    }
}
