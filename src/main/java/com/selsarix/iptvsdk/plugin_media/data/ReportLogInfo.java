package com.selsarix.iptvsdk.plugin_media.data;

import java.io.Serializable;

/**
 * @Description 上报播放信息实体类
 */
public class ReportLogInfo implements Serializable {

    public String host;
    public String company;
    public String logid; //记录唯一标识
    public long logtime; //时间戳毫秒
    public long rtime;//读取log的时间戳毫秒
    public String name;

    public DeviceBean device;

    public static class DeviceBean implements Serializable {
        public String open_id;
        public String device_id;
        public String model;
        public String brand;
        public int androidVer;
        public String core;
        public String did;
        public String mac;
        public String chip;
        public String os_vername;
    }

    public PkgBean pkg;

    public static class PkgBean implements Serializable {
        public String pkg_name;
        public String pkg_vername;
        public int pkg_vercode;
    }

    public DataBean data;

    public static class DataBean implements Serializable {

        public String playChannelCode;
        public int loadDuration; // 毫秒
        public int playDuration;
        public int code; //"结果码"
        public String playurl;//"播放地址"
        public String serverip;//"服务器ip"
        public String proto;//"tcp/udp"
        public FailReason failReason;
        public int result; //"0/1"
        public int isRights;//"0/1"
        public DataBean(String playChannelCode) {
            this.playChannelCode = playChannelCode;
        }

        public static class FailReason implements Serializable{
            public String channelId;
            public String token;//"认证返回的token"
            public String appId;
            public String failMessage;//"失败信息"
        }
    }
}
