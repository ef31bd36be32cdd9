package com.selsarix.upgradeself.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selsarix.iptv.epg.AppRun;
import com.selsarix.iptv.epg.EpgActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The live screen listens for the upgrade's stat events while it is open; once closed (as on a
 * restart of the live screen from the settings) it is neither held nor called any more.
 */
// (the package listed gives this class a sandbox of its own, apart from StartTest's start)
@Config(instrumentedPackages = {"com.selsarix.upgradeself.callback"})
public class UpgradeCallbackDispatcherTest extends AppRun {

    @Test
    public void aClosedLiveScreenIsNoLongerAStatListener() throws Exception {
        screen = liveScreen(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        EpgActivity live = screen.get();
        assertTrue(UpgradeCallbackDispatcher.statCallbacks.containsValue(live));

        screen.pause().stop().destroy();
        screen = null;
        assertFalse(UpgradeCallbackDispatcher.statCallbacks.containsValue(live));
    }
}
