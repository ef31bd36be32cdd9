/*
 * Serves an HLS playlist held in memory by MemoryM3u8Store, instead of one fetched over the
 * network. The playlist is rewritten so that its absolute http(s) variant and segment URLs point
 * at the local prefix with the real URL Base64-encoded. Only playlist requests are answered here;
 * requests of any other type return without a response being sent from this class.
 */
package app.cache;

import android.util.Base64;

import app.http2.HttpResponses;
import app.http2.SdkLog;
import app.http2.UrlUtils;
import app.m3u82.M3u8Builder;
import app.memory.MemoryM3u8Store;
import app.server.HttpResponse2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class MemoryStreamProxy {
    private static final String TAG = "MemoryStreamProxy";
    private String prefix = null;

    /**
     * The prefix is the local proxy base URL to which the "&url=" parameters are appended.
     */
    public MemoryStreamProxy(String url) {
        prefix = url;
    }

    /**
     * A stored playlist that does not start with "#EXTM3U", or an IOException while rewriting it,
     * produces a 404. A valid one is sent as a 200 text response.
     */
    private void handleMemoryM3u8(ProxyRequest requestInfo){
        try {
            String m3u8Content = MemoryM3u8Store.getContent();
            SdkLog.debug(TAG, "handleM3u8Request: memory m3u8 content = " + m3u8Content);
            if (m3u8Content.startsWith("#EXTM3U")) {
                m3u8Content = modifyLocalM3u8String(m3u8Content, prefix);
                HttpResponse2 curResp = HttpResponses.textResponse(200, m3u8Content);
                requestInfo.sendResponse(curResp);
            } else {
                requestInfo.sendResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));
            }
        } catch (IOException e) {
            requestInfo.sendResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));
        }
    }

    /**
     * Unlike the remote rewrite, this does not resolve relative URLs, rename by segment, or
     * rewrite key URIs; every line that is not a variant or segment line is copied unchanged.
     */
    private String modifyLocalM3u8String(String segUrl, String localServerUrl) throws IOException {
        SdkLog.debug(TAG, "prefix: " + localServerUrl);
        boolean isOk = segUrl.contains("#EXT-X-ENDLIST");

        BufferedReader bufferedReader = new BufferedReader(new StringReader(segUrl));
        M3u8Builder m3u8Builder = new M3u8Builder();

        String line;
        double duration = 0.0D;

        while ((line = bufferedReader.readLine()) != null) {
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                m3u8Builder.setKind(M3u8Builder.LineType.Index);
                m3u8Builder.appendLine(line);
                String url2 = bufferedReader.readLine();
                if (url2 != null && !url2.equals("")) {
                    if (!url2.startsWith("#")) {
                        // Variant URLs that are not absolute http(s) are logged and dropped, so
                        // that variant keeps its tag but loses its URL line.
                        if (url2.startsWith("http") || url2.startsWith("https")) {
                            SdkLog.debug(TAG, "modifyLocalM3u8String: m3u8 url = " + url2);
                            url2 = localServerUrl + "&url=" + new String(Base64.encode(url2.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)) + "&curExt=m3u8";
                            m3u8Builder.appendLine(url2);
                        } else {
                            SdkLog.error(TAG, "modifyLocalM3u8String: m3u8 url is not http(s) protocol= " + url2);
                        }
                    }
                }
            } else if (line.startsWith("#EXTINF:")) { // 更改ts地址为本地地址
                m3u8Builder.appendLine(line);
                String mediaUrl = line.split(":")[1];
                double localDuration = UrlUtils.parseDouble(mediaUrl);
                String url2 = bufferedReader.readLine();
                while (url2 != null && url2.startsWith("#")) {
                    m3u8Builder.appendLine(url2);
                    url2 = bufferedReader.readLine();
                }

                if ((url2 != null) && (!url2.equals(""))) {
                    if (!url2.startsWith("#")) {
                        // A segment URL that is not http is logged and still appended as it was,
                        // and its duration still counts toward later preDur values.
                        if (url2.startsWith("http")) {
                            String url3 = new String(Base64.encode(url2.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));

                            // When the playlist has an end tag, preDur carries the running total
                            // of earlier durations. With segments of 4.0 and 6.0, the second gets
                            // preDur=4.0 and duration=6.0.
                            if (isOk) {
                                url2 = localServerUrl + "&url=" + url3 +
                                        "&preDur=" + duration + "&duration=" + localDuration + "&curExt=ts";
                            } else {
                                url2 = localServerUrl + "&url=" + url3 + "&curExt=ts";
                            }
                        } else{
                            SdkLog.error(TAG, "modifyLocalM3u8String: ts url is not http(s) protocol= " + url2);
                        }
                        duration += localDuration;

                        m3u8Builder.appendLine(url2);
                    }
                }
            } else {
                m3u8Builder.appendLine(line);
            }
        }
        return m3u8Builder.toString();
    }

    public void handleRequest(ProxyRequest requestInfo) {

        if (requestInfo.getType() == ProxyRequest.RequestType.TYPE_M3U8) {
            SdkLog.info(TAG, "handleM3u8Request " + requestInfo.getUrl());
            handleMemoryM3u8(requestInfo);
        }

    }
}
