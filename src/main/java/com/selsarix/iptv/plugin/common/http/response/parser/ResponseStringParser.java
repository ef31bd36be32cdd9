/*
 * Reads an OkHttp response body into a String through one shared instance.
 */
package com.selsarix.iptv.plugin.common.http.response.parser;

import java.nio.charset.Charset;

import lombok.SneakyThrows;
import okhttp3.Response;

public class ResponseStringParser implements ResponseParser {

    private Charset charset;

    /**
     * The holder class is initialized only on the first getInstance call, so the JVM's class
     * loading makes creation lazy and thread-safe.
     */
    private static class SingletonHolder {
        private static ResponseStringParser instance = new ResponseStringParser();
    }

    public static ResponseStringParser getInstance(){
        return SingletonHolder.instance;
    }

    @Override
    public Object parse(Response response) {
        return readBody(response);
    }

    /**
     * SneakyThrows lets the IOException from reading the body escape without a throws clause; an
     * OkHttp body can be read only once.
     */
    @SneakyThrows
    public String readBody(Response response){
        String body;
        if (charset != null) {
            byte[] bytes = response.body().bytes();
            body = new String(bytes);
        } else {
            body = response.body().string();

        }
        return body;
    }

}
