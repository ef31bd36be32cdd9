package com.kk.taurus.playerbase.player;

import android.content.Context;

import com.kk.taurus.playerbase.config.PlayerConfig;

/**
 * Stand-in for the kk taurus playerbase ExoPlayer decoder (library not served): registering it
 * adds its plan id; playing always goes through the system MediaPlayer.
 */
public class ExoMediaPlayer {
    public static final int PLAN_ID = 6;

    public static void addDecoderPlan(Context context) {
        PlayerConfig.addDecoderPlanId(PLAN_ID);
    }
}
