/*
 * Serializes a request object to JSON bytes with fastjson, using the SerializeConfig it was given,
 * and wraps them as an application/json body with UTF-8 charset. Retrofit applies it to @Body
 * parameters; the form-encoded ApiService2 calls don't pass through it.
 */
package com.rentenia.live.retrofit.converter;

import retrofit2.Converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Convert objects to JSON
 */
final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Parsed once and shared by every converter instance.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    private final SerializeConfig serializeConfig;

    public JsonRequestBodyConverter(SerializeConfig serializeConfig) {
        this.serializeConfig = serializeConfig;
    }

    @Override
    public RequestBody convert(T type) {
        return toRequestBody(type);
    }

    public RequestBody toRequestBody(T type) {
        return RequestBody.create(mediaType, JSON.toJSONBytes(type, serializeConfig));
    }
}
