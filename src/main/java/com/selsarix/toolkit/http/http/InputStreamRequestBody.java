/*
 * Wraps an InputStream as an OkHttp request body by reading the stream fully into a byte array at
 * construction. The length is therefore known in advance, and writeTo can replay the same bytes on
 * every call.
 */
package com.selsarix.toolkit.http.http;

import com.selsarix.toolkit.http.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class InputStreamRequestBody extends RequestBody {
    private final MediaType mediaType;

    private final byte[] content;
    private final int byteCount;

    /**
     * The stream is closed in the finally block even when copying fails, so the caller gives up
     * ownership of it; the whole payload stays in memory for the life of the body.
     */
    public InputStreamRequestBody(InputStream in, MediaType mediaType) {
        this.mediaType = mediaType;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            IOUtils.copy(in, baos);
            content = baos.toByteArray();
            byteCount = content.length;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content, 0, byteCount);
    }

}
