package com.obbetia.ui.api;

import static org.junit.Assert.assertSame;

import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkyRoundImageViewTest {

    @Test
    public void aShapeWithoutIntrinsicSizeCanBeSet() {
        SkyRoundImageView view = new SkyRoundImageView(RuntimeEnvironment.getApplication());
        GradientDrawable shape = new GradientDrawable();
        view.setImageDrawable(shape);
        assertSame(shape, view.getDrawable());
    }
}
