package com.selsarix.player.kernel.impl.kernel3;

import android.content.Context;

import com.selsarix.player.kernel.base.PlayerFactory;
import com.selsarix.player.kernel.impl.standard.AndroidMediaPlayer;

/**
 * Stand-in for the kernel-3 player factory (ijkplayer kernel, not served on Maven Central): hands on to
 * the system MediaPlayer kernel.
 */
public class Kernel3PlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    @Override
    public AndroidMediaPlayer create(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
