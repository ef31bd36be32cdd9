/*
 * Click tracking data naming where a message was opened: the float UI or the message list.
 */
package com.elraro.pushapisdk;

public class TrackMsgClickData extends BaseTrackData {
    /**
     * 来源
     */
    public enum FROM_WHERE {
        /**
         * 点击K弹出来的
         */
        FROM_FLOAT_UI,

        /**
         * 点击消息列表进来的
         */
        FROM_MESSAGE_LIST

    }
}
