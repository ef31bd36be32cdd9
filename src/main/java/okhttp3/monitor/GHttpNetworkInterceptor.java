/*
 * Logs each request and reports its outcome to a monitoring server. Before proceeding it records
 * the URL, method, scheme and a whitelisted copy of the request headers. When a connection is
 * available, it also records the socket's host name and IP. It times chain.proceed and hands the
 * result to WebInterfaceMonitor.submitPost, which sends the report on a background thread. A
 * failed call is reported with duration and code -1 and the exception's class name, then rethrown
 * unchanged.
 */
package okhttp3.monitor;

import com.selsarix.common.log.logger.ProxyLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

public final class GHttpNetworkInterceptor implements Interceptor {

    private static final String TAG = "G-OkHttp";
    private String moudle = "";
    /**
     * Defaults used by the no-argument constructor: this address, an empty module name and header
     * logging off.
     */
    private String serverAddr = "http://monitor.example/media/";
    private boolean needLog = false;


    public GHttpNetworkInterceptor() {
    }

    /**
     * 请求资源汇报用的日志拦截器
     */
    public GHttpNetworkInterceptor(String moudle, String serverAddr, boolean needLog) {
        this.moudle = moudle;
        this.serverAddr = serverAddr;

        // needLog is passed through to WebInterfaceMonitor, where it decides whether the forwarded
        // headers are logged.
        this.needLog = needLog;
    }

    public GHttpNetworkInterceptor(String moudle, String serverAddr) {
        this(moudle, serverAddr, false);
    }


    @SneakyThrows
    @Override
    public Response intercept(Chain chain) {


        Request request = chain.request();

        RequestBody requestBody = request.body();

        Connection connection = chain.connection();
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        HttpUrl httpUrl = request.url();
        String method = request.method();
        String host = httpUrl.host();
        String scheme = httpUrl.scheme();
        Headers headers = buildHeaders(request.headers());
        ProxyLog.info(TAG , "--> url : " + httpUrl + "; method : " + method);

        String hostAddress = "";
        try {
            // chain.connection() is null when this runs as an application interceptor; the
            // exception is swallowed, host keeps the URL host and hostAddress stays empty.
            Route route = chain.connection().route();
            host = route.socketAddress().getAddress().getHostName();
            hostAddress = route.socketAddress().getAddress().getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Only the time spent in proceed is measured, e.g. a call returning after 120 ms reports a
        // duration of 120.
        long startNs = System.nanoTime();
        Response response;
        try {
            response =  chain.proceed(request);
        } catch (Exception e) {

            ProxyLog.info(TAG, "<-- HTTP FAILED: " + e);
            ProxyLog.info(TAG , "<-- url : " + httpUrl + "; method : " + method + " / " + e.getClass().getSimpleName());
            // Failures are reported with duration -1 and code -1 before the exception is rethrown.
            submit(headers, scheme, httpUrl.toString(), method, host, hostAddress, -1, -1, e.getClass().getSimpleName());
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ProxyLog.info(TAG , "<-- url : " + httpUrl + "; method : " + method + " / " + tookMs + "ms");

        int code = response.code();
        String message = response.message();
        // Every completed response is reported, whatever its status code.
        submit(headers, scheme, httpUrl.toString(), method, host, hostAddress, tookMs, code, message);

        return response;
    }

    private void submit(Headers headers, String protocol, String uri, String method, String host, String ip, long duration, int code, String result) {
        WebInterfaceMonitor.getInstance().submitPost(needLog, serverAddr, moudle, headers, protocol, uri, method, host, ip, duration, code, result);
    }


    /**
     * Header names allowed into reports; List.contains matches them exactly, including case.
     */
    private static List<String> headArr = new ArrayList<>(Arrays.asList(
            "headerVersion", "cBrand", "cModel", "cChip", "cSize", "Resolution", "cTcVersion", "cAppVersion", "cPkg"));

    /**
     * Copies only whitelisted headers; set keeps only the last value when a name repeats.
     */
    private Headers buildHeaders(Headers headers) {
        Headers.Builder result = new Headers.Builder();
        for (int i = 0, size = headers.size(); i < size; i++) {
            if (headArr.contains(headers.name(i)))
                result.set(headers.name(i), headers.value(i));
        }
        return result.build();
    }
}
