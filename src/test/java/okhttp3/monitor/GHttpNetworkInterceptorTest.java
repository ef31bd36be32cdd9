package okhttp3.monitor;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;
import stubs.server.routes.LivingRoutes;

@RunWith(RobolectricTestRunner.class)
public class GHttpNetworkInterceptorTest {

    @Test
    public void eachRequestIsReportedToTheMonitorWithItsResult() throws Exception {
        ReplacementServer server = ReplacementServer.launch();
        LivingRoutes.MONITOR_REPORTS.clear();
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new GHttpNetworkInterceptor("epg", server.baseUrl() + "/media/"))
                .build();
        String url = server.baseUrl() + "/hebei/live/cctv1/index.m3u8";
        Request request = new Request.Builder().url(url).header("cBrand", "tv").header("secret", "x").build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
        }

        for (int i = 0; i < 100 && LivingRoutes.MONITOR_REPORTS.isEmpty(); i++) {
            Thread.sleep(50);
        }
        JSONObject report = JSON.parseObject(LivingRoutes.MONITOR_REPORTS.get(0));
        assertEquals(url, report.getString("uri"));
        assertEquals("epg", report.getString("scene"));
        assertEquals(200, JSON.parseObject(report.getString("result")).getIntValue("code"));
        // only the platform headers are passed on
        assertEquals("{\"cbrand\":[\"tv\"]}", report.getString("srcHeaders"));
    }
}
