/*
 * Holds read, write and connect timeouts for a request, each defaulting to 10 * 1000 = 10000.
 * Every setter returns this so calls chain. setTimeOut writes one value into all three, so a
 * specific setter called afterwards can still override one of them.
 */
package com.selsarix.toolkit.net;

/**
 * 网络请求的参数
 * <p>
 */
public class HttpParam {

    private int readTimeOut = 10 * 1000;
    private int writeTimeOut = 10 * 1000;
    private int connectTimeOut = 10 * 1000;

    public HttpParam() {
        //empty construct
    }

    public HttpParam setTimeOut(int timeOut) {
        setReadTimeOut(timeOut);
        setWriteTimeOut(timeOut);
        setConnectTimeOut(timeOut);
        return this;
    }

    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    public HttpParam setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
        return this;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public HttpParam setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public HttpParam setWriteTimeOut(int writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    @Override
    public String toString() {
        // Renders the three timeouts in read, write, connect order through the getters.
        return "readTimeOut = " + getReadTimeOut() + " writeTimeOut = " + getWriteTimeOut() + " connectTimeOut = " + getConnectTimeOut();
    }
}
