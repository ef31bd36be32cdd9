package veldatia.sal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Map;

import veldatia.sal.header.CommonHeaderHelper;
import veldatia.sal.impl.aosp.platform.SystemInfoImpl;
import veldatia.sal.platform.BaseSystemInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.proxy.SalModuleProxy;
import veldatia.sal.storage.IStorage;

@RunWith(RobolectricTestRunner.class)
public class SalFacadeTest {

    @Test
    public void plainAndroidDeviceGetsTheAospModulesAndNullForModulesNoPlatformHas() {
        Application app = RuntimeEnvironment.getApplication();
        SalFacade.initSal(app);

        ISystemInfo systemInfo = SalFacade.getModule(app, SalFacade.systemInfoModule);
        assertNotNull(systemInfo);
        assertFalse(systemInfo.isCCOS());
        // No platform on this device offers a network module.
        assertNull(SalFacade.getModule(app, SalFacade.networkModule));
    }

    @Test
    public void proxyFallsBackPastANotImplementedModule() {
        ISystemInfo proxy = new SalModuleProxy<>(ISystemInfo.class, new SalModuleProxy.ModuleEntry[]{
                new SalModuleProxy.ModuleEntry("base", new BaseSystemInfo()),
                new SalModuleProxy.ModuleEntry("AOSP", new SystemInfoImpl())}).createProxy();
        assertFalse(proxy.isCCOS());
    }

    @Test
    public void commonHeadersComeFromTheAospModules() {
        Application app = RuntimeEnvironment.getApplication();
        SalFacade.initSal(app);

        Map<String, String> headers = CommonHeaderHelper.getCommonHeaderWithExtra(app, app.getPackageName());
        assertEquals(Build.MODEL, headers.get("cModel"));
        assertEquals(Build.BRAND, headers.get("cBrand"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), headers.get("cTcVersion"));
        assertNotNull(headers.get("cSize"));
    }

    @Test
    public void lastUsedTimeFindsAnAppUsedYesterday() {
        Application app = RuntimeEnvironment.getApplication();
        SalFacade.initSal(app);
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        Shadows.shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("com.example.tv").setFirstTimeStamp(now - 2 * day)
                        .setLastTimeStamp(now - day).setLastTimeUsed(now - day - 3600000).build());

        assertEquals(now - day - 3600000,
                SalFacade.getModule(app, SalFacade.packageModule).getLastUsedTime(app, "com.example.tv"));
    }

    @Test
    public void freeMemoryIsAPartOfTotalMemory() {
        Application app = RuntimeEnvironment.getApplication();
        SalFacade.initSal(app);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 512L * 1024 * 1024;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

        IStorage storage = SalFacade.getModule(app, SalFacade.storageModule);
        assertTrue(storage.getUnUsedMem() < storage.getTotalMem());
    }
}
