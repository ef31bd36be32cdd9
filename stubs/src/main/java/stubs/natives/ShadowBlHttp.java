/*
 * Stand-in, not part of the product: the native side of the lanvezo SDK's HTTP bridge
 * (libblhttp.so, com.lanvezo.library.w.e), which can't be had here. It is a Robolectric shadow of
 * the bridge's native methods: requests go out through OkHttp and each result comes back through
 * the bridge's own callback f.h, as the native library does. The host, chosen inside the native
 * library for the environment (2/4/6), is this stand-in's setting: system property "blhttp.host"
 * (for example the replacement server's base URL plus "/fujian/"); with none set, every request
 * fails as a connection failure. The client id and platform id handed out by
 * "client-id-by-region" are kept and sent with later requests (header X-Client-Id).
 * Use: @Config(shadows = ShadowBlHttp.class, instrumentedPackages = "com.lanvezo.http").
 */
package stubs.natives;

import android.content.Context;

import com.lanvezo.library.w.e;
import com.lanvezo.library.w.f;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Implements(value = e.class, isInAndroidSdk = false)
public class ShadowBlHttp {

    public static final String HOST_PROPERTY = "blhttp.host";

    private static final AtomicLong ids = new AtomicLong();
    private static final OkHttpClient client = new OkHttpClient();
    private static volatile String clientId = "";
    private static volatile String platformId = "";

    @Implementation
    protected static long c() {
        return ids.incrementAndGet();
    }

    @Implementation
    protected static String g() {
        return "blhttp-standin/1.0";
    }

    @Implementation
    protected static void h(String id) {
        clientId = id;
    }

    @Implementation
    protected static void i(int host, int debug, Context ctx) {
        // the host is the HOST_PROPERTY setting whatever the environment
    }

    @Implementation
    protected static String k() {
        return platformId;
    }

    @Implementation
    protected static void r(long requestId, String url, String query, String headers, String body, String contentType,
                            String userAgent, long timeoutSeconds) {
        send(requestId, url, queries(query), headers, body, contentType, userAgent, timeoutSeconds, 0);
    }

    @Implementation
    protected static void r1(long requestId, String url, String query, String headers, String body, String contentType,
                             String userAgent, long timeoutSeconds, boolean retry) {
        send(requestId, url, queries(query), headers, body, contentType, userAgent, timeoutSeconds, 0);
    }

    @Implementation
    protected static void t(long requestId, String url, String query, String headers, String body, String contentType,
                            int allowRetry, String userAgent, long timeoutSeconds, int method) {
        send(requestId, url, query == null ? "" : query.replaceFirst("^\\?", ""), headers, body, contentType, userAgent,
                timeoutSeconds, method);
    }

    /** {"queries":["k=v",...]} as "k=v&..." */
    private static String queries(String json) {
        StringBuilder sb = new StringBuilder();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("queries");
            for (int n = 0; n < array.length(); n++) {
                sb.append(n > 0 ? "&" : "").append(array.getString(n));
            }
        } catch (Exception ex) {
            // no queries
        }
        return sb.toString();
    }

    /** method: 1 GET, 2 POST, 0 POST when there is a body, else GET. */
    private static void send(final long requestId, String url, String query, String headers, String body,
                             String contentType, String userAgent, long timeoutSeconds, int method) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            f.h(requestId, 6, 0, "", "");
            return;
        }
        String target = host.replaceFirst("/*$", "/") + url.replaceFirst("^/+", "") + (query.isEmpty() ? "" : "?" + query);
        Request.Builder builder = new Request.Builder().url(target).header("User-Agent", userAgent);
        try {
            JSONArray lines = new JSONObject(headers).getJSONArray("headers");
            for (int n = 0; n < lines.length(); n++) {
                String[] kv = lines.getString(n).split(": ", 2);
                builder.header(kv[0], kv.length > 1 ? kv[1] : "");
            }
        } catch (Exception ex) {
            // no headers
        }
        if (!clientId.isEmpty()) {
            builder.header("X-Client-Id", clientId);
        }
        boolean hasBody = body != null && !body.isEmpty();
        if (method == 2 || (method == 0 && hasBody)) {
            builder.post(RequestBody.create(MediaType.parse(contentType == null || contentType.isEmpty()
                    ? "application/x-www-form-urlencoded" : contentType), hasBody ? body : ""));
        }
        final boolean register = url.endsWith("client-id-by-region");
        client.newBuilder().readTimeout(timeoutSeconds, TimeUnit.SECONDS).build().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                f.h(requestId, ex instanceof SocketTimeoutException ? 28 : 7, 0, "", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (register && response.code() == 200) {
                    try {
                        JSONObject reply = new JSONObject(text);
                        clientId = reply.optString("clientId", clientId);
                        platformId = reply.optString("platformId", platformId);
                    } catch (Exception ex) {
                        // not a registration reply
                    }
                }
                JSONObject headerJson = new JSONObject();
                try {
                    for (Map.Entry<String, List<String>> h : response.headers().toMultimap().entrySet()) {
                        headerJson.put(h.getKey(), new JSONArray(h.getValue()));
                    }
                } catch (Exception ex) {
                    // headers left out
                }
                f.h(requestId, 0, response.code(), text, headerJson.toString());
            }
        });
    }
}
