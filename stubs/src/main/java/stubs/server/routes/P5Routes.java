/*
 * Stand-in, not part of the product: the VIP pay back end (ApiUrls.businessHost) of part P5, a
 * billing service that can't be had here. It answers in the back end's envelope
 * {"code":0,"msg":"","data":"<json text>"}: the product list (data file
 * server/p5/products.json), pay QRs made per request, their status, coupons, retention items,
 * order gifts, Youku binding, gold-VIP rights and the SPEC_TEXT texts. Everything answers unpaid: a QR made here stays
 * at status 0 until a test's own call setStatus(qrcodeId, status) moves it; no request can.
 */
package stubs.server.routes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;
import stubs.server.ReplacementServer;

public class P5Routes {

    private static final Map<String, Integer> qrStatus = new ConcurrentHashMap<>();
    private static final AtomicInteger qrCount = new AtomicInteger();

    public static void register(final ReplacementServer server) {
        server.route("/v3/product/getFullProductList.html", (s, body) -> ok(resource("server/p5/products.json")));
        server.route("/v1/qrcode/getFullQrcode.html", (s, body) -> {
            String id = "qr" + qrCount.incrementAndGet();
            qrStatus.put(id, 0);
            JSONObject qr = new JSONObject();
            qr.put("qrcode_id", id);
            qr.put("product_id", param(s, "product_id"));
            qr.put("url", server.baseUrl() + "/pay/" + id + "?product_id=" + param(s, "product_id"));
            return ok(qr.toJSONString());
        });
        server.route("/v1/qrcode/getQrcodeStauts.html", (s, body) -> {
            JSONArray list = new JSONArray();
            for (String id : param(s, "qrcode_ids").split("-")) {
                Integer status = qrStatus.get(id);
                if (status != null) {
                    JSONObject item = new JSONObject();
                    item.put("qrcode_id", id);
                    item.put("qrcode_stauts", status);
                    list.add(item);
                }
            }
            return ok(list.toJSONString());
        });
        server.route("/v1/qrcode/clearQrcodeStauts.html", (s, body) -> ok(""));
        server.route("/coupon_touch/info", (s, body) -> ok(""));
        server.route("/coupon_user/receive", (s, body) -> ok("false"));
        server.route("/v2/extend/recommend/retain", (s, body) -> ok("[]"));
        server.route("/v3/extend/1/order/getOrderGiveInfo.html", (s, body) -> ok("[]"));
        server.route("/v3/extend/3/youkuExtend/getUserQrcode", (s, body) -> {
            JSONObject qr = new JSONObject();
            qr.put("hasBuy", false);
            qr.put("qrCode", "yk-" + param(s, "openId"));
            qr.put("url", server.baseUrl() + "/youku/bind?openId=" + param(s, "openId"));
            return ok(qr.toJSONString());
        });
        server.route("/v3/extend/3/youkuExtend/checkUserQrcode", (s, body) -> ok("{\"status\":\"0\"}"));
        server.route("/v3/extend/3/youkuExtend/modifyUserQrcode", (s, body) -> ok(param(s, "qrcode")));
        server.route("/v3/extend/3/youkuExtend/bindAccount", (s, body) -> ok(""));
        server.route("/v3/user/queryGoldVipInfo.html", (s, body) -> ok("{}"));
        server.route("/v1/user/queryGoldVipStutas", (s, body) -> ok("{}"));
        // texts kept under SPEC_TEXT keys (WxPayConfigMethod): the page each key's QR opens
        server.route("/v1/config/getSpecText", (s, body) -> ok(server.baseUrl() + "/spec/" + param(s, "key")));
    }

    /** Test only: moves a pay QR made here to a status (5 paid-tip, 6 paid, -2 cancelled). */
    public static void setStatus(String qrcodeId, int status) {
        qrStatus.put(qrcodeId, status);
    }

    private static NanoHTTPD.Response ok(String data) {
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("msg", "");
        reply.put("data", data);
        return ReplacementServer.json(reply.toJSONString());
    }

    private static String param(NanoHTTPD.IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static String resource(String name) {
        try (InputStream in = P5Routes.class.getClassLoader().getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
