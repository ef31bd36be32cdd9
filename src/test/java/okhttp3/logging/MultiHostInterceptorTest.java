package okhttp3.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MultiHostInterceptorTest {
    /** Nothing listens on port 1 of this machine: the first host fails to connect. */
    private static final String DEAD_HOST = "http://127.0.0.1:1";

    private ReplacementServer server;
    private volatile String typeHeaderSeen = "unset";

    @Before
    public void setUp() {
        server = ReplacementServer.launch();
        server.route("/multihost/ping", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                typeHeaderSeen = session.getHeaders().get("multiurltype");
                return NanoHTTPD.newFixedLengthResponse("pong");
            }
        });
    }

    private Response call(Map<String, List<String>> hosts, String urlType) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MultiHostInterceptor(hosts)).build();
        Request.Builder request = new Request.Builder().url(DEAD_HOST + "/multihost/ping");
        if (urlType != null) {
            request.header(MultiHostInterceptor.KEY_URL_TYPE, urlType);
        }
        return client.newCall(request.build()).execute();
    }

    @Test
    public void failedHostIsRetriedOnTheAlternatesOfItsTypeWithoutTheTypeHeader() throws Exception {
        Map<String, List<String>> hosts = Collections.singletonMap("epg",
                Arrays.asList(DEAD_HOST, "http://127.0.0.1:2", server.baseUrl()));
        try (Response response = call(hosts, "epg")) {
            assertEquals("pong", response.body().string());
        }
        assertNull(typeHeaderSeen);
    }

    @Test(expected = IOException.class)
    public void withoutATypeTheFailureReachesTheCaller() throws Exception {
        call(Collections.singletonMap("epg", Collections.singletonList(server.baseUrl())), null);
    }
}
