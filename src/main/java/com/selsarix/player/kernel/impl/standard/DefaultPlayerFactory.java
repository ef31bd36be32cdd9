package com.selsarix.player.kernel.impl.standard;

import android.content.Context;

import com.selsarix.player.kernel.base.PlayerFactory;

/**
 * The default kernel: the system's android.media.MediaPlayer.
 */
public class DefaultPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static DefaultPlayerFactory newFactory() {
        return new DefaultPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer create(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
