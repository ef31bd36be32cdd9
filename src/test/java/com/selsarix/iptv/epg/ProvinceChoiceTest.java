package com.selsarix.iptv.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;

import com.selsarix.iptv.epg.pay.OpenVipActivity;
import com.selsarix.iptv.lib_playersdk.plugin.PluginManager;
import com.selsarix.iptv.plugin.hunan.HunanPlugin;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;

/**
 * The start on a TV with no province yet, a user choosing a province other than Hebei (华中, 湖南,
 * 确定): the back end answers that province's app config and channels, and the live screen's first
 * channel reaches the province's own plug-in (Hunan's), which asks its operator's server; other
 * apps read the province's IPTV source. With 重庆 chosen, its operator plays the free channel and
 * the paid one's try-watch.
 */
@Config(instrumentedPackages = {
        // (listed so that this class gets a sandbox of its own, as LivePlayTest: the app's
        // singletons keep the province of a start that ran before in the same sandbox)
        "com.selsarix.iptv.plugin.hunan"})
public class ProvinceChoiceTest extends AppRun {

    @Test
    public void aChosenProvincesFirstChannelReachesItsPlugin() throws Exception {
        Activity activity = choose("华中", "湖南");
        assertNotNull(find(activity.getWindow().getDecorView(), "CCTV-1 综合"));
        assertTrue(PluginManager.getInstance().getPlugin() instanceof HunanPlugin);
        assertTrue(ReplacementServer.ASKED.toString(), ReplacementServer.ASKED.stream().anyMatch(asked -> asked.endsWith("/IPTV_EPG/StartUp/EPGIndex")));
        // other apps read the province's IPTV source from the boot answer through the provider
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://com.selsarix.iptv.provider/iptv"), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("hunan", cursor.getString(cursor.getColumnIndexOrThrow("iptv_source")));
    }

    /**
     * 重庆 chosen: the operator answers the channel data's free CCTV-1 to the signed-in viewer, which
     * plays; DOWN to the paid CCTV-5, its try-watch plays and its end opens the cashier. (Hubei takes
     * this path through its own plug-in: HuBeiPlayCoreTest.)
     */
    @Test
    public void chongqingsFreeChannelPlaysAndItsPaidOneEndsInTheCashier() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity activity = choose("西南", "重庆");
        surfaceCreated(activity);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        watch(1); // the presenter switches channels half a second after the last key
        settle();
        surfaceCreated(activity);
        MediaPlayer paid = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(paid).getState());
        watch(61);
        settle();
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(paid).getState());
        assertEquals(OpenVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** the live screen on a TV with no province yet, the user choosing region, province, then 确定 */
    private static Activity choose(String region, String province) throws InterruptedException {
        Activity activity = liveScreen();
        Dialog choice = ShadowDialog.getLatestDialog();
        StartTest.clickable(find(choice.getWindow().getDecorView(), region)).requestFocus();
        settle();
        StartTest.clickable(find(choice.getWindow().getDecorView(), province)).performClick();
        settle();
        ReplacementServer.ASKED.clear();
        StartTest.clickable(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")).performClick();
        settle();
        return activity;
    }
}
