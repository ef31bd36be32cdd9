/*
 * Sends POST requests over HTTPS with the client-certificate context built at class load, retrying
 * on transport errors. postWithRetry rewrites the URL through ProxyConfig and may swap the host
 * for an address from SyncHelper while keeping the name in the HOST header. It then loops over
 * attempts. A status of 400 or more ends the loop at once with HttpStatusException; other
 * exceptions trigger a 100 ms pause, an optional host switch and a new attempt. Every opened
 * connection is registered in activeConnections under lock, so cancelAll can disconnect requests
 * in flight from another thread.
 */
package app.hls.ssl;

import app.m3u8.M3u8Utils;
import app.m3u8.ProxyConfig;
import app.hls.error.HttpStatusException;
import app.http.SyncHelper;

import android.net.Uri;
import android.util.Base64;

import com.jaldelio.playProxy.LocalKeyParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

// http client
public class SslHttpClient {
    /**
     * Guarded by lock; each connection is added when opened and removed either before a retry or
     * in the finally block.
     */
    public static List<HttpURLConnection> activeConnections = new ArrayList<HttpURLConnection>();
    public static final Object lock = new Object();
    /**
     * Stays null while certificate loading fails; postWithRetry calls initSsl again before each
     * request until it succeeds.
     */
    public static SSLContext sslContext = null;

    static {
        initSsl();
    }

    /**
     * Exceptions from building the context are logged only, leaving sslContext as it was.
     */
    public static void initSsl() {
        LocalKeyParser parser = new LocalKeyParser();
        byte[] peerCertDerBts = Base64.decode(parser.getCertificateCA(), Base64.DEFAULT);
        byte[] pkcs12 = Base64.decode(parser.getCertificateP12(), Base64.DEFAULT);
        String clientKeyPassword = parser.getKeyP12();

        try {
            if (SslContextFactory.instance == null) {
                SslContextFactory.instance = new SslContextFactory();
            }

            sslContext = SslContextFactory.instance.buildSslContext(pkcs12, clientKeyPassword, peerCertDerBts);
            M3u8Utils.logDebug("m3u8", "load ssl certificate success");
        } catch (Exception e) {
            M3u8Utils.logDebug("m3u8", "load ssl certificate failure: " + e.toString());
        }
    }

    public static byte[] postWithRetry(String url, String requestData, int timeoutMs, int retries) throws Exception {
        if (sslContext == null) {
            initSsl();
        }

        Exception lastException = null;
        byte[] result = null;
        // The first rewrite passes false; after a failure, retries pass true when
        // ProxyConfig.hostList is non-empty.
        String requestUrl = ProxyConfig.rewriteHost(url, false);

        M3u8Utils.logDebug("m3u8", "requesting url: " + requestUrl);

        Uri uri = Uri.parse(requestUrl);
        String host = uri.getHost();

        String ip = SyncHelper.acquireNull();

        if (!M3u8Utils.isNullOrBlank(ip)) {
            // When an address is available, it replaces the host in the URL and the original name
            // is sent as the HOST header.
            requestUrl = requestUrl.replaceFirst(host, ip);
            M3u8Utils.logDebug("m3u8", String.format("ip url: %s, host: %s", requestUrl, host));
        }

        // Example: retries 2 gives 3 attempts; a negative value gives 1.
        int attemptTimes = (retries < 0 ? 0 : retries) + 1;

        HttpURLConnection connection = null;

        try {
            // i advances only in the generic catch; success returns and an HTTP error throws, so
            // neither consumes an attempt.
            for (int i = 0; i < attemptTimes;) {
                try {
                    connection = (HttpURLConnection) new URL(requestUrl).openConnection();

                    synchronized (lock) {
                        activeConnections.add(connection);
                    }

                    // Plain http connections get no socket factory. If sslContext is still null,
                    // this call throws and is handled as a failed attempt.
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                    }

                    // If Request Method Is POST
                    connection.setRequestMethod("POST");

                    // Set Connection Time Out.
                    connection.setConnectTimeout(timeoutMs);
                    connection.setReadTimeout(timeoutMs);

                    // Set Header User-Agent
                    connection.addRequestProperty("User-Agent", ProxyConfig.APP_DESCRIPTION);

                    if (!M3u8Utils.isNullOrBlank(ip))
                        connection.addRequestProperty("HOST", host);

                    connection.setDoOutput(true);

                    // Write post data.
                    byte[] postData = requestData.getBytes();
                    connection.getOutputStream().write(postData, 0, postData.length);
                    connection.getOutputStream().flush();
                    connection.getOutputStream().close();

                    // getResponseCode sends the request and blocks until the status line arrives
                    // or the read timeout expires.
                    int statusCode = connection.getResponseCode();

                    if (statusCode >= 400) {
                        // Zeroed before throwing; the HttpStatusException catch below rethrows, so
                        // the retry path never sees it.
                        attemptTimes = 0;

                        String error = String.format(
                                "https request return exception code(don't try again): %d, url: %s",
                                statusCode, requestUrl);
                        M3u8Utils.logError("m3u8_err_http", String.valueOf(statusCode));

                        throw new HttpStatusException(statusCode, error);
                    }

                    // On success the body is read fully and returned; the finally block still
                    // disconnects and unregisters the connection.
                    InputStream responseStream = connection.getInputStream();

                    result = M3u8Utils.readAllBytes(responseStream);

                    M3u8Utils.logDebug("m3u8", "requested url: " + requestUrl);

                    return result;
                } catch (HttpStatusException e) {
                    throw e;
                } catch (Exception e) {
                    lastException = e;

                    // Counts this failed attempt before deciding whether another one follows.
                    i++;

                    if (i < attemptTimes) {
                        if (ProxyConfig.hostList.size() > 0) {
                            requestUrl = ProxyConfig.rewriteHost(requestUrl, true);
                            M3u8Utils.logWarn("m3u8", "switch url...");
                        }

                        M3u8Utils.logWarn("m3u8", String.format("https request failed, retry(%d)... : %s, url: %s", i,
                                e.toString(), requestUrl));
                        Thread.sleep(100);

                        // The old connection is released only when another attempt follows; the
                        // finally block releases the last one.
                        if (connection != null) {
                            connection.disconnect();

                            synchronized (lock) {
                                activeConnections.remove(connection);
                            }
                        }
                    }
                }
            }

            // Reached only after every attempt failed; the last cause is wrapped in a plain
            // Exception.
            if (lastException != null) {
                M3u8Utils.logError("m3u8",
                        String.format("http request retried %d times，failed yet, url: %s", attemptTimes - 1, requestUrl));

                throw new Exception(lastException);
            }
        } finally {
            // Also runs after a retried failure already removed the connection; ArrayList.remove
            // then finds nothing.
            if (connection != null) {
                connection.disconnect();
                synchronized (lock) {
                    activeConnections.remove(connection);
                }
            }
        }

        return result;
    }

    /**
     * Disconnects every tracked connection and empties the list, so later removes in postWithRetry
     * find nothing.
     */
    public static void cancelAll() {
        synchronized (lock) {
            for (HttpURLConnection connection : activeConnections) {
                connection.disconnect();
            }
            activeConnections.clear();
        }
    }
}
