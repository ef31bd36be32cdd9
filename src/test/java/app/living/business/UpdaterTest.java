package app.living.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.model.AuthResponse;

import com.ixrevan.living.impl.sdk.api.impl.LivingSdkImpl;
import com.ixrevan.living.sdk.api.model.InitParams;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ReplacementServer;

/** The SDK self-update: download, MD5 check, then the payload and its using.json swapped in. */
@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    private static final String PAYLOAD_MD5 = "c1c9cfdbe9f2c447d728a04a7918f5de";

    private File libDir;
    private AuthResponse update;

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
        libDir = new File(LivingSdkImpl.ins().getFilesDir(), "moretv");
        libDir.mkdirs();
        update = new AuthResponse();
        update.fileName = "living-106.apk";
        update.version = 106;
        update.downloadUrl = ReplacementServer.launch().baseUrl() + "/living/living-106.apk";
    }

    private void runUpdate() throws InterruptedException {
        Updater.UpdateTask task = new Updater().new UpdateTask(update);
        Thread thread = new Thread(task);
        thread.start();
        thread.join(10000);
    }

    @Test
    public void verifiedPayloadReplacesTheOneInUse() throws Exception {
        update.checksum = PAYLOAD_MD5.toUpperCase();
        runUpdate();

        assertEquals("living sdk payload 106\n",
                new String(Files.readAllBytes(new File(libDir, "living-106.apk").toPath()), StandardCharsets.UTF_8));
        assertEquals("{\"file\":\"living-106.apk\",\"version\":106}",
                new String(Files.readAllBytes(new File(libDir, "using.json").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void payloadWithAnotherMd5IsNotUsed() throws Exception {
        update.checksum = "00000000000000000000000000000000";
        runUpdate();

        assertFalse(new File(libDir, "living-106.apk").exists());
        assertFalse(new File(libDir, "using.json").exists());
    }

    @Test
    public void fileNameOutsideTheSdkFolderIsRefused() throws Exception {
        update.checksum = PAYLOAD_MD5;
        update.fileName = "../escaped.apk";
        runUpdate();

        assertFalse(new File(libDir.getParentFile(), "escaped.apk").exists());
        assertFalse(new File(libDir, "using.json").exists());
    }
}
