package com.selsarix.toolkit.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventProcessManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aClickActionStartsItsActivityWithTheExtraParams() {
        boolean handled = new EventProcessManager(app).decodeAndClickEvent(
                "{\"dowhat\":\"startActivity\",\"bywhat\":\"action\",\"byvalue\":\"com.example.OPEN\","
                        + "\"packagename\":\"com.example\",\"params\":{\"id\":\"7\"}}",
                Collections.singletonMap("chain", "menu"));

        assertTrue(handled);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.OPEN", started.getAction());
        assertEquals("com.example", started.getPackage());
        assertEquals("7", started.getStringExtra("id"));
        assertEquals("menu", started.getStringExtra("chain"));
    }

    @Test
    public void anActionItCannotRunFallsBackToItsExceptionAction() {
        boolean handled = new EventProcessManager(app).decodeAndClickEvent(
                "{\"dowhat\":\"skipAd\",\"exception\":\"{\\\"dowhat\\\":\\\"sendBroadcast\\\","
                        + "\\\"bywhat\\\":\\\"action\\\",\\\"byvalue\\\":\\\"com.example.FALLBACK\\\"}\"}");

        assertTrue(handled);
        assertEquals("com.example.FALLBACK", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void badJsonStartsNothing() {
        assertFalse(new EventProcessManager(app).decodeAndClickEvent("not json"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
