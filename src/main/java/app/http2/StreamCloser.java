package app.http2;

import java.io.Closeable;
import java.io.IOException;

public class StreamCloser {

    /** Closes quietly; null is allowed. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                SdkLog.warn("StreamCloser", "close failed: " + e);
            }
        }
    }
}
