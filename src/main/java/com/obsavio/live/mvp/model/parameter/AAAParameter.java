package com.obsavio.live.mvp.model.parameter;

import com.obsavio.live.Constant;

/**
 * AAA请求参数：各字段即提交的表单字段，sign为其余字段的HMAC签名
 */
public class AAAParameter {

    private String app_id = Constant.APP_ID;
    private String data = "";
    private String sign = "";

    public void setData(String data) {
        this.data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
