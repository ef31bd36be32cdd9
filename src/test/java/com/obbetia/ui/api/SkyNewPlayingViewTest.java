package com.obbetia.ui.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void stopRightAfterStartLeavesTheLinesStill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkyNewPlayingView view = new SkyNewPlayingView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        float top = firstLineTop(view);

        view.startAnim();
        view.stopAnim();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(top, firstLineTop(view), 0f);
    }

    private static float firstLineTop(SkyNewPlayingView view) {
        float[] top = new float[1];
        view.draw(new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                if (top[0] == 0) {
                    top[0] = y0;
                }
            }
        });
        return top[0];
    }
}
