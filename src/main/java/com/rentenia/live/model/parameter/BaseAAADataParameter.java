package com.rentenia.live.model.parameter;

import com.rentenia.live.config.DeviceConfig;

/**
 * AAA请求中data字段的公共内容(JSON)，取自DeviceConfig
 */
public class BaseAAADataParameter {

    private String user_token = DeviceConfig.tokenCache;
    private String user_id = DeviceConfig.macCache;
    private String license = DeviceConfig.channelCache;
    private String version = DeviceConfig.appVersion;
    private String mac = DeviceConfig.deviceId;
    private String ip = DeviceConfig.ipCache;
    private String did = DeviceConfig.androidId;

    public String getUser_token() {
        return user_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getLicense() {
        return license;
    }

    public String getVersion() {
        return version;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public String getDid() {
        return did;
    }
}
