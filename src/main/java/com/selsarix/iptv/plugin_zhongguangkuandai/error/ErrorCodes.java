package com.selsarix.iptv.plugin_zhongguangkuandai.error;

/**
 * Errors the plugin reports itself, as onAuthorizeFailed(cityKey + code, msg).
 */
public class ErrorCodes {

    /**
     * Code 1000 is reported when a play request cannot be built from its config.
     */
    public static final ErrorCode PLAY_CONFIG_ERROR = new ErrorCode(1000, "PlayConfig error,create param==null");
    /**
     * Code 1001: the play-URL server gave no answer.
     */
    public static final ErrorCode EMPTY = new ErrorCode(1001, "play url response is null");

    public static class ErrorCode {
        public final int code;
        public final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
