package com.selsarix.iptv.epg.open.epgmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.selsarix.iptv.epg.AppRun;
import com.selsarix.iptv.epg.view.epg.view.menuKeyView.MenuTabItemView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The live screen's menus: the OK key opens the EPG menu (classify list, channel list, and on RIGHT
 * the focused channel's programme guide); MENU opens the channel menu, whose tabs are named for
 * what they show.
 */
@Config(application = AppRun.Hebei.class)
public class EpgMenuDialogTest extends AppRun {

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

        // RIGHT on the focused channel: today's schedule of CCTV-1 from the server
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        settle();
        View guide = find(tree, "com.selsarix.iptv.epg.view.epg.view.program.TvProgramShowLayout");
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertNotNull(find(guide, "朝闻天下"));
        assertNotNull(find(guide, "今天 19:00-19:30"));
    }

    @Test
    public void menuKeyTabsAreNamedForWhatTheyShow() throws Exception {
        Activity activity = liveScreen();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        settle();
        View tree = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tab(tree, "开通会员").requestFocus();
        settle();
        assertNotNull(find(tree, "com.selsarix.iptv.epg.view.epg.view.menuKeyView.VipMenuView"));
        tab(tree, "卡密激活").requestFocus();
        step();
        assertNotNull(find(tree, "com.selsarix.iptv.epg.view.epg.view.menuKeyView.CardMenuTipView"));
    }

    /** the channel menu's tab showing that name */
    private static View tab(View tree, String name) {
        View view = find(tree, name);
        while (!(view instanceof MenuTabItemView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
