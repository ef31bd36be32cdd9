package com.selnonex.m3u8;

/**
 * One #EXT-X-KEY of a playlist: its METHOD, URI and IV (null when the tag gives none).
 */
public class M3u8Key {
    private final String method;
    private final String uri;
    private final byte[] iv;

    public M3u8Key(String method, String uri, byte[] iv) {
        this.method = method;
        this.uri = uri;
        this.iv = iv;
    }

    public String getMethod() {
        return method;
    }

    public String getUri() {
        return uri;
    }

    public byte[] getIv() {
        return iv;
    }

    @Override
    public String toString() {
        return "M3u8Key{method=" + method + ", uri=" + uri + ", iv=" + (iv == null ? null : iv.length) + '}';
    }
}
