package com.selsarix.iptv.plugin.common.commonsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.selsarix.iptv.plugin.PluginHosts;
import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoProvider;
import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonSettingHelperTest {

    @Test
    public void fetchesThePlayerSwitchSettingsOnceAndKeepsThem() throws Exception {
        // a player built by an earlier test may have fetched them in this JVM already
        java.lang.reflect.Field initialized = CommonSettingHelper.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        Context context = RuntimeEnvironment.getApplication();
        PluginHosts.inject("", "");
        DeviceInfoServer.getInstance().setProvider(new Device());
        assertEquals("0", CommonSettingHelper.getLogccSwitch());

        CommonSettingHelper.fetchAndSave(context, true);
        long end = System.currentTimeMillis() + 10000;
        while (!"1".equals(CommonSettingHelper.getLogccSwitch())) {
            if (System.currentTimeMillis() > end) {
                fail("settings not saved");
            }
            Thread.sleep(20);
        }
    }

    private static class Device implements DeviceInfoProvider {
        @Override public String getActiveId() { return "a"; }
        @Override public String getModel() { return "m"; }
        @Override public String getChip() { return "c"; }
        @Override public String getBrand() { return "b"; }
        @Override public String getDeviceType() { return "t"; }
        @Override public String getOsVersionName() { return "o"; }
        @Override public String getMac() { return "00:00:00:00:00:01"; }
        @Override public String getPushClientId() { return "p"; }
        @Override public String getPushId() { return "p"; }
        @Override public String getVAID() { return "vaid-1"; }
        @Override public String getAAID() { return "aaid"; }
        @Override public String getcUDID() { return "udid"; }
    }
}
