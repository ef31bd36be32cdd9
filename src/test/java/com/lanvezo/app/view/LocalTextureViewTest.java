package com.lanvezo.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LocalTextureViewTest {

    @Test
    public void listensForItsOwnSurface() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalTextureView view = new LocalTextureView(activity, null);

        assertSame(view, view.getSurfaceTextureListener());
    }

    @Test
    public void aSourceThatFailsToOpenIsNotPlayable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalTextureView view = new LocalTextureView(activity, null);
        Uri clip = Uri.parse("http://host/clip.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, clip, null),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        view.setVideoURI(clip, null);
        shadowOf(Looper.getMainLooper()).idle();

        view.setVideoURI(Uri.parse("http://host/unknown.mp4"), null);

        assertFalse(view.isInPlaybackState());
    }

    @Test
    public void aFilePathSetAfterAUriIsTheOnePlayed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalTextureView view = new LocalTextureView(activity, null);
        Uri clip = Uri.parse("http://host/clip.mp4");
        String file = "/sdcard/movie.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, clip, null),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        view.setVideoURI(clip, null);
        shadowOf(Looper.getMainLooper()).idle();

        view.setVideoFilePath(file);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2000, view.getDuration());
    }

    @Test
    public void aDiscardedViewIsNotKeptByItsProgressTicks() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalTextureView view = new LocalTextureView(activity, null);
        view.start();
        WeakReference<LocalTextureView> discarded = new WeakReference<>(view);
        view = null;

        for (int i = 0; i < 20 && discarded.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }

        assertNull(discarded.get());
    }
}
