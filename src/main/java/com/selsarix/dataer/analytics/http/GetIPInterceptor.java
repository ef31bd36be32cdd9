/*
 * Logs each OkHttp call's URL, method, peer IP and elapsed time, and reports one monitoring record
 * per call through WebInterfaceMonitor, using the module name, server address and logging flag set
 * at construction. intercept reads the request details and tries to take the peer address from the
 * current connection's route, storing it as the current IP in SelsarixServerlManager. It then
 * times chain.proceed. On success it reports the response code and message; on failure it reports
 * a cost and code of -1 with the exception class name, then rethrows.
 */
package com.selsarix.dataer.analytics.http;

import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.analytics.responsibility.SelsarixServerlManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.monitor.WebInterfaceMonitor;

public class GetIPInterceptor implements Interceptor {

    private static final String TAG = "G-OkHttp";

    private String moudle = "";
    /**
     * These are the defaults kept by the no-argument constructor and passed unchanged into every
     * submitted record.
     */
    private String serverAddr = "https://media-server.example/media/";
    private boolean needLog = false;

    public GetIPInterceptor() {
    }

    public GetIPInterceptor(String moudle, String serverAddr) {
        this(moudle, serverAddr, false);
    }

    public GetIPInterceptor(String moudle, String serverAddr, boolean needLog) {

        this.moudle = moudle;
        this.serverAddr = serverAddr;
        this.needLog = needLog;

    }

    /**
     * Every record passes through here; cost is in milliseconds or -1, and responseCode is the
     * HTTP status or -1.
     */
    private void submit(Headers headers, String protocal, String requestUrl, String method, String ipString, String ip, long cost, int responseCode, String responseMessege) {
        WebInterfaceMonitor.getInstance().submitPost(needLog, serverAddr, moudle, headers, protocal, requestUrl, method, ipString, ip, cost, responseCode, responseMessege);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request.body();
        Connection connection = chain.connection();
        if (connection != null) {
            connection.protocol();
        }
        HttpUrl httpUrl = request.url();
        String method = request.method();
        String hostName = httpUrl.host();
        String protocalName = httpUrl.scheme();
        Headers headers = request.headers();

        // This stays empty if the route lookup below fails, and the record then carries the URL
        // host in place of the route's host name.
        String ip = "";
        ProxyLog.info(TAG, "--> " + "url : " + httpUrl + "; method : "
                + method);
        try {
            // If no connection is open for this chain, the exception is caught below, and the
            // request still proceeds.
            Route route = chain.connection().route();
            hostName = route.socketAddress().getAddress().getHostName();
            ip = route.socketAddress().getAddress().getHostAddress();
            if (!TextUtils.isEmpty(ip)) {
                // Only a non-empty address overwrites the shared current IP.
                SelsarixServerlManager.getInstance().setCurrentIp(ip);
            }
            ProxyLog.info(TAG, "--> " + "url : " + httpUrl + "; ip : "
                    + ip);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Timing starts after the IP lookup, so it measures only the rest of the chain and the
        // server's reply.
        long startNs = System.nanoTime();
        long tookMs;
        Response response;
        try {
            response = chain.proceed(request);

        } catch (Exception e) {
            ProxyLog.info(TAG, "<-- HTTP FAILED: " + e);
            ProxyLog.info(TAG, "<-- " + "url : " + httpUrl + "; method : "
                    + method + " / " +
                    e.getClass().getSimpleName());

            submit(headers, protocalName, httpUrl.toString(), method, hostName, ip, -1, -1, e.getClass().getSimpleName());
            // The failure is rethrown after reporting, so the caller still sees the original
            // exception.
            throw e;
        }
        tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ProxyLog.info(TAG, "<-- " + "url : " + httpUrl + "; method : "
                + method + " / " + tookMs + "ms");

        int responseCode = response.code();
        String responseMessege = response.message();

        submit(headers, protocalName, httpUrl.toString(), method, hostName, ip, tookMs, responseCode, responseMessege);

        return response;
    }
}
