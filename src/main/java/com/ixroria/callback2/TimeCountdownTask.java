/*
 * Runnable that passes a preview countdown value, fixed at construction, to the player's
 * previewTimeListener when it runs, and does nothing if no listener is set.
 */
package com.ixroria.callback2;

import com.ixroria.cwsdk.PlayerCore;

public class TimeCountdownTask implements Runnable {

    public final PlayerCore player;
    public final int remainingSeconds;
    public TimeCountdownTask(PlayerCore player, int remainingSeconds) {
        this.player = player;
        this.remainingSeconds = remainingSeconds;
    }
    
    
    @Override
    public void run() {
        if (player.previewTimeListener != null) {
            player.previewTimeListener.onTimeCountdown(remainingSeconds);
        }
    }
}
