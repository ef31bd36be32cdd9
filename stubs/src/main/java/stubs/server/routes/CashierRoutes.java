/*
 * Stand-in, not part of the product: the VIP pay back end (ApiUrls.businessHost) of the cashier, a
 * billing service that can't be had here. It answers in the back end's envelope
 * {"code":0,"msg":"","data":"<json text>"}: the product list (data file
 * server/cashier/products.json), pay QRs made per request, their status, coupons, retention items,
 * order gifts, Youku binding, gold-VIP rights and the SPEC_TEXT texts. Everything answers unpaid: a QR made here stays
 * at status 0 until a test's own call setStatus(qrcodeId, status) moves it; no request can.
 * Only a QR set paid (6) makes an order ("order-" + qrcodeId, for the QR's product): its status
 * then carries the order, the order's gifts are the product's in server/cashier/gifts.json, and a
 * gold gift (give_type 1) of a paid order is a gold-VIP right to claim within 30 days, listed to
 * the user (open_id) the QR was made for. A paid order is also a VIP right of the user the QR was
 * made for (rights(openId), read by the app's getRightsOfOtt): of the source the QR's request names
 * (iptvSource header), from the payment for its product's days. The app's try-watch union codes are
 * pay codes of this kind too (asked(...)).
 * The order back end's /v3/order/queryUserOrderList.html lists, newest first and a page at a time,
 * the paid orders of the user the query names (user_flag 2: user_id, the payer's open_id;
 * user_flag 1: third_user_id, the payer's thirdUserId header); a query naming nobody gets none.
 */
package stubs.server.routes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;
import stubs.server.ReplacementServer;

public class CashierRoutes {

    private static final Map<String, Integer> qrStatus = new ConcurrentHashMap<>();
    private static final AtomicInteger qrCount = new AtomicInteger();
    /** QR id -> the product it pays for. */
    private static final Map<String, String> qrProduct = new ConcurrentHashMap<>();
    /** order no -> paid time (ms); the order's product is its QR's. */
    private static final Map<String, Long> orders = new ConcurrentHashMap<>();
    /** QR id -> who asked for it: open_id of its request, thirdUserId header. */
    private static final Map<String, String[]> qrPayer = new ConcurrentHashMap<>();
    /** QR id -> the source whose VIP it sells: its request's iptvSource header. */
    private static final Map<String, String> qrSource = new ConcurrentHashMap<>();

    public static void register(final ReplacementServer server) {
        server.route("/v3/product/getFullProductList.html", (s, body) -> ok(resource("server/cashier/products.json")));
        server.route("/v1/qrcode/getFullQrcode.html", (s, body) -> {
            String id = "qr" + qrCount.incrementAndGet();
            qrStatus.put(id, 0);
            JSONObject data = JSONObject.parseObject(param(s, "data"));
            asked(id, param(s, "product_id"), data == null || data.getString("open_id") == null ? "" : data.getString("open_id"),
                    s.getHeaders().getOrDefault("thirduserid", ""), s.getHeaders().getOrDefault("iptvsource", ""));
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
                    if (orders.containsKey("order-" + id)) {
                        item.put("order_infos", new JSONArray().fluentAdd(order("order-" + id)));
                    }
                    list.add(item);
                }
            }
            return ok(list.toJSONString());
        });
        server.route("/v1/qrcode/clearQrcodeStauts.html", (s, body) -> ok(""));
        server.route("/coupon_touch/info", (s, body) -> ok(""));
        server.route("/coupon_user/receive", (s, body) -> ok("false"));
        server.route("/v2/extend/recommend/retain", (s, body) -> ok("[]"));
        server.route("/v3/extend/1/order/getOrderGiveInfo.html", (s, body) -> {
            String orderNo = JSONObject.parseObject(param(s, "data")).getString("order_no");
            JSONArray reply = new JSONArray();
            if (orders.containsKey(orderNo)) {
                reply.add(new JSONObject().fluentPut("gives", gifts(orderNo)));
            }
            return ok(reply.toJSONString());
        });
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
        server.route("/v3/user/queryGoldVipInfo.html", (s, body) -> {
            JSONObject right = new JSONObject();
            for (Map.Entry<String, Long> order : orders.entrySet()) {
                if (!qrPayer.get(order.getKey().substring("order-".length()))[0].equals(param(s, "selsarix_open_id"))) {
                    continue;
                }
                for (Object gift : gifts(order.getKey())) {
                    if (((JSONObject) gift).getIntValue("give_type") == 1) {
                        right.put("have_gift", true);
                        right.put("gift_receive_deadline", String.valueOf(order.getValue() / 1000 + 30 * 24 * 3600));
                    }
                }
            }
            return ok(right.toJSONString());
        });
        server.route("/v1/user/queryGoldVipStutas", (s, body) -> ok("{}"));
        // the cashier's theme panels (TabThemeRepository, plain http through the server as a proxy):
        // a theme's sub tabs with its focused tab's page under "data", or a tab's own page
        server.route("api.home.tvportal.example/v1/tvos/getSecondChannels", (s, body) -> {
            JSONObject channels = JSONObject.parseObject(resource("server/cashier/channels.json"));
            JSONObject channel = channels.getJSONObject(param(s, "tag_id"));
            if (channel == null) {
                return ReplacementServer.json("{\"code\":1,\"msg\":\"no such channel\"}");
            }
            JSONArray tabs = channel.getJSONArray("sub_tabs");
            if (tabs != null && !tabs.isEmpty()) {
                String focus = param(s, "focus_tab_id");
                channel.put("data", channels.getJSONObject(focus.isEmpty() ? tabs.getJSONObject(0).getString("tab_id") : focus));
            }
            return ReplacementServer.json(new JSONObject().fluentPut("code", 0).fluentPut("msg", "")
                    .fluentPut("data", channel).toJSONString());
        });
        server.route("/v3/order/queryUserOrderList.html", (s, body) -> {
            JSONObject query = JSONObject.parseObject(param(s, "data"));
            String flag = query == null ? "" : query.getString("user_flag");
            String user = "2".equals(flag) ? query.getString("user_id") : "1".equals(flag) ? query.getString("third_user_id") : null;
            List<Map.Entry<String, Long>> paid = new ArrayList<>();
            for (Map.Entry<String, Long> order : orders.entrySet()) {
                String[] payer = qrPayer.get(order.getKey().substring("order-".length()));
                if (user != null && !user.isEmpty() && payer != null && user.equals(payer["2".equals(flag) ? 0 : 1])) {
                    paid.add(order);
                }
            }
            paid.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            int size = Math.max(1, query == null ? 12 : query.getIntValue("page_size"));
            int from = Math.max(0, (query == null ? 1 : query.getIntValue("page_index")) - 1) * size;
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Long> order : paid.subList(Math.min(from, paid.size()), Math.min(from + size, paid.size()))) {
                JSONObject item = order(order.getKey());
                item.put("pay_price", String.format(Locale.ROOT, "%.2f", item.getLongValue("pay_price") / 100.0));
                list.add(item);
            }
            JSONObject reply = new JSONObject();
            reply.put("code", 0);
            reply.put("msg", "");
            reply.put("data", new JSONObject().fluentPut("total", paid.size()).fluentPut("list", list));
            return ReplacementServer.json(reply.toJSONString());
        });
        // texts kept under SPEC_TEXT keys (WxPayConfigMethod): the page each key's QR opens
        server.route("/v1/config/getSpecText", (s, body) -> ok(server.baseUrl() + "/spec/" + param(s, "key")));
    }

    /** Test only: moves a pay QR made here to a status (5 paid-tip, 6 paid, -2 cancelled). */
    public static void setStatus(String qrcodeId, int status) {
        qrStatus.put(qrcodeId, status);
        if (status == 6 && qrProduct.containsKey(qrcodeId)) {
            orders.putIfAbsent("order-" + qrcodeId, System.currentTimeMillis());
        }
    }

    /**
     * A pay code asked for (a cashier QR, or the app's try-watch union code): the product it pays for,
     * who asked (open_id, thirdUserId) and the source whose VIP it sells; setStatus(id, 6) pays it.
     */
    static void asked(String id, String productId, String openId, String thirdUserId, String source) {
        qrProduct.put(id, productId);
        qrPayer.put(id, new String[]{openId, thirdUserId});
        qrSource.put(id, source);
    }

    /**
     * The VIP rights (getRightsOfOtt's infos) of the user of openId: one per order that user paid,
     * of its code's source, in force from the payment to the end of its product's term.
     */
    static JSONArray rights(String openId) {
        JSONArray rights = new JSONArray();
        for (Map.Entry<String, Long> order : orders.entrySet()) {
            String id = order.getKey().substring("order-".length());
            if (!openId.isEmpty() && openId.equals(qrPayer.get(id)[0]) && System.currentTimeMillis() < end(order.getKey())) {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                rights.add(new JSONObject().fluentPut("service", qrSource.get(id)).fluentPut("vip", true)
                        .fluentPut("start", day.format(new Date(order.getValue()))).fluentPut("end", day.format(new Date(end(order.getKey())))));
            }
        }
        return rights;
    }

    /** The end (ms) of a paid order's term: its payment plus its product's days ("31天"). */
    private static long end(String orderNo) {
        String productId = qrProduct.get(orderNo.substring("order-".length()));
        for (Object p : JSONObject.parseObject(resource("server/cashier/products.json")).getJSONArray("products")) {
            if (((JSONObject) p).getString("product_id").equals(productId)) {
                return orders.get(orderNo) + Long.parseLong(((JSONObject) p).getString("base_desc").replaceAll("\\D", "")) * 24 * 3600 * 1000;
            }
        }
        return orders.get(orderNo);
    }

    /** The paid order as the QR status tells it: its product and source from products.json. */
    private static JSONObject order(String orderNo) {
        JSONObject source = JSONObject.parseObject(resource("server/cashier/products.json"));
        String productId = qrProduct.get(orderNo.substring("order-".length()));
        JSONObject order = new JSONObject();
        order.put("order_no", orderNo);
        order.put("source_id", source.getString("source_id"));
        order.put("source_sign", source.getString("source_sign"));
        order.put("source_name", source.getString("source_name"));
        for (Object p : source.getJSONArray("products")) {
            JSONObject product = (JSONObject) p;
            if (product.getString("product_id").equals(productId)) {
                order.put("product_id", product.getIntValue("product_id"));
                order.put("product_name", product.getString("product_name"));
                order.put("pay_price", product.getLongValue("discount_fee"));
                // in force from the payment for the product's days ("31天")
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                order.put("start_readable", day.format(new Date(orders.get(orderNo))));
                order.put("end_readable", day.format(new Date(end(orderNo))));
            }
        }
        return order;
    }

    /** The gifts of a paid order: those of its product in gifts.json. */
    private static JSONArray gifts(String orderNo) {
        JSONArray gifts = JSONObject.parseObject(resource("server/cashier/gifts.json"))
                .getJSONArray(qrProduct.get(orderNo.substring("order-".length())));
        return gifts == null ? new JSONArray() : gifts;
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
        try (InputStream in = CashierRoutes.class.getClassLoader().getResourceAsStream(name)) {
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
