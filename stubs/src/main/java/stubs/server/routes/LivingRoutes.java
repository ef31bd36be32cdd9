/*
 * Stand-in, not part of the product: the HLS play proxy's and the living SDK's back ends on the
 * replacement server.
 * - The Hebei EPG portal of the play proxy (ProxyConfig.playerListener.host): GET /api/Play
 *   takes data=Base64("id=<channel>&...") and answers Base64 JSON {MainDomain, Path, ResultCode,
 *   ResultDesc}; a channel is known when its playlist hebei/live/<id>/index.m3u8 is among the
 *   server's data files (those files and their segments are then served as data; "${server}" in
 *   the AES-encrypted channel's playlist becomes this server's address, for its key url).
 * - The play-action statistics host (ProxyApi.apiBaseUrl): GET /api/playaction keeps each report's
 *   decoded query in PLAY_ACTIONS, answers "ok".
 * - The request monitor (GHttpNetworkInterceptor's serverAddr): POST /media/, and /iptv/ (where the
 *   start points UrlConfig.baseUrl, the plug-ins' requests' monitor), keeps each JSON report in
 *   MONITOR_REPORTS, answers "ok".
 * - The living SDK's hosts (ApiClients: auapi/epgapi/liveapi/rlog.livetv.example, reached with the
 *   http.proxyHost/http.proxyPort settings OkHttp reads). Bodies are {data: Base64 JSON, sign};
 *   the sign's salt is not known here, so it is not checked. /sdkconfig/auth gives an app with an
 *   appId and appSecret a suid and a fresh token; /sdkconfig/domain, /live/channel/list and
 *   /live/channel/programs answer their data files under server/living/ (for an app that sends
 *   the token it was given); /sdkconfig/upgrade offers server/living/living-106.apk with its MD5
 *   to an SDK whose dexVersion is older than 106 (to others: no data);
 *   /live/channel/streams, /live/playurl/timeshift and /live/playurl/backstream give the channel's
 *   playlist on this server; /statistics/report keeps each event in SDK_EVENTS. The backup play
 *   host of the domain list answers its probe from the data file
 *   server/liveapi-backup.livetv.example/live/check.json.
 */
package stubs.server.routes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubs.server.ReplacementServer;

public class LivingRoutes {

    /** The decoded queries of the play-action reports received, oldest first. */
    public static final List<String> PLAY_ACTIONS = new CopyOnWriteArrayList<>();

    /** The JSON bodies of the monitor reports received, oldest first. */
    public static final List<String> MONITOR_REPORTS = new CopyOnWriteArrayList<>();

    /** The decoded bodies of the living SDK's statistics events, oldest first. */
    public static final List<String> SDK_EVENTS = new CopyOnWriteArrayList<>();

    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public static void register(final ReplacementServer server) {
        registerLivingSdk(server);
        ReplacementServer.Handler monitor = new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                MONITOR_REPORTS.add(body);
                return NanoHTTPD.newFixedLengthResponse("ok");
            }
        };
        server.route("/media/", monitor);
        server.route("/iptv/", monitor);
        server.route("/api/Play", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                String id = queryValue(decode(session.getParms().get("data")), "id");
                String path = "hebei/live/" + id + "/index.m3u8";
                boolean known = id != null && !id.contains("..")
                        && LivingRoutes.class.getClassLoader().getResource("server/" + path) != null;
                String json = "{\"MainDomain\":\"" + server.baseUrl().substring("http://".length()) + "\","
                        + "\"Path\":\"" + (known ? path : "") + "\","
                        + "\"ResultCode\":" + (known ? 0 : 1) + ","
                        + "\"ResultDesc\":\"" + (known ? "ok" : "no such channel") + "\"}";
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT,
                        Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
            }
        });
        server.route("/hebei/live/cctv2/index.m3u8", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                String m3u8 = new String(read("server/hebei/live/cctv2/index.m3u8"), StandardCharsets.UTF_8);
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/vnd.apple.mpegurl",
                        m3u8.replace("${server}", server.baseUrl()));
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

    private static void registerLivingSdk(final ReplacementServer server) {
        server.route("/sdkconfig/auth", new JsonHandler() {
            @Override
            NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session, String body) throws JSONException {
                JSONObject params = sdkParams(body);
                String appId = params.optString("appId");
                if (appId.isEmpty() || params.optString("appSecret").isEmpty()) {
                    return msgBox(401, "appId and appSecret are required", "null");
                }
                String suid = "suid-" + appId;
                String token = UUID.randomUUID().toString();
                TOKENS.put(suid, token);
                return msgBox(200, "ok", new JSONObject().put("appid", appId).put("suid", suid)
                        .put("token", token).put("currClientIp", "127.0.0.1").toString());
            }
        });
        server.route("/sdkconfig/upgrade", new JsonHandler() {
            @Override
            NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session, String body) throws JSONException {
                if (sdkParams(body).optInt("dexVersion") >= 106) {
                    return msgBox(200, "no newer version", "null");
                }
                byte[] payload = read("server/living/living-106.apk");
                return msgBox(200, "ok", new JSONObject().put("fileName", "living-106.apk").put("version", 106)
                        .put("downloadUrl", server.baseUrl() + "/living/living-106.apk")
                        .put("checksum", md5(payload)).toString());
            }
        });
        dataRoute(server, "/sdkconfig/domain", "server/living/domains.json");
        dataRoute(server, "/live/channel/list", "server/living/channels.json");
        dataRoute(server, "/live/channel/programs", "server/living/programs.json");
        ReplacementServer.Handler streams = new JsonHandler() {
            @Override
            NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session, String body) throws JSONException {
                JSONObject params = sdkParams(body);
                String channel = params.optString("channelCode");
                if (read("server/hebei/live/" + channel + "/index.m3u8") == null || channel.contains("..")) {
                    return msgBox(404, "no such channel", "null");
                }
                JSONObject source = new JSONObject().put("label", server.baseUrl() + "/hebei/live/" + channel + "/index.m3u8")
                        .put("codec", params.optString("hCode", "h264")).put("url", "cdn-local");
                JSONObject playUrl = new JSONObject().put("channelId", channel)
                        .put("programCode", params.optString("programCode")).put("sources", new JSONArray().put(source));
                return msgBox(200, "ok", new JSONObject().put("playUrl", playUrl).put("ck", "ck-" + channel).toString());
            }
        };
        server.route("/live/channel/streams", streams);
        server.route("/live/playurl/timeshift", streams);
        server.route("/live/playurl/backstream", streams);
        server.route("/statistics/report", new JsonHandler() {
            @Override
            NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session, String body) throws JSONException {
                String data = decode(new JSONObject(body.isEmpty() ? "{}" : body).optString("data", null));
                if (data == null) {
                    return msgBox(400, "no data", "null");
                }
                SDK_EVENTS.add(data);
                return msgBox(200, "ok", "null");
            }
        });
    }

    /** A handler whose JSON errors answer 400. */
    private abstract static class JsonHandler implements ReplacementServer.Handler {
        abstract NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session, String body) throws JSONException;

        @Override
        public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
            try {
                return answer(session, body);
            } catch (JSONException e) {
                return msgBox(400, "bad request: " + e.getMessage(), "null");
            }
        }
    }

    /** Answers the data file to an app that sends (in the query) the token it was given. */
    private static void dataRoute(ReplacementServer server, String path, final String file) {
        server.route(path, new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                String token = TOKENS.get(String.valueOf(session.getParms().get("suid")));
                if (token == null || !token.equals(session.getParms().get("token"))) {
                    return msgBox(401, "not authorised", "null");
                }
                return msgBox(200, "ok", new String(read(file), StandardCharsets.UTF_8));
            }
        });
    }

    /** The JSON the SDK signs: {data: Base64(JSON), sign}. */
    private static JSONObject sdkParams(String body) throws JSONException {
        String json = decode(new JSONObject(body.isEmpty() ? "{}" : body).optString("data", null));
        return new JSONObject(json == null ? "{}" : json);
    }

    private static NanoHTTPD.Response msgBox(int status, String message, String dataJson) {
        return ReplacementServer.json("{\"status\":" + status + ",\"message\":" + JSONObject.quote(message)
                + ",\"data\":" + dataJson + "}");
    }

    private static byte[] read(String resource) {
        try (InputStream in = LivingRoutes.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
