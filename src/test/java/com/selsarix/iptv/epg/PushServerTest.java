package com.selsarix.iptv.epg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obbetia.framework.skysdk.ipc.SkyContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message that reaches the app's push service is handed on to the message box app. */
@RunWith(RobolectricTestRunner.class)
public class PushServerTest {

    @Test
    public void pushMessageGoesToTheMessageBox() {
        SkyContext.setContext(RuntimeEnvironment.getApplication());
        Intent push = new Intent().putExtra("MSG_ID_KEY", "m1").putExtra("REGID_RESULT_KEY", "r1")
                .putExtra("MSG_RESULT_KEY", "{\"title\":\"hello\"}");

        Robolectric.buildIntentService(PushServer.class, push).create().handleIntent();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent toBox = sent.get(sent.size() - 1);
        assertEquals("com.selsarix.msgbox.iptv", toBox.getPackage());
        assertEquals("m1", toBox.getStringExtra("msgId"));
        assertEquals("{\"title\":\"hello\"}", toBox.getStringExtra("msg"));
    }
}
