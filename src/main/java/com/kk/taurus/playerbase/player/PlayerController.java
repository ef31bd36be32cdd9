/*
 * Player control contract: prepare, start and stop, set or find a DataSource, and post or dispatch
 * int-coded events with a Bundle.
 */
package com.kk.taurus.playerbase.player;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;

/**
 * 播放器相关接口
 *
 */
public interface PlayerController {
    void prepare();

    void start();

    void stop();

    void setDataSource(DataSource dataSource);

    int indexOfDataSource(DataSource dataSource);

    void postEvent(int eventCode, Bundle bundle);

    void dispatchEvent(int eventCode, Bundle bundle);
}
