package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.DomainGroup;
import app.model.DomainItem;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;

/** Requests of the living SDK's client that fail on their host are retried on the group's backups. */
@RunWith(RobolectricTestRunner.class)
public class DomainSwitchInterceptorTest {
    /** Nothing listens on port 1 of this machine. */
    private static final String DEAD_HOST = "http://127.0.0.1:1";

    @Test
    public void failedHostIsRetriedOnItsBackupDomain() {
        String backup = ReplacementServer.launch().baseUrl().substring("http://".length());
        DomainGroup group = new Gson().fromJson("{\"serviceModule\":\"" + DEAD_HOST + "\",\"domains\":[]}", DomainGroup.class);
        DomainItem item = new DomainItem();
        item.domain = backup;
        item.label = "local";
        group.domains.add(item);
        DomainHelper.Companion.getIns().startDomainCheck(Collections.singletonList(group));

        String m3u8 = ApiClients.INSTANCE.httpGet(DEAD_HOST + "/hebei/live/cctv1/index.m3u8");
        assertEquals("#EXTM3U", m3u8.substring(0, 7));
        // a host no group names has no backup
        assertNull(ApiClients.INSTANCE.httpGet("http://127.0.0.1:2/hebei/live/cctv1/index.m3u8"));
    }
}
