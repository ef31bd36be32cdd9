/*
 * Reads the whole response body as a string and parses it with fastjson into the exact Type
 * Retrofit passes in. For a type such as BaseAAAResponse<StartAAAEntity>, the generic parameter
 * guides parsing of the nested msg.
 */
package com.rentenia.live.retrofit.converter;

import retrofit2.Converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Convert JSON to objects.
 */
final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }


    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        return fromResponseBody(responseBody);
    }

    public T fromResponseBody(final ResponseBody responseBody) throws IOException {
        // string() buffers the entire body in memory and closes it. The charset comes from
        // Content-Type and defaults to UTF-8.
        String jsonString = responseBody.string();
        return JSON.parseObject(jsonString, type);
    }
}
