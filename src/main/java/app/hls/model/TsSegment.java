/*
 * One buffered media segment: sequence id, byte size, duration, source URL, owning variant's
 * bitrate, payload and key arrays. The constructor stores each array reference as given.
 */
package app.hls.model;

public class TsSegment {
    public int seqId;
    public int duration;
    public int size;
    public String url;
    public int bitrate;
    public byte[] data;
    public byte[] key;

    public TsSegment(int seqId, int size, int duration, String url, int bitrate, byte[] data, byte[] key) {
        this.bitrate = bitrate;
        this.seqId = seqId;
        this.duration = duration;
        this.size = size;
        this.url = url;
        this.key = key;
        this.data = data;
    }
}
