/*
 * Loads related segments for a channel and hands each one to a RelateSegmentListener when its time
 * point arrives. loadSegments records the channel, clears queued deliveries and runs a
 * RelateSegmentCallable through Bolts on a background thread. The callable fetches from
 * RecommendApi and passes the response to handleResponse. handleResponse discards responses for
 * any channel other than the latest one. It then queues each segment as a delayed message on a
 * handler bound to WorkerLooper.LOOPER, whose handleMessage passes it to the listener. channelId
 * and the handler are shared by the caller's thread and the background thread, so the methods that
 * touch them are synchronized.
 */
package com.selsarix.iptv.epg.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentData;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentResponse;
import com.selsarix.iptv.epg.webapi.RecommendApi;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class BingeWatchingApi {

    /**
     * Handler whose queue holds the scheduled segment deliveries; cancelPending empties it before
     * each new request.
     */
    private BingeWatchingHandler pending = null;
    /**
     * Strong reference that keeps the listener reachable while the handler holds it only weakly.
     */
    private RelateSegmentListener listener = null;

    /**
     * Channel of the latest request, which handleResponse uses to reject responses that arrive
     * after a newer request.
     */
    private String channelId = "";

    /**
     * Holds one request's parameters; the api is held weakly, so a pending network call does not
     * keep it alive.
     */
    private static class RelateSegmentCallable implements Callable {
        private WeakReference<BingeWatchingApi> apiRef = null;
        private String channelId = "";
        private String secondId = "";
        private long startTime = 0;
        private long endTime = 0;
        private int mode = 0;
        private WeakReference<Context> contextRef = null;

        RelateSegmentCallable(BingeWatchingApi api, Context context, String channelId, String secondId, long start, long end, int mode) {
            apiRef = new WeakReference<>(api);
            contextRef = new WeakReference<>(context);
            this.channelId = channelId;
            this.secondId = secondId;
            this.startTime = start;
            this.endTime = end;
            this.mode = mode;
        }

        @Override
        public Object call() {
            return requestAndDispatch();
        }

        public Void requestAndDispatch() {
            // Blocking fetch that runs on the Bolts background thread; mode selects which delivery
            // rule handleResponse applies.
            RelateSegmentResponse res = RecommendApi.getInstance().fetchRelateSegment(channelId, startTime, endTime, mode);
            if (apiRef.get() != null) {
                apiRef.get().handleResponse(mode, channelId, res);
            } else {
                Logger.error("GetRelateSegmentCallable,apiRef.get == null!");
            }
            return null;
        }
    }

    private static class BingeWatchingHandler extends Handler {

        private WeakReference<RelateSegmentListener> listenerRef = null;

        BingeWatchingHandler(RelateSegmentListener listener, Looper looper) {
            super(looper);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onSegment((RelateSegmentData) msg.obj);
            } else {
                Logger.error("BingeWatchingApi,BingeWatchingHandler,callRef == null");
            }
        }
    }

    /**
     * The handler is created once here, so every segment goes to this listener on the WorkerLooper
     * thread.
     */
    public BingeWatchingApi(RelateSegmentListener listener) {
        this.listener = listener;
        pending = new BingeWatchingHandler(this.listener, WorkerLooper.LOOPER);
    }

    public void loadSegments(Context context, String channelId, String secondId) {
        // Times are in epoch seconds, and the window runs from now to 86400 seconds later, which
        // is one day.
        long cur = System.currentTimeMillis() / 1000;

        _getRelateSegmentInfo(context, channelId, secondId, cur, cur + 60 * 60 * 24, 0);
    }

    private synchronized void _getRelateSegmentInfo(Context context, String channelId, String secondId, long start, long end, int mode) {
        this.channelId = channelId;
        // Clearing queued messages first means segments scheduled for a previous channel are not
        // delivered after a switch.
        cancelPending();
        bolts.Task.callInBackground(new RelateSegmentCallable(this, context, channelId, secondId, start, end, mode));
    }

    private synchronized void handleResponse(int mode, String channelId, RelateSegmentResponse response) {
        // drop responses that belong to an earlier request
        if (!this.channelId.equals(channelId)) {
            Logger.error("BingeWatchingApi,handleResponse channelId not equal,cur = " + this.channelId + ",return = " + channelId);
            return;
        }

        if (null == response || null == response.data || response.data.isEmpty()) {
            Logger.info("BingeWatchingApi,handleResponse == null");
            return;
        }

        // mode 1 delivers only the first segment, right away
        if (mode == 1) {
            sendSegment(response.data.get(0), 0);
            return;
        }

        // For example, when cur is 1000, a segment with time_point 1090 is sent after 90 seconds
        // and one at 990 is skipped.
        long cur = System.currentTimeMillis() / 1000;
        for (RelateSegmentData data : response.data) {
            long delay;
            if (data.time_point < cur) {
                Logger.info("BingeWatchingApi,return,data.time_point<cur,time_point = " + data.time_point + ",cur = " + cur);
                continue;
            } else {
                delay = data.time_point - cur;
            }
            Logger.info("BingeWatchingApi,_sendMsg ,delay = " + delay);
            // The delay is converted from seconds to milliseconds for sendMessageDelayed, so 90
            // becomes 90000.
            sendSegment(data, delay * 1000);
        }
    }

    private synchronized void cancelPending() {
        if (pending != null) {
            pending.removeCallbacksAndMessages(null);
        }
    }

    private synchronized void sendSegment(RelateSegmentData data, long delay) {
        if (pending != null) {
            Message msg = pending.obtainMessage();
            msg.what = 1;
            msg.obj = data;
            pending.sendMessageDelayed(msg, delay);
        }
    }

}
