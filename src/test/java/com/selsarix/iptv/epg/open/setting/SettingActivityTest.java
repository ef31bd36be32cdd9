package com.selsarix.iptv.epg.open.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selsarix.base.utils.PlayerType;
import com.selsarix.base.utils.PlayerTypeManager;
import com.selsarix.iptv.epg.OnTheTvRun;
import com.selsarix.iptv.epg.model.EpgDataApi;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends OnTheTvRun {

    @Test
    public void aPlayerChosenIsSavedAndReadBackByThePlayers() throws Exception {
        Activity live = liveScreen();
        // the user's province (Hebei), kept as the live screen's province choice keeps it
        EpgDataApi.getInstance().setProvinceCode("13");
        assertEquals(PlayerType.Default_Player.getType(), new PlayerTypeManager().getCurrentType());

        // asked for the Google player (type 2), which the boot's province (Hebei) supports
        SettingActivity.start(live, "2");
        Intent next = shadowOf(live).getNextStartedActivity();
        Robolectric.buildActivity(SettingActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertEquals("播放器已切换，重启后生效！", ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // what CCVideoPlayer and YinHePlayer read when they pick the kernel
        assertEquals(PlayerType.Exo_Player.getType(), new PlayerTypeManager().getCurrentType());
    }
}
