/*
 * Result tracking data with a success or failure enum.
 */
package com.elraro.pushapisdk;

/**
 * 用于上报前端消息处理结果
 */
public class TrackResultData extends BaseTrackData {

    /**
     * 处理结果
     */
    public enum HandleResultEnum {
        RESULT_SUCCESS,
        RESULT_FAILED,
    }

}
