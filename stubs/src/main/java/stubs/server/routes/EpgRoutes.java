/*
 * Stand-in, not part of the product: the back ends of the live-TV app on the
 * replacement server. Static answers are data files under server/<host>/...; the handlers here
 * do what needs state or the request's values:
 * - live.tvprovider.example /live/app/getAppConfigInfo and /live/app/getCategorysChannels: the
 *   app config and the channel list of the province the request's provincesCode header names
 *   (data file server/live.tvprovider.example/provinces.json: each province whose plug-in
 *   PluginManager maps, its IPTV source, urlType/sdkUrlType and channel ids; the channel rows: id,
 *   title, number, paid, and a paid channel's try-watch seconds where not 60).
 *   Images named in the answers are the server's server/live.tvprovider.example/img/live.png.
 * - live.tvprovider.example /live/app/getScheduleInfos: today's programmes of the asked channel
 *   (data file server/live.tvprovider.example/schedules.json, times HHmmss), those that overlap
 *   the asked window (yyyyMMddHHmmss).
 * - wx.vendor.example /qrcode/getQrcode and /qrcode/getUnionCodeStatus: issues a union (payment)
 *   code with the try-watch panel's background info (bgInfo) and answers its state: 0 waiting
 *   for a scan; 5 paid only after a test's own call (pay(unionCode)). The code sells the cashier's
 *   first product (server/cashier/products.json) to the user its request names (open_id), of the source
 *   its iptvSource header names; paying it is that product's order (CashierRoutes).
 * - business.video.tc.tvcloud.example /order-provider/api/v1/user/getRightsOfOtt: the user's
 *   rights: those of the orders the user (openId) paid, a cashier QR or a union code
 *   (CashierRoutes.rights: its source, from the payment for its product's term); none (unpaid) else.
 * - history.vendor.example /v2/history/add: keeps each watch record (WATCH_RECORDS).
 * - active.tc.tvcloud.example /MySelsarix/card/activate.action: card activation always refuses.
 */
package stubs.server.routes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import stubs.server.ReplacementServer;

public class EpgRoutes {

    /** The watch records received (their query parameters), oldest first. */
    public static final List<Map<String, String>> WATCH_RECORDS = new CopyOnWriteArrayList<>();

    /** union code -> state (0 waiting, 5 paid) */
    private static final Map<String, Integer> unionCodes = new ConcurrentHashMap<>();
    /** A test's own call: the union code has been paid (an order of its product, CashierRoutes). */
    public static void pay(String unionCode) {
        unionCodes.put(unionCode, 5);
        CashierRoutes.setStatus(unionCode, 6);
    }

    /** the image the answers name (plain http: the app's image loader reaches it through the proxy) */
    private static final String IMAGE = "http://live.tvprovider.example/img/live.png";

    public static void register(ReplacementServer server) {
        server.route("live.tvprovider.example/live/app/getScheduleInfos", (s, body) -> schedules(s));
        server.route("live.tvprovider.example/live/app/getAppConfigInfo", (s, body) -> appConfig(s));
        server.route("live.tvprovider.example/live/app/getCategorysChannels", (s, body) -> channels(s));
        server.route("wx.vendor.example/qrcode/getQrcode", (s, body) -> {
            String unionCode = UUID.randomUUID().toString().replace("-", "");
            unionCodes.put(unionCode, 0);
            // it sells the cashier's first product, the VIP of the source its iptvSource header names
            CashierRoutes.asked(unionCode, JSON.parseObject(read("server/cashier/products.json")).getJSONArray("products").getJSONObject(0)
                    .getString("product_id"), LiveSdkRoutes.form(body).getOrDefault("open_id", ""), "", s.getHeaders().getOrDefault("iptvsource", ""));
            JSONObject data = new JSONObject();
            data.put("unionCode", unionCode);
            data.put("url", server.baseUrl() + "/qrcode/pay?unionCode=" + unionCode);
            JSONObject bgInfo = new JSONObject();
            bgInfo.put("min_qrcode_bgImage_cn", IMAGE);
            bgInfo.put("max_qrcode_bgImage_cn", IMAGE);
            bgInfo.put("qccode_pay_text_cn", "扫码开通会员，观看" + LiveSdkRoutes.form(body).getOrDefault("movie_name", "付费频道"));
            data.put("bgInfo", bgInfo.toJSONString());
            return envelope("0", data);
        });
        server.route("wx.vendor.example/qrcode/getUnionCodeStatus", (s, body) -> {
            Integer state = unionCodes.get(String.valueOf(s.getParms().get("unionCode")));
            if (state == null) {
                return envelope("30001", null);
            }
            JSONObject data = new JSONObject();
            data.put("status", state);
            data.put("next_validate_time", 3);
            return envelope("0", data);
        });
        server.route("business.video.tc.tvcloud.example/order-provider/api/v1/user/getRightsOfOtt", (s, body) -> {
            JSONObject rights = new JSONObject();
            JSONArray infos = CashierRoutes.rights(String.valueOf(s.getParms().get("openId")));
            rights.put("vip", !infos.isEmpty());
            rights.put("infos", infos);
            return ReplacementServer.json(rights.toJSONString());
        });
        server.route("history.vendor.example/v2/history/add", (s, body) -> {
            WATCH_RECORDS.add(new ConcurrentHashMap<>(s.getParms()));
            return envelope("0", null);
        });
        server.route("active.tc.tvcloud.example/MySelsarix/card/activate.action", (s, body) ->
                ReplacementServer.json("{\"success\":false,\"code\":\"1\",\"message\":\"卡密无效\"}"));
    }

    /** the app config for the province of the request's provincesCode header */
    private static fi.iki.elonen.NanoHTTPD.Response appConfig(IHTTPSession s) {
        String code = s.getHeaders().getOrDefault("provincescode", "");
        JSONObject provinces = JSON.parseObject(read("server/live.tvprovider.example/provinces.json")).getJSONObject("provinces");
        JSONArray province = provinces.getJSONArray(code);
        JSONObject image = new JSONObject();
        image.put("style", "h");
        image.put("url", IMAGE);
        JSONObject data = new JSONObject();
        data.put("open", true);
        data.put("userProvincesCode", code);
        data.put("iptvSource", province == null ? "" : province.getString(0));
        data.put("versionConfig", 1);
        data.put("crowdId", "");
        data.put("isReReq", 0);
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));
        data.put("supportIptvProvinces", new JSONArray(new ArrayList<Object>(provinces.keySet())));
        data.put("backgroundImages", new JSONArray(Collections.singletonList(image)));
        data.put("controlConfig", "");
        return envelope(0, data);
    }

    /**
     * The personal-centre entry, then the channels of the province of the request's provincesCode
     * header (none for a province without IPTV), their urlType/sdkUrlType that province's plug-in's,
     * their play info the plug-in's media info ({"channel_id":...}); paid channels have a trailer.
     */
    private static fi.iki.elonen.NanoHTTPD.Response channels(IHTTPSession s) {
        String code = s.getHeaders().getOrDefault("provincescode", "");
        JSONObject all = JSON.parseObject(read("server/live.tvprovider.example/provinces.json"));
        JSONArray province = all.getJSONObject("provinces").getJSONArray(code);
        JSONArray rows = province == null ? new JSONArray() : rows(all, code);
        JSONArray channels = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONArray row = rows.getJSONArray(i);
            boolean paid = row.getIntValue(3) == 1;
            String thirdChannelId = province.getString(paid ? 5 : 4);
            JSONObject playInfo = new JSONObject();
            playInfo.put("url", "{\"channel_id\":\"" + thirdChannelId + "\"}");
            playInfo.put("definition", "HD");
            playInfo.put("is_default", 1);
            JSONObject image = new JSONObject();
            image.put("style", "icon");
            image.put("url", IMAGE);
            JSONObject channel = new JSONObject();
            channel.put("ccChannelTitle", row.getString(1));
            channel.put("ccChannelId", row.getString(0));
            channel.put("categoryId", 1);
            channel.put("thirdChannelTitle", row.getString(1).split(" ")[0]);
            channel.put("thirdChannelId", thirdChannelId);
            channel.put("channelNumber", row.getIntValue(2));
            channel.put("hasTrailer", paid ? 1 : 0);
            channel.put("trailerTime", trailerTime(row));
            channel.put("urlType", province.getString(2));
            channel.put("sdkUrlType", province.getString(3));
            channel.put("playInfos", new JSONArray(Collections.singletonList(playInfo)));
            channel.put("paid", paid ? 1 : 0);
            channel.put("sourceName", province.getString(1));
            channel.put("sourceSign", province.getString(0));
            channel.put("images", new JSONArray(Collections.singletonList(image)));
            channels.add(channel);
        }
        JSONArray categories = new JSONArray();
        categories.add(category("个人中心", 0, new JSONArray()));
        if (!channels.isEmpty()) {
            categories.add(category("央视", 1, channels));
        }
        JSONObject data = new JSONObject();
        data.put("total", categories.size());
        data.put("categoryList", categories);
        return envelope(0, data);
    }

    /**
     * Whether the channel data (provinces.json) gives as paid the channel behind mediaId (a
     * plug-in's channel id) in the province of that code: TRUE for its paid channel's id, FALSE
     * for its free channel's, null for an id the province does not name.
     */
    static Boolean paid(String provinceCode, String mediaId) {
        Integer trailerTime = trailerTime(provinceCode, mediaId);
        return trailerTime == null ? null : trailerTime > 0;
    }

    /**
     * The try-watch seconds the channel list gives the channel behind mediaId (a plug-in's channel
     * id) in the province of that code: for its paid channel's id those of its first paid row, 0 for
     * its free channel's, null for an id the province does not name.
     */
    static Integer trailerTime(String provinceCode, String mediaId) {
        JSONObject all = JSON.parseObject(read("server/live.tvprovider.example/provinces.json"));
        JSONArray province = all.getJSONObject("provinces").getJSONArray(provinceCode);
        if (province == null || !province.getString(5).equals(mediaId)) {
            return province != null && province.getString(4).equals(mediaId) ? 0 : null;
        }
        JSONArray rows = rows(all, provinceCode);
        for (int i = 0; i < rows.size(); i++) {
            int seconds = trailerTime(rows.getJSONArray(i));
            if (seconds > 0) {
                return seconds;
            }
        }
        return null;
    }

    /** the channel rows of the province of that code (the common ones where it has none of its own) */
    private static JSONArray rows(JSONObject all, String code) {
        JSONObject channels = all.getJSONObject("channels");
        return channels.getJSONArray(channels.containsKey(code) ? code : "*");
    }

    /** a channel row's try-watch seconds: a paid one's (its fifth column, else 60), 0 for a free one */
    private static int trailerTime(JSONArray row) {
        return row.getIntValue(3) != 1 ? 0 : row.size() > 4 ? row.getIntValue(4) : 60;
    }

    private static JSONObject category(String name, int id, JSONArray channels) {
        JSONObject category = new JSONObject();
        category.put("categoryName", name);
        category.put("categoryId", id);
        category.put("channelTotal", channels.size());
        category.put("isOftenWatch", 0);
        category.put("channelList", channels);
        return category;
    }

    private static fi.iki.elonen.NanoHTTPD.Response schedules(IHTTPSession s) {
        String channelId = s.getParms().get("channelId");
        String start = s.getParms().getOrDefault("startTime", "");
        String end = s.getParms().getOrDefault("endTime", "");
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        JSONObject all = JSON.parseObject(read("server/live.tvprovider.example/schedules.json"));
        JSONArray programmes = all.getJSONArray(channelId);
        JSONArray list = new JSONArray();
        if (programmes != null) {
            for (int i = 0; i < programmes.size(); i++) {
                JSONArray p = programmes.getJSONArray(i);
                String from = day + p.getString(0);
                String to = day + p.getString(1);
                if ((end.isEmpty() || from.compareTo(end) < 0) && (start.isEmpty() || to.compareTo(start) > 0)) {
                    JSONObject info = new JSONObject();
                    info.put("ccChannelId", channelId);
                    info.put("thirdScheduleId", channelId + "-" + p.getString(0));
                    info.put("thirdScheduleTitle", p.getString(2));
                    info.put("startTime", from);
                    info.put("endTime", to);
                    list.add(info);
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("scheduleTotal", list.size());
        data.put("scheduleList", list);
        JSONObject result = new JSONObject();
        result.put("code", 0);
        result.put("msg", "ok");
        result.put("data", data);
        return ReplacementServer.json(result.toJSONString());
    }

    private static fi.iki.elonen.NanoHTTPD.Response envelope(Object code, Object data) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", "0".equals(String.valueOf(code)) ? "ok" : "error");
        result.put("data", data);
        return ReplacementServer.json(result.toJSONString());
    }

    private static String read(String resource) {
        try (InputStream in = EpgRoutes.class.getClassLoader().getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            return "{}";
        }
    }
}
