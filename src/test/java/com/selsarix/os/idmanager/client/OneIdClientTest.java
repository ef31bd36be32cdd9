package com.selsarix.os.idmanager.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.selsarix.os.idmanager.client.support.IdCache;
import com.selsarix.os.idmanager.client.support.ProviderUtil;
import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.IdManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's OneID lookup on a system without the OneID service: the client asks the app's own
 * provider, which keeps the ids in the system properties (vaid per signature).
 */
@RunWith(RobolectricTestRunner.class)
public class OneIdClientTest {

    @Before
    public void setUp() {
        // process-wide caches of the client
        ReflectionHelpers.setStaticField(ProviderUtil.class, "instance", null);
        IdCache.aaid = IdCache.vaid = IdCache.oaid = null;
        IdApplication.context = null;
        IdManagerService.running = false;
    }

    @Test
    public void idsComeFromTheAppsOwnProviderAndTheVaidIsKeptPerSignature() {
        Application app = RuntimeEnvironment.getApplication();
        Signature signature = new Signature("0102030405");
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        self.signatures = new Signature[]{signature};

        String vaid = new OneIdClient(app).getVaid();
        String aaid = new OneIdClient(app).getAaid();
        String oaid = new OneIdClient(app).getOaid();

        assertFalse(TextUtils.isEmpty(vaid));
        assertEquals(vaid, SystemProperties.get("persist.sys.id.vaid_" + Integer.toHexString(signature.hashCode())));
        assertFalse(TextUtils.isEmpty(aaid));
        assertTrue(oaid.matches("[0-9a-f]{32}"));
    }
}
