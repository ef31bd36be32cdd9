package com.lanvezo.app.media.opqmedia.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HiMediaPlayerCoreTest {

    @Test
    public void aSourceThatCannotBeOpenedIsReportedAsAnError() {
        HiMediaPlayerCore core = new HiMediaPlayerCore(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        core.setOnErrorListener((what, extra) -> events.add("error " + what));
        core.setSurface(new Surface(new SurfaceTexture(0)));

        core.setVideoSource("http://host/unknown.mp4");
        core.prepareAsync(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[error 1]", events.toString());
    }
}
