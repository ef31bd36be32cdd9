package com.obsavio.live.retrofit;

/**
 * AAA接口的返回外层：err为0且status为"0000"时msg为实际数据
 */
public class BaseAAAResponse<T> {

    private int err;
    private String status;
    private String err_msg;
    private T msg;

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }
}
