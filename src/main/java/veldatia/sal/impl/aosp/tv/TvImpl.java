/*
 * Provides a TV module that reports no TV support: every query returns false or null and every
 * command does nothing. Callers get null rather than empty lists or default sources.
 * CcosSalModules registers it under the TV module type, so code using that slot must check hasTv
 * or handle null results.
 */
package veldatia.sal.impl.aosp.tv;

import android.content.Context;
import android.view.Surface;

import java.util.List;

import veldatia.sal.tv.BaseTv;
import veldatia.sal.tv.CCCaCardInfo;
import veldatia.sal.tv.CCChannel;
import veldatia.sal.tv.CCChannelInfo;
import veldatia.sal.tv.CCSourceInfo;
import veldatia.sal.tv.ITv;

public class TvImpl extends BaseTv {
    @Override
    public boolean hasTv() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setTvCallBack(ITv.TvCallBack tvCallBack) {

    }

    @Override
    public List<CCSourceInfo> getSourceList() {
        // Callers iterating the source list must check for null, since no empty list is returned.
        return null;
    }

    @Override
    public boolean switchSource(CCSourceInfo ccSourceInfo) {
        return false;
    }

    @Override
    public CCSourceInfo getCurrentSource() {
        return null;
    }

    @Override
    public void switchChannel(CCChannelInfo ccChannelInfo) {

    }

    @Override
    public boolean isSearchingChannel() {
        return false;
    }

    @Override
    public CCCaCardInfo getCaCardInfo() {
        return null;
    }

    @Override
    public String getCurSignalResolution() {
        return null;
    }

    @Override
    public boolean isTVForeground() {
        return false;
    }

    @Override
    public boolean canSetWindowSize() {
        return false;
    }

    @Override
    public void holdSource(CCSourceInfo sourceInfo, CCChannel channel, Surface surface, float left, float top, float width, float height) {

    }

    @Override
    public boolean releaseSource(CCSourceInfo sourceInfo) {
        return false;
    }

    @Override
    public boolean isOfflineCheckSupported(){
        return false;
    }

    @Override
    public void launchSignalChoose(Context context) {

    }

    @Override
    public CCSourceInfo getBootSource() {
        return null;
    }
}
