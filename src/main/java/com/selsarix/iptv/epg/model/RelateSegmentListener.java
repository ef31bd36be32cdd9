/*
 * Callback for a single related segment, which BingeWatchingApi invokes on the WorkerLooper
 * thread.
 */
package com.selsarix.iptv.epg.model;

import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentData;

public interface RelateSegmentListener {
    public void onSegment(RelateSegmentData data);
}
