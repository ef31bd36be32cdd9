/*
 * Holds one bitrate rendition of a playlist: its buffered segments keyed by sequence id, and a
 * running byte total that SegmentList.addSegment grows once per new segment.
 */
package app.hls.model;

import android.util.SparseArray;

public class BitrateVariant {
    public int bitrate;
    public String url; // the bitrate's url
    public String label;
    public int size = 0;
    public long timestamp;
    public int lastSeq = -1;
    public SparseArray<TsSegment> segments = new SparseArray<TsSegment>();

    public BitrateVariant(int bitrate, long timestamp, String label) {
        this.bitrate = bitrate;
        this.timestamp = timestamp;
        this.label = label;
    }
}
