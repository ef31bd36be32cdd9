/*
 * Performs HTTP GET and POST requests with retries and returns a ResponseData holding the response
 * stream, its length and, when asked, the whole body. Every public helper goes through execute.
 * execute rewrites the host through ProxyConfig and opens a new connection for each attempt. A
 * status of 400 or above throws HttpStatusException at once, while other failures are retried.
 * Connections are kept in the shared connections list, guarded by lock, so cancelAll on another
 * thread can disconnect them. execute lists a connection while it connects and again while the
 * body is read, and removes it after each phase.
 */
package app.http;

import app.hls.error.HttpStatusException;
import app.hls.model.ResponseData;
import app.m3u8.M3u8Utils;
import app.m3u8.ProxyConfig;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class HttpRequester {
    /**
     * Monitor for every read or change of connections, shared by execute and cancelAll.
     */
    public static final Object lock = new Object();
    public static SSLContext sslContext;
    /**
     * Holds connections that are connecting or reading a body; cancelAll disconnects and empties
     * it. A connection returned from getStream is no longer in the list.
     */
    public static List<HttpURLConnection> connections = new ArrayList<HttpURLConnection>();

    static {
        try {
            sslContext = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate checks apply
            sslContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            M3u8Utils.logDebug("m3u8", "init ssl context failure: " + e.toString());
        }
    }

    /**
     * Returns the response's url field, which execute fills with the whole body decoded as UTF-8,
     * not with the request address.
     */
    public static String getText(String strUrl, int timeout, int maxRetry) throws Exception {
        String data = execute("GET", strUrl, null, timeout, maxRetry, 0, true).url;

        M3u8Utils.logDebug("m3u8", String.format("requested url: %s, start: %d", strUrl, 0));

        return data;
    }

    /**
     * Holding lock stops execute from adding or removing entries while the list is iterated. The
     * logged count is the list size before clearing.
     */
    public static void cancelAll() {
        synchronized (lock) {
            M3u8Utils.logDebug("m3u8", "releasing request");

            int releaseCount = 0;
            releaseCount = connections.size();

            for (HttpURLConnection conn : connections) {
                conn.disconnect();
            }

            connections.clear();

            M3u8Utils.logDebug("m3u8", String.format("released request count: %d", releaseCount));
        }
    }

    /**
     * Sends content as the POST body and returns the raw response bytes, which execute reads
     * fully.
     */
    public static byte[] postBytes(String strUrl, String content, int timeout, int maxRetry) throws Exception {
        byte[] data = execute("POST", strUrl, content, timeout, maxRetry, 0, true).data;

        M3u8Utils.logDebug("m3u8", String.format("requested url: %s, start: %d", strUrl, 0));

        return data;
    }

    public static ResponseData getResponse(String strUrl, int timeout, int maxRetry) throws Exception {
        ResponseData data = execute("GET", strUrl, null, timeout, maxRetry, 0, true);

        M3u8Utils.logDebug("m3u8", String.format("requested url: %s, start: %d", strUrl, 0));
        return data;
    }

    /**
     * Unlike the other helpers, this leaves the body unread. The caller gets the open stream,
     * already gzip-decoded when the response says so.
     */
    public static ResponseData getStream(String strUrl, int timeout, int maxRetry) throws Exception {
        return HttpRequester.execute("GET", strUrl, null, timeout, maxRetry, 0, false);
    }


    /**
     * Runs one request with up to maxRetry extra attempts. A start above 0 asks for the bytes from
     * that offset onward. needData makes it read the whole body into data and url before
     * returning.
     */
    public static ResponseData execute(String method, String strUrl, String content, int timeout, int maxRetry, int start, boolean needData) throws Exception {


        HttpURLConnection conn = null;


        // 根据配置修改url，一些特殊处理放在这里
        strUrl = ProxyConfig.rewriteHost(strUrl, false);

        M3u8Utils.logDebug("m3u8", String.format("requesting url: %s, method: %s, start: %d", strUrl, method, start));

        URL url;

        // uri is parsed once, so every attempt takes its host and path from the URL as it stands
        // here, before ip substitution or retry rewrites.
        Uri uri = Uri.parse(strUrl);
        String host = uri.getHost();
        String ip = null;

        // =================== 合成newUrl的逻辑
        ip = SyncHelper.acquireNull();
        // When an ip is supplied, the first match of host in the URL is replaced by it, and the
        // original host is sent in the HOST header below.
        if (!M3u8Utils.isNullOrBlank(ip)) {
            strUrl = strUrl.replaceFirst(host, ip);

            M3u8Utils.logDebug("m3u8", String.format("ip url: %s, host: %s", strUrl, host));
        }


        java.util.Map<String, java.util.List<String>> headers;
        ResponseData responseData = new ResponseData();

        // A negative maxRetry counts as zero, which gives exactly one attempt.
        if (maxRetry < 0) {
            maxRetry = 0;
        }

        java.io.InputStream responseStream = null;
        long contentLength = 0;
        // i advances only in the catch, so a successful attempt leaves through break. Example with
        // maxRetry 2: failures at i 0 and 1 are retried; the third failure makes ++i equal 3,
        // which exceeds 2, so the wrapped exception is thrown after three attempts.
        for (int i = 0; i <= maxRetry; ) {
            try {
                url = new java.net.URL(strUrl);
                conn = (java.net.HttpURLConnection) url.openConnection();
                synchronized (lock) {
                    connections.add(conn);
                }
                // The context's socket factory is applied only when ProxyConfig.autoSwitch is off;
                // otherwise the connection keeps its default factory.
                if (conn instanceof javax.net.ssl.HttpsURLConnection && !ProxyConfig.autoSwitch) {
                    javax.net.ssl.HttpsURLConnection c = (javax.net.ssl.HttpsURLConnection) conn;
                    javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
                    c.setSSLSocketFactory(factory);
                }

                conn.setRequestMethod(method);
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setInstanceFollowRedirects(true);
                conn.addRequestProperty("User-Agent", ProxyConfig.APP_DESCRIPTION);
                if (!M3u8Utils.isNullOrBlank(ip)) {
                    conn.addRequestProperty("HOST", host);
                }

                // playlists are requested gzip-compressed
                if (uri.getPath().toLowerCase().endsWith(".m3u8")) {
                    conn.addRequestProperty("Accept-Encoding", "gzip");
                }
                // Example: start 1024 sends "Range: bytes=1024-", asking for everything from that
                // offset.
                if (start > 0) {
                    conn.addRequestProperty("Range", "bytes=" + String.valueOf(start) + "-");
                }

                if (method == "POST") {
                    conn.setDoOutput(true);
                    // getBytes encodes with the platform default charset.
                    byte[] outputInBytes = content.getBytes();
                    conn.getOutputStream().write(outputInBytes, 0, outputInBytes.length);
                    conn.getOutputStream().flush();
                    conn.getOutputStream().close();
                } else {
                    conn.setDoOutput(false);
                }

                int statusCode = conn.getResponseCode();


                // conn.getURL reflects the final address after redirects are followed, so cached
                // is true whenever the final URL string differs from the one requested.
                responseData.cached = !(strUrl.equalsIgnoreCase(conn.getURL().toString()));

                headers = conn.getHeaderFields();

                // Only the first Content-Encoding value is checked. The result is kept in
                // responseData.failed and later decides whether the stream is wrapped in a
                // GZIPInputStream.
                boolean gzip = (headers.get("Content-Encoding") != null && headers.get("Content-Encoding").get(0).equalsIgnoreCase("gzip"));
                responseData.failed = gzip;

                // Statuses of 400 and above are not retried, because the HttpStatusException is
                // rethrown by the first catch. Redirects are already followed by the connection.
                if (statusCode >= 400) {
                    String statusMsg = String.format("http request return exception code(don't try again): %d, url: %s, start: %d", statusCode, strUrl, start);

                    M3u8Utils.logError("m3u8_err_http", String.valueOf(statusCode));

                    // 源返货异常直接抛出
                    i = maxRetry;

                    throw new HttpStatusException(statusCode, statusMsg);
                }

                // getContentLength gives -1 when the header is absent, and the compressed size for
                // a gzip body.
                contentLength = conn.getContentLength();

                responseStream = conn.getInputStream();
                break;
            } catch (HttpStatusException e) {
                throw e;
            } catch (Exception e) {
                // Before the next attempt, the host is rotated through ProxyConfig when
                // alternative hosts are configured, and a short pause follows. The last failure is
                // wrapped in a plain Exception.
                if (++i <= maxRetry) {
                    if (ProxyConfig.hostList.size() > 0) {
                        strUrl = ProxyConfig.rewriteHost(strUrl, true);
                        M3u8Utils.logWarn("m3u8", "switch url...");
                    }
                    M3u8Utils.logWarn("m3u8", String.format("http request failed, retry(%d)... : %s, url: %s, start: %d", i, e.toString(), strUrl, start));
                    // wait 100ms
                    Thread.sleep(100);
                } else {
                    M3u8Utils.logError("m3u8", String.format("http request retried %d times, failed yet, %s, url: %s, start: %d", i - 1, e.toString(), strUrl, start));
                    throw new Exception(e);
                }
            } finally {
                // Runs after every attempt, the successful one included, so the connection leaves
                // the list once the response headers have arrived.
                if (conn != null) {
                    synchronized (lock) {
                        connections.remove(conn);
                    }
                }
            }
        }

        // 尝试gzip解压
        if (responseData.failed) {
            responseData.stream = new java.util.zip.GZIPInputStream(responseStream);
        } else {
            responseData.stream = responseStream;
        }

        responseData.contentLength = contentLength;

        // The connection is listed again only while the body is read, so cancelAll can disconnect
        // a long read. It is removed once readAllBytes returns.
        if (needData) {
            if(conn != null)
            synchronized (lock) {
                connections.add(conn);
            }
            byte[] data = M3u8Utils.readAllBytes(responseData.stream);
            responseData.data = data;
            responseData.url = M3u8Utils.bytesToUtf8String(data);

            if(conn != null)
            synchronized (lock) {
                connections.remove(conn);
            }
        }

        return responseData;
    }
}
