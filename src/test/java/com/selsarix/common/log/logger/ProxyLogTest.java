package com.selsarix.common.log.logger;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.selsarix.base.utils.log.Logger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProxyLogTest {

    @Test
    public void theAppLoggerWritesThroughProxyLogWithItsTagPrefix() {
        Logger.warn("Net", "timeout");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("proxy-log-Net");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("timeout", logs.get(0).msg);
    }
}
