/*
 * Plain holder for a strategy response: a result string, a numeric code, a message and the
 * ResponsibilityBean payload, with getters, setters and a toString that prints all four fields.
 */
package com.selsarix.dataer.analytics.responsibility;

import com.selsarix.dataer.analytics.NewSkyDataerObject;

public class StrategyBean extends NewSkyDataerObject {

    private String result;
    private int code;
    /**
     * Stays null until setData is called.
     */
    private ResponsibilityBean data;
    private String msg;


    @Override
    public String toString() {
        return "StrategyBean{" +
                "result='" + result + '\'' +
                ", code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }


    public int getCode() {
        return code;
    }

    public ResponsibilityBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ResponsibilityBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
