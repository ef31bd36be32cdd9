package com.obsavio.live.mvp.model.parameter;

import com.obsavio.live.Constant;

/**
 * AAA请求中data字段的公共内容(JSON)，取自Constant
 */
public class BaseAAADataParameter {

    private String user_token = Constant.USER_TOKEN;
    private String user_id = Constant.USER_ID;
    private String license = Constant.LICENSE;
    private String version = Constant.VERSION;
    private String mac = Constant.MAC;
    private String ip = Constant.IP;
    private String did = Constant.DID;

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
