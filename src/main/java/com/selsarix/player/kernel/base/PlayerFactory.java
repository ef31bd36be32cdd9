package com.selsarix.player.kernel.base;

import android.content.Context;

import com.selsarix.player.kernel.core.Player;

/**
 * Makes the player kernel that a CCVideoPlayer plays with.
 */
public abstract class PlayerFactory<P extends Player> {

    public abstract P create(Context context);
}
