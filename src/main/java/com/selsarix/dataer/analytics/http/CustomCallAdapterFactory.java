/*
 * Makes Retrofit service methods run their calls synchronously and return the decoded body instead
 * of a Call. The factory hands out one shared instance, and each adapter lookup builds a
 * CustomCallAdapter that reports the method's declared return type as its response type, so the
 * converter decodes straight into that type.
 */
package com.selsarix.dataer.analytics.http;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * 描述：Retrofit CallAdapter
 */
public class CustomCallAdapterFactory extends CallAdapter.Factory {
    private static CustomCallAdapterFactory mInstance;

    /**
     * Lazy singleton; synchronized so two threads calling at the same time cannot create separate
     * instances.
     */
    public static synchronized CallAdapter.Factory create() {
        if (mInstance == null) {
            mInstance = new CustomCallAdapterFactory();
        }
        return mInstance;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // One adapter per lookup; the annotations and the Retrofit instance are not consulted.
        return new CustomCallAdapter(returnType);
    }

    public static class CustomCallAdapter implements CallAdapter {

        private Type returnType = null;

        public CustomCallAdapter(Type returnType) {
            this.returnType = returnType;
        }

        @Override
        public Object adapt(Call call) {
            try {
                // execute blocks the calling thread, and body() is null for a non-2xx response, so
                // callers may receive null rather than an exception.
                return call.execute().body();
            } catch (Exception e) {
                // Any failure is rethrown unchecked as HttpExecption, wrapping the original cause.
                throw new HttpExecption(e);
            }
        }

        @Override
        public Type responseType() {
            return returnType;
        }
    }
}
