package com.selsarix.player.kernel.selsarix.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.obbetia.framework.skysdk.ipc.SkyContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player widget with the kernel its config picks (none saved: the system MediaPlayer). */
@RunWith(RobolectricTestRunner.class)
public class CCVideoPlayerTest {

    @Test
    public void aUrlIsLoadedOnceTheSurfaceExistsAndPlays() {
        // as ApplicationInit does at the app's start
        SkyContext.setContext(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1:1/live.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CCVideoPlayer<?> player = new CCVideoPlayer<>(activity);
        activity.setContentView(player);
        List<Integer> states = new ArrayList<>();
        player.addPlayerListener(new VideoPlayerListener() {
            public void onError(int what, int extra, String msg) { states.add(-100 - what); }
            public void onInfo(int what, int extra, String msg) { }
            public void onPlayStateChanged(int playerState) { states.add(playerState); }
            public void onStateChanged(int vendor) { }
        });

        player.setDataSource(url, "");
        // the device creates the video surface once the view is shown
        SurfaceView surface = (SurfaceView) ((ViewGroup) player.getChildAt(0)).getChildAt(0);
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        ShadowLooper.idleMainLooper();
        player.start();

        // core built (0), loading (1), prepared (2), playing (3)
        assertEquals("[0, 1, 2, 3]", states.toString());
        assertEquals(5000, player.getDuration());
    }
}
