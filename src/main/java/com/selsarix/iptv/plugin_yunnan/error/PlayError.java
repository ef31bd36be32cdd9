/*
 * Pairs an integer error code with a message string for playback failures.
 */
package com.selsarix.iptv.plugin_yunnan.error;

public class PlayError {
    public int code;
    public String msg;

    /**
     * Package-private, so only classes in this error package can create instances.
     */
    PlayError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
