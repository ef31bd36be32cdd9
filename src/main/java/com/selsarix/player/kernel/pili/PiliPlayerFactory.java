/*
 * Supplies PiliMediaPlayer instances as a PlayerFactory, creating a new, uncreated player on each
 * call.
 */
package com.selsarix.player.kernel.pili;

import android.content.Context;

import com.selsarix.player.kernel.base.PlayerFactory;
import com.selsarix.player.kernel.core.Player;

public class PiliPlayerFactory extends PlayerFactory {

    @Override
    public Player create(Context context) {
        return newPlayer(context);
    }

    public PiliMediaPlayer newPlayer(Context context){
        return new PiliMediaPlayer(context);
    }

}
