package com.selsarix.iptv.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.iptv.epg.dmp.DmpControl;
import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.iptv.epg.model.webapi.data.boot.WebBootInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Other apps bind the manifest's EpgService by action and ask it over binder transactions. */
@RunWith(RobolectricTestRunner.class)
public class EpgServiceTest {

    @Test
    public void eachActionAnswersWhatTheAppStored() throws Exception {
        SkyContext.setContext(RuntimeEnvironment.getApplication());
        EpgDataApi.getInstance().setProvinceCode("13");
        EpgDataApi.getInstance().setSupportIptv(true);
        WebBootInfo boot = new WebBootInfo();
        boot.iptvSource = "hebei";
        DmpControl.putDmpData(boot);
        EpgService service = Robolectric.setupService(EpgService.class);

        Parcel reply = call(service, "selsarix.iptv.support.live", SupportLive.DESCRIPTOR);
        assertEquals(1, reply.readInt());
        reply = call(service, "selsarix.iptv.get.choose.province", GetChooseProvince.DESCRIPTOR);
        assertEquals("13", reply.readString());
        reply = call(service, "selsarix.iptv.get.iptv.source", GetIptvSource.DESCRIPTOR);
        assertEquals("hebei", reply.readString());
        assertNull(service.onBind(new Intent("selsarix.iptv.other")));
    }

    private static Parcel call(EpgService service, String action, String descriptor) throws Exception {
        IBinder binder = service.onBind(new Intent(action));
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeString("com.other.app");
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }
}
