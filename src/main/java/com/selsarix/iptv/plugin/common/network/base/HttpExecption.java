package com.selsarix.iptv.plugin.common.network.base;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * A failed request as a code and a message for HttpResult; the codes are negative so they stay
 * apart from the codes the server puts in the body.
 */
public class HttpExecption extends RuntimeException {

    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_NETWORK = -2;
    public static final int CODE_TIMEOUT = -3;
    public static final int CODE_PARSE = -4;

    private int code = CODE_UNKNOWN;
    private String msg;

    public HttpExecption(Throwable cause) {
        super(cause);
        this.msg = String.valueOf(cause);
    }

    public static HttpExecption parseException(Throwable e) {
        if (e instanceof HttpExecption) {
            return (HttpExecption) e;
        }
        HttpExecption result = new HttpExecption(e);
        if (e instanceof SocketTimeoutException) {
            result.code = CODE_TIMEOUT;
        } else if (e instanceof UnknownHostException || e instanceof IOException) {
            result.code = CODE_NETWORK;
        } else if (e instanceof RuntimeException && e.getClass().getName().contains("Json")) {
            result.code = CODE_PARSE;
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
