/*
 * Live request that adds no fields of its own and only formats the three inherited ones in
 * toString.
 */
package com.ixroria.core.bean.request;

/**
 * 直播播放列表请求bean类
 */

public class LiveRequestBean extends BaseRequestBean {


    @Override
    public String toString() {
        return "LiveRequestBean{" +
                "videoId='" + videoId + '\'' +
                "accessToken='" + accessToken + '\'' +
                "codingPro='" + codingPro + '\'' +
                '}';
    }
}
