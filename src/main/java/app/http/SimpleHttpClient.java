/*
 * Fetches a URL with a single GET and returns its whole body. It has none of HttpRequester's
 * retries, host rewriting, gzip handling or cancellation tracking. fetch opens the connection and
 * rejects statuses of 400 and above with HttpStatusException. It then reads the stream fully into
 * data, and into url as UTF-8 text.
 */
package app.http;

import app.hls.error.HttpStatusException;
import app.hls.model.ResponseData;
import app.m3u8.M3u8Utils;
import app.m3u8.ProxyConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import lombok.SneakyThrows;

public class SimpleHttpClient {
    /**
     * Built once when the class loads; if that fails, the static initializer only logs it.
     */
    public static javax.net.ssl.SSLContext sslContext;

    static {
        try {
            sslContext = javax.net.ssl.SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate checks apply
            sslContext.init(null, null, new java.security.SecureRandom());
        } catch (Exception e) {
            M3u8Utils.logDebug("m3u8", "init ssl context failure: " + e.toString());
        }
    }

    /**
     * SneakyThrows lets fetch throw checked exceptions without declaring them. A status of 400 or
     * above surfaces as HttpStatusException. Any other failure while connecting is wrapped in a
     * plain Exception, while errors reading the body propagate unwrapped.
     */
    @SneakyThrows
    public ResponseData fetch(String strUrl, int timeout) {
        M3u8Utils.logDebug("m3u8", String.format("requesting url: %s, timeout: %d", strUrl, timeout));

        HttpURLConnection conn = null;
        ResponseData responseData = new ResponseData();
        InputStream responseStream = null;

        long contentLength = 0;

        try {
            java.net.URL url = new java.net.URL(strUrl);
            conn = (java.net.HttpURLConnection) url.openConnection();

            // The shared context's factory is used only when ProxyConfig.autoSwitch is off.
            if (conn instanceof HttpsURLConnection && !ProxyConfig.autoSwitch) {
                HttpsURLConnection c = (HttpsURLConnection) conn;
                SSLSocketFactory factory = sslContext.getSocketFactory();
                c.setSSLSocketFactory(factory);
            }

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setInstanceFollowRedirects(true);
            conn.addRequestProperty("User-Agent", ProxyConfig.APP_DESCRIPTION);

            conn.setDoOutput(false);

            int statusCode = conn.getResponseCode();

            if (statusCode >= 400) {
                String statusMsg = String.format("http request return exception code: %d, url: %s", statusCode, strUrl);

                M3u8Utils.logError("m3u8_err_http", String.valueOf(statusCode));

                throw new HttpStatusException(statusCode, statusMsg);
            }

            contentLength = conn.getContentLength();

            responseStream = conn.getInputStream();
        } catch (HttpStatusException e) {
            throw e;
        } catch (Exception e) {
            M3u8Utils.logError("m3u8", String.format("http request return error: %s, url: %s", e.toString(), strUrl));
            throw new Exception(e);
        }

        responseData.stream = responseStream;
        responseData.contentLength = contentLength;

        // The body is read outside the try, so a failure here is not logged or wrapped like
        // connection errors.
        byte[] data = M3u8Utils.readAllBytes(responseData.stream);
        responseData.data = data;
        responseData.url = M3u8Utils.bytesToUtf8String(data);

        M3u8Utils.logDebug("m3u8", String.format("requested url: %s", strUrl));

        return responseData;
    }
}
