/*
 * Result holder for a fetch: a failure flag, stream or bytes, and metadata.
 */
package app.hls.model;

import java.io.InputStream;

public class ResponseData {
    public boolean failed;
    public InputStream stream;
    public long contentLength;
    public byte[] data;
    public boolean cached;
    public String url;
}
