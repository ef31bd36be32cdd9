package app.hls.model;

// hls segments in the cache
public class SegmentStats {
    /**
     * Sequence bounds of the cached segments; every field defaults to 0.
     */
    public int startSeq;
    public int endSeq;
    public int duration;
    public int offset;
    public int count;
    public int size;
}
