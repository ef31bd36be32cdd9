package com.lanvezo.app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.natives.ShadowOpqPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowOpqPlayer.class, instrumentedPackages = "com.lanvezo.app.media")
public class OPQTextureViewTest {

    @Test
    public void aSourceThatCannotBeSetIsReportedAsAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OPQTextureView view = new OPQTextureView(activity, null);
        List<String> events = new ArrayList<>();
        view.setOnErrorListener((what, extra) -> events.add("error " + what));
        view.setVideoFilePath("/sdcard/movie.mp4");

        view.setVideoURI(null, null, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[error 1]", events.toString());
    }
}
