package com.rentenia.live.retrofit.converter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Uses fastjson for both directions; form-encoded endpoints bypass the request converter because
 * their bodies come from FieldMap.
 */
public class JsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using a default {@link SerializeConfig} instance for conversion.
     * Encoding to JSON and decoding from JSON (when no charset is specified by a header) will
     * use UTF-8.
     */
    public static JsonConverterFactory createDefault() {
        // Shares fastjson's global config, so changes to that global affect every request this
        // factory serializes.
        return create(SerializeConfig.getGlobalInstance());
    }

    /**
     * Create an instance using {@code serializeConfig} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static JsonConverterFactory create(SerializeConfig serializeConfig) {
        return new JsonConverterFactory(serializeConfig);
    }

    private final SerializeConfig serializeConfig;

    /**
     * Rejects null up front so failure happens when building, not on the first request.
     */
    private JsonConverterFactory(SerializeConfig serializeConfig) {
        if (serializeConfig == null)
            throw new NullPointerException("serializeConfig == null");
        this.serializeConfig = serializeConfig;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Offered for every type; Retrofit uses it only for parameters that need a body converter.
        return new JsonRequestBodyConverter<>(serializeConfig);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Offered for every response type, including Void, so declaring another converter after
        // this one would never be reached.
        return new JsonResponseBodyConverter<>(type);
    }
}
