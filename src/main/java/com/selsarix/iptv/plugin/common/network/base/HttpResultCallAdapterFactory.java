/*
 * A Retrofit call adapter that runs service methods declared to return HttpResult synchronously
 * and turns any failure into an HttpResult instead of throwing.
 */
package com.selsarix.iptv.plugin.common.network.base;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * @Description:    自定义Call适配器，使得网络请求返回的是HttpResult<T>
 */
public class HttpResultCallAdapterFactory extends CallAdapter.Factory {
	private static HttpResultCallAdapterFactory instance;

	public static synchronized CallAdapter.Factory getInstance() {
		if (instance == null) {
			instance = new HttpResultCallAdapterFactory();
		}
		return instance;
	}

	@Override
	public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
		// Returning null lets Retrofit try other adapters for other return types.
		if (getRawType(returnType) != HttpResult.class) {
			return null;
		}
		return new HttpResultCallAdapter(returnType);
	}

	public static class HttpResultCallAdapter implements CallAdapter {
		private Type type;

		@Override
		public Object adapt(Call mm) {
			return execute(mm);
		}

		HttpResultCallAdapter(Type type) {
			this.type = type;
		}

		@Override
		public Type responseType() {
			return type;
		}

		/**
		 * Blocks the calling thread. An HTTP error gives the negated status, so a 404 becomes code
		 * -404 with the status message; a thrown exception takes its code and message from
		 * HttpExecption.parseException.
		 */
		public HttpResult execute(Call call) {
			HttpResult result;
			try {
				Response okResp = call.execute();
				if (okResp.isSuccessful()) {
					result = (HttpResult) okResp.body();
				} else {
					result = new HttpResult();
					result.code = -okResp.code();
					result.msg = okResp.message();
				}
			} catch (Exception e) {
				HttpExecption httpExecption = HttpExecption.parseException(e);
				result = new HttpResult();
				result.code = httpExecption.getCode();
				result.msg = httpExecption.getMsg();
			}
			return result;
		}
	}
}
