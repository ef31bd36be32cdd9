/*
 * Stand-in, not part of the product: part P1's back ends on the replacement server.
 * - The Hebei EPG portal of the play proxy (ProxyConfig.playerListener.host): GET /api/Play
 *   takes data=Base64("id=<channel>&...") and answers Base64 JSON {MainDomain, Path, ResultCode,
 *   ResultDesc}; a channel is known when its playlist hebei/live/<id>/index.m3u8 is among the
 *   server's data files (those files and their segments are then served as data).
 * - The play-action statistics host (ProxyApi.apiBaseUrl): GET /api/playaction keeps each report's
 *   decoded query in PLAY_ACTIONS, answers "ok".
 * - The request monitor (GHttpNetworkInterceptor's serverAddr): POST /media/ keeps each JSON report
 *   in MONITOR_REPORTS, answers "ok".
 */
package stubs.server.routes;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;
import stubs.server.ReplacementServer;

public class P1Routes {

    /** The decoded queries of the play-action reports received, oldest first. */
    public static final List<String> PLAY_ACTIONS = new CopyOnWriteArrayList<>();

    /** The JSON bodies of the monitor reports received, oldest first. */
    public static final List<String> MONITOR_REPORTS = new CopyOnWriteArrayList<>();

    public static void register(final ReplacementServer server) {
        server.route("/media/", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                MONITOR_REPORTS.add(body);
                return NanoHTTPD.newFixedLengthResponse("ok");
            }
        });
        server.route("/api/Play", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                String id = queryValue(decode(session.getParms().get("data")), "id");
                String path = "hebei/live/" + id + "/index.m3u8";
                boolean known = id != null && !id.contains("..")
                        && P1Routes.class.getClassLoader().getResource("server/" + path) != null;
                String json = "{\"MainDomain\":\"" + server.baseUrl().substring("http://".length()) + "\","
                        + "\"Path\":\"" + (known ? path : "") + "\","
                        + "\"ResultCode\":" + (known ? 0 : 1) + ","
                        + "\"ResultDesc\":\"" + (known ? "ok" : "no such channel") + "\"}";
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT,
                        Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
            }
        });
        server.route("/api/playaction", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                String query = decode(session.getParms().get("data"));
                if (query == null) {
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
                            NanoHTTPD.MIME_PLAINTEXT, "no data");
                }
                PLAY_ACTIONS.add(query);
                return NanoHTTPD.newFixedLengthResponse("ok");
            }
        });
    }

    private static String decode(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The value of name in "a=1&name=2", or null. */
    public static String queryValue(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
