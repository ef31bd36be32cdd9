/*
 * Buffers HLS segments per bitrate variant and chooses which variant serves each sequence id.
 * addVariant keeps variants sorted by ascending bitrate, and addSegment files each segment into
 * one variant's map and into segmentSizes, the shared index of every id seen. pickSegment (by id)
 * and selectSegment (by position, shifted for live streams) scan variants from the highest bitrate
 * down and stop at the first that fits the measured speed and the ProxyConfig caps; for VOD they
 * also drop consumed entries. Every state-changing method locks on this instance. startSeq, set on
 * each pick, makes addSegment discard anything at or below it.
 */
package app.hls.model;

import app.m3u8.M3u8Utils;
import app.m3u8.ProxyConfig;

import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 数据结构
 * 
 * segmentlist
 *   bitratelist(bitrate, timestamp)(dataSize)
 *     TsSegment1: duration, seqId
 *     TsSegment2: duration, seqId
 *     TsSegment3: duration, seqId
 *     ...
 *   bitratelist
 * 
 */
public class SegmentList {
    public boolean live; // t: live, f: vod
    public boolean complete;
    public QualityLevel level;
    public boolean enabled;
    public String url;
    public int skipped;
    public int cursor;
    public ArrayList<BitrateVariant> variants; // variant = bitrate
    /**
     * One entry per sequence id seen in any variant, mapped to the size from the first addSegment
     * for it; SparseIntArray keeps keys sorted, so positions follow sequence order.
     */
    public SparseIntArray segmentSizes = new SparseIntArray();
    public long createdAt;
    /**
     * Sequence id last handed out: -1 until the first pick, and addSegment drops any id at or
     * below it.
     */
    public int startSeq;
    public long lastModified;
    /**
     * -1 turns rotation off; a value of 0 or more makes pickSegment walk the variants in turn.
     */
    public int roundRobinIndex;

    /**
     * Last cacheLimit seen by selectSegment for a live list, and the position offset derived from
     * it; both are recomputed only when the limit changes.
     */
    public int cachedLimit = 0;
    public int offsetIndex = 0;

    public SegmentList(String url, QualityLevel level) {
        this.cursor = 0;
        this.complete = false;
        this.skipped = 0;
        this.enabled = false;
        this.startSeq = -1;

        this.variants = new ArrayList<>();
        this.createdAt = SystemClock.elapsedRealtime();
        this.roundRobinIndex = -1;

        if (M3u8Utils.isNullOrBlank(M3u8Utils.getQueryParam(url, "delay"))) {
            this.url = url;
        } else {
            this.url = M3u8Utils.replaceQueryParam(url, "newdelay", "1");
        }

        this.level = level;
    }

    public int segmentCount() {
        synchronized (this) {
            return segmentSizes.size();
        }
    }

    public TsSegment pickSegment(int seqId, int networkSpeed) {
        synchronized (this) {
            // While the shared counter is below probeCount, speed is forced to 0, so no variant
            // passes the fit test and the scan ends on the lowest-bitrate variant holding the
            // segment. The counter lives in ProxyConfig, so every list shares it.
            if (ProxyConfig.retryCount < ProxyConfig.probeCount) {
                M3u8Utils.logDebug("m3u8", String.format("lowTsNumber:%d, lowTsCount:%d", ProxyConfig.retryCount,
                        ProxyConfig.probeCount));

                ProxyConfig.retryCount += 1;
                networkSpeed = 0;// force switch
            }

            int maxIndex = variants.size() - 1;
            TsSegment result = null;

            if (roundRobinIndex > -1) {
                // check variant count
                if (roundRobinIndex > (variants.size() - 1))
                    roundRobinIndex = 0;

                BitrateVariant variant = variants.get(roundRobinIndex);

                TsSegment seg = variant.segments.get(seqId, null);

                if (seg != null)
                    result = seg;

                M3u8Utils.logDebug("m3u8", String.format("ra(test) bitrate:%d", variant.bitrate));

                roundRobinIndex++;
            } else {
                // Walks from the highest bitrate down. result keeps the last non-null segment
                // seen, so a break can return a higher variant's segment when the fitting one
                // lacks it. Example: speedFactor 1 and speed 150000 give 1200000, which passes a
                // 1000000 variant but not a 2000000 one. If nothing fits, result ends as the
                // lowest variant holding seqId.
                for (int i = maxIndex; i > -1; i--) {
                    BitrateVariant variant = variants.get(i);

                    TsSegment seg = variant.segments.get(seqId, null);
                    if (seg != null)
                        result = seg;

                    // lowest bitrate in the horse race
                    if (networkSpeed * 8 > variant.bitrate * ProxyConfig.speedFactor
                            && variant.bitrate <= ProxyConfig.maxBitrate) {
                        if (result != null) {
                            M3u8Utils.logDebug("m3u8", String.format("ra bitrate:%d, raMaxBitrate:%d", variant.bitrate,
                                    ProxyConfig.maxBitrate));

                            break;
                        } else {
                            M3u8Utils.logDebug("m3u8", String.format("ra bitrate:%d(no data)", variant.bitrate));
                        }
                    }
                }
            }

            // Recorded even when no segment is found, so later addSegment calls for ids up to
            // seqId are dropped.
            startSeq = seqId;

            // remove old cache of vod
            if (!live) {
                for (int i = 0; i <= maxIndex; i++) {
                    SparseArray<TsSegment> segments = variants.get(i).segments;

                    // Position of seqId; removing position 0 that many times deletes every older
                    // key. If seqId is absent the index is negative and nothing is removed.
                    int index = segments.indexOfKey(seqId);

                    // old to delete
                    for (int j = 0; j < index; j++) {
                        segments.removeAt(0);
                    }
                }

                // clear meta
                SparseIntArray metas = segmentSizes;
                int index1 = metas.indexOfKey(seqId);
                for (int j = 0; j < index1; j++) {
                    metas.removeAt(0);
                }
            }

            if (result == null) {
                M3u8Utils.logWarn("m3u8", "can't find the ts with the seqId");
            }

            return result;
        }
    }

    /**
     * Selects by position in segmentSizes rather than by id: position 0 for VOD, seqId plus
     * offsetIndex for live.
     */
    public TsSegment selectSegment(int seqId, int networkSpeed, int cacheLimit) {
        synchronized (this) {
            int index = 0;
            // auto adjust when start to save cache
            if (live) {
                // offsetIndex is the position where the running total of sizes first exceeds
                // cacheLimit, with each id counted once from the lowest-bitrate variant holding
                // it. Example: sizes 400, 400, 400 and limit 1000 give totals 400, 800, 1200, so
                // the offset is 2. If the total never exceeds the limit, the offset is 0.
                if (cacheLimit != cachedLimit) {
                    int maxIndex = variants.size() - 1;
                    int metaCount = segmentSizes.size();

                    int cacheSize = 0;
                    int offset = 0;

                    for (int i = 0; i < metaCount; i++) {
                        // each segment counts once, from the first variant that holds it
                        for (int j = 0; j <= maxIndex; j++) {
                            BitrateVariant bitrate = variants.get(j);
                            TsSegment seg = bitrate.segments.get(segmentSizes.keyAt(i), null);

                            if (seg == null)
                                continue;

                            cacheSize += seg.size;
                            if (cacheSize > cacheLimit) {
                                offset = i;
                                // Setting i to metaCount together with the break ends both loops.
                                i = metaCount;
                            }
                            break;
                        }
                    }

                    offsetIndex = offset;
                    cachedLimit = cacheLimit;
                }

                index = seqId + offsetIndex;
            }

            int metaCount = segmentSizes.size();
            int maxIndex = variants.size() - 1;

            // Past the end there is nothing to serve; startSeq and the maps stay untouched.
            if (index >= metaCount)
                return null;

            TsSegment result = null;

            if (maxIndex > -1) {
                // Unlike pickSegment, result is replaced on every hit and the break needs the
                // current variant to hold the segment. The choice is therefore the highest fitting
                // variant that has it, else the lowest that has it.
                for (int i = maxIndex; i > -1; i--) {
                    BitrateVariant bitrate = variants.get(i);
                    TsSegment seg = bitrate.segments.get(segmentSizes.keyAt(index), null);

                    if (seg != null) {
                        result = seg;

                        // lowest bitrate in the horse race
                        if (networkSpeed * 8 > bitrate.bitrate * ProxyConfig.speedFactor
                                && bitrate.bitrate <= ProxyConfig.maxBitrate) {
                            break;
                        }
                    }
                }
            }

            startSeq = segmentSizes.keyAt(index);

            // remove old cache of vod
            if (!live) {
                // For VOD the served id is removed from every variant and from segmentSizes, so
                // the next call at position 0 gets the following segment.
                for (int i = 0; i <= maxIndex; i++) {
                    SparseArray<TsSegment> segments = variants.get(i).segments;
                    segments.remove(segmentSizes.keyAt(index));
                }

                // clear meta
                segmentSizes.removeAt(index);
            }

            return result;
        }
    }

    public void addSegment(BitrateVariant bitrate, int seqId, int size, int duration, String url, byte[] data,
            byte[] key) {
        synchronized (this) {
            // startSeq starts at -1, so id 0 is accepted before the first pick.
            if (seqId <= startSeq)// remove trash data
                return;

            // A repeated id for the same variant keeps the first segment and does not add its size
            // again.
            if (bitrate.segments.indexOfKey(seqId) < 0) {
                TsSegment ts = new TsSegment(seqId, size, duration, url, bitrate.bitrate, data, key);
                bitrate.segments.put(seqId, ts);

                bitrate.size += size;
            }

            // segmentSizes keeps the size from whichever variant delivered the id first.
            if (segmentSizes.indexOfKey(seqId) < 0) {
                segmentSizes.put(seqId, size);
            }
        }
    }

    /**
     * A bitrate already present is ignored; otherwise the list is re-sorted ascending, which the
     * downward scans rely on to try the highest bitrate first.
     */
    public synchronized void addVariant(int bitrate, long timestamp, String label) {
        boolean exists = false;
        Iterator<BitrateVariant> it = variants.iterator();

        while (it.hasNext()) {
            BitrateVariant v = it.next();
            if (v.bitrate == bitrate) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            BitrateVariant variant = new BitrateVariant(bitrate, timestamp, label);

            variants.add(variant);
            Collections.sort(this.variants, new BitrateComparator());
        }
    }

    public boolean isLowBitrateReady(int networkSpeed) {
        synchronized (this) {
            int maxIndex = variants.size() - 1;
            boolean result = true;

            // get the lowest
            for (int i = maxIndex; i > -1; i--) {
                BitrateVariant bitrate = variants.get(i);

                // lowest bitrate in the horse race
                if (networkSpeed * 8 > bitrate.bitrate * ProxyConfig.speedFactor
                        && bitrate.bitrate <= ProxyConfig.maxBitrate) {
                    result = bitrate.segments.size() == 0 ? false : true;

                    break;
                }
            }

            return result;
        }
    }

    /**
     * Before any pick (startSeq -1) every entry counts; afterwards only ids above startSeq count.
     */
    public int countSegmentsAfterStart() {
        if (startSeq == -1)
            return segmentSizes.size();

        int count = segmentSizes.size();
        int result = 0;

        for (int i = 0; i < count; i++) {
            if (segmentSizes.keyAt(i) > startSeq)
                result++;
        }

        return result;
    }

    /**
     * Returns the array itself rather than a copy, so callers see and can change the list's state;
     * the lock covers only the read of the field.
     */
    public SparseIntArray getSegmentSizes() {
        synchronized (this) {
            return segmentSizes;
        }
    }

    /**
     * Drops all variants and the size index but leaves startSeq, offsetIndex and cachedLimit as
     * they were.
     */
    public void clear() {
        synchronized (this) {
            variants.clear();
            segmentSizes.clear();
        }
    }

    /**
     * Orders variants by ascending bitrate; equal bitrates compare as 0.
     */
    public class BitrateComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            BitrateVariant d1 = (BitrateVariant) a;
            BitrateVariant d2 = (BitrateVariant) b;

            return d1.bitrate > d2.bitrate ? 1 : (d1.bitrate < d2.bitrate ? -1 : 0);
        }
    }
}
