package com.selsarix.iptv.epg.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.base.utils.LocalData;
import com.selsarix.iptv.epg.dmp.DmpControl;
import com.selsarix.iptv.epg.model.webapi.data.boot.WebBootInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Other apps read the chosen province and the IPTV source through the manifest's provider. */
@RunWith(RobolectricTestRunner.class)
public class IPTVContentProviderTest {

    @Test
    public void otherAppsReadProvinceAndIptvSource() {
        SkyContext.setContext(RuntimeEnvironment.getApplication());
        LocalData.getInstance().setProvinceCode("13");
        WebBootInfo boot = new WebBootInfo();
        boot.iptvSource = "hebei";
        DmpControl.putDmpData(boot);

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.selsarix.iptv.provider/iptv"), null, null, null, null);

        assertTrue(cursor.moveToFirst());
        assertEquals("13", cursor.getString(cursor.getColumnIndexOrThrow("choose_province")));
        assertEquals("hebei", cursor.getString(cursor.getColumnIndexOrThrow("iptv_source")));
        assertEquals("0", cursor.getString(cursor.getColumnIndexOrThrow("support_iptv")));
    }
}
