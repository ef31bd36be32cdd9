package com.selsarix.iptv.epg.open.stat;

import static org.junit.Assert.assertEquals;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.iptv.epg.presenter.LogSubmitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The second copy of the player events, the one the log helper sends. */
@RunWith(RobolectricTestRunner.class)
public class StatUtilsTest {

    @Test
    public void anAuthorizationFailureReachesTheHelperAsAFailureWithItsCode() throws Exception {
        SkyContext.setContext(RuntimeEnvironment.getApplication());
        final List<String> sent = new ArrayList<>();
        Field presenter = StatUtils.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Object helper = presenter.get(null);
        presenter.set(null, new LogSubmitHelper(RuntimeEnvironment.getApplication()) {
            public void submitPlayerAuthSucc(String p, String a, String c, String n, String g, boolean v, String b) {
                sent.add("auth succ");
            }
            public void submitPlayerErrorCode(String p, String a, String c, String n, String g, boolean v, String b, String code, String info) {
                sent.add("error " + code);
            }
        });

        try {
            StatUtils.reportPlayerAuthFail("11", "cctv1", "c1", "CCTV-1", "news", false, "1", "E01", "area");
        } finally {
            presenter.set(null, helper);
        }

        assertEquals("[error E01]", sent.toString());
    }
}
