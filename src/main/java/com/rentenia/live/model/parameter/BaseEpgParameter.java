package com.rentenia.live.model.parameter;

import com.alibaba.fastjson.JSON;
import com.rentenia.live.config.DeviceConfig;

import java.util.LinkedHashMap;

/**
 * EPG接口的公共参数，取自DeviceConfig
 */
public class BaseEpgParameter {

    public String version = DeviceConfig.appVersion;
    public String userToken = DeviceConfig.tokenCache;
    public String userId = DeviceConfig.macCache;
    public String mac = DeviceConfig.deviceId;
    public String ip = DeviceConfig.ipCache;
    public String did = DeviceConfig.androidId;

    public LinkedHashMap<String, Object> toMap() {
        return JSON.parseObject(JSON.toJSONString(this), LinkedHashMap.class);
    }
}
