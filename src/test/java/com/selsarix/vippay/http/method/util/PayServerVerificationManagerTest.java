package com.selsarix.vippay.http.method.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selsarix.vippay.config.VipConfig;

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
}
