/*
 * Maps an integer player type to a player factory, through a lazily created singleton.
 * createFactory logs the requested type and then returns a new factory on every call.
 */
package com.selsarix.player.kernel.selsarix.factory;

import com.selsarix.base.utils.PlayerTypeManager;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.player.kernel.base.PlayerFactory;
import com.selsarix.player.kernel.core.Player;
import com.selsarix.player.kernel.impl.kernel2.Kernel2PlayerFactory;
import com.selsarix.player.kernel.impl.kernel3.Kernel3PlayerFactory;
import com.selsarix.player.kernel.pili.PiliPlayerFactory;
import com.selsarix.player.kernel.impl.standard.DefaultPlayerFactory;

public class PlayerFactoryProvider {

    /**
     * Marked volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PlayerFactoryProvider instance = null;

    private PlayerFactoryProvider() {
    }

    public static PlayerFactoryProvider getInstance() {
        if (instance == null) {
            synchronized (PlayerFactoryProvider.class) {
                if (instance == null) {
                    instance = new PlayerFactoryProvider();
                }
            }
        }

        return instance;
    }

    public PlayerFactory<? extends Player> createFactory(int playerType) {
        Logger.log(PlayerTypeManager.Companion.getTag(), "getPlayerFactory=" + playerType);
        // Types 3, 2 and 4 pick their dedicated factories; any other value, including 0 or a
        // negative number, falls back to the standard factory.
        if (playerType == 3) {
            return new Kernel3PlayerFactory();
        } else if (playerType == 2) {
            return new Kernel2PlayerFactory();
        } else if (playerType == 4) {
            return new PiliPlayerFactory();
        } else {
            return new DefaultPlayerFactory();
        }
    }
}
