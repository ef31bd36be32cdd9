/*
 * Stand-in, not part of the product: the back ends of the live-TV app (part P6) on the
 * replacement server. Static answers are data files under server/<host>/...; the handlers here
 * do what needs state or the request's values:
 * - live.tvprovider.example /live/app/getScheduleInfos: today's programmes of the asked channel
 *   (data file server/live.tvprovider.example/schedules.json, times HHmmss), those that overlap
 *   the asked window (yyyyMMddHHmmss).
 * - wx.vendor.example /qrcode/getQrcode and /qrcode/getUnionCodeStatus: issues a union (payment)
 *   code and answers its state: 0 waiting for a scan; 5 paid only after a test's own call
 *   (pay(unionCode)).
 * - business.video.tc.tvcloud.example /order-provider/api/v1/user/getRightsOfOtt: the user's
 *   rights, none (unpaid) unless a test's own call granted them (grantVip, until revokeVip).
 * - history.vendor.example /v2/history/add: keeps each watch record (WATCH_RECORDS).
 * - active.tc.tvcloud.example /MySelsarix/card/activate.action: card activation always refuses.
 */
package stubs.server.routes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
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

public class P6Routes {

    /** The watch records received (their query parameters), oldest first. */
    public static final List<Map<String, String>> WATCH_RECORDS = new CopyOnWriteArrayList<>();

    /** union code -> state (0 waiting, 5 paid) */
    private static final Map<String, Integer> unionCodes = new ConcurrentHashMap<>();
    /** openId -> source sign of the VIP the user holds, with its end (yyyy-MM-dd) */
    private static final Map<String, String[]> vips = new ConcurrentHashMap<>();

    /** A test's own call: the user of openId holds the VIP of sourceSign until end (yyyy-MM-dd). */
    public static void grantVip(String openId, String sourceSign, String end) {
        vips.put(openId, new String[]{sourceSign, end});
    }

    /** A test's own call: the user of openId holds no VIP any more. */
    public static void revokeVip(String openId) {
        vips.remove(openId);
    }

    /** A test's own call: the union code has been paid. */
    public static void pay(String unionCode) {
        unionCodes.put(unionCode, 5);
    }

    public static void register(ReplacementServer server) {
        server.route("live.tvprovider.example/live/app/getScheduleInfos", (s, body) -> schedules(s));
        server.route("wx.vendor.example/qrcode/getQrcode", (s, body) -> {
            String unionCode = UUID.randomUUID().toString().replace("-", "");
            unionCodes.put(unionCode, 0);
            JSONObject data = new JSONObject();
            data.put("unionCode", unionCode);
            data.put("url", server.baseUrl() + "/qrcode/pay?unionCode=" + unionCode);
            data.put("bgInfo", "");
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
            String[] vip = vips.get(String.valueOf(s.getParms().get("openId")));
            JSONObject rights = new JSONObject();
            JSONArray infos = new JSONArray();
            if (vip != null) {
                JSONObject info = new JSONObject();
                info.put("service", vip[0]);
                info.put("end", vip[1]);
                info.put("vip", true);
                infos.add(info);
            }
            rights.put("vip", vip != null);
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

    private static fi.iki.elonen.NanoHTTPD.Response envelope(String code, Object data) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", "0".equals(code) ? "ok" : "error");
        result.put("data", data);
        return ReplacementServer.json(result.toJSONString());
    }

    private static String read(String resource) {
        try (InputStream in = P6Routes.class.getClassLoader().getResourceAsStream(resource)) {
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
