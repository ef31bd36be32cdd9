/*
 * Lists the two movie-history state changes: clearing every record or deleting one.
 */
package com.elraro.framework.player.kernel.parameter;

/**
 * 影片记录的状态
 */
public class SkyMovieHistoryParams {
    public enum SkyMovieHistoryState {
        HISTORY_CLEAR, // 清空历史记录
        HISTORY_DELETE // 删除某一条历史记录
    }
}
