/*
 * Stand-in, not part of the product: the operators' live servers that the provinces' live SDKs
 * call, which can't be had here.
 * - Hunan (com.obsavio.live): EPG index "/IPTV_EPG/StartUp/EPGIndex", AAA licence and live auth
 *   under "/hunan/aaa/", play address under "/hunan/media/", reports under "/hunan/report/".
 * - Jiangxi (com.rentenia.live): EPG index "/EPG/StartUp/EPGIndex", the same under "/jiangxi/".
 * The EPG index hands out this server's own AAA, StartUp, Channel and MediaAssets hosts. The
 * licence step always refuses. Live auth checks the request's HMAC sign and answers each channel's
 * entitlement: "no" unless a test's own call has granted it ("pass", or "half" with preview
 * seconds); the play address needs the playAuthSign that live auth handed out.
 * - Fujian (com.lanvezo, through the stand-in of its native HTTP library, stubs.natives.ShadowBlHttp,
 *   pointed at "/fujian/"): "client-id-by-region" registers a device and hands out a client id and
 *   platform id; "settings" needs that client id (else code 30005, which makes the SDK register
 *   again); "tv/now/<channel>" answers the channel's entitlement: unpaid with no trial seconds
 *   unless a test's own call has granted it ("pass" = paid, "half" = trial seconds).
 * The play addresses they hand out (/live/<channel>.m3u8) are served by ReplacementServer.stream.
 */
package stubs.server.routes;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;
import stubs.server.ReplacementServer;

public class LiveSdkRoutes {

    /** The signing key the SDKs hold (their placeholder). */
    static final String SECRET_KEY = "YOUR_SECRET_KEY";

    private static final Map<String, String> clientIds = new ConcurrentHashMap<>();
    private static final Map<String, String> grants = new ConcurrentHashMap<>();
    private static final Map<String, Integer> tryTimes = new ConcurrentHashMap<>();

    /** Report requests received, "path?query" (decoded), in order. */
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    /** A test's own call: gives a channel "pass", or "half" with preview seconds. */
    public static void grant(String channel, String type, int seconds) {
        grants.put(channel, type);
        tryTimes.put(channel, seconds);
    }

    /** A test's own call: the server forgets every registered client id (as when they expire). */
    public static void forgetClients() {
        clientIds.clear();
    }

    public static void revokeAll() {
        grants.clear();
        tryTimes.clear();
    }

    public static void register(ReplacementServer server) {
        server.route("/fujian/client-id-by-region", LiveSdkRoutes::clientId);
        server.route("/fujian/settings", LiveSdkRoutes::settings);
        server.route("/fujian/tv/now/*", (s, body) -> liveNow(s, s.getUri().substring(s.getUri().lastIndexOf('/') + 1)));
        server.route("/IPTV_EPG/StartUp/EPGIndex", (s, body) -> epgIndex(s, body, "/hunan"));
        server.route("/EPG/StartUp/EPGIndex", (s, body) -> epgIndex(s, body, "/jiangxi"));
        for (String sdk : new String[]{"/hunan", "/jiangxi"}) {
            server.route(sdk + "/aaa/obbetia/v1/terminal/license", LiveSdkRoutes::license);
            server.route(sdk + "/aaa/v1/obbetia/terminal/license", LiveSdkRoutes::license);
            server.route(sdk + "/aaa/skyworth/v1/terminal/liveDetailAuth", LiveSdkRoutes::liveAuth);
            server.route(sdk + "/aaa/v1/skyworth/terminal/liveDetailAuth", LiveSdkRoutes::liveAuth);
            server.route(sdk + "/media/GetPlayAddressById", LiveSdkRoutes::playAddress);
            server.route(sdk + "/media/GetPlayAddressByIdV2", LiveSdkRoutes::playAddress);
            server.route(sdk + "/report/if1", LiveSdkRoutes::report);
            server.route(sdk + "/report/if2", LiveSdkRoutes::report);
        }
    }

    private static NanoHTTPD.Response epgIndex(NanoHTTPD.IHTTPSession session, String body, String sdk) {
        Map<String, String> form = form(body);
        if (isEmpty(form.get("userToken"))) {
            return ReplacementServer.json("{\"result\":{\"state\":\"1\",\"reason\":\"user token missing\"}}");
        }
        String base = "http://" + session.getHeaders().get("host") + sdk;
        return ReplacementServer.json("{\"result\":{\"state\":\"0\",\"reason\":\"\"},"
                + "\"epgUrl\":{\"startUpUrl\":\"" + base + "/startup\",\"AAAUrl\":\"" + base + "/aaa\","
                + "\"channelUrl\":\"" + base + "/channel\",\"mediaAssetsUrl\":\"" + base + "/media\"},"
                + "\"parameterList\":[{\"parameterKey\":\"iptv_if1_report_url\",\"parameterValue\":\"" + base + "/report/if1\"},"
                + "{\"parameterKey\":\"iptv_if2_report_url\",\"parameterValue\":\"" + base + "/report/if2\"}]}");
    }

    private static NanoHTTPD.Response license(NanoHTTPD.IHTTPSession session, String body) {
        return aaaError("0403", "licence refused");
    }

    private static NanoHTTPD.Response liveAuth(NanoHTTPD.IHTTPSession session, String body) {
        Map<String, String> form = form(body);
        if (!sign(form).equals(form.get("sign"))) {
            return aaaError("0401", "sign error");
        }
        String channel = jsonString(form.get("data"), "tv_channel");
        String type = channel == null ? "no" : grants.getOrDefault(channel, "no");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        return ReplacementServer.json("{\"err\":0,\"status\":\"0000\",\"err_msg\":\"\",\"msg\":{\"type\":\"" + type
                + "\",\"tryTimes\":" + tryTimes.getOrDefault(String.valueOf(channel), 0)
                + ",\"authTimestamp\":\"" + timestamp + "\",\"playAuthSign\":\"" + hmac(channel + "|" + timestamp) + "\"}}");
    }

    private static NanoHTTPD.Response playAddress(NanoHTTPD.IHTTPSession session, String body) {
        Map<String, String> form = form(body);
        String videoId = form.get("videoId");
        if (isEmpty(videoId) || !hmac(videoId + "|" + form.get("authTimestamp")).equals(form.get("playAuthSign"))) {
            return ReplacementServer.json("{\"result\":{\"state\":\"2\",\"reason\":\"play auth sign invalid\"}}");
        }
        return ReplacementServer.json("{\"result\":{\"state\":\"0\",\"reason\":\"\"},\"playAddress\":\"http://"
                + session.getHeaders().get("host") + "/live/" + videoId + ".m3u8\"}");
    }

    private static NanoHTTPD.Response report(NanoHTTPD.IHTTPSession session, String body) {
        try {
            reports.add(session.getUri() + "?" + URLDecoder.decode(String.valueOf(session.getQueryParameterString()), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT, "");
    }

    private static NanoHTTPD.Response clientId(NanoHTTPD.IHTTPSession session, String body) {
        Map<String, String> query = form(String.valueOf(session.getQueryParameterString()));
        String deviceId = query.get("deviceid");
        if (isEmpty(deviceId) || isEmpty(query.get("market"))) {
            return status(NanoHTTPD.Response.Status.BAD_REQUEST, "{\"code\":40001,\"msg\":\"deviceid and market required\"}");
        }
        String clientId = "cl-" + hmac(deviceId).substring(0, 16);
        clientIds.put(clientId, deviceId);
        return ReplacementServer.json("{\"code\":0,\"msg\":\"\",\"clientId\":\"" + clientId
                + "\",\"platformId\":\"" + query.get("market") + "-android\"}");
    }

    private static NanoHTTPD.Response settings(NanoHTTPD.IHTTPSession session, String body) {
        if (!clientIds.containsKey(String.valueOf(session.getHeaders().get("x-client-id")))) {
            return status(NanoHTTPD.Response.Status.UNAUTHORIZED, "{\"code\":30005,\"msg\":\"client id unknown\"}");
        }
        return ReplacementServer.json("{\"code\":0,\"msg\":\"\",\"WaterMark\":[]}");
    }

    private static NanoHTTPD.Response liveNow(NanoHTTPD.IHTTPSession session, String channel) {
        if (!clientIds.containsKey(String.valueOf(session.getHeaders().get("x-client-id")))) {
            return status(NanoHTTPD.Response.Status.UNAUTHORIZED, "{\"code\":30005,\"msg\":\"client id unknown\"}");
        }
        String type = grants.getOrDefault(channel, "no");
        int seconds = "half".equals(type) ? tryTimes.getOrDefault(channel, 0) : 0;
        String playUrl = "no".equals(type) ? "" : "http://" + session.getHeaders().get("host") + "/live/" + channel + ".m3u8";
        return ReplacementServer.json("{\"paid\":" + "pass".equals(type) + ",\"contentIsFree\":false,\"validSeconds\":" + seconds
                + ",\"playUrl\":\"" + playUrl + "\",\"name\":\"" + channel + "\"}");
    }

    private static NanoHTTPD.Response status(NanoHTTPD.Response.Status status, String json) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", json);
    }

    private static NanoHTTPD.Response aaaError(String status, String message) {
        return ReplacementServer.json("{\"err\":1,\"status\":\"" + status + "\",\"err_msg\":\"" + message + "\"}");
    }

    /** The SDKs' sign: sorted "key=value" pairs less sign, lower-cased, joined by "&", plus the key. */
    private static String sign(Map<String, String> form) {
        List<String> params = new ArrayList<>();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(e.getKey()) && !"_".equals(e.getKey()) && !"callback".equals(e.getKey())) {
                params.add(e.getKey() + "=" + e.getValue());
            }
        }
        return hmacBase64(String.join("&", params).toLowerCase() + "&secret_key=" + SECRET_KEY);
    }

    private static String hmac(String text) {
        return hmacBase64(text).replaceAll("[^A-Za-z0-9]", "");
    }

    private static String hmacBase64(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields of a form body (also EpgRoutes'). */
    static Map<String, String> form(String body) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    // skip a malformed pair
                }
            }
        }
        return form;
    }

    /** The string value of a key in a flat JSON object, or null. */
    private static String jsonString(String json, String key) {
        if (json == null) {
            return null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
