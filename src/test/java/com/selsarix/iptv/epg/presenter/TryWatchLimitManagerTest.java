package com.selsarix.iptv.epg.presenter;

import static org.junit.Assert.assertEquals;

import com.obbetia.framework.skysdk.ipc.SkyContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The try-watch limit: at most five distinct channels a day, kept across instances. */
@RunWith(RobolectricTestRunner.class)
public class TryWatchLimitManagerTest {

    @Before
    public void context() {
        SkyContext.setContext(RuntimeEnvironment.getApplication());
        TryWatchLimitManager.getInstance().resetWatchRecord();
    }

    @Test
    public void aSixthChannelIsRefusedAndAWatchedOneIsReported() {
        TryWatchLimitManager limit = TryWatchLimitManager.getInstance();
        for (int i = 1; i <= 5; i++) {
            assertEquals(0, limit.checkTryWatchLimit("c" + i));
            limit.addWatchRecord("c" + i);
        }
        assertEquals(1, limit.checkTryWatchLimit("c3"));
        assertEquals(2, limit.checkTryWatchLimit("c6"));
        limit.addWatchRecord("c3");
        assertEquals(2, limit.checkTryWatchLimit("c6"));
    }

    @Test
    public void resetAllowsAgain() {
        TryWatchLimitManager limit = TryWatchLimitManager.getInstance();
        for (int i = 1; i <= 5; i++) {
            limit.addWatchRecord("c" + i);
        }
        limit.resetWatchRecord();
        assertEquals(0, limit.checkTryWatchLimit("c6"));
    }
}
