/*
 * Runnable that tells the player's completeListener the video finished and then resets its
 * playerManager as a VideoPlayer; with no listener set, neither step happens.
 */
package com.ixroria.callback2;

import com.ixroria.cwsdk.PlayerCore;
import com.ixroria.video.VideoPlayer;

public class VideoCompleteTask implements Runnable {

    public final PlayerCore player;
    public VideoCompleteTask(PlayerCore player) {
        this.player = player;
    }
    
    
    @Override
    public void run() {
        if (player.completeListener != null) {
            player.completeListener.onVideoComplete(player);
            if (player.playerManager != null) {
                ((VideoPlayer)player.playerManager).reset();
            }
        }
    }
}
