package com.selsarix.engine.ui.widget.shadow;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.engine.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCShadowViewTest {

    @Test
    public void trueParamsLeaveSizesThatWereNeverEnlarged() {
        CCShadowView view = new CCShadowView(RuntimeEnvironment.getApplication()).setShadowStyle(R.color.c_shadow_brand);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getTrueLayoutParams().height);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        assertEquals(100, view.getTrueLayoutParams().height);
    }
}
