/*
 * Stand-in, not part of the product: the one replacement server for the HTTP back ends the app
 * calls (EPG data, licence, pay, upgrade, living SDK, operators' auth...), which can't be had here.
 * It listens on 127.0.0.1 only. Handlers are registered for the paths the app's jobs call; a path
 * with no handler is served from the data file stubs/src/main/resources/server/<host>/<path>
 * or server/<path> (".json" added when the path has no extension), else by the longest route
 * ending in "*" whose part before the "*" begins the host and path or the path, else 404.
 * The handlers are in the classes of stubs.server.routes, each registering its own
 * (public static void register(server)).
 * Plain-http hosts can reach it as a proxy (http.proxyHost/http.proxyPort): the Host header then
 * names the host that was asked for.
 */
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;
import stubs.server.routes.CashierRoutes;
import stubs.server.routes.EpgRoutes;
import stubs.server.routes.LiveSdkRoutes;
import stubs.server.routes.LivingRoutes;
import stubs.server.routes.PlatformRoutes;
import stubs.server.routes.PlayerSdkRoutes;
import stubs.server.routes.ProvincePluginRoutes;

public class ReplacementServer extends NanoHTTPD {

    /** Answers one request; body is the request body ("" when there is none). */
    public interface Handler {
        Response serve(IHTTPSession session, String body);
    }

    private static ReplacementServer running;

    /** The requests received, "host/path" (host as the Host header names it), oldest first. */
    public static final List<String> ASKED = new CopyOnWriteArrayList<>();

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    private ReplacementServer() {
        super("127.0.0.1", 0);
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized ReplacementServer launch() {
        if (running == null) {
            ReplacementServer server = new ReplacementServer();
            try {
                server.start(SOCKET_READ_TIMEOUT, true);
            } catch (IOException e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
            running = server;
            LivingRoutes.register(server);
            PlayerSdkRoutes.register(server);
            PlatformRoutes.register(server);
            CashierRoutes.register(server);
            EpgRoutes.register(server);
            ProvincePluginRoutes.register(server);
            LiveSdkRoutes.register(server);
        }
        return running;
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /**
     * Routes a path ("/v2/getAppConfig") or a host and path ("license.example/v2/getAppConfig");
     * one ending in "*" ("/live/*") answers every path it begins that nothing else answers.
     */
    public void route(String hostAndPath, Handler handler) {
        handlers.put(hostAndPath, handler);
    }

    /**
     * The stream behind the play URLs the routes hand out, whatever the channel: any ".m3u8" is the
     * playlist of server/hebei/live/cctv1, any ".ts" that folder's segment of the same name.
     */
    public static Response stream(IHTTPSession session, String body) {
        String name = session.getUri().substring(session.getUri().lastIndexOf('/') + 1);
        InputStream data = name.endsWith(".m3u8") ? resource("/hebei/live/cctv1/index.m3u8")
                : name.endsWith(".ts") ? resource("/hebei/live/cctv1/" + name) : null;
        return data == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such stream: " + name)
                : newChunkedResponse(Response.Status.OK, name.endsWith(".ts") ? "video/mp2t" : "application/vnd.apple.mpegurl", data);
    }

    public static Response json(String json) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", json);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        if (path.startsWith("http://")) { // asked as a proxy
            path = path.substring(path.indexOf('/', "http://".length()));
        }
        String host = session.getHeaders().getOrDefault("host", "").replaceFirst(":\\d+$", "");
        String body = readBody(session);
        ASKED.add(host + path);
        Handler handler = handlers.get(host + path);
        if (handler == null) {
            handler = handlers.get(path);
        }
        if (handler != null) {
            return handler.serve(session, body);
        }
        InputStream data = resource(host + path);
        if (data == null) {
            data = resource(path);
        }
        if (data == null) {
            String prefix = "";
            for (String key : handlers.keySet()) {
                String begin = key.substring(0, key.length() - 1);
                if (key.endsWith("*") && begin.length() > prefix.length() && ((host + path).startsWith(begin) || path.startsWith(begin))) {
                    prefix = begin;
                }
            }
            return prefix.isEmpty() ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such path: " + path)
                    : handlers.get(prefix + "*").serve(session, body);
        }
        String mime = path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : path.contains(".") && !path.endsWith(".json") ? "application/octet-stream" : "application/json; charset=utf-8";
        return newChunkedResponse(Response.Status.OK, mime, data);
    }

    private static InputStream resource(String path) {
        String name = "server/" + path.replaceFirst("^/+", "");
        if (!name.substring(name.lastIndexOf('/') + 1).contains(".")) {
            name += ".json";
        }
        return ReplacementServer.class.getClassLoader().getResourceAsStream(name);
    }

    private static String readBody(IHTTPSession session) {
        String length = session.getHeaders().get("content-length");
        if (length == null) {
            return "";
        }
        try {
            int n = Integer.parseInt(length.trim());
            byte[] buf = new byte[n];
            int off = 0;
            InputStream in = session.getInputStream();
            while (off < n) {
                int r = in.read(buf, off, n - off);
                if (r < 0) {
                    break;
                }
                off += r;
            }
            return new String(buf, 0, off, StandardCharsets.UTF_8);
        } catch (IOException | NumberFormatException e) {
            return "";
        }
    }
}
