package com.selsarix.operate6_0.view.block.image;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obbetia.util.imageloader.ImageLoader2;
import com.obbetia.util.imageloader.fresco.FrescoHelper;
import com.obbetia.util.imageloader.fresco.SelsarixDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DelayedImageBlockTest {

    @Test
    public void posterStaysWhenTheBlockStaysAttached() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ImageLoader2.getInstance().init(app);
        DelayedImageBlock block = new DelayedImageBlock(app);
        SelsarixDraweeView view = (SelsarixDraweeView) block.getView();
        view.setController(FrescoHelper.createControllerBuilder(app).setUri("http://127.0.0.1:1/poster.png").build());

        block.onAttach();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(view.getController());
    }
}
