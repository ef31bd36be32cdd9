package app.server;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A response of the local stream proxy as the handlers fill it: status, headers and a body that is
 * text or a stream. The proxy server (app.proxy.HttpProxy) sends it.
 */
public class HttpResponse2 {
    private int status = 200;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private InputStream body;

    /** Back to an empty 200 response. */
    public void reset() {
        status = 200;
        headers.clear();
        body = null;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setServer(String server) {
        setHeader("Server", server);
    }

    public void setConnection(String connection) {
        setHeader("Connection", connection);
    }

    public void setContentType(String contentType) {
        setHeader("Content-Type", contentType);
    }

    /** Replaces any header of that name (names compare case-insensitively). */
    public void setHeader(String name, String value) {
        for (String key : headers.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                headers.remove(key);
                break;
            }
        }
        headers.put(name, value);
    }

    public void addHeader(String name, String value) {
        setHeader(name, value);
    }

    /** The header of that name, or null. */
    public String getHeader(String name) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** A UTF-8 text body; with updateLength its Content-Length header is set too. */
    public void setTextBody(String text, boolean updateLength) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body = new ByteArrayInputStream(bytes);
        if (updateLength) {
            setHeader("Content-Length", String.valueOf(bytes.length));
        }
    }

    public void setBody(InputStream body) {
        this.body = body;
    }

    public InputStream getBody() {
        return body;
    }
}
