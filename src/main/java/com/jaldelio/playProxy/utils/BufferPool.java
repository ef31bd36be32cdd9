/*
 * Builds one shared ring of byte buffers when the class loads, with counters for buffers written
 * and consumed, and the one NativeSocketDrm instance that fills it.
 */
package com.jaldelio.playProxy.utils;

import app.m3u8.M3u8Utils;

import java.util.ArrayList;

public class BufferPool {
    /**
     * 7 × 1128 = 7896 bytes, exactly 42 TS packets of 188 bytes, so 640 buffers hold 5,053,440
     * bytes.
     */
    public static int bufferSize = 7 * 1128;
    public static int bufferCount = 640;
    public static ArrayList<byte[]> buffers = new ArrayList<>();
    public static long writtenPackets = 0L;
    public static long consumedPackets = 0L;
    public static NativeSocketDrm drm = null;
    public static int stopCount = 0;

    static {
        M3u8Utils.logDebug("m3u8", "create buffer start: " + bufferSize * bufferCount);
        buffers.clear();
        for (int i = 0; i < bufferCount; i++) {
            byte[] buffer = new byte[bufferSize];
            buffers.add(buffer);
        }
        M3u8Utils.logDebug("m3u8", "create buffer end");
        drm = new NativeSocketDrm();
    }

}
