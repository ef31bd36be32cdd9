/*
 * Mutable holder for one advertisement's properties: duration, video size, button label, pause
 * permission, text, tag, URL, and a second duration with its own flag. Each private field has a
 * plain getter and setter that store or return the value with no checks.
 */
package com.ixrerix.dvblive.sdk.playersdk;

public final class PlayerAdInfo {
    private int adDuration;
    private int adVideoWidth;
    private int adVideoHeight;
    private String adButtonName;
    private boolean canPause;
    private String vipText;
    private String adTag;
    private String url;
    /**
     * Nothing in this class links this duration to isTrueViewAd, so each must be set on its own.
     */
    private int trueViewDuration;
    private boolean isTrueViewAd;


    public String getAdButtonName() {
        return adButtonName;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public String getAdTag() {
        return adTag;
    }

    public int getAdVideoHeight() {
        return adVideoHeight;
    }

    public int getAdVideoWidth() {
        return adVideoWidth;
    }

    public int getTrueViewDuration() {
        return trueViewDuration;
    }

    public String getUrl() {
        return url;
    }

    public String getVipText() {
        return vipText;
    }

    public boolean isCanPause() {
        return canPause;
    }

    public boolean isTrueViewAd() {
        return isTrueViewAd;
    }

    public void setAdButtonName(String adButtonName) {
        this.adButtonName = adButtonName;
    }

    public void setAdDuration(int adDuration) {
        this.adDuration = adDuration;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setAdVideoHeight(int adVideoHeight) {
        this.adVideoHeight = adVideoHeight;
    }

    public void setAdVideoWidth(int adVideoWidth) {
        this.adVideoWidth = adVideoWidth;
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    /**
     * The bean property is named trueViewAd while the field is isTrueViewAd; isTrueViewAd() reads
     * the same field.
     */
    public void setTrueViewAd(boolean trueViewAd) {
        isTrueViewAd = trueViewAd;
    }

    public void setTrueViewDuration(int trueViewDuration) {
        this.trueViewDuration = trueViewDuration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVipText(String vipText) {
        this.vipText = vipText;
    }

    /**
     * Leaves ints at 0, strings null and booleans false until setters are called.
     */
    public PlayerAdInfo() {
    }

    /**
     * Sets only vipText and adTag; all other fields keep their defaults, e.g. adDuration stays 0.
     */
    public PlayerAdInfo(String vipText, String adTag) {
        this.vipText = vipText;
        this.adTag = adTag;
    }
}
