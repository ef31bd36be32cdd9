/*
 * Supplies one shared call adapter factory. Its adapters run each Retrofit call synchronously on
 * the calling thread and return the response body itself, so service methods return parsed wrapper
 * objects directly.
 */
package com.selsarix.vippay.http.core;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class ResultCallAdapterFactory extends CallAdapter.Factory {

    private static ResultCallAdapterFactory instance;

    public static synchronized CallAdapter.Factory getInstance() {
        if (null == instance) {
            instance = new ResultCallAdapterFactory();
        }
        return instance;
    }

    /**
     * Accepts every return type; the whole declared type, such as HttpResult<String>, becomes the
     * body type that Gson converts.
     */
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return new ResultCallAdapter(returnType);
    }

    public static class ResultCallAdapter implements CallAdapter {

        private Type responseType = null;

        public ResultCallAdapter(Type type) {
            responseType = type;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(Call call) {
            // Any failure is wrapped in HttpExecption; body() is null when the response is
            // unsuccessful.
            try {
                return call.execute().body();
            } catch (Exception e) {
                throw new HttpExecption(e);
            }
        }
    }
}
