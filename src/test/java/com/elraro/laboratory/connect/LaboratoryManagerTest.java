package com.elraro.laboratory.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import com.elraro.laboratory.aidl.LaboratoryAidl;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaboratoryManagerTest {

    @Test
    public void startupBindsTheLaboratoryServiceAndAsksItForAFeature() {
        Application app = RuntimeEnvironment.getApplication();
        SkyContext.setContext(app);
        PackageInfo platform = new PackageInfo();
        platform.packageName = "com.elraro.movieplatform";
        platform.versionCode = 7730005;
        shadowOf(app.getPackageManager()).installPackage(platform);

        final List<String> asked = new ArrayList<>();
        LaboratoryAidl.Stub service = new LaboratoryAidl.Stub() {
            public void sendPrimitives(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {
            }

            public boolean setProperty(String key, String value) {
                return false;
            }

            public String getVersionName() {
                return null;
            }

            public boolean hasFeature(String featureTag) {
                asked.add(featureTag);
                return "PLAYER".equals(featureTag);
            }

            public int getIntProperty(String key) {
                return 0;
            }

            public boolean setIntProperty(String key, int value) {
                return false;
            }

            public IBinder asBinder() {
                return this;
            }
        };
        Intent intent = new Intent("selsarix.intent.educate.laboratory_service_EDU").setPackage("com.elraro.movieplatform");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.elraro.movieplatform", "LaboratoryService"), service);

        // what the start-up task (OtherInitTask) does
        new com.selsarix.base.utils.LaboratoryManager();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("PLAYER", asked.get(0));
        assertTrue(LaboratoryManager.getInstance().isFeatureSupported("PLAYER"));
    }
}
