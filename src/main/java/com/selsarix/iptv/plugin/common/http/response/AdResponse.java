package com.selsarix.iptv.plugin.common.http.response;

import com.alibaba.fastjson.JSON;
import com.selsarix.iptv.plugin.common.http.response.parser.ResponseStringParser;

import okhttp3.Response;

/**
 * A finished request: its HTTP status and its body text, read once.
 */
public class AdResponse {

    private final int code;
    private final String body;

    public AdResponse(Response response) {
        this.code = response.code();
        this.body = ResponseStringParser.getInstance().readBody(response);
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    /**
     * @return the body parsed with fastjson, null when it is empty or not of that shape
     */
    public <E> E asBean(Class<E> eClass) {
        try {
            return JSON.parseObject(body, eClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
