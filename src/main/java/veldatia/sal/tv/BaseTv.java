/*
 * Provides a default ITv in which every operation throws SalNotImplementException except hasTv,
 * which reports false. A concrete TV backend can extend it and override only the methods it
 * supports. Callers that check hasTv first learn that no TV is present before calling anything
 * that would throw.
 */
package veldatia.sal.tv;

import android.content.Context;
import android.view.Surface;

import java.util.List;

import veldatia.sal.exception.SalNotImplementException;

public class BaseTv implements ITv {
    @Override
    public boolean isReady() {
        // Unsupported by default, so a caller reaching this without an override gets
        // SalNotImplementException rather than a fallback value.
        throw new SalNotImplementException();
    }

    @Override
    public void launchSignalChoose(Context context) {
        throw new SalNotImplementException();
    }

    @Override
    public List<CCSourceInfo> getSourceList() {
        throw new SalNotImplementException();
    }

    @Override
    public CCSourceInfo getCurrentSource() {
        throw new SalNotImplementException();
    }

    @Override
    public CCSourceInfo getBootSource() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSearchingChannel() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean switchSource(CCSourceInfo sourceInfo) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isOfflineCheckSupported() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean canSetWindowSize() {
        throw new SalNotImplementException();
    }

    /**
     * Void operations throw too, so holding a source or registering a callback on this base never
     * appears to succeed.
     */
    @Override
    public void holdSource(CCSourceInfo sourceInfo, CCChannel channelInfo, Surface surface, float width, float height, float x, float y) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean releaseSource(CCSourceInfo sourceInfo) {
        throw new SalNotImplementException();
    }

    @Override
    public CCCaCardInfo getCaCardInfo() {
        throw new SalNotImplementException();
    }

    @Override
    public void setTvCallBack(TvCallBack callBack) {
        throw new SalNotImplementException();
    }

    @Override
    public void switchChannel(CCChannelInfo channelInfo) {
        throw new SalNotImplementException();
    }

    @Override
    public String getCurSignalResolution() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isTVForeground() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean hasTv() {
        // This is the only method here with a real result, letting callers probe for a TV without
        // catching an exception.
        return false;
    }
}
