/*
 * Works as a local HTTP proxy for HLS streams, forwarding each ProxyRequest to its upstream URL
 * and answering through the request's own send methods. handleRequest picks a path by request
 * type: playlists are downloaded fully, checked for the "#EXTM3U" tag and rewritten by
 * modifyRemoteM3u8String so that every variant, segment and key URI points back at the local
 * prefix with the real address Base64-encoded in a "url" parameter, while segments and other files
 * are streamed straight through. Each path follows redirects by hand through isRedirect and
 * configures connections with setupConnection. Any upstream failure is reported to the client as a
 * 404 text response.
 */
package app.cache;

import android.text.TextUtils;
import android.util.Base64;

import app.http2.HttpResponses;
import app.http2.SdkLog;
import app.http2.UrlUtils;
import app.living.business.PreviewCenter;
import app.m3u82.M3u8Builder;
import app.server.HttpResponse2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpStreamProxy {
    public final static String TAG = "c";
    private Map<String, ArrayList<Object>> tsCache = null;
    private Map<String, String> headerMap = null;

    private String baseUrl = "";

    private String prefix = null;

    /**
     * The prefix is the local proxy base URL from which all rewritten playlist entries are built;
     * it may already carry a query string, since parameters are appended with "&".
     */
    public HttpStreamProxy(String url) {
        prefix = url;
    }

    private String getParentUrl(String videoUrl) {
        if (videoUrl == null || videoUrl.equals("")) {
            return "";
        }
        int lastSplitIndex;
        if (videoUrl.startsWith("http")) {
            lastSplitIndex = videoUrl.indexOf("?");
        } else {
            lastSplitIndex = videoUrl.lastIndexOf("/");
        }
        String tempEnd;
        if (lastSplitIndex == -1) {
            tempEnd = videoUrl.substring(0, videoUrl.lastIndexOf("/"));
        } else {
            tempEnd = videoUrl.substring(0, lastSplitIndex);
            tempEnd = tempEnd.substring(0, tempEnd.lastIndexOf("/"));
        }

        return !tempEnd.endsWith("/") ? tempEnd + "/" : tempEnd;
    }

    /**
     * Fetches a remote playlist, confirms it starts with "#EXTM3U", rewrites its entries to local
     * proxy URLs and sends the result with the upstream content type. Any other outcome gets a
     * 404.
     */
    private void handleM3u8Request(ProxyRequest requestInfo) {
        String urlString = requestInfo.getUrl();

        HttpURLConnection urlConnection;
        InputStream inputStream = null;

        if (requestInfo.getUrl().startsWith("https")) {
            trustAllCertificates();
        }

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setInstanceFollowRedirects(false);
            SdkLog.debug(TAG, "requestInfo.getHttpHeader() " + requestInfo.getHttpHeader());

            // Headers whose value mentions gzip, such as an Accept-Encoding asking for gzip, are
            // dropped so that the body arrives as plain text that can be parsed line by line.
            Map<String, String> tempRequestInfo = new HashMap();
            for (String key : requestInfo.getHttpHeader().keySet()) {
                if (!requestInfo.getHttpHeader().get(key).contains("gzip")) {
                    tempRequestInfo.put(key, requestInfo.getHttpHeader().get(key));
                }
            }
            SdkLog.info(TAG, "requestInfo.getHttpHeader() tempRequestInfo " + tempRequestInfo);
            setupConnection(urlConnection, tempRequestInfo);

            // Redirects are followed by hand so that urlString ends up as the final address, which
            // getParentUrl later needs for resolving relative entries. Each hop opens a new
            // connection carrying the same filtered headers.
            while (isRedirect(urlConnection.getResponseCode())) {
                urlString = urlConnection.getHeaderField("Location");
                SdkLog.debug(TAG, "handleM3u8Request redirect to: " + urlString);
                url = new URL(urlString);
                urlConnection.disconnect();
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setInstanceFollowRedirects(false);
                setupConnection(urlConnection, tempRequestInfo);
            }

            int responseCode = urlConnection.getResponseCode();

            logResponseHeaders(urlConnection.getHeaderFields());

            if ((responseCode >= 200) && (responseCode < 300)) {
                inputStream = urlConnection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Seven is the length of "#EXTM3U"; only that many bytes of the first read go into
                // bos for the tag check.
                int len = 7;
                int initLength;
                HttpResponse2 resp = null;
                // only the first 7 bytes are kept to check for the "#EXTM3U" tag
                inputStream.mark(buffer.length);
                if ((initLength = inputStream.read(buffer)) > 0) {
                    bos.write(buffer, 0, len);
                }

                String firstLine = bos.toString("UTF-8");

                if ((firstLine != null) && firstLine.equals("#EXTM3U")) {
                    SdkLog.info(TAG, "handleM3u8Request m3u8 file");

                    // If the stream can rewind to the mark, it is read again from the start.
                    // Otherwise the rest of the first buffer, from byte 7 to initLength, is
                    // appended so that no bytes already read are lost.
                    if (inputStream.markSupported()) {
                        SdkLog.debug(TAG, "mark/reset supported!");
                        inputStream.reset();
                        bos.reset();
                    } else {
                        SdkLog.debug(TAG, "mark/reset not supported!");
                        bos.write(buffer, len, initLength - len);
                    }

                    while ((len = inputStream.read(buffer)) > 0) {
                        bos.write(buffer, 0, len);
                    }

                    String bosString = bos.toString("UTF-8");
                    bos.close();

                    // The parent is taken from the final URL after redirects, so relative segment
                    // paths resolve against the server that actually served the playlist.
                    String parent = getParentUrl(urlString);

                    String modifiedRemoteM3u8String = modifyRemoteM3u8String(bosString, prefix, parent);

                    // Checked again on the rewritten text, because the rewrite rebuilds the
                    // playlist through M3u8Builder.
                    if (modifiedRemoteM3u8String.startsWith("#EXTM3U")) {
                        resp = HttpResponses.typedResponse(200, modifiedRemoteM3u8String, urlConnection.getContentType());
                        SdkLog.debug(TAG, "[ handleM3u8Request ]发送网络m3u8");
                    } else {
                        resp = HttpResponses.textResponse(404, "Get M3u8 Error : IOException!");
                    }
                } else {
                    SdkLog.debug(TAG, "response 404 when not m3u8 file");
                    resp = HttpResponses.textResponse(404, "Get M3u8 Error :not m3u8 file IOException!");
                }

                requestInfo.sendResponse(resp);
                SdkLog.debug(TAG, "[ handleM3u8Request ]发送网络m3u8");

            } else {
                SdkLog.info(TAG, "handleM3u8Request response 404 when responseCode=" + responseCode);
                requestInfo.sendResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            requestInfo.sendResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();

                    SdkLog.debug(TAG, "handleM3u8Request inputStream.close()");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Streams a media segment from upstream to the client without buffering it. Upstream headers
     * and status are copied, and the connection's input stream becomes the response body.
     */
    private void handleTsRequest(ProxyRequest requestInfo) {
        String urlString = requestInfo.getUrl();
        SdkLog.debug(TAG,"HttpStreamProxy ---------handleTsRequest:   urlString  " + urlString);
        HttpURLConnection urlConnection;
        InputStream inputStream = null;

        if (requestInfo.getUrl().startsWith("https")) {
            trustAllCertificates();
        }

        SdkLog.debug(TAG,"HttpStreamProxy ---------handleTsRequest:      开始网络请求");

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setInstanceFollowRedirects(true);
            setupConnection(urlConnection, requestInfo.getHttpHeader());

            // These redirects are handled the same way as the playlist ones, but with the caller's
            // headers unfiltered, so gzip encodings stay allowed for binary segments.
            while (isRedirect(urlConnection.getResponseCode())) {
                urlString = urlConnection.getHeaderField("Location");
                SdkLog.info(TAG, "handleTsRequest redirect to " + urlString);
                url = new URL(urlString);
                urlConnection.disconnect();
                urlConnection = (HttpURLConnection) url.openConnection();
                setupConnection(urlConnection, requestInfo.getHttpHeader());
            }

            int responseCode = urlConnection.getResponseCode();
            logResponseHeaders(urlConnection.getHeaderFields());

            if ((responseCode >= 200) && (responseCode < 300)) {
                inputStream = urlConnection.getInputStream();

                HttpResponse2 resp = new HttpResponse2();
                resp.reset();
                HttpResponses.copyHeaders(resp, urlConnection);
                resp.setStatus(responseCode);
                resp.setBody(inputStream);

                // Without an upstream Content-Length, the response is sent chunked so the client
                // can still find where the body ends.
                if (!urlConnection.getHeaderFields().containsKey("Content-Length")) {
                    resp.addHeader("Transfer-Encoding", "chunked");
                }

                SdkLog.debug(TAG, "[ handleTsRequest ] 发送网络ts");
                requestInfo.sendStreamResponse(resp, true);
            } else {
                SdkLog.info(TAG, "handleTsRequest response 404 when responseCode=" + responseCode);
                requestInfo.sendResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));
            }

        } catch (IOException e) {
            e.printStackTrace();
            requestInfo.sendResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));

        } finally {
            // The stream is closed once sendStreamResponse returns, so that call has to have
            // finished copying the body by then.
            if (inputStream != null) {
                try {
                    inputStream.close();
                    SdkLog.debug("[ handleTsRequest ]", " inputStream.close()");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rewrites each URL-bearing line of a remote playlist into a local proxy URL. A proxy URL is
     * the local prefix, then "&url=" with the absolute remote URL in URL-safe, unwrapped Base64,
     * then a "curExt" marking it as "m3u8" for variants or "ts" for segments and keys.
     */
    private String modifyRemoteM3u8String(String segRemoteUrl, String localServerUrl, String parentUrl) throws IOException {
        // An end tag anywhere marks a finished playlist; only then are segment timing parameters
        // added.
        boolean isOk = segRemoteUrl.contains("#EXT-X-ENDLIST");

        BufferedReader bufferedReader = new BufferedReader(new StringReader(segRemoteUrl));
        M3u8Builder m3u8Builder = new M3u8Builder();

        String line;
        double duration = 0.0D;

        while ((line = bufferedReader.readLine()) != null) {
            // The line after a variant tag is taken as its playlist URL. A blank or "#" line there
            // is consumed and dropped.
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                m3u8Builder.setKind(M3u8Builder.LineType.Index);
                m3u8Builder.appendLine(line);
                String url2 = bufferedReader.readLine();
                SdkLog.info(TAG, "modifyRemoteM3u8String EXT-X-STREAM-INF line: " + url2);
                if (url2 != null && !url2.equals("")) {
                    if (!url2.startsWith("#")) {
                        String url3 = localServerUrl + "&url=" + new String(Base64.encode(resolveUrl(url2, parentUrl).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)) + "&curExt=m3u8";
                        m3u8Builder.appendLine(url3);
                    }
                }
            } else if (line.startsWith("#EXTINF:")) { // 更改ts地址为本地地址
                m3u8Builder.setKind(M3u8Builder.LineType.Url);
                m3u8Builder.appendLine(line);
                // The text after the first colon, for example "10.0," from "#EXTINF:10.0,", is
                // passed on as is to be read as this segment's duration.
                String mediaUrl = line.split(":")[1];
                double localDuration = UrlUtils.parseDouble(mediaUrl);
                String url2 = bufferedReader.readLine();
                // Tag lines between EXTINF and its URL are copied through unchanged.
                while (url2 != null && url2.startsWith("#")) {
                    m3u8Builder.appendLine(url2);
                    url2 = bufferedReader.readLine();
                }
                if ((url2 != null) && (!url2.equals(""))) {
                    if (!url2.startsWith("#")) {
                        SdkLog.info(TAG, "modifyRemoteM3u8String: EXTINF line = " + url2);
                        String remoteUrl = resolveUrl(url2, parentUrl);
                        String tsName = UrlUtils.getFileNameFromUrl(remoteUrl);//获取ts名字

                        if (localServerUrl.contains("/?")) {//如果不含有文件名称
                            localServerUrl = localServerUrl.replace("?", tsName + "?");
                        } else {
                            String localName = UrlUtils.getFileNameFromUrl(localServerUrl);
                            if (!TextUtils.isEmpty(localName)) {
                                localServerUrl = localServerUrl.replace(localName, tsName);
                            }
                        }

                        String url3 = new String(Base64.encode(remoteUrl.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));

                        // preDur is the sum of all earlier durations. For segments of 10.0 and
                        // 5.0, the first gets preDur=0.0 and duration=10.0, and the second gets
                        // preDur=10.0 and duration=5.0.
                        if (isOk) {
                            url2 = localServerUrl + "&url=" + url3 + "&preDur=" + duration + "&duration=" + localDuration + "&curExt=ts";
                        } else {
                            url2 = localServerUrl + "&url=" + url3 + "&curExt=ts";
                        }

                        duration += localDuration;
                        m3u8Builder.appendLine(url2);
                    }
                }
            } else if (line.indexOf("#EXT-X-ENDLIST") == -1) {
                if (line.startsWith("#EXT-X-KEY")) {
                    String strURI = "";
                    SdkLog.info(TAG, "modifyRemoteM3u8String: EXT-X-KEY origin " + line);

                    // If several URI attributes match, the last one wins. That quoted value is
                    // replaced by a proxy URL marked "ts", so keys are fetched through the
                    // streaming path.
                    Pattern vodRegex = Pattern.compile("URI=\"([^\"]*)\"");
                    Matcher m = vodRegex.matcher(line);
                    while (m.find()) {
                        strURI = m.group(1);
                    }

                    if (!strURI.isEmpty()) {
                        String agentUri =  localServerUrl + "&url=" + new String(Base64.encode(resolveUrl(strURI, parentUrl).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)) + "&curExt=ts";
                        SdkLog.debug(TAG, "modifyRemoteM3u8String: strURI " + strURI + ", agentUri " + agentUri);
                        line = line.replace("URI=\"" + strURI + "\"", "URI=\"" + agentUri + "\"");
                        SdkLog.debug(TAG, "modifyRemoteM3u8String: EXT-X-KEY modified " + line);
                    }
                    m3u8Builder.appendLine(line);
                } else {
                    m3u8Builder.appendLine(line);
                }
            } else {
                // The builder is disabled before the end tag is appended.
                m3u8Builder.setEnabled(false);
                m3u8Builder.appendLine(line);
            }
        }
        return m3u8Builder.toString();
    }

    private static String resolveUrl(String s, String pUrl) {
        if (s == null || s.equals("")) {
            return "";
        }
        if (s.startsWith("http")) {
            return s;
        }
        if (s.startsWith("/")) {
            int index = pUrl.indexOf("/", 8);
            return pUrl.substring(0, index) + s;
        }
        return pUrl + s;
    }

    /**
     * Only these four status codes cause the handlers to follow Location; any other code ends the
     * redirect loop.
     */
    private static boolean isRedirect(int code) {
        return code == 301 || code == 302 || code == 307 || code == 308;
    }


    /**
     * Sends TYPE_M3U8 and TYPE_TS requests to their own handlers and every other type to the
     * single-file path. Exceptions are printed and not rethrown.
     */
    public void handleRequest(ProxyRequest requestInfo) {
        try {
            if (requestInfo.getType() == ProxyRequest.RequestType.TYPE_M3U8) {
                handleM3u8Request(requestInfo);
                // PreviewCenter is started only after the playlist response has been sent, whether
                // that response succeeded or not.
                PreviewCenter.getInstance().start();
            } else if (requestInfo.getType() == ProxyRequest.RequestType.TYPE_TS) {
                handleTsRequest(requestInfo);
            } else {
                handleSingleFileRequest(requestInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Streams any other file the same way segments are streamed, with redirects followed by hand
     * and the caller's headers unfiltered.
     */
    public void handleSingleFileRequest(ProxyRequest requestInfo) {
        String urlString = requestInfo.getUrl();
        SdkLog.debug(TAG,"[ handleSingleFileNetWorkRequest ] whaley urlString = " + urlString);
        HttpURLConnection urlConnection;
        InputStream inputStream = null;

        if (requestInfo.getUrl().startsWith("https")) {
            trustAllCertificates();
        }

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setInstanceFollowRedirects(true);
            setupConnection(urlConnection, requestInfo.getHttpHeader());

            while (isRedirect(urlConnection.getResponseCode())) {
                urlString = urlConnection.getHeaderField("Location");
                SdkLog.debug(TAG, "[ handleSingleFileNetWorkRequest ]redirect to " + urlString);
                url = new URL(urlString);
                urlConnection.disconnect();
                urlConnection = (HttpURLConnection) url.openConnection();
                setupConnection(urlConnection, requestInfo.getHttpHeader());
            }

            int responseCode = urlConnection.getResponseCode();
            SdkLog.debug(TAG, "[ handleSingleFileNetWorkRequest ]urlConnection.getHeaderFields() printConnectMap 1");
            logResponseHeaders(urlConnection.getHeaderFields());
            if ((responseCode >= 200) && (responseCode < 300)) {
                SdkLog.debug(TAG, "[ handleSingleFileNetWorkRequest ]handleSingleFileRequest urlString = " + urlString);
                SdkLog.debug(TAG, "[ handleSingleFileNetWorkRequest ] 网络发送文件");
                inputStream = urlConnection.getInputStream();

                HttpResponse2 resp = new HttpResponse2();
                resp.reset();
                HttpResponses.copyHeaders(resp, urlConnection);
                resp.setStatus(responseCode);
                resp.setBody(inputStream);

                // This uses the same chunked fallback as segments when upstream gives no length.
                if (!urlConnection.getHeaderFields().containsKey("Content-Length")) {
                    resp.addHeader("Transfer-Encoding", "chunked");
                }

                requestInfo.sendStreamResponse(resp, true);
            } else {
                SdkLog.info(TAG, "handleTsRequest response 404 when responseCode=" + responseCode);
                requestInfo.sendResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            requestInfo.sendResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));
        }
    }

    /**
     * Logs each header as "name:value, value, ". A null key, which HttpURLConnection uses for the
     * status line, is logged without a name.
     */
    public void logResponseHeaders(Map<String, List<String>> headerFields) {
        if (headerFields == null) return;
        String s;
        Set<java.util.Map.Entry<String, List<String>>> set = headerFields.entrySet();
        Iterator<Map.Entry<String, List<String>>> it = set.iterator();
        int j;
        List<String> l;
        for (j = 0; j < headerFields.size(); j++) {
            Map.Entry<String, List<String>> entry = it.next();
            s = entry.getKey();
            // A null key is treated as an empty name, so its values are still logged.
            if (s != null) {
                s += ":";
            } else {
                s = "";
            }
            l = entry.getValue();
            for (String v : l) {
                s += v + ", ";
            }
            SdkLog.debug(TAG, s);
        }
    }

    /**
     * Gives every request a 15 second connect timeout and a 30 second read timeout, plus a fixed
     * User-Agent and "Connection: close".
     */
    public void setupConnection(HttpURLConnection connection, Map<String, String> header) {
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
        connection.setRequestProperty("Connection", "close");

        // Caller headers are applied after the defaults, so a caller's User-Agent or Connection
        // replaces the default, because setRequestProperty overwrites an existing key.
        for (Map.Entry<String, String> entry : header.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if ((key != null) & (key != "")) {
                connection.setRequestProperty(key, value);
            }
        }
        // This logs the outgoing request properties through the same helper used for response
        // headers.
        logResponseHeaders(connection.getRequestProperties());
    }


    /**
     * Builds a TLS context from the trust managers of the platform's default key store and
     * installs its socket factory as the default for all later HttpsURLConnection instances.
     * Failures are printed, and the previous default is left in place.
     */
    public void trustAllCertificates() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
