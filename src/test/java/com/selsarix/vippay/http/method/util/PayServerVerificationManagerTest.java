package com.selsarix.vippay.http.method.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsarix.vippay.config.VipConfig;

import java.util.HashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PayServerVerificationManagerTest {

    @Test
    public void startUpVerificationEnablesThePayServicesButSavesNoLicenceTheServerRefused() throws Exception {
        ShadowSystemProperties.override("licenseHost", ReplacementServer.launch().baseUrl());
        PayServerVerificationManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300 && !VipConfig.vipEnabled; i++) {
            Thread.sleep(50);
        }
        assertTrue(VipConfig.vipEnabled);
        assertEquals("", VipConfig.userToken);
        assertEquals("", VipConfig.userName);
    }

    @Test
    public void waitingForTheServerListEndsWhenTheListStaysEmpty() throws Exception {
        PayServerAddrUtil.INSTANCE.setServerList(new HashMap<>());
        FutureTask<Boolean> wait = new FutureTask<>(PayServerVerificationManager.INSTANCE::checkWaitServerListResponse);
        Thread thread = new Thread(wait);
        thread.setDaemon(true);
        thread.start();
        assertFalse(wait.get(15, TimeUnit.SECONDS));
    }
}
