package com.selnonex.drm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrerix.dvblive.player.drm.ShadowDRMClientJNI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ReplacementServer;

/** The DRM client's local HLS proxy, reached by the play URL the agent gives the player. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.selnonex.drm", shadows = ShadowDRMClientJNI.class)
public class HttpProxyServerTest {

    @Test
    public void theDrmStreamIsFetchedThroughTheProxyAndItsSegmentDescrambled() throws Exception {
        ReplacementServer server = ReplacementServer.launch();
        ShadowDRMClientJNI.holdContentKey("d1", "d1 content key16".getBytes(StandardCharsets.US_ASCII));
        CDRMAgent agent = CDRMAgentImp.getInstance();
        agent.init(server.baseUrl() + "/drm/provision", "terminal-1",
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath(), null);
        // as DrmManager asks for it: stream url, auth token, drm id, 0, signature, type
        ILocalPlayURL local = agent.getLocalPlayURL(server.baseUrl() + "/live/d1.m3u8", "token", "d1", 0, "sig", 0);
        String playUrl = (String) local.getLocalUrl().data;
        assertTrue(playUrl, playUrl.startsWith("http://127.0.0.1:"));

        String playlist = new String(get(new URL(playUrl)), StandardCharsets.UTF_8);
        assertFalse(playlist, playlist.contains("#EXT-X-KEY"));
        String segment = playlist.trim().substring(playlist.trim().lastIndexOf('\n') + 1);
        byte[] ts = get(new URL(new URL(playUrl), segment));

        assertEquals(376, ts.length);
        assertEquals(0x47, ts[188] & 0xff);
        assertTrue(new String(ts, StandardCharsets.US_ASCII).contains("d1 segment 0 packet 1: clear TS payload"));
        agent.stopLocalPlayURL(local);
    }

    @Test
    public void aChunkedPlaylistReachesThePlayerThroughEitherProxy() throws Exception {
        ReplacementServer server = ReplacementServer.launch();
        CDRMAgent agent = CDRMAgentImp.getInstance();
        agent.init(server.baseUrl() + "/drm/provision", "terminal-1",
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath(), null);
        // /live/c1.m3u8 is no DRM stream: the stand-in CDN sends it chunked, with no length
        ILocalPlayURL local = agent.getLocalPlayURL(server.baseUrl() + "/live/c1.m3u8", "token", "c1", 0, "sig", 0);
        String playlist = new String(get(new URL((String) local.getLocalUrl().data)), StandardCharsets.UTF_8); // HttpProxyWorker
        assertTrue(playlist, playlist.startsWith("#EXTM3U") && playlist.contains("seg101.ts"));
        agent.stopLocalPlayURL(local);

        agent.setMemPool(); // requests now go to DrmDownloadTask
        try {
            local = agent.getLocalPlayURL(server.baseUrl() + "/live/c1.m3u8", "token", "c1", 0, "sig", 0);
            playlist = new String(get(new URL((String) local.getLocalUrl().data)), StandardCharsets.UTF_8);
            assertTrue(playlist, playlist.startsWith("#EXTM3U") && playlist.contains("seg101.ts"));
            agent.stopLocalPlayURL(local);
        } finally { // the other cases go to HttpProxyWorker
            Field initialized = DataBufferManager.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.set(DataBufferManager.getInstance(), false);
        }
    }

    @Test
    public void anAes128ChunkIsDecryptedWithTheIvItIsGiven() throws Exception {
        byte[] key = "aes content key!".getBytes(StandardCharsets.US_ASCII);
        ShadowDRMClientJNI.holdContentKey("http://keys/k1", key);
        byte[] iv = new byte[16];
        iv[15] = 7; // segment 7's IV, from its media sequence
        byte[] clear = "segment 7: two AES blocks clear.".getBytes(StandardCharsets.US_ASCII);
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));

        TsDecrypter decrypter = new TsDecrypter("AES-128", new byte[16], 16, "http://keys/k1");
        assertArrayEquals(clear, decrypter.decrypt(iv, aes.doFinal(clear), 32).data);
    }

    private static byte[] get(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(10000);
        assertEquals(url.toString(), 200, connection.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
