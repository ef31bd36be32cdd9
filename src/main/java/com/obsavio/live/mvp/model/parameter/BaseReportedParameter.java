/*
 * Holds the common fields sent with report requests. Defaults come from the Android build info,
 * from `Constant`, and from fixed strings. `toMap()` turns the current values into a map through
 * fastjson.
 */
package com.obsavio.live.mvp.model.parameter;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.obsavio.live.Constant;

import java.util.LinkedHashMap;

public class BaseReportedParameter {

    /**
     * A fixed default that `setP` can override. It is included in `toMap()` like every other
     * field.
     */
    private String p = "OBBETIA";

    private String v = Constant.VERSION;

    /**
     * Field initializers read the `Constant` values when each instance is created, so later
     * changes to `Constant` do not reach objects that already exist.
     */
    private String u = Constant.USER_ID ;

    private String sv =  Build.VERSION.RELEASE;

    private String mf = Build.MANUFACTURER;

    private String mod = Build.MODEL;

    private String m = Constant.MAC;

    private String fv = Constant.PARENT_VERSION ;

    private String did = Constant.DID ;

    /**
     * `c`, `pt` and `cv` are fixed string defaults that callers can override through their
     * setters.
     */
    private String c = "1";

    private String pt = "3";

    private String cv  = "20200331";

    /**
     * Serializes this object to JSON and parses the result back into a `LinkedHashMap`. Keys are
     * the property names fastjson derives from the getters. Fields that are null, such as an unset
     * `Constant` value, are left out because fastjson omits nulls by default.
     */
    public LinkedHashMap<String,Object> toMap(){
        String jsonString = JSON.toJSONString(this);
        return JSON.parseObject(jsonString,LinkedHashMap.class);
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
