/*
 * Holds the common app and device fields for report requests. Each field is set when an instance
 * is constructed, from Build constants, DeviceConfig values or fixed strings, and any of them can
 * be overridden through its setter. toMap then turns the instance into a key/value map by way of a
 * fastjson round trip, so callers get the fields as plain parameters.
 */
package com.rentenia.live.model.parameter;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.rentenia.live.config.DeviceConfig;

import java.util.LinkedHashMap;

public class BaseReportedParameter {

    /**
     * 平台
     */
    private String p = "OBBETIA";
    /**
     * app版本号
     */
    private String v = DeviceConfig.appVersion;
    /**
     * Copies DeviceConfig.macCache once, at construction. Like every other DeviceConfig-backed
     * field here, a value assigned to DeviceConfig after this object is built is not seen.
     */
    private String u = DeviceConfig.macCache;
    /**
     * 系统版本号
     */
    private String sv = Build.VERSION.RELEASE;
    /**
     * 制造商
     */
    private String mf = Build.MANUFACTURER;
    /**
     * 机器型号
     */
    private String mod = Build.MODEL;
    /**
     * m and fv read DeviceConfig.deviceId and appChannel, again only once during construction.
     */
    private String m = DeviceConfig.deviceId;
    private String fv = DeviceConfig.appChannel;
    /**
     * 设备id
     */
    private String did = DeviceConfig.androidId;
    /**
     * 终端类型
     */
    private String c = "1";

    /**
     * A fixed value, like c and cv; change it only through setPt on the instance.
     */
    private String pt = "3";

    /**
     * 版本号
     */
    private String cv = "20200331";

    /**
     * 转换为Map
     *
     * @return LinkedHashMap
     */
    public LinkedHashMap<String, Object> toMap() {
        // Serializes through the getters and parses the JSON back into a LinkedHashMap, so the map
        // keys are the bean property names (p, v, u, ...). toJSONString works on the runtime
        // class, so fields added by a subclass also appear. By fastjson's default, a field that is
        // null, such as a DeviceConfig value not yet filled, is left out of the map rather than
        // mapped to null.
        return JSON.parseObject(JSON.toJSONString(this), LinkedHashMap.class);
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getMf() {
        return mf;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getFv() {
        return fv;
    }

    public void setFv(String fv) {
        this.fv = fv;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }
}
