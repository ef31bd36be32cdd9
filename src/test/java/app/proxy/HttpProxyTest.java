package app.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.living.business.PreviewCenter;
import app.model.PlayInfo2;

import com.ixrevan.living.impl.sdk.api.impl.LivingSdkImpl;
import com.ixrevan.living.sdk.api.model.InitParams;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import fi.iki.elonen.NanoHTTPD;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ReplacementServer;

/**
 * The living SDK's local stream proxy, with a paid channel whose free preview PreviewCenter times
 * (PlayInfoHelper hands each play url to PreviewCenter, then the proxy url to the player; the
 * preview's end is tested through the SDK in LivingSdkImplTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpProxyTest {
    private String origin;
    private PlayInfo2 channel;

    /** The init's auth host (ApiClients) is reached on the replacement server through the http proxy setting. */
    @BeforeClass
    public static void proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ReplacementServer.launch().getListeningPort()));
    }

    @AfterClass
    public static void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Before
    public void setUp() {
        // an app the auth host knows: its init is one request, with no retries left running
        LivingSdkImpl.ins().init(RuntimeEnvironment.getApplication(),
                InitParams.InitParamsBuilder.anInitParams().setAppId("tv-app").setAppSecret("secret").build(), null);
        origin = ReplacementServer.launch().baseUrl() + "/hebei/live/cctv1/index.m3u8";
        channel = new PlayInfo2();
        channel.channelId = "cctv1";
        channel.channelName = origin;
        channel.enabled = true;
        channel.programInfo = ProgramInfo.createLiveProgramInfo("cctv1");
        assertTrue(PreviewCenter.getInstance().checkCanGetUrl(channel));
    }

    @Test
    public void playlistIsRewrittenToLocalSegmentsThatServeTheOrigin() throws Exception {
        String local = HttpProxy.getInstance().getProxyUrl(origin, null, null);
        assertTrue(local, local.startsWith("http://127.0.0.1:"));

        String m3u8 = new String(get(local, 200), StandardCharsets.UTF_8);
        String[] lines = m3u8.split("\r\n");
        assertEquals("#EXTM3U", lines[0]);
        assertEquals("#EXTINF:4.000,", lines[4]);
        String segment = lines[5];
        assertTrue(segment, segment.startsWith(local.substring(0, local.indexOf('/', 8)) + "/seg100.ts?"));
        assertTrue(segment, segment.endsWith("&preDur=0.0&duration=4.0&curExt=ts"));
        assertEquals("#EXT-X-ENDLIST", lines[lines.length - 1]);

        assertArrayEquals(resource("server/hebei/live/cctv1/seg100.ts"), get(segment, 200));
    }

    @Test
    public void playlistMovedPermanentlyIsFollowed() throws Exception {
        ReplacementServer server = ReplacementServer.launch();
        server.route("/hebei/live/moved/index.m3u8", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                NanoHTTPD.Response moved = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.REDIRECT, NanoHTTPD.MIME_PLAINTEXT, "");
                moved.addHeader("Location", origin);
                return moved;
            }
        });
        String local = HttpProxy.getInstance().getProxyUrl(server.baseUrl() + "/hebei/live/moved/index.m3u8", null, null);

        String m3u8 = new String(get(local, 200), StandardCharsets.UTF_8);
        assertTrue(m3u8, m3u8.startsWith("#EXTM3U") && m3u8.contains("/seg100.ts?"));
    }

    private static byte[] get(String url, int status) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setReadTimeout(20000);
        assertEquals(url, status, conn.getResponseCode());
        if (status >= 400) {
            return new byte[0];
        }
        try (InputStream in = conn.getInputStream()) {
            return readAll(in);
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = HttpProxyTest.class.getClassLoader().getResourceAsStream(name)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
