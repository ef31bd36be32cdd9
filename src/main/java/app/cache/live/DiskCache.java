package app.cache.live;

import app.http2.SdkLog;
import app.http2.StreamCloser;

import com.ixrevan.living.impl.sdk.api.impl.LivingSdkImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text values kept as files, one folder per cache name under the SDK's files folder
 * ("livecache/&lt;name&gt;/&lt;key&gt;").
 */
public class DiskCache {
    private static final String TAG = "DiskCache";

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    public static DiskCache open(String name) {
        return new DiskCache(new File(new File(LivingSdkImpl.ins().getFilesDir(), "livecache"), name));
    }

    public void put(String key, String value) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            SdkLog.error(TAG, "no cache folder " + dir);
            return;
        }
        File temp = new File(dir, key + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(value.getBytes(StandardCharsets.UTF_8));
            out.close();
            out = null;
            if (!temp.renameTo(new File(dir, key))) {
                SdkLog.error(TAG, "put " + key + " failed");
            }
        } catch (IOException e) {
            SdkLog.errorWithException(TAG, "put " + key + " failed", e);
        } finally {
            StreamCloser.close(out);
        }
    }

    /** null when nothing is kept under key. */
    public String get(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            SdkLog.errorWithException(TAG, "get " + key + " failed", e);
            return null;
        } finally {
            StreamCloser.close(in);
        }
    }
}
