package com.lanvezo.app.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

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
}
