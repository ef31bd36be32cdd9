/*
 * Reads m3u8 text from input streams and merges two playlists. readM3u8Stream gives up after a
 * timeout and returns an empty string, while readStreamAppend reads to the end and can put a
 * prefix in front. pickSame splits segments between two M3u8Info playlists.
 */
package app.m3u82;

import app.http2.SdkLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * ClassName M3u8Util.java
 * ClassDescription  播放列表转换工具类
 */

public class M3u8Util {

    public static final String TAG = "M3u8Util";
    /**
     * 从 InputStream 中读取 m3u8 列表, 超时则返回空串
     *
     * @param inputStream
     * @param timeout 秒
     * @return
     */
    public static String readM3u8Stream(InputStream inputStream, long timeout) {
        SdkLog.info(TAG, "getM3u8FromStream ");
        StringBuffer sb = new StringBuffer();
        byte[] data = new byte[512 * 1024];
        int r = 0;
        // The timeout is given in seconds, so 5 becomes 5000 ms.
        final long timeout2 = timeout * 1000;
        long curTime = System.currentTimeMillis();
        long startTime = curTime;
        while (r != -1) {
            // The deadline is checked only between reads, so one blocking read can run past it; on
            // expiry, all text read so far is dropped.
            if (curTime > startTime + timeout2) {
                SdkLog.info(TAG,"getM3u8FromStream  timeOut! ");
                sb.delete(0, sb.length());
                break;
            }
            try {
                r = inputStream.read(data, 0, data.length);
                if (r != -1 && r > 0) {
                    sb.append(new String(data, 0, r));
                }
            } catch (IOException e) {
                // After an exception r keeps its last value, so the loop keeps reading until the
                // end of the stream or the deadline.
                e.printStackTrace();
            }
            curTime = System.currentTimeMillis();
        }

        SdkLog.info(TAG, "getM3u8FromStream  end ");
        return sb.toString();
    }

    public static String readStreamAppend(String appendString, InputStream inputStream) {
        StringBuffer sb = new StringBuffer();
        sb.append("");
        if(appendString != null) {
            sb.append(appendString);
        }
        byte[] data = new byte[512 * 1024];
        int r = 0;
        // There is no timeout here; reading stops at end of stream or on the first IOException.
        while (r != -1) {
            try {
                r = inputStream.read(data, 0, data.length);
                if (r != -1) {
                    sb.append(new String(data, 0, r));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                break;
            }
        }
        return sb.toString();
    }

    public static void pickSame(M3u8Info left, M3u8Info right) {
        // Iterating over a copy of left keeps the indexes stable while segments are removed from
        // left itself.
        M3u8Info aPlaylistBuilder = left.copy();
        int aSize = aPlaylistBuilder.segments.segments.size();
        for(int i = 0; i < aSize; i++) {
            String aUrl = aPlaylistBuilder.segments.segments.get(i).url;
            double aDuration = aPlaylistBuilder.segments.segments.get(i).duration;
            // Segments of left that right already holds are removed from left. The rest stay in
            // left and are appended to right, so left ends with only the new segments and right
            // gains them.
            if(right.segments.containsSegment(aUrl, aDuration)) {
                // remove
                left.segments.removeSegment(aPlaylistBuilder.segments.segments.get(i).url);
            }
            else {
                // add
                right.segments.addSegment(aPlaylistBuilder.segments.segments.get(i).url,
                        aPlaylistBuilder.segments.segments.get(i).duration);
            }
        }
        SdkLog.infoDetailed(TAG, "PickSame", "PickSame size:" + left.segments.segments.size()
                + "; duration:" + left.segments.totalDuration);

        return;
    }
}
