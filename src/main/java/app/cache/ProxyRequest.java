package app.cache;

import app.http2.SdkLog;
import app.http2.StreamCloser;
import app.server.HttpResponse2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * One request to the local stream proxy: the origin (or local file) it asks for, its kind, the
 * player's headers and range, and the response a handler answers with. A response is taken whole
 * when it is sent, so a handler may close its stream afterwards; a 206 response gets only the
 * asked range of its body.
 */
public class ProxyRequest {

    public enum RequestType {
        TYPE_M3U8,
        TYPE_TS,
        TYPE_OTHER
    }

    private final String url;
    private final String path;
    private final RequestType type;
    private final Map<String, String> httpHeader;
    private long rangeStart = -1L;
    private long rangeEnd = -1L;
    private HttpResponse2 response;
    private byte[] body;

    public ProxyRequest(String url, String path, RequestType type, Map<String, String> httpHeader) {
        this.url = url;
        this.path = path;
        this.type = type;
        this.httpHeader = httpHeader;
        String range = httpHeader.get("range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            try {
                if (!bounds[0].trim().isEmpty()) {
                    rangeStart = Long.parseLong(bounds[0].trim());
                }
                if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
                    rangeEnd = Long.parseLong(bounds[1].trim());
                }
            } catch (NumberFormatException e) {
                SdkLog.warn("ProxyRequest", "bad range: " + range);
            }
        }
    }

    /** The origin url, or the local file path, asked for. */
    public String getUrl() {
        return url;
    }

    /** The local file path (or the proxy path) asked for. */
    public String getPath() {
        return path;
    }

    public RequestType getType() {
        return type;
    }

    /** The player's request headers, names in lower case. */
    public Map<String, String> getHttpHeader() {
        return httpHeader;
    }

    /** -1 when the request has no range. */
    public long getRangeStart() {
        return rangeStart;
    }

    /** -1 when the range is open-ended or absent. */
    public long getRangeEnd() {
        return rangeEnd;
    }

    public void sendResponse(HttpResponse2 resp) {
        setResponse(resp);
    }

    /** The body goes out with its length, chunked or not. */
    public void sendStreamResponse(HttpResponse2 resp, boolean chunked) {
        setResponse(resp);
    }

    public void setResponse(HttpResponse2 resp) {
        response = resp;
        body = new byte[0];
        InputStream in = resp.getBody();
        if (in == null) {
            return;
        }
        try {
            if (resp.getStatus() == 206 && rangeStart > 0) {
                long toSkip = rangeStart;
                while (toSkip > 0) {
                    long skipped = in.skip(toSkip);
                    if (skipped <= 0) {
                        break;
                    }
                    toSkip -= skipped;
                }
            }
            String length = resp.getHeader("Content-Length");
            long limit = length != null && resp.getStatus() == 206 ? Long.parseLong(length) : Long.MAX_VALUE;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (limit > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, limit))) > 0) {
                out.write(buffer, 0, n);
                limit -= n;
            }
            body = out.toByteArray();
        } catch (IOException | NumberFormatException e) {
            SdkLog.errorWithException("ProxyRequest", "response body failed", e);
            response.setStatus(502);
        } finally {
            StreamCloser.close(in);
        }
    }

    /** The response a handler answered with, or null. */
    public HttpResponse2 getResponse() {
        return response;
    }

    /** Its body as taken when it was sent. */
    public byte[] getResponseBody() {
        return body;
    }
}
