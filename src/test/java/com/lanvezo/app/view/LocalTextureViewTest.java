package com.lanvezo.app.view;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalTextureViewTest {

    @Test
    public void listensForItsOwnSurface() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalTextureView view = new LocalTextureView(activity, null);

        assertSame(view, view.getSurfaceTextureListener());
    }
}
