/*
 * Callback receiving an integer event code and a Bundle that may be null.
 */
package com.kk.taurus.playerbase.player;

import android.os.Bundle;

/**
 * 事件监听
 */
public interface PlayerEventListener {
    void onEvent(int eventCode, Bundle bundle);
}
