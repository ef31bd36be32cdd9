package com.selnonex.m3u8;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HLS media playlist read from its text: the media sequence, the #EXT-X-KEY tags and the
 * segments, each with the key in force where it stands.
 */
public class M3u8Playlist {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private int mediaSequence;
    private final List<M3u8Key> keys = new ArrayList<>();
    private final List<M3u8Segment> segments = new ArrayList<>();
    private final Map<String, M3u8Segment> segmentMap = new LinkedHashMap<>();

    public static M3u8Playlist parse(String content) {
        if (content == null || !content.trim().startsWith("#EXTM3U")) {
            throw new IllegalArgumentException("not an m3u8 playlist");
        }
        M3u8Playlist playlist = new M3u8Playlist();
        M3u8Key currentKey = null;
        for (String raw : content.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                playlist.mediaSequence = Integer.parseInt(line.substring("#EXT-X-MEDIA-SEQUENCE:".length()).trim());
            } else if (line.startsWith("#EXT-X-KEY:")) {
                currentKey = parseKey(line.substring("#EXT-X-KEY:".length()));
                playlist.keys.add(currentKey);
            } else if (!line.startsWith("#")) {
                M3u8Segment segment = new M3u8Segment(line,
                        playlist.mediaSequence + playlist.segments.size(), currentKey);
                playlist.segments.add(segment);
                playlist.segmentMap.put(line, segment);
            }
        }
        return playlist;
    }

    private static M3u8Key parseKey(String attributes) {
        String method = null;
        String uri = null;
        byte[] iv = null;
        Matcher m = ATTRIBUTE.matcher(attributes);
        while (m.find()) {
            String value = m.group(2);
            if (value.startsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            switch (m.group(1)) {
                case "METHOD":
                    method = value;
                    break;
                case "URI":
                    uri = value;
                    break;
                case "IV":
                    iv = hexToBytes(value.startsWith("0x") || value.startsWith("0X") ? value.substring(2) : value);
                    break;
                default:
                    break;
            }
        }
        return new M3u8Key(method, uri, iv);
    }

    private static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    public int getMediaSequence() {
        return mediaSequence;
    }

    public List<M3u8Key> getKeys() {
        return keys;
    }

    public List<M3u8Segment> getSegments() {
        return segments;
    }

    public Map<String, M3u8Segment> getSegmentMap() {
        return segmentMap;
    }

    public boolean isEncrypted() {
        for (M3u8Key key : keys) {
            if (!"NONE".equals(key.getMethod())) {
                return true;
            }
        }
        return false;
    }
}
