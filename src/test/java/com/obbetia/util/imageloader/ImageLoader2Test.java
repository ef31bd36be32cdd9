package com.obbetia.util.imageloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.obbetia.util.imageloader.fresco.SelsarixDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

    @Test
    public void callerChainBuildsTheDraweeRequestOnTheView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco's SoLoader looks at the app's native library folder, which the host leaves unset.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ImageLoader2.getInstance().init(app);
        View view = ImageLoader2.getInstance().createImageView(app);
        assertTrue(view instanceof SelsarixDraweeView);
        SelsarixDraweeView drawee = (SelsarixDraweeView) view;

        ImageLoader2.getInstance().with(app).load("http://127.0.0.1:1/poster.png")
                .resize(40, 30)
                .topLeftRadius(8f).topRightRadius(8f).bottomLeftRadius(4f).bottomRightRadius(4f)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .into(view);

        // The load is handed to the render thread, which posts the controller to the main thread.
        for (int i = 0; i < 100 && drawee.getController() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(drawee.getController());
        assertNotNull(drawee.getTopLevelDrawable());
        assertTrue(drawee.getHierarchy().hasPlaceholderImage());
        assertArrayEquals(new float[]{8f, 8f, 8f, 8f, 4f, 4f, 4f, 4f},
                drawee.getHierarchy().getRoundingParams().getCornersRadii(), 0f);
        // The shared builder is free again for the next caller.
        assertNotNull(ImageLoader2.getInstance().with(app));
    }
}
