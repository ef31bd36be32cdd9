/*
 * Builds HttpResponse2 objects for a local HTTP server and moves header data from
 * HttpURLConnection results and maps into them. Each factory method creates a new response, resets
 * it, sets a fixed Server string and the given status, and sets Connection to close. The factories
 * differ in body kind (an input stream or text), in whether a content type is set, and in whether
 * a chunked Transfer-Encoding header is added. The header helpers walk connection headers by index
 * or copy map entries, and logRequestInfo only writes each entry to the debug log under logTag.
 */
package app.http2;

import app.server.HttpResponse2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class HttpResponses {
    public static final String notFoundPage = "<h1>Warnning : 404 File Not Found</h1>";
    public static final String okPage = "<h1>Tip : Your Request is OK!</h1>";
    /**
     * Tag that logRequestInfo passes to SdkLog.debug.
     */
    public static final String logTag = "a";

    public static HttpResponse2 redirectResponse(String location) {
        HttpResponse2 response = new HttpResponse2();
        response.reset();
        response.setServer("Linux/2.6.34-g4150423-dirty HTTP/1.1");
        // A 302 with a Location header sends the client on to location; no body is set on this
        // response.
        response.addHeader("Location", location);
        response.setConnection("close");
        response.setStatus(302);
        return response;
    }

    /**
     * httpctx is used as the Content-Type, and the stream becomes the body unchanged.
     */
    public static HttpResponse2 streamResponse(int code, InputStream inputStream, String httpctx) {
        HttpResponse2 response = new HttpResponse2();
        response.reset();
        response.setServer("Linux/2.6.34-g4150423-dirty HTTP/1.0");
        response.setContentType(httpctx);
        response.setBody(inputStream);
        response.setConnection("close");
        response.setStatus(code);
        return response;
    }

    public static HttpResponse2 textResponse(int code, String data) {
        HttpResponse2 response = new HttpResponse2();
        response.reset();
        response.setServer("Linux/2.6.34-g4150423-dirty HTTP/1.0");
        response.setContentType("text/html");
        response.setTextBody(data, true);
        response.setConnection("close");
        response.setStatus(code);
        return response;
    }

    /**
     * Same as textResponse except the caller chooses the content type instead of text/html.
     */
    public static HttpResponse2 typedResponse(int code, String data, String contentType) {
        HttpResponse2 response = new HttpResponse2();
        response.reset();
        response.setServer("Linux/2.6.34-g4150423-dirty HTTP/1.1");
        response.setContentType(contentType);
        response.setTextBody(data, true);
        response.setConnection("close");
        response.setStatus(code);
        return response;
    }

    public static HttpResponse2 chunkedStreamResponse(int code, boolean chunked, InputStream httpContent) {
        HttpResponse2 response = new HttpResponse2();
        response.reset();
        response.setServer("Linux/2.6.34-g4150423-dirty");
        // When chunked is false, no Transfer-Encoding header is set; this factory also sets no
        // Content-Type.
        if (chunked) {
            response.setHeader("Transfer-Encoding", "Chunked");
        }

        response.setBody(httpContent);
        response.setConnection("close");
        response.setStatus(code);
        return response;
    }

    /**
     * Copies headers from index 0 upward, skipping fields with a null key such as the status line,
     * and stops at the first index with neither key nor value.
     */
    public static void copyHeaders(HttpResponse2 response, HttpURLConnection conn) {
        int index = 0;

        String key;
        for (; (key = conn.getHeaderFieldKey(index)) != null || conn.getHeaderField(index) != null; ++index) {
            if (key != null) {
                response.setHeader(key, conn.getHeaderField(index));
            }
        }

    }

    public static void copyHeaderMap(HttpResponse2 response, Map<String, String> responseInformation) {
        // The raw Map.Entry type is why key and value are cast back to String; a null key would
        // make the equals check below throw NullPointerException.
        for( Map.Entry em : responseInformation.entrySet()){
            String key = (String) em.getKey();
            String value = (String) em.getValue();
            // entries with an empty key are skipped
            if(!key.equals("")) {
                response.setHeader(key, value);
            }
        }
    }

    /**
     * Only logs; the map is read and left unchanged.
     */
    public static void logRequestInfo(Map<String, String> requestInfo){
        for ( Map.Entry em : requestInfo.entrySet()){
            String key = (String) em.getKey();
            String value = (String) em.getValue();
            SdkLog.debug(logTag, "[ fillResponse ] RequestInformation map key = " + key + " value = " + value);
        }
    }

    /**
     * Reads headers from index 0 until an index has neither key nor value, skipping null keys; a
     * repeated key keeps only its last value, because put replaces the earlier one.
     */
    public static void readHeaders(Map<String, String> headers, HttpURLConnection conn){
        int i = 0;
        String key;
        while((key = conn.getHeaderFieldKey(i)) != null || conn.getHeaderField(i) != null){
            if (key != null) {
                headers.put(key, conn.getHeaderField(i));
            }
            i++;
        }
    }
}
