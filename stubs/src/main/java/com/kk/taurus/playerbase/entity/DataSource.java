package com.kk.taurus.playerbase.entity;

import java.io.Serializable;

/**
 * Stand-in for the kk taurus playerbase data source (library not served): the play URL and the
 * play options the SDK sets on it.
 */
public class DataSource implements Serializable {
    private String data;
    private boolean live;
    private int timeout;
    private boolean checkTimeout;
    private boolean releaseOnPlayNext;
    private boolean playOnMainLooper;
    private int decoderPlanId;
    private int duration;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setCheckTimeout(boolean checkTimeout) {
        this.checkTimeout = checkTimeout;
    }

    public void setReleaseOnPlayNext(boolean releaseOnPlayNext) {
        this.releaseOnPlayNext = releaseOnPlayNext;
    }

    public void setPlayOnMainLooper(boolean playOnMainLooper) {
        this.playOnMainLooper = playOnMainLooper;
    }

    public void setDecoderPlanId(int decoderPlanId) {
        this.decoderPlanId = decoderPlanId;
    }

    public int getDecoderPlanId() {
        return decoderPlanId;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "DataSource{data='" + data + "', live=" + live + ", decoderPlanId=" + decoderPlanId + '}';
    }
}
