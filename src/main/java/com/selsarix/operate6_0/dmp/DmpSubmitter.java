/*
 * Batches DMP records and hands them over in one call once enqueueing pauses. Each enqueue
 * restarts a 10-second timer on a dedicated background looper, so records go out 10 seconds after
 * the last one arrives. The handler then flushes through the shared instance, and flush and
 * enqueue are synchronized on the instance.
 */
package com.selsarix.operate6_0.dmp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.Vector;

public class DmpSubmitter {

    public static DmpSubmitter instance;
    private Handler handler;
    List<DmpRecord> pending = new Vector<>();
    SubmitCallback callback;

    public DmpSubmitter() {
        HandlerThread thread = new HandlerThread("DmpSubmitThread");
        thread.start();
        handler = new SubmitHandler(thread.getLooper());
    }

    public static DmpSubmitter getInstance() {
        if(instance == null) {
            instance = new DmpSubmitter();
        }
        return instance;
    }

    public synchronized void enqueue(DmpRecord info) {
        pending.add(info);
        if(handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, 10 * 1000); // 10s 提交
    }

    public synchronized void flush() {
        if(callback != null && !pending.isEmpty()) {
            // The callback receives the live list, which is cleared as soon as it returns, so it
            // must copy anything it keeps; with no callback set, the records are simply discarded.
            callback.onSubmit(pending);
        }
        pending.clear();
    }

    public interface SubmitCallback {
        void onSubmit(List<DmpRecord> pending);
    }

    static class SubmitHandler extends Handler {
        public SubmitHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            getInstance().flush();
        }
    }

}
