/*
 * Stand-in, not part of the product: the DVB-live player SDK's back ends on the replacement
 * server. SDK init issues access tokens (kept for their interval) and names the dispatch host;
 * the dispatch host answers play info for the channels of server/dvblive/channels.json to a
 * holder of a live token (DRM channels, marked "#drm" there, with their DRM info; their HLS
 * playlist and scrambled segments are served from server/dvblive/live/), the DRM init URLs, and takes play pingbacks and error pingbacks (pingback.example, reached with the
 * server as http proxy). The DRM licence server
 * always refuses. The CW player SDK's live auth host (epg.example, reached through the server as
 * an http proxy) knows the media ids the channel data (provinces.json, EpgRoutes.trailerTime) gives
 * Guizhou, whose plug-in uses the SDK (state 2 for any other id): it authorises a free channel, and
 * a paid one to the tokens a test's own call subscribe(token) has made subscribers, offering others
 * a preview of the channel's try-watch seconds there, which it grants. Their play URLs (/live/<id>.m3u8, and the live SDKs') are served by
 * ReplacementServer.stream.
 */
package stubs.server.routes;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import stubs.server.ReplacementServer;

public class PlayerSdkRoutes {
    private static final int TOKEN_SECONDS = 600;
    /** CW auth: the CW SDK is Guizhou's plug-in's; its host answers the media ids the channel data gives this province. */
    private static final String GUIZHOU = "52";
    private static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** CW auth: the subscribers' tokens (none until a test's own call subscribes one). */
    private static final Set<String> subscribers = ConcurrentHashMap.newKeySet();
    /** Play pingbacks and error pingbacks received, for the tests. */
    public static final AtomicInteger pingbacks = new AtomicInteger();
    public static final AtomicInteger errorPingbacks = new AtomicInteger();

    public static void register(ReplacementServer server) {
        String base = server.baseUrl();
        server.route("/sdk/init", (session, body) -> {
            String accessToken = param(session, "accessToken");
            if (accessToken == null || accessToken.isEmpty()) {
                return reply("SDK000001", "accessToken missing", null);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
            JSONObject data = new JSONObject();
            put(data, "dispatchUrl", base + "/dvblive/");
            put(data, "partnerCode", "dvblive");
            put(data, "token", token);
            put(data, "interval", TOKEN_SECONDS);
            return reply("A000000", "ok", data);
        });
        JSONObject channels;
        try {
            channels = new JSONObject(read("server/dvblive/channels.json"));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        for (Iterator<String> it = channels.keys(); it.hasNext(); ) {
            String channel = it.next();
            String stream = channels.optString(channel);
            if (stream.endsWith("#drm")) {
                registerStream(server, stream.replace("#drm", ""));
            }
            server.route("/dvblive/gitv_live/" + channel + "/" + channel + ".m3u8", (session, body) -> {
                Long until = tokens.get(String.valueOf(param(session, "token")));
                if (until == null || until < System.currentTimeMillis()) {
                    return reply("CDN000002", "token invalid", null);
                }
                boolean drm = stream.endsWith("#drm");
                JSONObject playinfo = new JSONObject();
                put(playinfo, "playurl", base + stream.replace("#drm", ""));
                put(playinfo, "channelcode", channel);
                put(playinfo, "type", "hls");
                JSONObject data = new JSONObject();
                put(data, "result", "0000");
                put(data, "playinfo", playinfo);
                if (drm) {
                    JSONObject drminfo = new JSONObject();
                    put(drminfo, "isdrm", 1);
                    put(drminfo, "contenid", channel);
                    put(drminfo, "initurl", base + "/drm/provision");
                    put(drminfo, "licenseurl", base + "/drm/license");
                    put(data, "drminfo", drminfo);
                }
                return reply("A000000", "ok", data);
            });
        }
        server.route("/dvblive/get_drm_init_url", (session, body) -> {
            JSONObject data = new JSONObject();
            put(data, "initurl", base + "/drm/provision");
            put(data, "licenseurl", base + "/drm/license");
            return reply("A000000", "ok", data);
        });
        server.route("/drm/license", (session, body) -> NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.FORBIDDEN, NanoHTTPD.MIME_PLAINTEXT, "licence refused"));
        registerCwAuth(server);
        server.route("pingback.example/api/v1/pingback.json", (session, body) -> {
            errorPingbacks.incrementAndGet();
            return ReplacementServer.json("{}");
        });
        server.route("/dvblive/pingback", (session, body) -> {
            pingbacks.incrementAndGet();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT, "");
        });
    }

    /**
     * A DRM channel's playlist (server/dvblive + its path) and the segments it names, each served
     * with its length, as the CDN does (the DRM client's local proxy needs it).
     */
    private static void registerStream(ReplacementServer server, String path) {
        byte[] playlist = bytes("server/dvblive" + path);
        server.route(path, (session, body) -> fixed("application/vnd.apple.mpegurl", playlist));
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        for (String line : new String(playlist, StandardCharsets.UTF_8).split("\r?\n")) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                byte[] segment = bytes("server/dvblive" + dir + line);
                server.route(dir + line, (session, body) -> fixed("video/mp2t", segment));
            }
        }
    }

    private static NanoHTTPD.Response fixed(String mime, byte[] data) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mime,
                new ByteArrayInputStream(data), data.length);
    }

    private static byte[] bytes(String resource) {
        try (InputStream in = PlayerSdkRoutes.class.getClassLoader().getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    /** A test's own call: the CW operator has sold its live channels to the holder of token. */
    public static void subscribe(String token) {
        subscribers.add(token);
    }

    private static void registerCwAuth(ReplacementServer server) {
        String base = server.baseUrl();
        server.route("/live/*", ReplacementServer::stream);
        server.route("epg.example/api/AuthIndexStandard", (session, body) -> {
            String func = String.valueOf(param(session, "nns_func"));
            String webtoken = String.valueOf(param(session, "nns_webtoken"));
            String token = webtoken.substring(webtoken.indexOf(',') + 1);
            String videoId = param(session, "nns_video_id");
            String playUrl = base + "/live/" + videoId + ".m3u8";
            JSONObject result = new JSONObject();
            JSONObject json = new JSONObject();
            put(json, "result", result);
            Integer trailerTime = EpgRoutes.trailerTime(GUIZHOU, videoId);
            if (trailerTime == null) {
                put(result, "state", "2");
                put(result, "reason", "no such video");
            } else if ("check_auth_and_get_media_by_media".equals(func)) {
                if (trailerTime == 0 || subscribers.contains(token)) {
                    put(result, "state", "0");
                    put(result, "reason", "ok");
                    put(json, "playurl", playUrl);
                    JSONObject media = new JSONObject();
                    put(media, "url", playUrl);
                    put(media, "play_time_len", "0");
                    JSONObject index = new JSONObject();
                    put(index, "media", media);
                    JSONObject video = new JSONObject();
                    put(video, "index", index);
                    put(json, "video", video);
                } else {
                    put(result, "state", "1");
                    put(result, "reason", "not ordered");
                    JSONObject args = new JSONObject();
                    put(args, "is_support_preview", 1);
                    put(args, "preview_time", trailerTime);
                    put(json, "arg_list", args);
                }
            } else if ("apply_preview_play".equals(func)) {
                put(result, "state", "0");
                put(json, "playurl", playUrl + "?preview=" + param(session, "nns_preview_time"));
            } else {
                put(result, "state", "9");
                put(result, "reason", "unknown function");
            }
            return ReplacementServer.json(json.toString());
        });
    }

    private static String param(NanoHTTPD.IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static NanoHTTPD.Response reply(String code, String message, JSONObject data) {
        JSONObject json = new JSONObject();
        put(json, "code", code);
        put(json, "message", message);
        if (data != null) {
            put(json, "data", data);
        }
        return ReplacementServer.json(json.toString());
    }

    private static String read(String resource) {
        InputStream in = PlayerSdkRoutes.class.getClassLoader().getResourceAsStream(resource);
        try (Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
