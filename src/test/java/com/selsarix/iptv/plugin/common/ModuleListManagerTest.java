package com.selsarix.iptv.plugin.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemProperties;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.iptv.epg.model.BootPageDataApi;
import com.selsarix.iptv.epg.model.boot.BootPageDataMgr;
import com.selsarix.iptv.epg.model.webapi.modulelist.MPolicy;
import com.selsarix.iptv.epg.model.webapi.modulelist.ModuleListConfig;
import com.selsarix.iptv.epg.open.startup.ConfigDevicesInitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
    public void theDisplayModeModuleLeavesTheH264ListAsItIs() throws Exception {
        final List<ModuleListConfig> modules = new ArrayList<>();
        for (String[] module : new String[][] {{"iptv-gzgd-set-support-h264", "8H87"}, {"iptv-display-mode", "9S52"}}) {
            ModuleListConfig config = new ModuleListConfig();
            config.model = module[0];
            config.general = new ArrayList<>();
            config.general.add(new MPolicy());
            config.general.get(0).skymid = module[1];
            modules.add(config);
        }
        Field cache = BootPageDataApi.class.getDeclaredField("cache");
        cache.setAccessible(true);
        Object fetched = cache.get(BootPageDataApi.getInstance());
        cache.set(BootPageDataApi.getInstance(), new BootPageDataMgr() {
            public List<ModuleListConfig> getModuleList() { return modules; }
        });
        SkyContext.setContext(context);
        try {
            new ConfigDevicesInitTask().execute();
        } finally {
            cache.set(BootPageDataApi.getInstance(), fetched);
        }

        SystemProperties.set("ro.build.skymid", "8H87");
        assertTrue(lists.isGuiZhouSupportedH264(context));
        SystemProperties.set("ro.build.skymid", "9S52");
        assertFalse(lists.isGuiZhouSupportedH264(context));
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
