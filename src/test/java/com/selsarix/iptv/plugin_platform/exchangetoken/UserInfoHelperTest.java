package com.selsarix.iptv.plugin_platform.exchangetoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selsarix.iptv.plugin.PluginHosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The operator token exchange on the plugins' OkHttp base (router, headers, monitor). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    @Test
    public void exchangesTheSelsarixTokenThroughThePassportAndKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        PluginHosts.inject("open-4", "cc-token-4");
        UserInfoHelper helper = UserInfoHelper.getInstance();

        String token = helper.get3rdUserToken(context, "cc-token-4");
        assertNotNull(token);
        assertTrue(token, token.startsWith("tp"));
        assertEquals(token, helper.get3rdUserToken(context, "cc-token-4"));
        assertEquals("", helper.get3rdUserToken(context, ""));
    }
}
