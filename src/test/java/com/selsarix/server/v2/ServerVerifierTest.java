package com.selsarix.server.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.selsarix.server.v2.api.ServerApiProvider;
import com.selsarix.server.v2.crypto.Md5Util;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.server.ReplacementServer;
import stubs.server.routes.PlatformRoutes;

@RunWith(RobolectricTestRunner.class)
public class ServerVerifierTest {
    private static final String ADDRESS = "{\"tv\":[\"http://tv.example\"]}";

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("licenseHost", ReplacementServer.launch().baseUrl());
        // The verifier is a process singleton that keeps the preferences of the first context.
        Field prefs = ServerVerifier.class.getDeclaredField("preferences");
        prefs.setAccessible(true);
        prefs.set(ServerVerifier.INSTANCE, null);
    }

    @Test
    public void theLicenceServerRefusesSoNoLicenceIsLoaded() throws Exception {
        int before = PlatformRoutes.LICENCE_REQUESTS.size();
        String licence = Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            @Override
            public String call() {
                return ServerApiProvider.getApi(context, new ServerVerifier.CacheProvider() {
                    @Override
                    public Map<String, String> load() {
                        return Collections.singletonMap("cVirtualModel", "VM1");
                    }
                }).getLicense();
            }
        }).get(60, TimeUnit.SECONDS);

        assertEquals("", licence);
        assertTrue(PlatformRoutes.LICENCE_REQUESTS.size() > before);
        assertTrue(PlatformRoutes.LICENCE_REQUESTS.get(before).contains("cVirtualModel=VM1"));
        assertEquals("", context.getSharedPreferences("server-verification", 0).getString("value_license", ""));
    }

    @Test
    public void aCachedUnexpiredConfigIsUsedWithoutAskingTheServer() {
        seed(Md5Util.md5("3" + ADDRESS), System.currentTimeMillis() + 3600_000L);
        int before = PlatformRoutes.LICENCE_REQUESTS.size();

        ServerVerifier.VerifyResult result = ServerVerifier.INSTANCE.load2(context, provider("VM1"), null);

        assertEquals(3, result.config.version);
        assertEquals("http://tv.example", result.config.address.get("tv").get(0));
        assertEquals("L1", result.license);
        assertEquals(before, PlatformRoutes.LICENCE_REQUESTS.size());
    }

    @Test
    public void aCachedConfigWhoseMd5DoesNotMatchIsRejected() {
        seed("0123456789abcdef0123456789abcdef", System.currentTimeMillis() + 3600_000L);

        ServerVerifier.VerifyResult result = ServerVerifier.INSTANCE.load2(context, provider("VM1"), null);

        assertNull(result.config);
    }

    @Test
    public void anotherVirtualModelAsksTheServerAgain() {
        seed(Md5Util.md5("3" + ADDRESS), System.currentTimeMillis() + 3600_000L);
        int before = PlatformRoutes.LICENCE_REQUESTS.size();

        ServerVerifier.INSTANCE.load2(context, provider("VM2"), null);

        assertTrue(PlatformRoutes.LICENCE_REQUESTS.size() > before);
        assertTrue(PlatformRoutes.LICENCE_REQUESTS.get(before).contains("cVirtualModel=VM2"));
    }

    @Test
    public void theClearBroadcastEmptiesTheCache() {
        seed(Md5Util.md5("3" + ADDRESS), System.currentTimeMillis() + 3600_000L);

        context.sendBroadcast(new Intent("com.coocaaa.ACTION.SERVER_HOST.CLEAR"));
        ShadowLooper.idleMainLooper();

        assertEquals("", context.getSharedPreferences("server-verification", 0).getString("value_config", ""));
    }

    private void seed(String md5, long expiry) {
        String config = "{\"address\":\"" + ADDRESS.replace("\"", "\\\"") + "\",\"version\":\"3\",\"md5\":\"" + md5 + "\"}";
        context.getSharedPreferences("server-verification", 0).edit()
                .putString("value_config", config)
                .putString("value_license", "L1")
                .putLong("value_et", expiry)
                .putString("value_virtual_model", "VM1")
                .commit();
    }

    private static ServerVerifier.CacheProvider provider(final String virtualModel) {
        return new ServerVerifier.CacheProvider() {
            @Override
            public Map<String, String> load() {
                return Collections.singletonMap("cVirtualModel", virtualModel);
            }
        };
    }
}
