package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/**
 * Stand-in for the kk taurus playerbase player events (library not served). Codes:
 * -99018 prepared, -99015 render start, -99032 buffer percent, -99017 video size, -99010/-99011
 * buffering start/end, -99014 seek complete, -99016 complete; bundle keys "int_arg1"/"int_arg2".
 */
public interface OnPlayerEventListener {
    int PLAYER_EVENT_ON_BUFFERING_START = -99010;
    int PLAYER_EVENT_ON_BUFFERING_END = -99011;
    int PLAYER_EVENT_ON_SEEK_COMPLETE = -99014;
    int PLAYER_EVENT_ON_VIDEO_RENDER_START = -99015;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    int PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE = -99017;
    int PLAYER_EVENT_ON_PREPARED = -99018;
    int PLAYER_EVENT_ON_BUFFER_PERCENT = -99032;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
