/*
 * Forwards player events to one static listener shared by all players; events that arrive while no
 * listener is set are dropped.
 */
package com.lanvezo.app.media.opqmedia.player;

public class NativeCallback {

    public static PlayerEventListener listener;
    public static int callCount = 0;

    public static void dispatching(int event, long arg, OPQMediaPlayerCore player, int arg1, int arg2, String data) {
        if (listener != null)
            listener.onEvent(event, arg, player, arg1, arg2, data);
    }
}
