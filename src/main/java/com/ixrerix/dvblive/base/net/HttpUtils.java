/*
 * Performs blocking GET and POST requests over HttpURLConnection and records the outcome in a
 * caller-supplied NetResponse instead of returning it. Each request opens a connection, sets an
 * SSL socket factory for https URLs, applies ten-second timeouts and the caller's headers, and
 * lets an optional Interceptor act on the connection and later verify the body. The status code is
 * then sorted into success, redirect or error. A 302 or 307 makes the method call itself with the
 * Location URL and the same response object. Two socket factories are built lazily and cached in
 * static fields shared by every call.
 */
package com.ixrerix.dvblive.base.net;

import android.text.TextUtils;

import com.ixrerix.dvblive.base.utils.PLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Blocking HTTP helpers built on HttpURLConnection.
 */
public class HttpUtils {

    /**
     * Cached factory from lenientSocketFactory; it stays null until the first https request, and
     * also after a failed build, so the next call tries again.
     */
    private static SSLSocketFactory customSslSocketFactory;
    /**
     * Cached factory from loggingSocketFactory, built around loggingTrustManager, with the same
     * lazy build and retry after failure.
     */
    private static SSLSocketFactory loggingSslSocketFactory;
    /**
     * Logs the server chain and then hands validation to the platform trust manager, so a chain
     * the platform rejects still fails the handshake.
     */
    private final static X509TrustManager loggingTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // String concatenation prints the array's identity string, not the certificates
            // themselves.
            PLog.d(TAG, "checkServerTrusted: chain=" + chain);
            // A fresh platform trust manager is looked up on each check; any CertificateException
            // from it propagates and aborts the handshake.
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    // Platform trust manager that performs the actual certificate validation.
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager the factory offers; other trust manager types are
            // skipped.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Lookup failures are wrapped so that checkServerTrusted can throw them under its
            // declared exception type.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * Plain POST with no fetcher; the body is sent as given, with only the headers supplied.
     */
    public static void postSimple(final String httpUrl,
                                  final Map<String, String> headers,
                                  final String data,
                                  final Interceptor interceptor,
                                  final NetResponse response) {
        doPost(httpUrl, headers, data, interceptor, null, response);
    }

    public static void doPostJson(final String httpUrl,
                                  final Map<String, String> headers,
                                  final String data,
                                  final Interceptor interceptor,
                                  final NetworkFetcher fetcher,
                                  final NetResponse response) {
        // A non-null headers map is changed in place, so the caller's map keeps the Content-Type
        // entry afterwards, and any Content-Type the caller set is overwritten.
        Map<String, String> newHeaders = headers == null ? new HashMap<String, String>() : headers;
        newHeaders.put("Content-Type", "application/json");
        doPost(httpUrl, newHeaders, data, interceptor, fetcher, response);
    }

    private static final String TAG = "HttpUtils";

    /**
     * Built once on first use; if SSLContext setup throws, the stack trace is printed, the field
     * stays null and null is returned.
     */
    private static SSLSocketFactory loggingSocketFactory() {
        if (loggingSslSocketFactory == null) {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new X509TrustManager[]{loggingTrustManager}, new SecureRandom());
                loggingSslSocketFactory = sc.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }
        return loggingSslSocketFactory;
    }

    public static void doPost(final String httpUrl,
                              final Map<String, String> headers,
                              final String data,
                              final Interceptor interceptor,
                              final NetworkFetcher fetcher,
                              final NetResponse response) {
        // The URL is recorded first, so after a redirect the response holds the last URL
        // requested.
        response.setUrl(httpUrl);
        InputStream receivedStream = null;
        String result = null;
        try {
            HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(httpUrl).openConnection();
            // Both checks are needed: the prefix picks out https requests and the instanceof
            // guards the cast.
            if (httpUrl.startsWith("https://") && httpUrlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection urlConnection = (HttpsURLConnection) httpUrlConnection;
                final SSLSocketFactory sslSocketFactory = lenientSocketFactory();
                urlConnection.setSSLSocketFactory(sslSocketFactory);
            }

            // The fetcher holds the live connection only while the request runs; the finally block
            // clears it.
            if (fetcher != null) {
                fetcher.setConnection(httpUrlConnection);
            }
            httpUrlConnection.setReadTimeout(10 * 1000);
            httpUrlConnection.setConnectTimeout(10 * 1000);
            httpUrlConnection.setRequestMethod("POST");

            // Caller headers are applied one by one after the defaults.
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);

            // A null or empty body skips getOutputStream, so nothing is written; getBytes encodes
            // with the platform default charset.
            if (!TextUtils.isEmpty(data)) {
                OutputStream outputStream = httpUrlConnection.getOutputStream();
                outputStream.write(data.getBytes());
                outputStream.flush();
                outputStream.close();
            }

            // The interceptor sees the connection after the headers and body are written and
            // before the status is read.
            if (interceptor != null) {
                interceptor.intercept(response, httpUrl, httpUrlConnection);
            }

            // getResponseCode sends the request if it has not gone yet and blocks within the
            // ten-second timeouts.
            final int responseCode = httpUrlConnection.getResponseCode();

            // Any 2xx counts as success, but the recorded status is always 200; a 204, for
            // example, is stored as 200.
            if (responseCode >= 200 && responseCode < 300) {
                receivedStream = httpUrlConnection.getInputStream();
                result = readStream(receivedStream);
                response.setCanDisconnect(false);
                // With no interceptor the body is accepted unchecked; otherwise checkSum decides.
                // On failure the body is not stored, yet the status is still 200 and the checksum
                // flag is set.
                if (interceptor == null || interceptor.checkSum(httpUrl, httpUrlConnection, result)) {
                    response.setBody(result);
                    response.setStatusCode(200);
                    response.setDesc("success");
                } else {
                    response.setDesc("check sum error");
                    response.setCheckSumError(true);
                    response.setStatusCode(200);
                }
            } else if (responseCode == 302 || responseCode == 307) {
                response.setCanDisconnect(false);
                String redirectUrl = httpUrlConnection.getHeaderField("Location");
                if (!TextUtils.isEmpty(redirectUrl)) {
                    // The redirect keeps the POST method, headers, body, interceptor, fetcher and
                    // response object; the nested call's finally clears the fetcher before this
                    // call's does.
                    doPost(redirectUrl, headers, data, interceptor, fetcher, response);
                } else {
                    response.setDesc("302 empty location");
                    response.setStatusCode(responseCode);
                }
            } else {
                response.setCanDisconnect(false);
                response.setDesc("server error: statusCode=" + responseCode + ", httpUrl=" + httpUrl);
                response.setStatusCode(responseCode);
            }
        } catch (IOException e) {
            response.setCanDisconnect(false);
            String errorDesc = "server error:" + e.getMessage();
            PLog.d(TAG, "errorDesc=" + errorDesc);
            response.setDesc(errorDesc);
            response.setException(e);
            response.setStatusCode(0);
        } finally {
            if (fetcher != null) {
                fetcher.setConnection(null);
            }
            // The stream is non-null only on the 2xx path; the connection itself is not
            // disconnected here.
            if (receivedStream != null) {
                try {
                    receivedStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as doPost but with no body. The logging flag picks the chain-logging socket
     * factory for https, a 2xx records its real status code, and canDisconnect is never set.
     */
    public static void doGet(final String httpUrl, final Map<String, String> headers, final Interceptor interceptor, boolean logging, final NetworkFetcher fetcher, final NetResponse response) {
        response.setUrl(httpUrl);
        InputStream receivedStream = null;
        String result = null;
        try {
            HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(httpUrl).openConnection();
            if (httpUrl.startsWith("https://") && httpUrlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection urlConnection = (HttpsURLConnection) httpUrlConnection;
                SSLSocketFactory sslSocketFactory;
                if (logging) {
                    sslSocketFactory = loggingSocketFactory();
                } else {
                    sslSocketFactory = lenientSocketFactory();
                }
                urlConnection.setSSLSocketFactory(sslSocketFactory);
            }

            if (fetcher != null) {
                fetcher.setConnection(httpUrlConnection);
            }

            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setReadTimeout(10 * 1000);
            httpUrlConnection.setConnectTimeout(10 * 1000);
            // Set before the caller's headers, so a caller-supplied Charset replaces it.
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            if (interceptor != null) {
                interceptor.intercept(response, httpUrl, httpUrlConnection);
            }

            final int responseCode = httpUrlConnection.getResponseCode();

            if (responseCode >= 200 && responseCode < 300) {
                receivedStream = httpUrlConnection.getInputStream();
                result = readStream(receivedStream);

                if (interceptor == null || interceptor.checkSum(httpUrl, httpUrlConnection, result)) {
                    response.setBody(result);
                    response.setDesc("success");
                    // The real 2xx code is kept here, so a 204 is recorded as 204.
                    response.setStatusCode(responseCode);
                } else {
                    response.setDesc("check sum error");
                    response.setCheckSumError(true);
                    response.setStatusCode(200);
                }
            } else if (responseCode == 302 || responseCode == 307) {
                String redirectUrl = httpUrlConnection.getHeaderField("Location");
                if (!TextUtils.isEmpty(redirectUrl)) {
                    // The redirect keeps the logging choice, the headers and the same response
                    // object.
                    doGet(redirectUrl, headers, interceptor, logging, fetcher, response);
                } else {
                    response.setDesc("302 empty location");
                    response.setStatusCode(responseCode);
                }
            } else {
                response.setDesc("server error: statusCode=" + responseCode);
                response.setStatusCode(responseCode);
            }

        } catch (IOException e) {
            String errorDesc = "server error:" + e.getMessage();
            PLog.d(TAG, "errorDesc=" + errorDesc);
            response.setDesc(errorDesc);
            response.setException(e);
            response.setStatusCode(0);
        } finally {
            if (fetcher != null) {
                fetcher.setConnection(null);
            }
            if (receivedStream != null) {
                try {
                    receivedStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null trust managers make the context use the platform defaults; the factory is built once
     * and cached, and stays null if setup fails.
     */
    private static SSLSocketFactory lenientSocketFactory() {
        if (customSslSocketFactory == null) {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, new SecureRandom());
                customSslSocketFactory = sc.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }
        return customSslSocketFactory;
    }

    /**
     * Copies the stream in 1 KB chunks until end of stream, then decodes the whole body with the
     * platform default charset; an empty body yields an empty string.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;
        byte[] buffer = new byte[1024];
        while ((i = inputStream.read(buffer)) != -1) {
            bo.write(buffer, 0, i);
        }
        final String str = bo.toString();
        bo.close();
        return str;
    }

}
