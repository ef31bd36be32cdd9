package com.selsarix.iptv.plugin.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device whitelists the host stores (ConfigDevicesInitTask) and the players read. */
@RunWith(RobolectricTestRunner.class)
public class ModuleListManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ModuleListManager lists = ModuleListManager.getInstance();

    @Test
    public void aDeviceIsListedOnlyByItsExactSkymid() {
        lists.setExoWhitelist(context, "[\"9S52\",\"8H87\"]");
        lists.setH264SupportList(context, "[\"8H87\"]");

        SystemProperties.set("ro.build.skymid", "9S52");
        assertTrue(lists.isExoWhitelistYinhe(context));
        assertFalse(lists.isGuiZhouSupportedH264(context));

        SystemProperties.set("ro.build.skymid", "9S5");
        assertFalse(lists.isExoWhitelistYinhe(context));
    }

    @Test
    public void noSkymidOrABrokenListMatchesNothing() {
        lists.setUseSocList(context, "not json");
        SystemProperties.set("ro.build.skymid", "9S52");
        assertFalse(lists.isUseSoc(context));

        lists.setUseSocList(context, "[\"9S52\"]");
        assertTrue(lists.isUseSoc(context));
        SystemProperties.set("ro.build.skymid", "");
        assertFalse(lists.isUseSoc(context));
    }
}
