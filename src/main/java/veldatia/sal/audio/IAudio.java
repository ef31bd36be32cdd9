/*
 * Audio module contract: choose a sound mode from a list, query and change mute state with a
 * Context, and set or read a volume level.
 */
package veldatia.sal.audio;

import android.content.Context;

import java.util.List;

import veldatia.sal.IModule;

public interface IAudio extends IModule {

    int setSoundMode (CCAudioMode mode);

    CCAudioMode getCurSoundMode();

    List<CCAudioMode> getSoundModeList();

    public int mute(Context context);

    public int unMute(Context context);

    public boolean isMute(Context context);

    void setVolume(int volume);

    int getVolume();
}
