package com.selsarix.iptv.epg.open.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selsarix.base.utils.PlayerType;
import com.selsarix.base.utils.PlayerTypeManager;
import com.selsarix.iptv.epg.AppRun;
import com.selsarix.iptv.epg.model.EpgDataApi;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppRun {

    @Test
    public void aPlayerChosenIsSavedAndReadBackByThePlayers() throws Exception {
        settle();
        // the user's province (Hebei), kept as the live screen's province choice keeps it
        EpgDataApi.getInstance().setProvinceCode("13");
        assertEquals(PlayerType.Default_Player.getType(), new PlayerTypeManager().getCurrentType());

        // another app opens the settings (the manifest exports them) asking for the Google player
        // (type 2), which Hebei supports
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), SettingActivity.class.getName())
                .putExtra("playerType", "2");
        Robolectric.buildActivity(SettingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertEquals("播放器已切换，重启后生效！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // what CCVideoPlayer and YinHePlayer read when they pick the kernel
        assertEquals(PlayerType.Exo_Player.getType(), new PlayerTypeManager().getCurrentType());
    }
}
