/*
 * Default IAD implementation in which every method throws SalNotImplementException. A platform
 * class can extend it and override only the ad and boot-media methods it supports. A call that
 * reaches a method left as is fails immediately instead of returning a made-up default such as
 * false, zero or null. Callers therefore cannot mistake a missing feature for a real answer.
 */
package veldatia.sal.ad;

import android.content.Context;

import veldatia.sal.exception.SalNotImplementException;

public class BaseAD implements IAD {
    @Override
    public String getWarnFlag() {
        throw new SalNotImplementException();
    }

    @Override
    public void clearWarnFlag() {
        throw new SalNotImplementException();
    }

    @Override
    public String getBootImagePath() {
        throw new SalNotImplementException();
    }

    @Override
    public String getBootVideoPath() {
        throw new SalNotImplementException();
    }

    /**
     * Boolean queries throw too rather than answering false, so a caller that wants a fallback
     * must catch SalNotImplementException itself.
     */
    @Override
    public boolean isDeviceSupportSkip() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isDeviceSupportDrawUI() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportVideoAd() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportImageAd() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isBootPlaying() {
        throw new SalNotImplementException();
    }

    /**
     * The time argument is ignored here; only an override decides which values are valid and where
     * they are kept.
     */
    @Override
    public void saveBootTime(int time) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSkipping() {
        throw new SalNotImplementException();
    }

    @Override
    public int getWatchTime() {
        throw new SalNotImplementException();
    }

    @Override
    public void clearWatchTime() {
        throw new SalNotImplementException();
    }

    @Override
    public void mediaBootStart() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isMediaBootStart() {
        throw new SalNotImplementException();
    }

    @Override
    public void mediaBootFinish() {
        throw new SalNotImplementException();
    }

    @Override
    public void mediaBootSkipDetailsPage() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isMediaBootFinish() {
        throw new SalNotImplementException();
    }

    /**
     * Nothing is recorded here, so getBootStartByActivity on this class has no stored value and
     * throws as well.
     */
    @Override
    public void saveBootStartByActivity(String name) {
        throw new SalNotImplementException();
    }

    @Override
    public String getBootStartByActivity() {
        throw new SalNotImplementException();
    }

    @Override
    public void saveBootStartByAction(String name) {
        throw new SalNotImplementException();
    }

    @Override
    public String getBootStartByAction() {
        throw new SalNotImplementException();
    }

    /**
     * Notification callbacks such as this one also throw, so code that reports an event to a base
     * instance fails at the point of the call.
     */
    @Override
    public void onResUpdateFinish() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isResUpdateFinish() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportPowerOffAd() {
        throw new SalNotImplementException();
    }

    @Override
    public void clearBootSkipFlag() {
        throw new SalNotImplementException();
    }

    @Override
    public void onBootResSyncFinish(boolean success) {
        throw new SalNotImplementException();
    }

    @Override
    public String getBootPlayType() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isBootFinish() {
        throw new SalNotImplementException();
    }

    /**
     * Both the context and the switch value are ignored here. An override receives them exactly as
     * the caller passed them.
     */
    @Override
    public boolean getFilterAdsSwitch(Context context, boolean filterAds) {
        throw new SalNotImplementException();
    }
}
