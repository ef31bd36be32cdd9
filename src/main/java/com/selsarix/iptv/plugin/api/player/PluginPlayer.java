/*
 * Player contract obtained from PluginPlayerProvider. It covers setup through init2, setListener
 * and getView, playback of a PlayConfig through play2 and prepare2, and control through pause2,
 * resume, stop2 and release2.
 */
package com.selsarix.iptv.plugin.api.player;

import android.content.Context;
import android.view.View;

import com.selsarix.iptv.plugin.api.data.PlayConfig;

public interface PluginPlayer {
    void init2(Context context, boolean needCache);

    void setPlaybackMode(int renderMode);

    void setListener(IPluginPlayerListener listener);

    View getView();

    void play2(PlayConfig config);

    void prepare2();

    boolean isPlaying();

    void pause2();

    void resume();

    void stop2();

    long getCurrentPosition2();

    void release2();
}
