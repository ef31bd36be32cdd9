/*
 * Polls the server for the status of one union code until it reaches an end state. startCheck
 * posts a delayed TIMING_UP message to TimingHandler. handleMessage passes the code to onTimeUp,
 * which queries EpgDataSource on a bolts background task and either notifies ChannelView, reposts
 * the message or stops. Only the most recent code is polled: a queued message for an older code is
 * dropped when it fires. The presenter, the data source and the handler's reference back to this
 * object are all weak, so the loop ends quietly once any of them is collected.
 */
package com.selsarix.iptv.epg.presenter.vip;

import android.os.Handler;
import android.os.Message;

import bolts.Task;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.model.EpgDataSource;
import com.selsarix.iptv.epg.model.webapi.data.vip.UnionCodeStatus;
import com.selsarix.iptv.epg.model.webapi.data.vip.UnionCodeStatusData;
import com.selsarix.iptv.epg.presenter.ChannelView;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 仅作为授权码存在时，轮询会员状态使用；
 */
public class VipStatusLoopUpdater {
    private final String tag = "LoopUpdateVipStatus";
    private TimingHandler timingHandler = null;
    private WeakReference<EpgDataSource> epgDataApiRef = null;
    private WeakReference<ChannelView> presenterRef = null;
    private String unionCode = null;
    private AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Counts empty server answers since the last startCheck. A successful answer does not reset
     * it.
     */
    private int retryCount = 0;
    private final int maxRetryTimes = 3;
    /**
     * Starts at 10 s and is later replaced by the server's next_validate_time, converted from
     * seconds to milliseconds.
     */
    private int intervalMs = (1000 * 10);
    /**
     * -1 means no status has been seen yet. It makes statuses 1 and 2 notify the presenter only
     * when the status changes.
     */
    private AtomicInteger lastStatus = new AtomicInteger(-1);

    public VipStatusLoopUpdater(ChannelView presenter, EpgDataSource epgDataApi) {
        this.presenterRef = new WeakReference<ChannelView>(presenter);
        this.epgDataApiRef = new WeakReference<EpgDataSource>(epgDataApi);
        // Handler's no-Looper constructor binds to the calling thread's Looper, so this object
        // must be created on a thread that has one.
        this.timingHandler = new TimingHandler(this);
    }

    /**
     * 开始轮询指定授权码的会员状态；授权码与当前相同时不重复启动。
     */
    public void startCheck(String unionCode) {
        Logger.info(tag, "startCheck");
        if (released.get()) {
            Logger.warn(tag, "startCheck, is release, cancel work");
            return;
        }

        if (unionCode == null || unionCode.isEmpty()) {
            Logger.error(tag, "startCheck, unionCode is null");
            return;
        }

        // Calling again with the same code does nothing, so polling for a code cannot be restarted
        // without first switching to a different one.
        if (this.unionCode != null && this.unionCode.equals(unionCode)) {
            Logger.error(tag, "startCheck, unionCode is same");
            return;
        }

        this.unionCode = unionCode;
        this.lastStatus.set(-1);
        this.retryCount = 0;

        // 1、清除无效的msg任务
        if (this.timingHandler.hasMessages(TimingHandler.TIMING_UP)) {
            this.timingHandler.removeMessages(TimingHandler.TIMING_UP);
        }

        // 2、生成新的msg
        sendCheckMessage(1000 * 10, unionCode);
    }

    /**
     * Runs the network request off the handler thread. Every branch either reposts a message or
     * ends the loop, so at most one poll per code is pending.
     */
    private void onTimeUp(String unionCode) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                Logger.info(tag, "onTimeUp");
                if (unionCode == null || unionCode.isEmpty()) {
                    Logger.error(tag, "onTimeUp, unionCode is null");
                    return null;
                }

                Logger.info(tag, "onTimeUp, unionCode = " + unionCode);
                // A message queued before startCheck switched codes ends up here and is discarded.
                if (!unionCode.equals(VipStatusLoopUpdater.this.unionCode)) {
                    Logger.error(tag, "mUnionCode = " + VipStatusLoopUpdater.this.unionCode + " is cancel");
                    return null;
                }

                if (epgDataApiRef.get() == null) {
                    Logger.error(tag, "onTimeUp, epgDataApiWeakReference is null");
                    return null;
                }

                if (presenterRef.get() == null) {
                    Logger.error(tag, "onTimeUp, epgPresenterWeakReference is null");
                    return null;
                }

                UnionCodeStatus webCodeStatus = epgDataApiRef.get().getUnionCodeStatus(unionCode);

                // With maxRetryTimes 3, the first and second empty answers (count 1 and 2) repost
                // after intervalMs, and the third (count 3) stops polling.
                if (webCodeStatus == null || webCodeStatus.code == null || webCodeStatus.code.isEmpty()) {
                    Logger.error(tag, "onTimeUp, CodeStatus is null");
                    retryCount++;
                    if (retryCount >= maxRetryTimes) {
                        Logger.warn(tag, "onTimeUp, MAX_RETRY_SERVER_TIME, cancel work");
                        return null;
                    }

                    sendCheckMessage(intervalMs, unionCode);
                    return null;
                }

                Logger.info(tag, "onTimeUp, status code = " + webCodeStatus.code);
                // This code refreshes the channel list and ends the loop without rescheduling.
                if (webCodeStatus.code.equals("30001")) {
                    Logger.warn(tag, "onTimeUp, CodeStatus.code error");
                    presenterRef.get().refreshChannelList();
                    return null;
                }

                UnionCodeStatusData statusData = webCodeStatus.data;
                if (statusData == null) {
                    Logger.warn(tag, "onTimeUp, statusData is null");
                    sendCheckMessage(intervalMs, unionCode);
                    return null;
                }

                // Status 1 shows the status and status 2 refreshes VIP state, each only on
                // entering that status. Polling continues after both.
                if (statusData.status == 1 && lastStatus.get() != statusData.status) {
                    lastStatus.set(statusData.status);
                    presenterRef.get().showUnionCodeStatus(statusData);
                }

                if (statusData.status == 2 && lastStatus.get() != statusData.status) {
                    lastStatus.set(statusData.status);
                    presenterRef.get().refreshVipState();
                }

                // Status 5 shows the error and is the only status that stops the loop. Any status
                // other than 5 keeps polling.
                if (statusData.status == 5) {
                    lastStatus.set(statusData.status);
                    presenterRef.get().showUnionCodeError(statusData);
                    return null;
                }

                // 非正常结束前一直无限获取
                intervalMs = statusData.next_validate_time * 1000;
                sendCheckMessage(intervalMs, unionCode);

                return null;
            }
        });

    }

    private void sendCheckMessage(long delayMs, String unionCode) {
        if (this.timingHandler == null) {
            Logger.info(tag, "sendMsgDelay, mTimingHandler == null");
            return;
        }
        // The code travels in message.obj so that onTimeUp can tell whether the message is stale.
        Message message = this.timingHandler.obtainMessage(TimingHandler.TIMING_UP);
        message.obj = unionCode;
        this.timingHandler.sendMessageDelayed(message, delayMs);
    }

    /**
     * A static class holding only a weak reference, so queued messages do not keep the updater
     * alive.
     */
    private static class TimingHandler extends Handler {
        private final String tag = "LoopUpdateVipStatus-TimingHandler";
        private WeakReference<VipStatusLoopUpdater> updaterRef = null;
        private static final int TIMING_UP = 10000;

        public TimingHandler(VipStatusLoopUpdater updater) {
            this.updaterRef = new WeakReference<VipStatusLoopUpdater>(updater);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.info(tag, "handleMessage, msg.what = " + msg.what);

            if (msg.what == TimingHandler.TIMING_UP) {
                if (updaterRef.get() == null) {
                    Logger.error(tag, "loopUpdateVipStatusWeakReference.get() is null");
                    return;
                }
                updaterRef.get().onTimeUp(String.valueOf(msg.obj));
            }
        }

    }

}
