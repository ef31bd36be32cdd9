/*
 * Stand-in, not part of the product: the operators' authorization and play-URL servers and the
 * Selsarix live/passport/IPTV-SDK services that the province player plugins call.
 * Each keeps its state in memory: issued tokens, try-watch counts, entitlements (none until a
 * test's own call grants one: entitle(openId, productId) for Hebei, entitle(openId) for the
 * others), play-stop reports. Every host is answered under its production and its beta/test name.
 * Without an entitlement: Hebei answers "product not ordered", Chongqing and Hubei answer their
 * trial path (or its refusal) for a channel that the channel data (EpgRoutes.paid) does not give as
 * free; they answer the free channel to the signed-in viewer (Chongqing's checked token, Hubei's
 * user id and token). The live server (Yunnan) and the IPTV SDK answer a channel by the
 * paid flag the channel data (provinces.json, EpgRoutes.paid) gives its media id in the province of
 * the request's provincesCode header (code 2 for an id the province does not name): a free channel
 * has no try-watch (the IPTV SDK gives the signed-in viewer, the openId, its rights), a paid one its
 * try-watch unless the user is entitled (the IPTV SDK: rights only for an entitled user). The play
 * URLs they hand out (/plugin/live/...) are served by ReplacementServer.stream. The common player
 * settings are the data files under server/movie-api.example and server/dev.movie-api.example.
 */
package stubs.server.routes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import stubs.server.ReplacementServer;

public class ProvincePluginRoutes {

    /** How often one user or device may start a trial. */
    public static final int TRY_SEE_TIMES = 3;
    /** Seconds of a trial. */
    public static final int TRY_SEE_SECONDS = 300;

    /** Hebei: "openId/productId" the operator has sold. */
    private static final Set<String> entitlements = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Users (openIds) a test's own call has entitled -> the token the Hubei operator issued them. */
    private static final Map<String, String> entitledUsers = new ConcurrentHashMap<>();
    /** Chongqing: userId -> operator token. */
    private static final Map<String, String> operatorTokens = new ConcurrentHashMap<>();
    /** Trials started, by user or device. */
    private static final Map<String, Integer> trials = new ConcurrentHashMap<>();
    /** Play-stop reports received (JSON bodies). */
    public static final List<String> playStopReports = Collections.synchronizedList(new ArrayList<String>());

    private static String base;

    public static void register(ReplacementServer server) {
        base = server.baseUrl();
        server.route("/plugin/live/*", ReplacementServer::stream);

        // Hebei operator: may this user watch this product.
        both(server, "auth.hebei.operator.example", "test.auth.hebei.operator.example", "/auth/checkProduct", (s, body) -> {
            String openId = param(s, "openId");
            String productId = param(s, "productId");
            boolean sold = openId != null && entitlements.contains(openId + "/" + productId);
            return ReplacementServer.json("{\"result\":{\"state\":\"" + (sold ? "0" : "1") + "\",\"reason\":\""
                    + (sold ? "" : "product not ordered") + "\",\"product\":\"" + str(productId) + "\",\"preview_infos\":[]}}");
        });

        // Selsarix live server: the operator user id of an openId, and channel play URLs.
        both(server, "live.tvprovider.example", "beta.live.tvprovider.example", "/live/app/getThirdUserId", (s, body) -> {
            String openId = param(s, "openId");
            if (openId == null) {
                return ReplacementServer.json("{\"code\":1,\"msg\":\"openId is empty\"}");
            }
            return ReplacementServer.json("{\"code\":0,\"msg\":\"\",\"data\":{\"userId\":\"" + cqUserId(openId) + "\"}}");
        });
        both(server, "live.tvprovider.example", "beta.live.tvprovider.example", "/live/app/getChannelPlayUrl", (s, body) -> channel(s, "ccChannelId", (channel, paid) -> {
            boolean trailer = paid && !entitledUsers.containsKey(str(param(s, "openId")));
            String url = base + "/plugin/live/" + channel + ("recode".equals(param(s, "reqType")) ? "/record" : "") + ".m3u8";
            return ReplacementServer.json("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"ccChannelId\":\"" + channel
                    + "\",\"playUrlModel\":{\"url\":\"" + url + "\",\"isDefault\":1,\"definition\":\"hd\",\"isPaid\":" + (paid ? 1 : 0)
                    + ",\"hasTrailer\":" + (trailer ? 1 : 0) + ",\"trailerTime\":" + (trailer ? TRY_SEE_SECONDS : 0) + "}}}");
        }));

        // Chongqing operator: account, token check, play URL (the free channel to a checked token, any
        // other channel with its try-watch rules).
        both(server, "cq.operator.example", "beta.cq.operator.example", "/api/user/account", (s, body) -> {
            String userId = param(s, "userId");
            if (userId == null) {
                return ReplacementServer.json("{\"errcode\":20040001,\"errmsg\":\"userId is empty\"}");
            }
            String token = UUID.randomUUID().toString();
            operatorTokens.put(userId, token);
            return ReplacementServer.json("{\"errcode\":0,\"errmsg\":\"\",\"data\":{\"result\":{\"userId\":\"" + userId
                    + "\",\"token\":\"" + token + "\",\"cityId\":\"50\",\"cityName\":\"chongqing\"}}}");
        });
        both(server, "cq.operator.example", "beta.cq.operator.example", "/api/user/checkToken", (s, body) -> {
            boolean valid = validOperatorToken(param(s, "userId"), param(s, "token"));
            return ReplacementServer.json(valid ? "{\"errcode\":0,\"errmsg\":\"\"}" : "{\"errcode\":20040002,\"errmsg\":\"token invalid\"}");
        });
        both(server, "cq.operator.example", "beta.cq.operator.example", "/api/live/getChannelPlayUrl", (s, body) -> {
            String channel = param(s, "playChannelId");
            if (channel == null) {
                return ReplacementServer.json("{\"errcode\":\"20044001\",\"errmsg\":\"playChannelId is empty\"}");
            }
            String userId = param(s, "userId");
            boolean ordered = validOperatorToken(userId, param(s, "token")) && (Boolean.FALSE.equals(EpgRoutes.paid("50", channel))
                    || entitledUsers.keySet().stream().anyMatch(openId -> cqUserId(openId).equals(userId)));
            String trySee = "0";
            String total = "0";
            String current = "0";
            if (!ordered) {
                if (!"1".equals(param(s, "trySee"))) {
                    return ReplacementServer.json("{\"errcode\":\"20044005\",\"errmsg\":\"try see not allowed\"}");
                }
                int started = trial("cq/" + str(param(s, "deviceId")));
                trySee = started > TRY_SEE_TIMES ? "-1" : String.valueOf(TRY_SEE_SECONDS);
                total = String.valueOf(TRY_SEE_TIMES);
                current = started > TRY_SEE_TIMES ? "-1" : String.valueOf(started);
            }
            return ReplacementServer.json("{\"errcode\":\"0\",\"errmsg\":\"\",\"data\":{\"version\":\"1\",\"result\":{\"currTrySeeCount\":\""
                    + current + "\",\"totalTrySeeCount\":\"" + total + "\",\"trySeeDuration\":\"" + trySee
                    + "\",\"multicast\":\"0\",\"protocol\":[{\"name\":\"hls\",\"transcode\":[{\"id\":\"1\",\"name\":\"hd\",\"url\":\""
                    + base + "/plugin/live/" + channel + ".m3u8\"}]}]}}}");
        });

        // Hubei operator: status code (0, 304308 not authorized, 304309 trial used up) and URL; the
        // free channel plays for a user id with a token, any other fully only with the token it
        // issued an entitled user.
        both(server, "hb.operator.example", "test.hb.operator.example", "/live/playUrl", (s, body) -> {
            String channel = param(s, "channelId");
            if (channel == null) {
                return ReplacementServer.json("{\"statusCode\":304310}");
            }
            String token = param(s, "token");
            boolean free = Boolean.FALSE.equals(EpgRoutes.paid("42", channel)) && param(s, "userId") != null && token != null;
            if (!free && (token == null || !token.equals(entitledUsers.get(str(param(s, "userId")))))) {
                if (!"1".equals(param(s, "trySee"))) {
                    return ReplacementServer.json("{\"statusCode\":304308}");
                }
                if (trial("hb/" + str(param(s, "userId"))) > TRY_SEE_TIMES) {
                    return ReplacementServer.json("{\"statusCode\":304309}");
                }
            }
            return ReplacementServer.json("{\"statusCode\":0,\"playUrl\":\"" + base + "/plugin/live/" + channel + ".m3u8\"}");
        });

        // Selsarix passport: the third-party token for a Selsarix access token.
        both(server, "passport.example", "beta.passport.example", "/api/user/exchange-tp-token", (s, body) -> {
            String accessToken = param(s, "access_token");
            if (accessToken == null) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.UNAUTHORIZED, "application/json", "{\"error\":\"no access_token\"}");
            }
            return ReplacementServer.json("{\"tp_token\":\"tp" + Integer.toHexString(accessToken.hashCode()) + "\",\"expires_in\":\"7200\"}");
        });

        // IPTV SDK: the authorize host of an app key, then play URLs and play-stop reports there.
        both(server, "iptvsdk.tvprovider.example", "beta.iptvsdk.tvprovider.example", "/api/sdk/getAuthorizeHost", (s, body) ->
                ReplacementServer.json(param(s, "appKey") == null ? "{\"code\":1,\"msg\":\"appKey is empty\"}"
                        : "{\"code\":0,\"msg\":\"\",\"data\":{\"host\":\"http://auth.iptvsdk.tvprovider.example\"}}"));
        server.route("auth.iptvsdk.tvprovider.example/api/live/getChannelPlayUrl", (s, body) -> channel(s, "channelId", (channel, paid) -> {
            String openId = param(s, "openId");
            boolean rights = paid ? entitledUsers.containsKey(str(openId)) : openId != null;
            boolean trailer = paid && !rights;
            return ReplacementServer.json("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"openId\":\"" + str(openId)
                    + "\",\"channelId\":\"" + channel + "\",\"playUrlModel\":{\"url\":\"" + base + "/plugin/live/" + channel
                    + ".m3u8\",\"isPaid\":" + (paid ? 1 : 0) + ",\"hasRights\":" + (rights ? 1 : 0) + ",\"hasTrailer\":" + (trailer ? 1 : 0)
                    + ",\"trailerTime\":" + (trailer ? TRY_SEE_SECONDS : 0) + "}}}");
        }));
        server.route("auth.iptvsdk.tvprovider.example/api/log/playStop", (s, body) -> {
            playStopReports.add(body);
            return ReplacementServer.json("{\"code\":0,\"msg\":\"\"}");
        });
    }

    /** A test's own call: the Hebei operator has sold this product to this user. */
    public static void entitle(String openId, String productId) {
        entitlements.add(openId + "/" + productId);
    }

    /**
     * A test's own call: the Chongqing and Hubei operators, the live server and the IPTV SDK
     * entitle the user of openId to every channel. Returns the token the Hubei operator issues them.
     */
    public static String entitle(String openId) {
        return entitledUsers.computeIfAbsent(openId, user -> UUID.randomUUID().toString());
    }

    /** Chongqing's user id of an openId. */
    private static String cqUserId(String openId) {
        return "cq" + Math.abs(openId.hashCode());
    }

    /**
     * The live server's and the IPTV SDK's answer for the channel the request's parameter of that
     * name names: code 1 without one, code 2 for an id the province of the request's provincesCode
     * header does not name, else answer's for the channel and the paid flag the channel data gives it.
     */
    private static Response channel(IHTTPSession s, String name, BiFunction<String, Boolean, Response> answer) {
        String channel = param(s, name);
        if (channel == null) {
            return ReplacementServer.json("{\"code\":\"1\",\"msg\":\"" + name + " is empty\"}");
        }
        Boolean paid = EpgRoutes.paid(s.getHeaders().getOrDefault("provincescode", ""), channel);
        return paid == null ? ReplacementServer.json("{\"code\":\"2\",\"msg\":\"no such channel\"}") : answer.apply(channel, paid);
    }

    private static void both(ReplacementServer server, String host, String betaHost, String path, ReplacementServer.Handler handler) {
        server.route(host + path, handler);
        server.route(betaHost + path, handler);
    }

    private static boolean validOperatorToken(String userId, String token) {
        return userId != null && token != null && token.equals(operatorTokens.get(userId));
    }

    private static int trial(String who) {
        return trials.merge(who, 1, Integer::sum);
    }

    private static String param(IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        String value = values == null || values.isEmpty() ? null : values.get(0);
        return value == null || value.isEmpty() ? null : value;
    }

    private static String str(String value) {
        return value == null ? "" : value;
    }
}
