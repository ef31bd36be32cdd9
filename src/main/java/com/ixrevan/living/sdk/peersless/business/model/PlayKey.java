/*
 * Identifies a playback by channel, program and time shift, classifies it, and caches a string
 * form of it for use as a key.
 */
package com.ixrevan.living.sdk.peersless.business.model;

import android.text.TextUtils;

/**
 * description：播放信息的key
 */
public class PlayKey {
    public String channelId;
    public String programId;
    public long timeShift;
    private String key;

    public PlayKey(String channelId, String programId) {
        this.channelId = channelId;
        this.programId = programId;
    }

    public boolean isLive() {
        return timeShift == 0 && TextUtils.isEmpty(programId);
    }

    /**
     * Also true for live keys, since a zero shift passes the >= 0 test.
     */
    public boolean isLiveShift(){
        return timeShift >=0 && TextUtils.isEmpty(programId);
    }

    public boolean isProgram() {
        return !TextUtils.isEmpty(programId);
    }

    public String key(){
        // Built on the first call and then cached, so later changes to the public fields are not
        // reflected; channel "c1" with no program and shift 0 gives "c1-null-0".
        if(TextUtils.isEmpty(key)){
             key = String.format("%s-%s-%s",channelId,programId,timeShift);
        }
        return key;
    }

    @Override
    public String toString() {
        return "channelId=" + channelId + ", programId=" + programId;
    }
}
