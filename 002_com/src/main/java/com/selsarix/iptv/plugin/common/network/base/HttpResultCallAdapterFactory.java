package com.selsarix.iptv.plugin.common.network.base;

import c.b_2;
import c.c_2;
import c.k;
import c.l;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * @Description:    自定义Call适配器，使得网络请求返回的是HttpResult<T>
 */
public class HttpResultCallAdapterFactory extends c_2.a_2 {
	/**
	 * Stateless and shared by every Retrofit instance through getInstance.
	 */
	private static HttpResultCallAdapterFactory instance;

	public static synchronized c_2.a_2 getInstance() {
		if (instance == null) {
			instance = new HttpResultCallAdapterFactory();
		}
		return instance;
	}

	@Override
	public c_2<?> get(Type returnType, Annotation[] annotations, l retrofit) {
		// Returns null for any other return type, so other call adapters can handle those methods.
		if (getRawType(returnType) != HttpResult.class) {
			return null;
		}
		return new HttpResultCallAdapter(returnType);
	}

	public static class HttpResultCallAdapter implements c_2 {
		private Type type;

		@Override
		public Object adapt(b_2 mm) {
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
		 * Runs the call at once, so service methods that return HttpResult block the calling
		 * thread.
		 */
		public HttpResult execute(b_2 call) {
			HttpResult result;
			try {
				k okResp = call.a();
				if (okResp.c()) {
					result = (HttpResult) okResp.d();
				} else {
					result = new HttpResult();
					// Negated, so for example 404 becomes -404 and stays apart from the codes the
					// server puts in the body.
					result.code = -okResp.a();
					result.msg = okResp.b();
				}
			} catch (Exception e) {
				// Exceptions are turned into a result, so callers never see a throw from this
				// adapter.
				HttpExecption httpExecption = HttpExecption.parseException(e);
				result = new HttpResult();
				result.code = httpExecption.getCode();
				result.msg = httpExecption.getMsg();
			}
			return result;
		}
	}
}
