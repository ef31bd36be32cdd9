/*
 * Holds the preview permission for a video: whether preview is allowed, its length, and whether it
 * was already watched within the time limit. Fields are public with plain accessors, and reset()
 * returns them to the same values the no-argument constructor leaves.
 */
package com.ixroria.core.sharelib;

/**
 * 试看信息
 */
public class PreviewInfo {


    //是否支持试看
    public boolean isSupportPreview = false;
    //试看时长
    public int previewLength = 0;
    //时限内是否已经观看过,默认为false
    public boolean alreadySeenInLimitedTime = false;

    public PreviewInfo() {
    }

    /**
     * supportType becomes isSupportPreview; the other two parameters map to the fields of the same
     * name.
     */
    public PreviewInfo(boolean supportType, int previewLength, boolean alreadySeenInLimitedTime) {
        this.isSupportPreview = supportType;
        this.previewLength = previewLength;
        this.alreadySeenInLimitedTime = alreadySeenInLimitedTime;
    }

    /**
     * 说明：播放类型(true):存在试看权限
     */
    public boolean isSupportPreview() {
        return isSupportPreview;
    }

    /**
     * 说明：试看时长
     */
    public int getPreviewLength() {
        return previewLength;
    }

    /**
     * 说明：设置是否试看,true->支持,false->不支持
     */
    public void setSupportPreview(boolean supportType) {
        this.isSupportPreview = supportType;
    }

    /**
     * 说明：设置试看时长
     */
    public void setPreviewLength(int previewLength) {
        this.previewLength = previewLength;
    }

    /**
     * 说明：时限内是否已经观看过,默认为false(从未观看过)
     */
    public boolean isAlreadySeenInLimitedTime() {
        return alreadySeenInLimitedTime;
    }

    /**
     * 说明：时限内是否已经观看过,默认为false
     */
    public void setAlreadySeenInLimitedTime(boolean seen) {
        this.alreadySeenInLimitedTime = seen;
    }

    /**
     * 说明：重置
     */
    public void reset() {
        // Restores false, 0 and false, matching a freshly built instance, so reuse carries over no
        // earlier preview state.
        this.isSupportPreview = false;
        this.previewLength = 0;
        this.alreadySeenInLimitedTime = false;
    }
}
