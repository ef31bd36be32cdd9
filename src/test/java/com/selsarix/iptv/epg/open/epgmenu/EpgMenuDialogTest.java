package com.selsarix.iptv.epg.open.epgmenu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.selsarix.iptv.epg.AppRun;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The live screen's OK key opens the EPG menu: classify list, channel list and their schedules. */
@Config(application = EpgMenuDialogTest.Hebei.class)
public class EpgMenuDialogTest extends AppRun {

    /** the app as installed, for a viewer who chose Hebei on an earlier start (as LivePlayTest) */
    public static class Hebei extends AppRun.NewProcess {
        @Override
        public void onCreate() {
            getSharedPreferences("cc_iptv_base_info", MODE_PRIVATE).edit()
                    .putString("provinceCodeByUser", "13").putString("supportProvinceCodeList", "[13]").commit();
            super.onCreate();
        }
    }

    @Test
    public void okKeyOnTheLiveScreenOpensTheEpgMenu() throws Exception {
        Activity activity = liveScreen();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        settle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(menu), menu instanceof EpgMenuDialog && menu.isShowing());
        View tree = menu.getWindow().getDecorView();
        assertNotNull(find(tree, "央视"));
        assertNotNull(find(tree, "CCTV-1 综合"));
    }
}
