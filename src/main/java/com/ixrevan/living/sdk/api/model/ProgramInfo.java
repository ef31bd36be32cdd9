/*
 * Describes what to play as an immutable channel, optional program id, time offset and play type.
 * Instances are created only through three factory methods, for live, time-shifted live and
 * catch-up playback. The constructor also builds a matching PlayKey once, which getPlayKey hands
 * out. Equality and hashing use all four public fields, so two instances for the same playback
 * compare equal.
 */
package com.ixrevan.living.sdk.api.model;

import android.text.TextUtils;

import com.ixrevan.living.sdk.peersless.business.model.PlayKey;

/**
 * description：节目信息
 */
public class ProgramInfo {

    public static final int TYPE_LIVE = 1;//直播

    public static final int TYPE_TIME_SHIFT = 2;//时移

    public static final int TYPE_BACKWARD = 3;//回看


    public final String channelId;

    public final String programId;
    public final long timeOffset;

    //播放类型，1：直播 2：时移回看 3：节目回看
    public final int playType;

    /**
     * Built once in the constructor from channelId and programId, with timeOffset as its timeShift.
     */
    private final PlayKey playKey;

    //这个方法私有化
    private ProgramInfo(String channelId, String programId, long timeOffset, int playType) {
        this.channelId = channelId;
        this.programId = programId;
        this.timeOffset = timeOffset;
        this.playType = playType;

        // The key copies timeOffset into timeShift. The same PlayKey object is returned on every
        // getPlayKey call, and its fields stay writable.
        playKey = new PlayKey(channelId, programId);
        playKey.timeShift = timeOffset;
    }

    public PlayKey getPlayKey() {
        return playKey;
    }

    /**
     * True only with no program id and a zero offset. createLiveProgramInfo gives true, a time
     * shift with offset 5000 gives false, and a catch-up with a program id gives false.
     */
    public boolean isLive(){
        return TextUtils.isEmpty(programId)
                &&timeOffset==0;
    }

    /**
     * 创建 直播 类型的ProgramInfo对象
     *
     * @param channelId
     * @return
     */
    public static ProgramInfo createLiveProgramInfo(String channelId) {
        return new ProgramInfo(channelId, null, 0, TYPE_LIVE);
    }

    /**
     * 创建 直播时移 类型的ProgramInfo对象
     *
     * @param channelId
     * @param timeOffset 已经的时移时长
     * @return
     */
    public static ProgramInfo createLiveTimeOffsetProgramInfo(String channelId,
                                                              long timeOffset) {
        return new ProgramInfo(channelId, null, timeOffset, TYPE_TIME_SHIFT);
    }

    /**
     * 创建 回看 类型的ProgramInfo对象
     *
     * @param channelId
     * @param programId
     * @return
     */
    public static ProgramInfo createBackwardProgramInfo(String channelId, String programId) {
        return new ProgramInfo(channelId, programId, 0, TYPE_BACKWARD);
    }

    //内容相等判定
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        //非空和类型检测
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        //数据值比较判断
        ProgramInfo info = (ProgramInfo) obj;
        if (timeOffset != info.timeOffset) {
            return false;
        }
        if (playType != info.playType) {
            return false;
        }
        // channelId must be non-null here and in hashCode, or a NullPointerException is thrown.
        // programId may be null, and two nulls count as equal.
        if (!channelId.equals(info.channelId)) {
            return false;
        }
        if (programId != null) {
            if (!programId.equals(info.programId)) {
                return false;
            }
        } else if (info.programId != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = channelId.hashCode();
        result = 31 * result + (programId != null ? programId.hashCode() : 0);
        // Folds the 64-bit offset into an int by XORing its high and low halves.
        result = 31 * result + (int) (timeOffset ^ (timeOffset >>> 32));
        result = 31 * result + playType;
        return result;
    }

    @Override
    public String toString() {
        return "ProgramInfo{" +
                "channelId='" + channelId + '\'' +
                ", programId='" + programId + '\'' +
                ", timeOffset=" + timeOffset +
                ", playType=" + playType +
                '}';
    }
}
