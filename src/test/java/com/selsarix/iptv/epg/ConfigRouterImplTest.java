package com.selsarix.iptv.epg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selsarix.base.utils.plugin.PluginDispatcher;

import org.junit.Test;

public class ConfigRouterImplTest extends OnTheTvRun {

    @Test
    public void theConfigCentresGlobalExitClosesTheApp() throws Exception {
        Activity live = liveScreen();

        // a route of another name leaves the app alone
        PluginDispatcher.getInstance().onMessage("otherConfig", new String[0], new byte[0]);
        assertFalse(live.isFinishing());

        // the config centre's route reaches the router the start-up registered
        PluginDispatcher.getInstance().onMessage("globalExitApp", new String[0], new byte[0]);
        assertTrue(live.isFinishing());
    }
}
