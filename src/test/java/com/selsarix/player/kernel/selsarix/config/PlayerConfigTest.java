package com.selsarix.player.kernel.selsarix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.selsarix.player.kernel.core.Player;
import com.selsarix.player.kernel.core.PlayerListener;
import com.selsarix.player.kernel.impl.standard.DefaultPlayerFactory;
import com.selsarix.player.kernel.selsarix.surface.RenderTextureViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerConfigTest {

    @Test
    public void theDefaultKernelPlaysThroughTheSystemMediaPlayer() {
        PlayerConfig config = PlayerConfig.builder().build();
        assertTrue(config.getFactory() instanceof DefaultPlayerFactory);
        assertTrue(config.getSurface() instanceof RenderTextureViewFactory);
        assertEquals(0, config.getBackgroundColor());

        String url = "http://127.0.0.1:1/a.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<String> events = new ArrayList<>();
        Player player = config.getFactory().create(RuntimeEnvironment.getApplication());
        player.create();
        player.setListener(new PlayerListener() {
            public void onStateChanged(int state) { }
            public void onVideoSizeChanged(int width, int height) { }
            public void onError(int error, String message) { events.add("error " + error); }
            public void onInfo(int info, int extra) { }
            public void onPrepared() { events.add("prepared"); }
            public void onCompletion() { events.add("completion"); }
            public void onStopped() { events.add("stopped"); }
        });
        player.setDataSource(url);
        player.prepareAsync();
        ShadowLooper.idleMainLooper();
        player.start();
        assertTrue(player.isPlaying());
        assertEquals(5000, player.getDuration());
        player.stop();
        assertEquals("[prepared, stopped]", events.toString());
    }

    @Test
    public void aZeroBackgroundColorMeansBlack() {
        PlayerConfig config = PlayerConfig.builder().setBackgroundColor(0).build();
        assertEquals(android.graphics.Color.BLACK, config.getBackgroundColor());
    }
}
