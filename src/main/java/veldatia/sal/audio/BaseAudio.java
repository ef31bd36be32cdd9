/*
 * Default audio module in which every operation, getters included, throws SalNotImplementException
 * rather than returning a value. Inside a SalModuleProxy chain, that exception makes the proxy
 * move on to the next module entry, so this class answers nothing itself.
 */
package veldatia.sal.audio;

import android.content.Context;

import java.util.List;

import veldatia.sal.exception.SalNotImplementException;

public class BaseAudio implements IAudio {

    @Override
    public int setSoundMode(CCAudioMode audioMode) {
        throw new SalNotImplementException();
    }

    @Override
    public CCAudioMode getCurSoundMode() {
        throw new SalNotImplementException();
    }

    @Override
    public List<CCAudioMode> getSoundModeList() {
        throw new SalNotImplementException();
    }

    @Override
    public int mute(Context context) {
        throw new SalNotImplementException();
    }

    @Override
    public int unMute(Context context) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isMute(Context context) {
        throw new SalNotImplementException();
    }

    @Override
    public void setVolume(int volume) {
        throw new SalNotImplementException();
    }

    @Override
    public int getVolume() {
        throw new SalNotImplementException();
    }
}
