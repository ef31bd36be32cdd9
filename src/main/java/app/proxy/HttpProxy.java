package app.proxy;

import android.util.Base64;

import app.cache.HttpStreamProxy;
import app.cache.MemoryStreamProxy;
import app.cache.ProxyRequest;
import app.cache.StreamRequestHandler;
import app.http2.SdkLog;
import app.living.business.PreviewCenter;
import app.server.HttpResponse2;
import mhttp.play.M3u8MemoryConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The living SDK's local stream proxy on 127.0.0.1: the player asks it for
 * "/?url=&lt;base64 url&gt;&amp;curExt=m3u8|ts|..."; an http(s) url goes to HttpStreamProxy (the
 * playlist rewritten to point back here), a local file to StreamRequestHandler, and
 * M3u8MemoryConfig.USE_MEMORY_PATH to MemoryStreamProxy. Started on the first getProxyUrl.
 * A remote playlist makes its url the channel PreviewCenter times; a remote segment is refused
 * while PreviewCenter says the channel can't play (also while its timer is paused), and the
 * preview's end is reported once the played time reached the limit.
 */
public class HttpProxy {
    private static final String TAG = "HttpProxy";
    private static final HttpProxy INSTANCE = new HttpProxy();

    private Server server;

    public static HttpProxy getInstance() {
        return INSTANCE;
    }

    /**
     * The local url that plays url through the proxy.
     *
     * @param curExt   the kind asked for ("m3u8", "ts", ...); null: "m3u8"
     * @param fileName the file name the local url shows; null: none
     */
    public synchronized String getProxyUrl(String url, String curExt, String fileName) {
        if (server == null || !server.isAlive()) {
            server = new Server();
            try {
                server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (IOException e) {
                SdkLog.errorWithException(TAG, "proxy server did not start", e);
                server = null;
                return url;
            }
        }
        return server.prefix(fileName) + "&url="
                + Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE)
                + "&curExt=" + (curExt == null ? "m3u8" : curExt);
    }

    private static class Server extends NanoHTTPD {
        private final String token = newToken();

        private static String newToken() {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        }

        Server() {
            super("127.0.0.1", 0);
        }

        String prefix(String fileName) {
            return "http://127.0.0.1:" + getListeningPort() + "/" + (fileName == null ? "" : fileName) + "?proxy=1"
                    + "&proxyToken=" + token;
        }

        @Override
        public Response serve(IHTTPSession session) {
            Map<String, String> params = session.getParms();
            Map<String, String> headers = new HashMap<>(session.getHeaders());
            headers.remove("remote-addr");
            headers.remove("http-client-ip");
            headers.remove("host");
            String ext = params.get("curExt");
            ProxyRequest.RequestType type = "m3u8".equals(ext) ? ProxyRequest.RequestType.TYPE_M3U8
                    : "ts".equals(ext) ? ProxyRequest.RequestType.TYPE_TS : ProxyRequest.RequestType.TYPE_OTHER;
            String encoded = params.get("url");
            String url = encoded == null ? "" : new String(Base64.decode(encoded, Base64.URL_SAFE), StandardCharsets.UTF_8);
            ProxyRequest request;
            if (session.getUri().equals(M3u8MemoryConfig.USE_MEMORY_PATH)) {
                request = new ProxyRequest(url, session.getUri(), type, headers);
                new MemoryStreamProxy(prefix(null)).handleRequest(request);
            } else if (url.startsWith("http")) {
                request = new ProxyRequest(url, session.getUri(), type, headers);
                PreviewCenter preview = PreviewCenter.getInstance();
                boolean paused = preview.isPaused();
                if (type == ProxyRequest.RequestType.TYPE_M3U8) {
                    preview.notifyCurPlayUrl(url);
                } else if (!preview.canPlay()) {
                    if (!paused) { // canPlay itself paused the timer: the limit is reached
                        preview.reportPreviewComplete();
                    }
                    return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "preview over");
                }
                new HttpStreamProxy(prefix(null)).handleRequest(request);
            } else {
                if (!token.equals(params.get("proxyToken"))) {
                    return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "");
                }
                request = new ProxyRequest(url, url, type, headers);
                new StreamRequestHandler(prefix(null)).handleRequest(request);
            }
            HttpResponse2 resp = request.getResponse();
            if (resp == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
            }
            byte[] body = request.getResponseBody();
            final int status = resp.getStatus();
            Response out = newFixedLengthResponse(new Response.IStatus() {
                @Override
                public String getDescription() {
                    return status + " " + (status < 300 ? "OK" : status < 400 ? "Found" : "Error");
                }

                @Override
                public int getRequestStatus() {
                    return status;
                }
            }, resp.getHeader("Content-Type"), new ByteArrayInputStream(body), body.length);
            for (Map.Entry<String, String> header : resp.getHeaders().entrySet()) {
                String name = header.getKey();
                if (!name.equalsIgnoreCase("Content-Length") && !name.equalsIgnoreCase("Transfer-Encoding")
                        && !name.equalsIgnoreCase("Content-Type")) {
                    out.addHeader(name, header.getValue());
                }
            }
            return out;
        }
    }
}
