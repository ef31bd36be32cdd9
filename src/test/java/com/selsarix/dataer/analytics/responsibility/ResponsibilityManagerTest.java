package com.selsarix.dataer.analytics.responsibility;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.m.http.HttpMethods;
import com.selsarix.dataer.tools.CheckUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ReplacementServer;
import stubs.server.routes.PlatformRoutes;

@RunWith(RobolectricTestRunner.class)
public class ResponsibilityManagerTest {

    @Before
    public void setUp() throws Exception {
        SkyDataer.onCore().withContext(RuntimeEnvironment.getApplication()).withProductID("CC_IPTV");
        HttpMethods.BASE_URL = ReplacementServer.launch().baseUrl();
        // A system of major version 9 or later has the user-plan switch.
        CheckUtils.majorVersion = 9;
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "user_improve_value", 0);
        rules("{\"level\":0}");
    }

    @Test
    public void withoutTheUsersConsentOnlyEventsUpToLevelFiveAreKept() throws Exception {
        assertEquals(Arrays.asList(true, false), handle(
                "{\"coo_event_id\":\"crash\",\"level\":5}",
                "{\"coo_event_id\":\"play\",\"level\":6}"));
    }

    @Test
    public void theRulesFromTheServerDropEventsByLevelNameAndProperties() throws Exception {
        rules("{\"level\":4,\"blackList\":[\"ad_click\"],\"eventRules\":{\"play\":{\"condition\":\"AND\","
                + "\"rules\":[{\"condition\":\"AND\",\"rules\":[{\"key\":\"duration\",\"operator\":\"gt\","
                + "\"value\":\"10\",\"type\":\"int\"}]}]}}}");

        assertEquals(Arrays.asList(false, false, false, true), handle(
                "{\"coo_event_id\":\"boot\",\"level\":5}",
                "{\"coo_event_id\":\"ad_click\",\"level\":3}",
                "{\"coo_event_id\":\"play\",\"level\":3,\"duration\":5}",
                "{\"coo_event_id\":\"play\",\"level\":3,\"duration\":20}"));
    }

    private static void rules(String json) throws Exception {
        PlatformRoutes.RULES.put("CC_IPTV", json);
        Executors.newSingleThreadExecutor().submit(new Callable<Object>() {
            @Override
            public Object call() {
                return ResponsibilityDataManager.getInstance().load();
            }
        }).get(30, TimeUnit.SECONDS);
    }

    /** The chain runs where the SDK's track callback runs: off the main thread. */
    private static List<Boolean> handle(final String... events) throws Exception {
        return Executors.newSingleThreadExecutor().submit(new Callable<List<Boolean>>() {
            @Override
            public List<Boolean> call() throws Exception {
                Boolean[] kept = new Boolean[events.length];
                for (int i = 0; i < events.length; i++) {
                    kept[i] = ResponsibilityManager.getInstance().handleEvent(new JSONObject(events[i]));
                }
                return Arrays.asList(kept);
            }
        }).get(30, TimeUnit.SECONDS);
    }
}
