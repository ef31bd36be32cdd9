/*
 * Stand-in, not part of the product: part P4's back ends on the replacement server.
 * - The licence and server-address service (server.v2, host from the "licenseHost" property):
 *   GET /v2/getAppConfig always refuses (403, no licence), so the code's own fallbacks run. Each
 *   request's cVaid query and cVirtualModel header are kept in LICENCE_REQUESTS.
 * - The analytics collector (SkyDataer's sensor server URL): POST /sa keeps each batch (a JSON
 *   array of events) in COLLECTED and answers 200.
 * - The analytics rules (ResponsibilityDataManager, on the log host): GET
 *   /strategy/responsibility answers the rules stored for the productId in RULES, else rules that
 *   keep every event.
 */
package stubs.server.routes;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;
import stubs.server.ReplacementServer;

public class P4Routes {

    /** "cVaid=<query>;cVirtualModel=<header>" of each licence request, oldest first. */
    public static final List<String> LICENCE_REQUESTS = new CopyOnWriteArrayList<>();
    /** Bodies of the event batches posted to the collector, oldest first. */
    public static final List<String> COLLECTED = new CopyOnWriteArrayList<>();
    /** Rules JSON (a ResponsibilityBean) by productId. */
    public static final Map<String, String> RULES = new ConcurrentHashMap<>();

    public static void register(ReplacementServer server) {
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
}
