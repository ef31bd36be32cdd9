package app.http;

import java.util.HashMap;

/**
 * Holds the IP lookup used by HttpRequester; it never supplies an address.
 */
public class SyncHelper {
    static {
        new HashMap<>();
    }

    // Always yields null, so callers never substitute an IP for the host.
    public static String acquireNull() {
        synchronized (SyncHelper.class) {
            return null;
        }
    }
}
