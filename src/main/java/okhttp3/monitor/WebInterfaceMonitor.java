/*
 * Sends monitoring reports as JSON POST requests from a singleton running on a lowest-priority
 * background HandlerThread. Each submit method captures its arguments in a Runnable posted to that
 * thread, so reports are built and sent one at a time in the order they were posted. submitPost
 * also stores the latest IP and headers. submitCustomEvent and submitPlayResult reuse those, so
 * their reports carry values from the most recent network report: an empty IP and no headers
 * before the first one. toWeb does the actual synchronous request, and any exception is caught and
 * logged inside the Runnable.
 */
package okhttp3.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class WebInterfaceMonitor {

    private String TAG = "WebInterface";

    private static WebInterfaceMonitor instance;
    private HandlerThread currentThread = null;
    private Handler mHandler = null;
    /**
     * Written by submitPost's Runnable and read by the other submit Runnables, all on the handler
     * thread; getIp reads crtIp from the caller's thread.
     */
    private String crtIp = "";
    private Headers crtHeaders = null;

    /**
     * Built lazily by toWeb on the first report and reused afterwards.
     */
    private OkHttpClient client = null;

    private WebInterfaceMonitor() {
        // The thread must be started before getLooper, otherwise there is no looper to bind the
        // Handler to.
        currentThread = new HandlerThread("submitInterface", Process.THREAD_PRIORITY_LOWEST);
        currentThread.start();
        mHandler = new Handler(currentThread.getLooper());
    }

    /**
     * Double-checked creation, so the background thread is started only once.
     */
    public static WebInterfaceMonitor getInstance() {
        if (instance == null) {
            synchronized (WebInterfaceMonitor.class) {
                if (instance == null) {
                    instance = new WebInterfaceMonitor();
                }
            }
        }
        return instance;
    }

    public void submitPost(final boolean needLog, final String serverAddr, final String moudle, final Headers headers, final String protocol, final String uri,
                           final String method, final String host, final String ip, final long duration, final int code, final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Remembered for later custom-event and play-result reports.
                crtIp = ip;
                crtHeaders = headers;
                Map<String, Object> map = new HashMap<>();
                try {
                    map.put("uri", uri);
                    map.put("para", "");
                    map.put("proto", protocol);
                    map.put("host", host);
                    map.put("ip", ip);
                    map.put("duration", duration);
                    map.put("scene", moudle);
                    Map<String, Object> ret = new HashMap<>();
                    ret.put("code", code);
                    ret.put("msg", result);
                    // The outcome is nested as a JSON string, e.g. {"code":200,"msg":"OK"}, or
                    // code -1 with an exception class name for a failed call.
                    map.put("result", JSON.toJSONString(ret));
                    toWeb(needLog, serverAddr, headers, map);
                } catch (Exception e) {
                    ProxyLog.info(TAG, "submitInterface : " + map.toString() + " ; exception : " + e.getClass().getSimpleName());
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts a small event report to url, carrying the last stored IP and headers and the extra map
     * serialized to a JSON string.
     */
    public void submitCustomEvent(final String url, final String scene, final String module, final boolean success, final HashMap<String, String> other) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                try {
                    map.put("scene", scene);
                    map.put("module", module);
                    map.put("success", success);
                    map.put("ip", crtIp);
                    map.put("result", JSON.toJSONString(other));

                    toWeb(false, url, crtHeaders, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Posts a playback outcome report to url with media, user and timing fields, plus the last
     * stored IP and headers.
     */
    public void submitPlayResult(final String url,                  //数据转发URL
                                 final String scene,                //场景
                                 final String module,               //模块
                                 final String mediaId,              //资源id
                                 final String mediaName,            //资源名称
                                 final String episodeIndex,         //选集index
                                 final String episodeName,          //选集名称
                                 final String mediaCcMId,           //资源的ccmId
                                 final String mediaFrom,            //资源来源
                                 final int payType,                 //收费类型
                                 final boolean userHasRight,        //是否是会员
                                 final String userOpenId,           //用户open_id
                                 final boolean playStatus,           //获取点播资源结果
                                 final long playLoadTime,           //播放请求成功耗时
                                 final int playRightResult,         //获取播权码结果
                                 final String playErrorCode,        //获取播权失败错误码
                                 final String playFailReason,        //失败原因
                                 final HashMap<String, String> other) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                try {
                    map.put("scene", scene);
                    map.put("module", module);
                    map.put("ip", crtIp);
                    map.put("media_id", mediaId);
                    map.put("media_name", mediaName);
                    map.put("media_episode_index", episodeIndex);
                    map.put("media_episode_name", episodeName);
                    map.put("media_pay_type", payType);
                    map.put("media_from", mediaFrom);
                    map.put("media_cc_m_id", mediaCcMId);
                    map.put("user_has_right", userHasRight);
                    map.put("user_open_id", userOpenId);
                    map.put("play_status", playStatus);
                    map.put("play_load_time", playLoadTime);
                    map.put("play_right_result", playRightResult);
                    map.put("play_error_code", playErrorCode);
                    map.put("play_fail_reason", playFailReason);
                    map.put("other", JSON.toJSONString(other));

                    toWeb(false, url, crtHeaders, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the JSON body from map, posts it to serverAddr and returns the response text; it runs
     * only on the handler thread, so the lazy client creation is not raced.
     */
    private String toWeb(boolean needLog, String serverAddr, Headers headers, Map map) throws IOException {
        if (client == null) {
            int timeout = 10;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The pool keeps at most one idle connection, for up to five minutes.
            builder.connectionPool(new ConnectionPool(1, 5, TimeUnit.MINUTES));
            builder.connectTimeout(timeout, TimeUnit.SECONDS);
            builder.writeTimeout(timeout, TimeUnit.SECONDS);
            builder.readTimeout(timeout, TimeUnit.SECONDS);
            builder.networkInterceptors().clear();
            client = builder.build();
        }
        if (needLog && headers != null) {
            for (int i = 0, size = headers.size(); i < size; i++) {
                String name = headers.name(i);
                // Skip headers describing the request body.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    ProxyLog.info(TAG, "Header" + "\t" + name + ": " + headers.value(i));
                }
            }
        }

        if (headers != null) {
            // Headers are added as a JSON string of name to list-of-values, so repeated headers
            // keep all their values.
            map.put("srcHeaders", JSONObject.toJSONString(headers.toMultimap()));
        }

        String json = JSONObject.toJSONString(map);
        RequestBody formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(serverAddr).post(formBody).build();
        // execute blocks the handler thread until a response arrives or a 10-second timeout fires,
        // which delays the reports queued behind it; an IOException goes to the caller's catch.
        String result = client.newCall(request).execute().body().string();
        ProxyLog.info(TAG, "submitInterface" + " : " + json + " ; result : " + result);
        return result;
    }

    /**
     * Returns the IP from the last processed submitPost, or an empty string before any.
     */
    public String getIp() {
        return crtIp;
    }
}
