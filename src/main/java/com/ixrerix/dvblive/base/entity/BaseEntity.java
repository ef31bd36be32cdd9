package com.ixrerix.dvblive.base.entity;

import java.io.Serializable;

/**
 * The server's reply envelope: a code ("A000000" is success), a message and the data.
 */
public class BaseEntity<T> implements Serializable {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseEntity{code='" + code + "', message='" + message + "', data=" + data + '}';
    }
}
