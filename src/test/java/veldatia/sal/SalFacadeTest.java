package veldatia.sal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import veldatia.sal.header.CommonHeaderHelper;
import veldatia.sal.impl.aosp.platform.SystemInfoImpl;
import veldatia.sal.platform.BaseSystemInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.proxy.SalModuleProxy;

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
}
