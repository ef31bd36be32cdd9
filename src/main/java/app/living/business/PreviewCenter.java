/*
 * Counts, per channel, how many seconds a non-VIP user has watched a paid channel, and caps that
 * count at a six-minute preview. A main-thread Handler drives two self-rescheduling loops: a
 * one-second tick that adds to the current channel's count, and a five-minute check that zeroes
 * all counts once the calendar day changes. start begins both loops and stop ends them.
 * notifyCurPlayUrl picks the current channel from the queue of play infos that checkCanGetUrl
 * fills, and canPlay, checkCanGetUrl and getRemainingPreview all read the same counts. VIP users
 * and channels whose enabled flag is false are never counted.
 */
package app.living.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.http2.SdkLog;
import app.model.PlayInfo2;

import com.ixrevan.living.impl.sdk.api.impl.LivingSdkImpl;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 非 VIP 用户收费频道的试看计时
 */

public class PreviewCenter {
    private static final String TAG = "PreviewCenter4hx";

    private final static long CHECK_INTERVAL = 5 * 60 * 1000; // 5분을 Interval
    private final static long PROGRESS_INTERVAL = 1000; // 1초를 Interval
    /**
     * The unit is one tick, so 360 ticks at a PROGRESS_INTERVAL of one second give six minutes.
     */
    private final static long PREVIEW_LIMIT = 360; // Free 재핑을 6분으로 고정한다.

    private final static int MSG_PROGRESS = 1;
    private final static int MSG_CHECK_DATA = 2;

    private volatile boolean running = false;   // 처리 중지/재개/시작
    /**
     * Set by pausePreviewTime and cleared by resumePreviewTime. While it is true the tick still
     * reschedules but adds nothing, and canPlay answers false.
     */
    private boolean paused = false;

    // 최근 재생된 정보를 저장하기 위한 Queue
    private volatile ConcurrentLinkedQueue<PlayInfo2> playInfoQueue = new ConcurrentLinkedQueue<PlayInfo2>();

    // 재생된 Channel 과 재생된 Time를 저장하기 위한 Hashmap
    private final Map<String, Long> playedTimes = new HashMap<>();

    /**
     * The last url passed to notifyCurPlayUrl; passing the same url again returns early without
     * searching the queue.
     */
    private String curPlayUrl = null;
    private PlayInfo2 curPlayInfo = null;   // 현재 재생이 되는 Info

    /**
     * Bound to the main looper, so tickProgress and checkData run on the main thread, one message
     * at a time.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_PROGRESS: // 1초 Interval로 처리
                    tickProgress();
                    break;

                case MSG_CHECK_DATA: // 5분 Interval로 처리
                    checkData();
                    break;
            }
        }
    };

    private Calendar lastDate = Calendar.getInstance(Locale.CHINA);

    private PreviewCenter() {
    }

    private static class InstanceHolder{
        private final static PreviewCenter INSTANCE = new PreviewCenter();
        public static PreviewCenter get(){
            return INSTANCE;
        }
    }

    /**
     * 날짜가 바뀌면 재생 시간을 초기화한다.
     */
    private void checkData() {
        // Rescheduling first keeps the five-minute loop alive whatever the comparison below finds.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK_DATA), CHECK_INTERVAL);

        Calendar curDate = Calendar.getInstance();
        int curDay = curDate.get(Calendar.DATE);
        int lastDay = lastDate.get(Calendar.DATE);

        SdkLog.debug(TAG, "checkData:  " + curDay + " - " + lastDay);

        // Only the day of the month is compared; when it changes, every channel's count is zeroed
        // through trimQueue.
        if ( curDay != lastDay) {
            lastDate = curDate;
            trimQueue();
        }
    }

    private Long getPlayedTime(String channelId) {

        Long time = playedTimes.get(channelId);
        // A channel that has never been counted reads as zero seconds.
        if(time == null) {
            time = 0L;
        }
        return time;
    }

    public static PreviewCenter getInstance() {

        return InstanceHolder.get();
    }

    /**
     * play progress tick   1秒
     */
    private void tickProgress() {
        // Returning here without rescheduling is what ends the loop after stop; every other path
        // posts the next tick.
        if(!running) { return; }
        PlayInfo2 playInfo = curPlayInfo; // 현재 재생이 되고 있는 채널 선점
        if(LivingSdkImpl.ins().sdkParams.userVip) {
            SdkLog.debug(TAG, "progressUp isVip=true");
            handler.sendMessageDelayed(handler.obtainMessage(MSG_PROGRESS), PROGRESS_INTERVAL);
            return; // 包月用户
        }
        if ( playInfo !=null && !playInfo.enabled) { // 免费 播放处理
            SdkLog.debug(TAG, "progressUp channel free");
            handler.sendMessageDelayed(handler.obtainMessage(MSG_PROGRESS), PROGRESS_INTERVAL);
            return ;
        }
        if(playInfo == null) {
            SdkLog.error(TAG, "progressUp playInfo is null err");
            handler.sendMessageDelayed(handler.obtainMessage(MSG_PROGRESS), PROGRESS_INTERVAL);
            return ;
        }
        if(!paused) {
            Long cur = getPlayedTime(playInfo.channelId);
            // Logs once for every ten seconds of counted time.
            if(cur % 10 == 0) {
                SdkLog.debug(TAG, "progressUp " + playInfo.channelId + " playedTime = " + cur);
            }
            // The count stops at PREVIEW_LIMIT: from 359 it goes to 360 and then stays there.
            if(cur < PREVIEW_LIMIT) {
                cur++;
                setPlayedTime(playInfo.channelId, cur);
            }
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_PROGRESS), PROGRESS_INTERVAL);
    }

    private void setPlayedTime(String countId, Long time) {

        playedTimes.put(countId, time);
    }

    public boolean canPlay() {

        if(LivingSdkImpl.ins().sdkParams.userVip) {
            SdkLog.debug(TAG, "canPlay true, isVip");
            return true;
        }
        PlayInfo2 playInfo = curPlayInfo;
        // Without a matched current channel, a non-VIP user cannot play.
        if(playInfo == null) {
            SdkLog.info(TAG, "canPlay true, playInfo, its not live, need vip");
            return false;
        }

        if ( !playInfo.enabled) {
            SdkLog.debug(TAG, "canPlay true, channel free");
            return true;
        }
        if(paused) {
            SdkLog.debug(TAG, "canPlay false, timer paused");
            return false;
        }

        Long playedTime = getPlayedTime(playInfo.channelId);
        SdkLog.debug(TAG, "canPlay: " + playInfo.channelId + "playedTime=" + playedTime);
        if (playedTime < PREVIEW_LIMIT) {
            return true;
        }
        // Reaching the limit also pauses the timer, so later calls return false at the paused
        // check until resumePreviewTime runs.
        pausePreviewTime(); // 6분 제한 도달
        return false;
    }

    /**
     * url을 얻을 수 있는지 확인하고 queue 를 갱신한다.
     */
    public boolean checkCanGetUrl(PlayInfo2 playInfo) {

        // Touching happens before the VIP and free checks, so every request moves its info to the
        // queue tail, where notifyCurPlayUrl can find it.
        touchPlayInfo(playInfo);

        if(LivingSdkImpl.ins().sdkParams.userVip) {
            SdkLog.debug(TAG, "checkCanGetUrl true, isVip");
            return true;
        }

        if (!playInfo.enabled) {
            SdkLog.debug(TAG, "checkCanGetUrl true, channel free");
            return true;
        }
        Long playedTime = getPlayedTime(playInfo.channelId);
        SdkLog.debug(TAG, "checkCanGetUrl: " + playInfo.channelId + " playedTime=" + playedTime);
        // Unlike canPlay, this neither looks at paused nor pauses the timer.
        if (playedTime < PREVIEW_LIMIT) {
            return true;
        }
        return false;
    }

    public boolean isPaused() {

        return paused;
    }

    /**
     * 剩余试看秒数, 无需计时时返回 -1
     * @param playInfo
     * @return
     */
    public long getRemainingPreview(PlayInfo2 playInfo) {

        // Returns the seconds left, for example 360 - 100 = 260 after 100 counted seconds, and 0
        // once the count reaches the limit.
        long result = PREVIEW_LIMIT;
        if(LivingSdkImpl.ins().sdkParams.userVip) {
            return -1;
        }
        if (!playInfo.enabled) {
            return -1;
        }
        long aPlayedTime = getPlayedTime(playInfo.channelId);
        if(aPlayedTime >= PREVIEW_LIMIT) {
            result = 0;
        }
        else {
            result = PREVIEW_LIMIT - aPlayedTime;
        }
        return result;
    }

    /**
     * 当前播放地址变化时更新当前频道信息
     */
    public void notifyCurPlayUrl(String url) {

        SdkLog.debug(TAG, "notifyCurPlayUrl " + url);
        // The url must not be null. It is compared with channelName, which PlayInfoHelper sets to
        // the signed channel name; when nothing matches, curPlayInfo becomes null and canPlay
        // refuses non-VIP playback.
        if(url.equals(curPlayUrl)) {
            return ; // not changed.
        }
        curPlayUrl = url;
        for(PlayInfo2 info : playInfoQueue) {
            if(info.channelName.equals(url)) {
                curPlayInfo = info;
                SdkLog.debug(TAG, "notifyCurPlayUrl change channel free? " + !info.enabled);
                return ;
            }
        }
        curPlayInfo = null;
    }

    /**
     * 试看结束时通知 SDK
     */
    public void reportPreviewComplete() {

        PlayInfo2 playInfo = curPlayInfo;
        // Does nothing when no current channel is known.
        if (playInfo != null) {
            ProgramInfo programInfo = playInfo.programInfo;
            LivingSdkImpl.ins().onPreviewComplete(programInfo);
        }
    }

    public void pausePreviewTime() {

        paused = true; // pause progress
        SdkLog.debug(TAG, "pausePreviewTime");
    }

    /**
     * 只保留最近 5 个频道信息, 并将所有频道的播放时间清零
     */
    public void trimQueue() {

        // The queue head holds the least recently touched infos, so this keeps the five most
        // recent. The counts are zeroed for all channels, not only for the dropped ones.
        while(playInfoQueue.size() > 5) {
            playInfoQueue.poll();
        }
        // Replacing the values of existing keys during the key iteration does not change the map's
        // structure, so the iteration is not disturbed.
        for(String key : playedTimes.keySet()) {
            playedTimes.put(key, 0L);
        }
    }

    public void resumePreviewTime() {

        paused = false;
        SdkLog.debug(TAG, "resumePreviewTime");
    }

    public void start() {

        running = true;
        // Removing pending messages first means a repeated start leaves one loop of each kind
        // instead of two.
        handler.removeMessages(MSG_PROGRESS);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_PROGRESS), PROGRESS_INTERVAL);

        handler.removeMessages(MSG_CHECK_DATA);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK_DATA), CHECK_INTERVAL);
    }

    public void stop() {

        running = false;
        handler.removeMessages(MSG_PROGRESS); // release handler
        handler.removeMessages(MSG_CHECK_DATA);
    }

    private void touchPlayInfo(PlayInfo2 info) {

        // Removing and then adding moves an existing equal entry to the tail instead of queuing it
        // twice.
        playInfoQueue.remove(info);
        playInfoQueue.add(info);
    }

    public int getMode() {

        return 0;
    }

    public boolean isVipOnly() {

        return false;
    }
}
