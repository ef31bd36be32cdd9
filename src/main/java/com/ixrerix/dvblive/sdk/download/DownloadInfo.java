/*
 * Describes one download task: its state, resolution, content ID, path, speeds, sizes, priority
 * and an extra string. The fields are public and also have getters and setters, which read and
 * write the same storage, so the two styles of access can be mixed. Only status has a non-zero
 * default: a new instance starts as PAUSE (1), not DOWNLOADING (0). resolution starts at 0, which
 * matches RES_AUTO.
 */
package com.ixrerix.dvblive.sdk.download;

/** 下载内容*/
public class DownloadInfo {
    /** 任务状态，详见 {@link DownloadTaskStatus} */
    public int status = DownloadTaskStatus.PAUSE;
    /** 下载码率，详见 {@link DownloadResolution} */
    public int resolution;
    /** 内容ID */
    public String contentId;
    /** 保存路径 */
    public String path;
    /** p2p加速流量 */
    public long accelerateSpeed;
    /** p2p下载速度 */
    public long speed;
    /** 已下载大小 */
    public long doneSize;
    /** 总下载大小 */
    public long totalSize;
    /** 任务优先级 */
    public int priority;
    /** 扩展字段 */
    public String extra;

    public long getAccelerateSpeed() {
        return accelerateSpeed;
    }

    public void setAccelerateSpeed(long accelerateSpeed) {
        this.accelerateSpeed = accelerateSpeed;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Progress is doneSize divided by totalSize; for example, 25 of 100 gives 25%.
     */
    public long getDoneSize() {
        return doneSize;
    }

    public void setDoneSize(long doneSize) {
        this.doneSize = doneSize;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /**
     * An int compared against DownloadTaskStatus values. Any int is accepted here, including
     * values outside 0 to 5.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This stays 0 until set, so a caller computing a percentage must check for 0 before dividing
     * by it.
     */
    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
