/*
 * Predefined shared playback error instances, each with its own numeric code and message.
 */
package com.selsarix.iptv.plugin_yunnan.error;

public class PlayErrors {
    public static final PlayError PARAM_NULL = new PlayError(1000, "PlayConfig error,create param==null");
    public static final PlayError UNKNOWN = new PlayError(1010, "");
}
