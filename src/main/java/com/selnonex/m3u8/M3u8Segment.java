package com.selnonex.m3u8;

/**
 * One media segment: its URI as written in the playlist, its media sequence number and the key
 * in force for it (null when none).
 */
public class M3u8Segment {
    private final String uri;
    private final int sequence;
    private final M3u8Key key;

    public M3u8Segment(String uri, int sequence, M3u8Key key) {
        this.uri = uri;
        this.sequence = sequence;
        this.key = key;
    }

    public String getUri() {
        return uri;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean hasKey() {
        return key != null;
    }

    public boolean isEncrypted() {
        return key != null && !"NONE".equals(key.getMethod());
    }

    public M3u8Key getEncryptionInfo() {
        return key;
    }
}
