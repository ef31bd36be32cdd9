package com.obsavio.live.mvp.model.parameter;

import com.alibaba.fastjson.JSON;
import com.obsavio.live.Constant;

import java.util.LinkedHashMap;

/**
 * EPG接口的公共参数，取自Constant
 */
public class BaseEpgParameter {

    public String version = Constant.VERSION;
    public String userToken = Constant.USER_TOKEN;
    public String userId = Constant.USER_ID;
    public String mac = Constant.MAC;
    public String ip = Constant.IP;
    public String did = Constant.DID;

    public LinkedHashMap<String, Object> toMap() {
        return JSON.parseObject(JSON.toJSONString(this), LinkedHashMap.class);
    }
}
