package com.obsavio.live.mvp.model.entity;

/**
 * 播放地址
 */
public class PlayAddressEntity extends BaseEntity {

    private String playAddress;

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }
}
