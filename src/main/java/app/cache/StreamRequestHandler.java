/*
 * Answers proxied HLS requests from local files. handleRequest routes a ProxyRequest by its type
 * to the playlist path or the segment path, and each path stores its result back on the request
 * through setResponse. Playlists are read whole as UTF-8 and rewritten so that each URI following
 * an #EXTINF tag points back through the proxy prefix. The rewritten URI carries the segment's
 * full path, Base64-encoded, plus timing values. Segment requests are answered with the file as a
 * stream and honor a byte range when one is given. An IOException on either path becomes a 404
 * text response.
 */
package app.cache;

import android.util.Base64;

import app.server.HttpResponse2;
import app.http2.HttpResponses;
import app.http2.SdkLog;
import app.http2.UrlUtils;
import app.m3u82.M3u8Builder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class StreamRequestHandler {
    private static final String TAG = "b";
    /**
     * Start of every rewritten segment URL. "&url=" is appended directly after it, so no separator
     * is added here.
     */
    private String proxyPrefix = null;

    public StreamRequestHandler(String prefix) {
        proxyPrefix = prefix;
    }

    private void serveM3u8(ProxyRequest request) {
        FileInputStream m3u8Is = null;
        try {
            String m3u8FilePath = request.getPath();

            File m3u8File = new File(m3u8FilePath);
            m3u8Is = new FileInputStream(m3u8File);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i;
            byte[] buff = new byte[1024];
            while ((i = m3u8Is.read(buff)) > 0) {
                bo.write(buff, 0, i);
            }
            String m3u8Content = bo.toString("UTF-8");
            bo.close();
            // Keeps the directory with its trailing slash, e.g. /data/v/index.m3u8 gives /data/v/,
            // and relative segment names are joined onto it. A path without any slash gives an
            // empty string.
            String urlFilePath = m3u8FilePath.substring(0, m3u8FilePath.lastIndexOf('/') + 1);

            request.setResponse(HttpResponses.textResponse(200, rewriteM3u8Playlist(m3u8Content, proxyPrefix,
                urlFilePath)));
        } catch (IOException e) {
            request.setResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));
        } finally {
            if (m3u8Is != null) {
                try {
                    m3u8Is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void serveTs(ProxyRequest request) {
        String tsFilePath = request.getPath();
        FileInputStream tsIs = null;
        try {
            File tsFile = new File(tsFilePath);
            tsIs = new FileInputStream(tsFile);

            int rCode = 200;
            long startLength;
            long endLength;
            long totalSize = tsFile.length();

            HttpResponse2 httpResponse2 = new HttpResponse2();
            httpResponse2.reset();
            Map<String, String> headerMap = new HashMap<>();

            startLength = request.getRangeStart();
            endLength = request.getRangeEnd();

            // -1 means no range was requested and the whole file is sent with 200. E.g. range 100-
            // on a 1000-byte file gives end 999, Content-Range bytes 100-999/1000 and
            // Content-Length 900.
            if (startLength != -1L) {
                if (endLength <= 0) {
                    endLength = totalSize - 1;
                }
                rCode = 206;
                headerMap.put("Content-Range", "bytes " + startLength + "-" + endLength + "/" + totalSize);
                totalSize = endLength - startLength + 1;
            }

            headerMap.put("Content-Length", "" + totalSize);
            headerMap.put("Server", "Tengine");
            headerMap.put("Connection", "close");
            headerMap.put("Content-Type", "application/octet-stream");
            headerMap.put("Accept-Ranges", "bytes");

            HttpResponses.copyHeaderMap(httpResponse2, headerMap);

            httpResponse2.setStatus(rCode);
            httpResponse2.setBody(tsIs);

            request.setResponse(httpResponse2);
        } catch (IOException e) {
            request.setResponse(HttpResponses.textResponse(404, "Get M3u8 Error : IOException!"));
        } finally {
            if (tsIs != null) {
                try {
                    tsIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    private String rewriteM3u8Playlist(
        String content,
        String prefix,
        String urlFilePath) throws IOException {
        SdkLog.debug(TAG, "prefix: " + prefix);
        SdkLog.debug(TAG, "folder: " + urlFilePath);
        BufferedReader bufferedReader = new BufferedReader(new StringReader(content));
        String line;
        M3u8Builder newBuilder = new M3u8Builder();
        // Running sum of the durations of segments already written, sent as preDur so each
        // rewritten URL carries its start offset in the stream.
        double preDuration = 0;

        while ((line = bufferedReader.readLine()) != null) {
            if (line.startsWith("#EXTINF:")) {
                newBuilder.appendLine(line);
                // ss[1] is the text between the first and second colon, e.g. "#EXTINF:9.97,title"
                // yields "9.97,title", which is handed to UrlUtils.parseDouble as is.
                String ss[] = line.split(":");
                double duration = UrlUtils.parseDouble(ss[1]);
                line = bufferedReader.readLine();
                // Blank lines and further tags between #EXTINF and its URI are copied unchanged,
                // and the first other line is taken as the segment URI.
                while (line != null && ("".equals(line) || line.startsWith("#"))) {
                    newBuilder.appendLine(line);
                    line = bufferedReader.readLine();
                }
                // The playlist ended after #EXTINF without a URI, so the outer readLine also
                // returns null and the loop ends.
                if (line == null) {
                    continue;
                }
                // flags 10 = Base64.NO_WRAP | Base64.URL_SAFE
                String modifyUrl = prefix + "&url=" + new String(Base64.encode((
                    urlFilePath + line).getBytes(), 10)) + "&preDur=" + preDuration + "&duration=" + duration + "&curExt=ts";
                // Added only after the URL is built, so the first segment gets preDur=0.0, and
                // after durations 10 and 8 the third gets 18.0.
                preDuration += duration;
                newBuilder.appendLine(modifyUrl);
            } else {
                newBuilder.appendLine(line);
            }
        }
        return newBuilder.toString();
    }

    public void handleRequest(ProxyRequest request) {
        // Any type other than TYPE_M3U8 is served as a segment file.
        if (request.getType() == ProxyRequest.RequestType.TYPE_M3U8) {
            SdkLog.info(TAG, "handleM3u8Request " + request.getPath());
            serveM3u8(request);
        } else {
            SdkLog.info(TAG, "handleTsRequest " + request.getPath());
            serveTs(request);
        }
    }

}
