package com.ixrevan.living.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixrevan.living.sdk.api.interfaces.InitCallBack;
import com.ixrevan.living.sdk.api.model.InitParams;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LivingSdkImpTest {

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The bundled SDK (assets/moretv/using.json) is loaded, and its init reaches the SDK's auth host. */
    @Test
    public void theFacadeLoadsTheBundledSdkWhoseInitIsAuthorised() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ReplacementServer.launch().getListeningPort()));
        Context context = RuntimeEnvironment.getApplication();
        LivingSdkImp sdk = LivingSdkImp.ins(context);
        final AtomicReference<Object> result = new AtomicReference<>();
        sdk.init(context, InitParams.InitParamsBuilder.anInitParams().setAppId("tv-app").setAppSecret("secret").build(),
                new InitCallBack() {
                    @Override
                    public void onSuccess() {
                        result.set("success");
                    }

                    @Override
                    public void onFailed(FailedReason reason) {
                        result.set(reason);
                    }
                });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("success", result.get());
        assertTrue(new File(context.getFilesDir(), "moretv/using.json").isFile());
    }
}
