package com.selsarix.iptv.epg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Parcel;

import com.selsarix.iptv.epg.model.BootPageDataApi;
import com.selsarix.iptv.epg.model.EpgDataApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EpgServiceTest extends OnTheTvRun {

    @Test
    public void otherAppsAskTheServiceForLiveSupportProvinceAndSource() throws Exception {
        // the boot's request of the app config (BootInfoInitTask), which keeps the IPTV source
        BootPageDataApi.getInstance().getBootInfo();
        // the user's province, kept as the live screen's province choice keeps it
        EpgDataApi.getInstance().setProvinceCode("13");
        EpgDataApi.getInstance().setSupportIptv(true);

        Parcel reply = call("selsarix.iptv.support.live", SupportLive.DESCRIPTOR, SupportLive.TRANSACTION_isLiveSupported);
        assertEquals(1, reply.readInt());
        reply = call("selsarix.iptv.get.choose.province", GetChooseProvince.DESCRIPTOR, GetChooseProvince.TRANSACTION_getChooseProvince);
        assertEquals("13", reply.readString());
        reply = call("selsarix.iptv.get.iptv.source", GetIptvSource.DESCRIPTOR, GetIptvSource.TRANSACTION_getIptvSource);
        assertEquals("hebei", reply.readString());
    }

    /** binds the service the manifest names for action, as another app does, and calls it */
    private static Parcel call(String action, String descriptor, int code) throws Exception {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        assertEquals(EpgService.class.getName(), info.serviceInfo.name);
        IBinder binder = Robolectric.buildService(EpgService.class, intent).create().get().onBind(intent);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeString("com.other.app");
        binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }
}
