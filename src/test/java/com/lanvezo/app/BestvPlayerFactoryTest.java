package com.lanvezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Looper;

import com.lanvezo.app.bestvinterface.BestvIPlayerCore;
import com.lanvezo.app.view.InitShellApplicationContextListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BestvPlayerFactoryTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void initIsRefusedForAnAppSignedWithAnotherKey() {
        // as on a device: the app is signed, with a key that isn't the SDK's
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature("0102030405")};
        BestvPlayerFactory.init(RuntimeEnvironment.getApplication(), new InitShellApplicationContextListener() {
            @Override
            public void onInitComplete() {
                events.add("initComplete");
            }

            @Override
            public void onInitFailed(String errorDescription) {
                events.add("initFailed " + errorDescription);
            }
        });

        assertEquals("[initFailed 包名 签名 验证失败。]", events.toString());
        assertFalse(BestvPlayerFactory.IsInitializedComplete());
    }

    @Test
    public void playerRefusesToPlayUntilTheSdkIsInitialized() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BestvIPlayerCore player = BestvPlayerFactory.CreatPlayerCore(() -> activity);
        assertNotNull(player);
        player.setOnErrorListener((core, what, extra, msg) -> events.add("error " + what + " " + msg));

        player.prepare("cctv1", VideoViewShell.TYPE_LIVE, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("[error 1001 Not Initialized]", events.toString());
    }
}
