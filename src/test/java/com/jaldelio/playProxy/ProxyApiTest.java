package com.jaldelio.playProxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.m3u8.ProxyConfig;
import com.jaldelio.playProxy.utils.BufferPool;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;
import stubs.server.routes.LivingRoutes;

/** The Hebei plugin's play proxy: ProxyApi.getPlayUrl/stop as HeBeiPlayCore calls them. */
@RunWith(RobolectricTestRunner.class)
public class ProxyApiTest {

    @Before
    public void pointHostsAtReplacementServer() {
        ReplacementServer server = ReplacementServer.launch();
        ProxyApi.apiBaseUrl = server.baseUrl() + "/api/";
        ProxyConfig.playerListener.host = server.baseUrl();
        LivingRoutes.PLAY_ACTIONS.clear();
    }

    @After
    public void stopPlay() {
        ProxyApi.setOnErrorListener(null);
        ProxyApi.stop();
    }

    @Test
    public void playUrlServesTheChannelThroughTheLocalProxy() throws Exception {
        String playUrl = ProxyApi.getPlayUrl(RuntimeEnvironment.getApplication(), "box1", "cctv1", 0);
        assertTrue(playUrl, playUrl.startsWith("http://127.0.0.1:"));

        String m3u8 = new String(get(playUrl), StandardCharsets.UTF_8);
        String port = playUrl.substring("http://127.0.0.1:".length(), playUrl.indexOf('/', 17));
        assertTrue(m3u8, m3u8.startsWith("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:5\n#EXT-X-MEDIA-SEQUENCE:100\n"));
        String segment = "http://127.0.0.1:" + port + "/101.ts?seqId=101";
        assertTrue(m3u8, m3u8.contains("#EXTINF:4.000,\n" + segment + "\n"));
        assertTrue(m3u8, m3u8.endsWith("#EXT-X-ENDLIST\n"));

        assertArrayEquals(resource("server/hebei/live/cctv1/seg101.ts"), get(segment));
    }

    @Test
    public void encryptedChannelIsDecryptedWithTheKeyFromItsKeyServer() throws Exception {
        String playUrl = ProxyApi.getPlayUrl(RuntimeEnvironment.getApplication(), "box1", "cctv2", 0);
        String port = playUrl.substring("http://127.0.0.1:".length(), playUrl.indexOf('/', 17));
        assertTrue(new String(get(playUrl), StandardCharsets.UTF_8).contains("/200.ts?seqId=200\n"));

        byte[] packet = new byte[188];
        Arrays.fill(packet, (byte) 200);
        packet[0] = 0x47;
        byte[] plain = new byte[376];
        System.arraycopy(packet, 0, plain, 0, 188);
        System.arraycopy(packet, 0, plain, 188, 188);
        assertArrayEquals(plain, get("http://127.0.0.1:" + port + "/200.ts?seqId=200"));
    }

    @Test
    public void underAnArabicLocaleThePlayUrlAndPlaylistKeepAsciiDigits() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            String playUrl = ProxyApi.getPlayUrl(RuntimeEnvironment.getApplication(), "box1", "cctv1", 0);
            assertTrue(playUrl, playUrl.matches("http://127\\.0\\.0\\.1:[0-9]+/.*"));
            String port = playUrl.substring("http://127.0.0.1:".length(), playUrl.indexOf('/', 17));
            String m3u8 = new String(get(playUrl), StandardCharsets.UTF_8);
            assertTrue(m3u8, m3u8.contains("#EXTINF:4.000,\nhttp://127.0.0.1:" + port + "/101.ts?seqId=101\n"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void playActionsReportStartAndStopOfTheChannel() throws Exception {
        ProxyApi.getPlayUrl(RuntimeEnvironment.getApplication(), "box1", "cctv1", 0);
        ProxyApi.stop();

        // this play's reports (an earlier test's may still arrive): its start, then its stop
        String start = awaitReport("0", ProxyApi.playId);
        assertEquals("cctv1", LivingRoutes.queryValue(start, "id"));
        assertNotNull(awaitReport("2", ProxyApi.playId));
    }

    @Test
    public void unknownChannelRaisesTheEpgErrorAndTheStopReportCarriesIt() throws Exception {
        final BlockingQueue<Integer> errors = new ArrayBlockingQueue<>(4);
        ProxyApi.setOnErrorListener(new ProxyApi.ErrorListener() {
            @Override
            public void onError(int errorCode) {
                errors.add(errorCode);
            }
        });
        ProxyApi.getPlayUrl(RuntimeEnvironment.getApplication(), "box1", "nochannel", 0);

        assertEquals(Integer.valueOf(1008), errors.poll(10, TimeUnit.SECONDS));
        ProxyApi.stop();
        assertNotNull(awaitReport("101008", ProxyApi.playId));
    }

    @Test
    public void udpStreamIsServedFromTheReceiversBufferRing() throws Exception {
        String playUrl = ProxyApi.getPlayUrl(RuntimeEnvironment.getApplication(), "box1", "cctv1", 0);
        String port = playUrl.substring("http://127.0.0.1:".length(), playUrl.indexOf('/', 17));
        // what the native receiver (NativeSocketDrm.receive) leaves: two full buffers
        byte[] first = BufferPool.buffers.get(0);
        byte[] second = BufferPool.buffers.get(1);
        Arrays.fill(first, (byte) 0x47);
        Arrays.fill(second, (byte) 0x11);
        BufferPool.consumedPackets = 0;
        BufferPool.writtenPackets = 2;
        int udpTimeout = ProxyConfig.udpTimeout;
        ProxyConfig.udpTimeout = 200;
        try {
            byte[] stream = get("http://127.0.0.1:" + port + "/?udpUrl=" + URLEncoder.encode("udp://@239.1.1.1:5000", "UTF-8")
                    + "&ism=0&needWait=false");
            assertEquals(2 * BufferPool.bufferSize, stream.length);
            assertEquals(0x47, stream[0]);
            assertEquals(0x11, stream[stream.length - 1]);
            assertEquals(2, BufferPool.consumedPackets);
        } finally {
            ProxyConfig.udpTimeout = udpTimeout;
            BufferPool.writtenPackets = 0;
            BufferPool.consumedPackets = 0;
        }
    }

    /** the report of that action (its "at") of that play, once it arrived: reports are sent asynchronously */
    private static String awaitReport(String action, String playId) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String report : LivingRoutes.PLAY_ACTIONS) {
                if (action.equals(LivingRoutes.queryValue(report, "at")) && playId.equals(LivingRoutes.queryValue(report, "pid"))) {
                    return report;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setReadTimeout(20000);
        assertEquals(url, 200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            return readAll(in);
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ProxyApiTest.class.getClassLoader().getResourceAsStream(name)) {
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
