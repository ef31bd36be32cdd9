/*
 * Stand-in, not part of the product: the platform libraries' back ends on the replacement server.
 * - The licence and server-address service (server.v2, host from the "licenseHost" property):
 *   GET /v2/getAppConfig always refuses (403, no licence), so the code's own fallbacks run. Each
 *   request's cVaid query and cVirtualModel header are kept in LICENCE_REQUESTS.
 * - The analytics collector (SkyDataer's sensor server URL): POST /sa keeps each batch (a JSON
 *   array of events) in COLLECTED and answers 200.
 * - The analytics rules (ResponsibilityDataManager, on the log host): GET
 *   /strategy/responsibility answers the rules stored for the productId in RULES, else rules that
 *   keep every event.
 * - The app store (appstorev3, the upgrade SDK's store host): GET .../appUpdateWithPolicy?pkgInfos=
 *   <pkg>:<versionCode> answers the policy stored for the package in POLICIES (a JSON
 *   AppUpdatePolicyDTO), else an empty list: no upgrade. GET .../appstorev3/download?pkg=
 *   answers the download address and MD5 of the package stored in APKS, and GET /apk/<pkg>.apk
 *   serves its bytes with Content-Length (offer(server, pkg, bytes) puts one in). An unknown
 *   package gets no address.
 * - The OneID id server (BaseUrlConfig's address, the "oneIdHost" setting): POST /oir/udid/udidCheck
 *   checks the body's HMAC digest (X-HMAC-DIGEST, with the key the client signs with) and gives the
 *   device its udid (the one it asks for), a cudid and an sid; a udid already given to a device
 *   with another MAC is a conflict (code 10007). POST
 *   /oir/oneId/report keeps each signed id list in ID_REPORTS.
 */
package stubs.server.routes;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;
import stubs.server.ReplacementServer;

public class PlatformRoutes {

    /** "cVaid=<query>;cVirtualModel=<header>" of each licence request, oldest first. */
    public static final List<String> LICENCE_REQUESTS = new CopyOnWriteArrayList<>();
    /** Bodies of the event batches posted to the collector, oldest first. */
    public static final List<String> COLLECTED = new CopyOnWriteArrayList<>();
    /** Rules JSON (a ResponsibilityBean) by productId. */
    public static final Map<String, String> RULES = new ConcurrentHashMap<>();

    /** Upgrade policy answers (AppUpdatePolicyDTO JSON) by package name. */
    public static final Map<String, String> POLICIES = new ConcurrentHashMap<>();
    /** Package files the app store offers, by package name. */
    public static final Map<String, byte[]> APKS = new ConcurrentHashMap<>();

    /** Bodies of the signed id reports, oldest first. */
    public static final List<String> ID_REPORTS = new CopyOnWriteArrayList<>();
    /** udid given by the udid check -> the MAC of the device it was given to. */
    private static final Map<String, String> UDIDS = new ConcurrentHashMap<>();

    public static void register(ReplacementServer server) {
        server.route("/oir/udid/udidCheck", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                if (!signed(session, body)) {
                    return ReplacementServer.json("{\"code\":401,\"msg\":\"bad signature\"}");
                }
                com.alibaba.fastjson.JSONObject check = com.alibaba.fastjson.JSON.parseObject(body);
                String udid = check.getString("udid");
                String mac = check.getString("devMac");
                String holder = UDIDS.putIfAbsent(udid, String.valueOf(mac));
                if (holder != null && !holder.equals(String.valueOf(mac))) {
                    return ReplacementServer.json("{\"code\":10007,\"msg\":\"udid conflict\"}");
                }
                String cudid = check.getString("cUdid");
                if (cudid == null || cudid.isEmpty()) {
                    cudid = md5(("c" + udid).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
                String sid = md5(("s" + udid + mac).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return ReplacementServer.json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"udid\":\"" + udid
                        + "\",\"cudid\":\"" + cudid + "\",\"sid\":\"" + sid + "\"}}");
            }
        });
        server.route("/oir/oneId/report", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                if (!signed(session, body)) {
                    return ReplacementServer.json("{\"code\":401,\"msg\":\"bad signature\"}");
                }
                ID_REPORTS.add(body);
                return ReplacementServer.json("{\"code\":0,\"msg\":\"ok\"}");
            }
        });
        server.route("/appstore/appstorev3/appUpdateWithPolicy", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                String pkgInfos = session.getParms().get("pkgInfos");
                String pkg = pkgInfos == null ? "" : pkgInfos.split(":")[0];
                String policy = POLICIES.get(pkg);
                return ReplacementServer.json(policy != null ? policy : "{\"ret\":0,\"data\":[]}");
            }
        });
        server.route("/appstore/appstorev3/download", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                String pkg = session.getParms().get("pkg");
                byte[] apk = pkg == null ? null : APKS.get(pkg);
                if (apk == null) {
                    return ReplacementServer.json("{\"ret\":1,\"msg\":\"not found\"}");
                }
                String url = "http://" + session.getHeaders().get("host") + "/apk/" + pkg + ".apk";
                return ReplacementServer.json("{\"ret\":0,\"download\":\"" + url + "\",\"downloadEx\":\"" + url
                        + "\",\"md5\":\"" + md5(apk) + "\"}");
            }
        });
        server.route("/v2/getAppConfig", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                LICENCE_REQUESTS.add("cVaid=" + session.getParms().get("cVaid")
                        + ";cVirtualModel=" + session.getHeaders().get("cvirtualmodel"));
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FORBIDDEN,
                        "application/json; charset=utf-8", "{\"code\":403,\"msg\":\"no licence\",\"data\":null}");
            }
        });
        server.route("/sa", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                COLLECTED.add(body);
                return ReplacementServer.json("{\"code\":0}");
            }
        });
        server.route("/strategy/responsibility", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                String productId = session.getParms().get("productId");
                String rules = productId == null ? null : RULES.get(productId);
                return ReplacementServer.json("{\"code\":0,\"msg\":\"\",\"data\":"
                        + (rules != null ? rules : "{\"level\":0,\"blackList\":[],\"effectiveTime\":3600}") + "}");
            }
        });
    }

    /** Puts a package in the store: its file is served at /apk/<pkg>.apk. */
    public static void offer(ReplacementServer server, final String pkg, final byte[] apk) {
        APKS.put(pkg, apk);
        server.route("/apk/" + pkg + ".apk", new ReplacementServer.Handler() {
            @Override
            public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String body) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                        "application/vnd.android.package-archive", new java.io.ByteArrayInputStream(apk), apk.length);
            }
        });
    }

    /** The body's HMAC-SHA256 (Base64) with the key the OneID client signs with. */
    private static boolean signed(NanoHTTPD.IHTTPSession session, String body) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec("HMAC_SECRET_KEY".getBytes(), "HmacSHA256"));
            String digest = java.util.Base64.getEncoder().encodeToString(mac.doFinal(body.getBytes()));
            return digest.equals(session.getHeaders().get("x-hmac-digest"));
        } catch (java.security.GeneralSecurityException e) {
            return false;
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
