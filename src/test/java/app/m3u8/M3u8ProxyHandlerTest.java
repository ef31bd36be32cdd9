package app.m3u8;

import static org.junit.Assert.assertEquals;

import app.hls.model.QualityLevel;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class M3u8ProxyHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        M3u8Proxy.Holder.INSTANCE.stop();
    }

    @Test
    public void aPlayedFileIsServedButNoFileOutsideItsFolder() throws Exception {
        File played = new File(folder.newFolder("media"), "a.ts");
        Files.write(played.toPath(), new byte[] {1, 2, 3});
        File other = folder.newFile("other.xml");

        String playUrl = M3u8Proxy.Holder.INSTANCE.resolveProxyUrl("file://" + played.getPath(),
                QualityLevel.RAWithLow, false, 0, false);
        assertEquals(200, status(playUrl));
        assertEquals(500, status(playUrl.substring(0, playUrl.indexOf("?")) + "?fileUrl="
                + URLEncoder.encode("file://" + other.getPath())));
    }

    private static int status(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
