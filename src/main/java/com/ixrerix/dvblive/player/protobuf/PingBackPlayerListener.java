/*
 * Turns a player's lifecycle callbacks into play-statistics messages: start, heartbeat, pause,
 * resume, resume-after-block, stop and completion. The public callbacks update shared timing
 * fields (entry time, paused total, buffering total) and the flags isStart, isPaused and
 * isBuffing. Every message passes through sendPlayPingBack, which works out the play duration from
 * those fields and fills two reused message bodies from pingbackInfo. For live video types, start
 * and completion messages wait for a random delay, and heartbeats begin five to eight minutes in;
 * all of this is scheduled on one main-thread Handler. setData must supply pingbackInfo first, and
 * delayPlay resets the counters so that the next start() schedules a new start message.
 */
package com.ixrerix.dvblive.player.protobuf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixrerix.dvblive.base.utils.PingBackUtils;
import com.ixrerix.dvblive.base.utils.TimeUtils;
import com.ixrerix.dvblive.player.PlayerStatus;
import com.ixrerix.dvblive.player.util.LogUtils2;
import com.ixrerix.dvblive.player.util.PlayPingBackUtils;
import com.ixrerix.dvblive.player.protobuf.data.PlayDvbMessageBody;
import com.ixrerix.dvblive.player.protobuf.data.VideoStreamMessageBody;
import com.ixrerix.dvblive.player.protobuf.rule.BlockType;
import com.ixrerix.dvblive.player.protobuf.rule.PlayType;
import com.ixrerix.dvblive.player.protobuf.rule.VideoType;
import com.kk.taurus.playerbase.player.IPlayer;

import java.util.Random;

public class PingBackPlayerListener {

    private static final String TAG = "PingbackPlayerListener";

    /**
     * Bound passed to Random.nextInt, so random delays range from 0 to 180000 ms inclusive.
     */
    private static final int DELAY_BUFFER_TIME = 180001;

    /**
     * Buffering of this length or less is still added to blockTimeSum but sends no
     * resume-after-block message.
     */
    private static final long MIN_bLOCK_TIME = 1 * 1000;

    /**
     * Cap on a single buffering spell before it is added to blockTimeSum, so a 200 s stall counts
     * as 180000 ms.
     */
    private static final long MAX_BLOCK_TIME = 180 * 1000;

    private static final int VIDEO_PLAYING = 8;

    /**
     * Source of the stream fields in every message; set by setData, and while it is null
     * sendPlayPingBack returns without sending.
     */
    private PingbackInfo pingbackInfo;

    /**
     * Both bodies are reused, and each send overwrites their fields before handing them on.
     */
    private PlayDvbMessageBody playMessageBody = new PlayDvbMessageBody();
    private VideoStreamMessageBody videoStreamMessageBody = new VideoStreamMessageBody();

    private final Context context;
    private final PlayerStatus playerCoreFetcher;

    private boolean isInit = false;
    private boolean isPaused;
    /**
     * Baseline for play duration, reset by prePingBackArgs; uptimeMillis does not advance during
     * deep sleep.
     */
    private long inTimeTag = SystemClock.uptimeMillis();// 用户操作的进入时间
    private long mediaPauseTimeTag = SystemClock.uptimeMillis();// 记录暂停时的系统时间
    private long mediaBlockTimeTag = SystemClock.uptimeMillis();// 记录精彩不断播时的系统时间
    private long mediaPauseTimeSum = 0;//播放暂停总时长
    private long blockTimeSum = 0;//播放accept类型卡顿总时长，即精彩不断播总时长
    private long blockDuration = 0;//精彩不断播时长
    private boolean isStart = false;//是否已发送start消息
    private boolean isBuffing = false;//是否精彩不断播中
    /**
     * These four fields describe a live start or completion message that is scheduled but not yet
     * sent, so stop and switch paths can send it at once; -1, 0 and null mean nothing is pending.
     */
    private long startOrEndLsNum = -1;
    private long startOrEndCurSysTime = 0;
    private long startOrEndDelayTime;
    private PlayType startOrEndPlayType = null;
    private SendPlayStartEndPingBackRunnable sendPlayStartEndPingBackRunnable;

    public PingBackPlayerListener(Context context, PlayerStatus playerCoreFetcher) {
        this.context = context;
        this.playerCoreFetcher = playerCoreFetcher;
    }

    /**
     * Starts a new measuring session: isInit makes the next start() schedule a start message, and
     * all time totals count from now.
     */
    private void prePingBackArgs() {
        isInit = true;
        mediaPauseTimeSum = 0;
        blockTimeSum = 0;
        long currentTime = SystemClock.uptimeMillis();
        mediaBlockTimeTag = currentTime;
        mediaPauseTimeTag = currentTime;
        inTimeTag = currentTime;
    }

    /**
     * Tied to the main looper, so every scheduled message and poll runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onlinePlayPingBackRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 300000 ms until stopSendStartAndOnlinePingBack removes it.
            sendPlayPingBack(BlockType.NORMAL, PlayType.HEARTBEAT, -1, -1, 0);
            handler.postDelayed(this, 300 * 1000);
        }
    };

    private void sendOnlinePlayPingBack() {

        // Removing any queued heartbeat first keeps only one heartbeat chain alive when this is
        // called again.
        handler.removeCallbacks(onlinePlayPingBackRunnable);

        long initialDelay = 0;
        if (pingbackInfo != null && (pingbackInfo.getVideoType() == VideoType.LIVE
                || pingbackInfo.getVideoType() == VideoType.LIVE_TRY_SEE ||
                pingbackInfo.getVideoType() == VideoType.LIVE_PAY)) {
            LogUtils2.debug(TAG, "sendOnlinePlayPingBack videoType: " + pingbackInfo.getVideoType());
            // Live types wait 300000 ms plus a random 0 to 180000 ms, so the first heartbeat comes
            // 5 to 8 minutes in and after the delayed start, whose delay never exceeds 180000 ms;
            // other types post the first heartbeat with no delay.
            initialDelay = 300 * 1000 + new Random().nextInt(DELAY_BUFFER_TIME);
        }

        LogUtils2.debug(TAG, "sendOnlinePlayPingBack: "
                + " initialDelay:" + initialDelay
                + "   period:" + 300 * 1000);

        handler.postDelayed(onlinePlayPingBackRunnable, initialDelay);
    }


    /**
     * lsNum and curSysTime are -1 for immediate messages; delayed live start and completion
     * messages carry the sequence number and wall time taken when they were scheduled.
     */
    private void sendPlayPingBack(BlockType blockType, PlayType playType, long lsNum, long curSysTime, long delayTime) {

        LogUtils2.debug(TAG, "sendPlayPingBack: pt = " + playType);

        if (pingbackInfo == null) {
            LogUtils2.error(TAG, "sendPlayPingBack pingbackInfo is null ");
            return;
        }

        // While the player is not active, the time since the pause tag counts as paused, and the
        // tag moves forward so a later resume does not count it twice.
        if (playType == PlayType.HEARTBEAT && !isPlaying()) {
            // count the time paused up to this heartbeat
            mediaPauseTimeSum = mediaPauseTimeSum + SystemClock.uptimeMillis() - mediaPauseTimeTag;
            mediaPauseTimeTag = SystemClock.uptimeMillis();
        }

        // A stop or completion closes the session: it cancels queued start, heartbeat and delayed
        // messages, closes an open pause, and closes an open buffering spell with the same 180000
        // ms cap, so that time is left out of play duration.
        if (playType == PlayType.STOP || playType == PlayType.COMPLETION) {
            stopSendStartAndOnlinePingBack();
            if (isPaused) {
                isPaused = false;
                mediaPauseTimeSum = mediaPauseTimeSum + SystemClock.uptimeMillis() - mediaPauseTimeTag;
            }
            //异常处理,即如果精彩不断播结束消息没到stop消息就到了,需要单独处理
            if (isBuffing) {
                isBuffing = false;
                blockDuration = SystemClock.uptimeMillis() - mediaBlockTimeTag;
                if (blockDuration > MAX_BLOCK_TIME) {
                    blockDuration = MAX_BLOCK_TIME;
                }
                blockTimeSum = blockTimeSum + blockDuration;
            }
            isStart = false;
        }

        LogUtils2.debug(TAG, "sendPlayPingBack mediaPauseTimeSum:" + mediaPauseTimeSum +
                " blockTimeSum:" + blockTimeSum);

        // Example: uptime 100000, inTimeTag 10000, paused 20000 and blocked 5000 give 65000 ms of
        // play.
        long playDuration = SystemClock.uptimeMillis() - inTimeTag - mediaPauseTimeSum - blockTimeSum;

        LogUtils2.debug(TAG, "pl:" + playDuration);
        if (playDuration < 0) {
            playDuration = 0;
        }

        // playDuration is non-negative here, so a heartbeat with less than 1000 ms played is
        // dropped; other message types are still sent.
        if (playDuration / 1000 <= 0 && playType == PlayType.HEARTBEAT) {
            return;
        }

        playMessageBody.setDataSource(pingbackInfo.getLiveSource());
        playMessageBody.setPlayType(playType);
        playMessageBody.setVideoType(pingbackInfo.getVideoType());
        if (playType == PlayType.START) {
            playMessageBody.setPlayDuration(0L);
        } else {
            playMessageBody.setPlayDuration(playDuration);
        }
        playMessageBody.setBlockType(blockType);
        // Carries the stall just measured for resume-after-block, and for stop or completion when
        // buffering was still open; onBufferingStop and delayPlay clear it afterwards.
        playMessageBody.setBlockDuration((int) blockDuration);//设置本次精彩不断播时长（单位:ms）
        playMessageBody.setDuration(pingbackInfo.getDuration());
        playMessageBody.setCodeRate(pingbackInfo.getPlayClarity());
        playMessageBody.setIsH265(pingbackInfo.getIsH265());
        playMessageBody.setTrit(pingbackInfo.getTrit());
        // A non-empty order must be numeric, since Integer.parseInt throws otherwise; an empty or
        // null order gives -1.
        playMessageBody.setPlayOrder(TextUtils.isEmpty(pingbackInfo.getPlayerOrder()) ?
                -1 : Integer.parseInt(pingbackInfo.getPlayerOrder()));
        playMessageBody.setPchange(pingbackInfo.getPlayChangeType() != null ?
                pingbackInfo.getPlayChangeType().intValue() : -1);

        playMessageBody.setStreamtype(pingbackInfo.getIsDrm());

        LogUtils2.debugAlias(TAG, "sendPlayPingBack: realTime = " + curSysTime);
        // Non-positive times, such as the -1 used by immediate messages, are sent as -1.
        playMessageBody.setRealTime(curSysTime > 0 ? curSysTime : -1);

        videoStreamMessageBody.setAccessToken(pingbackInfo.getAccessToken());
        videoStreamMessageBody.setContentId(pingbackInfo.getContentId());
        videoStreamMessageBody.setExtraInfo(pingbackInfo.getExtraInfo());
        videoStreamMessageBody.setMediaInfo(pingbackInfo.getMediaInfo());
        playMessageBody.setVideoStreamMessageBody(videoStreamMessageBody);

        PlayPingBackUtils.sendPlayPingBack(context, playMessageBody, lsNum, curSysTime);
    }

    /**
     * Only START and COMPLETION are handled. Live types take the sequence number and time now and
     * send after a random delay; other video types send at once without a sequence number.
     */
    private void sendPlayStartEndPingBack(PlayType playType) {
        if (playType == PlayType.START || playType == PlayType.COMPLETION) {
            if (pingbackInfo != null && (pingbackInfo.getVideoType() == VideoType.LIVE
                    || pingbackInfo.getVideoType() == VideoType.LIVE_TRY_SEE ||
                    pingbackInfo.getVideoType() == VideoType.LIVE_PAY)) {
                long lsNum = PingBackUtils.getNextLsNum(false);
                long curSysTime = TimeUtils.currentTimeMillis();
                long delayTime = new Random().nextInt(DELAY_BUFFER_TIME);
                LogUtils2.debug(TAG, "sendPlayStartEndPingBack: "
                        + " delayTime:" + delayTime
                        + ", lsNum:" + lsNum
                        + ", curSysTime=" + curSysTime);

                // live start/completion messages are sent after a random delay
                startOrEndPlayType = playType;
                // Recorded so stop, delayPlay and the switch methods can send this message early
                // with the same values; a second call overwrites these fields and the runnable
                // reference, so only the latest is remembered.
                startOrEndLsNum = lsNum;
                startOrEndCurSysTime = curSysTime;
                startOrEndDelayTime = delayTime;
                sendPlayStartEndPingBackRunnable = new SendPlayStartEndPingBackRunnable(playType,
                        lsNum, curSysTime, delayTime);
                handler.postDelayed(sendPlayStartEndPingBackRunnable, delayTime);
            } else {
                sendPlayPingBack(BlockType.NORMAL, playType, -1, -1, 0);
            }
        }
    }

    /**
     * Holds its own copy of the scheduled values, so it sends them even if the shared fields have
     * changed since.
     */
    private class SendPlayStartEndPingBackRunnable implements Runnable {
        private final PlayType playType;
        private final long lsNum;
        private final long curSysTime;
        private final long delayTime;

        SendPlayStartEndPingBackRunnable(PlayType playType, long lsNum, long curSysTime, long delayTime) {
            this.playType = playType;
            this.lsNum = lsNum;
            this.curSysTime = curSysTime;
            this.delayTime = delayTime;
        }

        @Override
        public void run() {
            LogUtils2.debug(TAG, "sendPlayStartEndPingback pb delay: playType:" + playType);
            // Clears the pending record before sending, so a later stop does not send this message
            // a second time.
            startOrEndPlayType = null;
            startOrEndLsNum = -1;
            startOrEndCurSysTime = 0;
            startOrEndDelayTime = -1;
            sendPlayPingBack(BlockType.NORMAL, playType, lsNum, curSysTime, delayTime);
        }
    }

    /**
     * Polls every 500 ms through sendStartPlayPingBack until the player is active; once isStart is
     * set, the poll does nothing.
     */
    private final Runnable sendStartPlayPingBackRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStart) {
                if (isPlaying()) {
                    isStart = true;
                    sendPlayStartEndPingBack(PlayType.START);
                    sendOnlinePlayPingBack();
                } else {
                    sendStartPlayPingBack();
                }
            }
        }
    };

    private void sendStartPlayPingBack() {
        LogUtils2.debug(TAG, "pre sendStartPlayPingBack:"
                + "isStart=" + isStart);

        // Removing the queued poll first keeps at most one poll pending.
        handler.removeCallbacks(sendStartPlayPingBackRunnable);

        if (isStart) {
            return;
        }

        if (isPlaying()) {
            isStart = true;
            sendPlayStartEndPingBack(PlayType.START);
            sendOnlinePlayPingBack();
        } else {
            // check again in 500ms until the media is playing
            handler.postDelayed(sendStartPlayPingBackRunnable, 500);
        }
    }

    /**
     * Leaves the startOrEnd fields untouched, so the caller can still send a pending message right
     * away.
     */
    private void stopSendStartAndOnlinePingBack() {
        LogUtils2.info(TAG, "stopSendStartAndOnlinePingBack");

        //取消start消息发送
        handler.removeCallbacks(sendStartPlayPingBackRunnable);
        //取消在线消息发送
        handler.removeCallbacks(onlinePlayPingBackRunnable);
        //取消延时的start或completion消息
        if (sendPlayStartEndPingBackRunnable != null) {
            handler.removeCallbacks(sendPlayStartEndPingBackRunnable);
        }
    }

    /**
     * Sends a delayed start or completion now, so it comes before the stop the callers send next;
     * the guard skips this when nothing is pending.
     */
    private void sendPendingStartEndPingBack() {
        if (startOrEndPlayType != null && startOrEndLsNum >= 0 && startOrEndCurSysTime > 0) {
            handler.removeCallbacks(sendPlayStartEndPingBackRunnable);
            sendPlayPingBack(BlockType.NORMAL, startOrEndPlayType, startOrEndLsNum, startOrEndCurSysTime, startOrEndDelayTime);
            startOrEndPlayType = null;
            startOrEndLsNum = -1;
            startOrEndCurSysTime = 0;
        }
    }

    /**
     * The cast throws ClassCastException for other types; null passes through and clears
     * pingbackInfo.
     */
    public void setData(Object data) {
        setData((PingbackInfo) data);
    }

    public void setData(PingbackInfo pingbackInfo) {
        this.pingbackInfo = pingbackInfo;
    }

    public int getBufferPercentage() {
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void seekTo(int i) {

    }

    /**
     * If a start was sent, ends the session with the pending message and then STOP. The block type
     * reflects buffering before the stop, because the argument is evaluated before
     * sendPlayPingBack clears isBuffing.
     */
    public void delayPlay() {
        LogUtils2.debug(TAG, "changedEpg: isStart=" + isStart);
        if (isStart) {
            sendPendingStartEndPingBack();
            sendPlayPingBack(isBuffing ? BlockType.BLOCK_AFTER_PLAYING : BlockType.NORMAL, PlayType.STOP, -1, -1, 0);
            isStart = false;
            mediaBlockTimeTag = 0;
            blockDuration = 0;
            isBuffing = false;
        }

        //重置打点参数
        prePingBackArgs();
    }

    /**
     * Reads activity from PlayerStatus.isActive; with no status object nothing counts as playing,
     * so the start poll keeps waiting.
     */
    public boolean isPlaying() {
        return playerCoreFetcher != null
                && playerCoreFetcher.isActive();
    }

    /**
     * The video type is changed before the STOP, so that message already reports the new type.
     */
    public void liveSwitchTimeShift(VideoType videoType) {
        LogUtils2.debug(TAG, "liveSwitchTimeShift: pingbackInfo = " + pingbackInfo);
        if (pingbackInfo == null) {
            return;
        }
        pingbackInfo.setVideoType(videoType);
        if (isStart) {
            sendPendingStartEndPingBack();
            sendPlayPingBack(BlockType.NORMAL, PlayType.STOP, -1, -1, 0);
            isStart = false;
        }
    }

    /**
     * Repeated calls while buffering keep the first timestamp, so a spell is measured from its
     * beginning.
     */
    public void onBufferingStart(boolean b) {
        LogUtils2.debug(TAG, "onBufferingStart: ");
        if (!isBuffing) {
            isBuffing = true;
            mediaBlockTimeTag = SystemClock.uptimeMillis();
        }
    }

    public void onBufferingStop(boolean b) {
        LogUtils2.debug(TAG, "onBufferingStop: ");
        if (isBuffing) {
            isBuffing = false;
            // Example: a 2500 ms stall adds 2500 to blockTimeSum and sends resume-after-block,
            // while a 700 ms stall is only added.
            blockDuration = SystemClock.uptimeMillis() - mediaBlockTimeTag;
            if (blockDuration > MAX_BLOCK_TIME) {//单次卡顿时长超过3分钟,用3分钟替代
                blockDuration = MAX_BLOCK_TIME;
            }
            blockTimeSum += blockDuration;
            if (blockDuration > MIN_bLOCK_TIME) {
                sendPlayPingBack(BlockType.BLOCK_AFTER_PLAYING, PlayType.RESUME_AFTER_BLOCK, -1, -1, 0);
            }
            blockDuration = 0;
        }
    }

    /**
     * For live types the completion goes out after a delay, and sending it then cancels the
     * heartbeats through sendPlayPingBack.
     */
    public void onCompletion(IPlayer player) {
        if (isStart) {
            // Completion PingBack when the current media plays to the end
            sendPlayStartEndPingBack(PlayType.COMPLETION);
            isStart = false;
        }
    }

    public void onPrepared(IPlayer player) {
        if (pingbackInfo != null) {
            // The value from getStatus is stored as the duration, or -1 when it is not positive.
            int duration = playerCoreFetcher.getStatus();
            LogUtils2.debug(TAG, "onPrepared: duration=" + duration);
            pingbackInfo.setDuration(duration > 0 ? duration : -1L);
        }
    }

    public void pause() {
        LogUtils2.debug(TAG, "pause: ");
        // Only the first of repeated pause calls is recorded, so pause time runs from the first
        // pause.
        if (!isPaused) {
            isPaused = true;
            mediaPauseTimeTag = SystemClock.uptimeMillis();
            LogUtils2.debug(TAG, "pause: mediaPauseTimeTag = " + mediaPauseTimeTag);
            sendPlayPingBack(BlockType.NORMAL, PlayType.PAUSE, -1, -1, 0);
        }
    }

    /**
     * Closes an open pause first. The first start after prePingBackArgs schedules the start
     * message and any other call sends RESUME, so start() before any delayPlay sends RESUME.
     */
    public void start() {
        LogUtils2.debug(TAG, "start: isPrepared = ");
        if (isPaused) {
            isPaused = false;
            mediaPauseTimeSum = mediaPauseTimeSum + SystemClock.uptimeMillis() - mediaPauseTimeTag;
        }
        if (isInit) {
            isInit = false;
            if (!isStart) {
                sendStartPlayPingBack();
            }
        } else {
            sendPlayPingBack(BlockType.NORMAL, PlayType.RESUME, -1, -1, 0);
        }
    }

    public void stop() {
        LogUtils2.debug(TAG, "stop " + isStart);
        // Removed even when isStart is false, so a start still waiting for playback is not sent
        // after stop.
        handler.removeCallbacks(sendStartPlayPingBackRunnable);
        if (isStart) {
            //停止Start and Online Ping Back消息发送
            stopSendStartAndOnlinePingBack();

            //发送STOP消息前立即发送延时的start和complete消息
            if (startOrEndPlayType != null && startOrEndLsNum >= 0 && startOrEndCurSysTime > 0) {
                LogUtils2.debug(TAG, "sendPlayStartEndPingback pb now:"
                        + " startOrEndPlayType:" + startOrEndPlayType);
                sendPlayPingBack(BlockType.NORMAL, startOrEndPlayType, startOrEndLsNum, startOrEndCurSysTime, startOrEndDelayTime);
                startOrEndPlayType = null;
                startOrEndLsNum = -1;
                startOrEndCurSysTime = 0;
            }

            // Stop PingBack
            sendPlayPingBack(isBuffing ? BlockType.BLOCK_AFTER_PLAYING : BlockType.NORMAL, PlayType.STOP, -1, -1, 0);
            isStart = false;
        }
    }

    /**
     * Same order as liveSwitchTimeShift but keeps the current video type.
     */
    public void timeShiftSwitch() {
        LogUtils2.debug(TAG, "timeShiftSwitch: ");
        if (isStart) {
            sendPendingStartEndPingBack();
            // Stop PingBack when the current media change to timeshift stream
            sendPlayPingBack(BlockType.NORMAL, PlayType.STOP, -1, -1, 0);
            isStart = false;
        }
    }

}
