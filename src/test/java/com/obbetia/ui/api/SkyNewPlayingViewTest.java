package com.obbetia.ui.api;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkyNewPlayingViewTest {

    @Test
    public void aMatchParentViewTakesItsLaidOutSize() {
        SkyNewPlayingView view = new SkyNewPlayingView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.layout(0, 0, 70, 60);
        assertEquals(70, view.getmWidth());
        assertEquals(60, view.getmHeight());
    }
}
