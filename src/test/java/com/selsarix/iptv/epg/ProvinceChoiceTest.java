package com.selsarix.iptv.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;

import com.selsarix.iptv.lib_playersdk.plugin.PluginManager;
import com.selsarix.iptv.plugin.hunan.HunanPlugin;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ReplacementServer;

/**
 * The start on a TV with no province yet, a user choosing a province other than Hebei (华中, 湖南,
 * 确定): the back end answers that province's app config and channels, and the live screen's first
 * channel reaches the province's own plug-in (Hunan's), which asks its operator's server; other
 * apps read the province's IPTV source.
 */
@Config(instrumentedPackages = {
        // (listed so that this class gets a sandbox of its own, as LivePlayTest: the app's
        // singletons keep the province of a start that ran before in the same sandbox)
        "com.selsarix.iptv.plugin.hunan"})
public class ProvinceChoiceTest extends AppRun {

    @Test
    public void aChosenProvincesFirstChannelReachesItsPlugin() throws Exception {
        Activity activity = liveScreen();
        Dialog choice = ShadowDialog.getLatestDialog();
        StartTest.clickable(find(choice.getWindow().getDecorView(), "华中")).requestFocus();
        settle();
        StartTest.clickable(find(choice.getWindow().getDecorView(), "湖南")).performClick();
        settle();
        ReplacementServer.ASKED.clear();
        StartTest.clickable(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")).performClick();
        settle();
        assertNotNull(find(activity.getWindow().getDecorView(), "CCTV-1 综合"));
        assertTrue(PluginManager.getInstance().getPlugin() instanceof HunanPlugin);
        assertTrue(ReplacementServer.ASKED.toString(), ReplacementServer.ASKED.stream().anyMatch(asked -> asked.endsWith("/IPTV_EPG/StartUp/EPGIndex")));
        // other apps read the province's IPTV source from the boot answer through the provider
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://com.selsarix.iptv.provider/iptv"), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("hunan", cursor.getString(cursor.getColumnIndexOrThrow("iptv_source")));
    }
}
