package com.lanvezo.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.natives.ShadowOpqPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowOpqPlayer.class, instrumentedPackages = "com.lanvezo.app.media")
public class OPQVideoViewTest {

    private static final String URL = "http://127.0.0.1/live/fj_paid.m3u8";

    @Test
    public void playsAUrlThroughTheSdkPlayer() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(90000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OPQVideoView view = new OPQVideoView(activity);
        activity.setContentView(view);
        List<String> events = new ArrayList<>();
        view.setOnPreparedListener((duration, width, height) -> events.add("prepared " + duration + " " + width + "x" + height));
        view.setOnErrorListener((what, extra) -> events.add("error " + what));

        view.setVideoURI(Uri.parse(URL), null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        view.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[prepared 90000 1920x1080]", events.toString());
        assertTrue(view.isPlaying());
    }

    @Test
    public void aSourceThatCannotBeSetIsReportedAsAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        for (IVideoView view : new IVideoView[]{new OPQVideoView(activity), new OPQTextureView(activity, null)}) {
            view.setOnErrorListener((what, extra) -> events.add("error " + what));
            view.setVideoFilePath("/sdcard/movie.mp4");

            view.setVideoURI(null, null, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[error 1, error 1]", events.toString());
    }

    @Test
    public void videoIsRenderedAgainOnceAudioOnlyIsTurnedOff() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(90000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OPQVideoView view = new OPQVideoView(activity);
        view.setAudioOnlyMode(true);
        view.setVideoURI(Uri.parse(URL), null, 0);
        shadowOf(Looper.getMainLooper()).idle();

        view.setAudioOnlyMode(false);
        view.setVideoURI(Uri.parse(URL), null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        view.start();

        assertTrue(view.isRenderedVideo());
    }
}
