/*
 * Hands out small integer player ids round-robin and tracks the ones in use in a synchronized set.
 * Callers release an id when its player goes away so the id can be handed out again.
 */
package com.ixrerix.dvblive.player.util;

import com.kk.taurus.playerbase.log.PLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PlayerIdUtils {

    private static final Set<Integer> activePlayerIds = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Starts at -1 so the first allocation tries 0.
     */
    private static int lastPlayerId = -1;

    public static int allocatePlayerId() {
        int newPlayerId = -1;
        boolean found = false;
        // Tries up to 16 candidates after the last id handed out. The counter climbs to 16 and
        // then wraps, so after 16 the next candidate is 0.
        for (int i = 0; i < 16; i++) {
            if (lastPlayerId < 16) {
                lastPlayerId++;
            } else {
                lastPlayerId = 0; // 到达最大值后重置回0
            }
            if (!activePlayerIds.contains(lastPlayerId)) {
                newPlayerId = lastPlayerId;
                found = true;
                break;
            }
        }
        if (found) {
            activePlayerIds.add(newPlayerId);
        } else {
            // -1 means every candidate tried was in use, and callers must check for it.
            newPlayerId = -1;
        }
        PLog.d("PlayerUtils", "new playerId=" + newPlayerId);
        return newPlayerId;
    }

    public static void releasePlayerId(int playerId) {
        PLog.d("PlayerUtils", "remove playerId=" + playerId);
        // Removing an id that was never allocated does nothing.
        activePlayerIds.remove(playerId);
    }

}
