/*
 * Base for Retrofit service factories. A subclass supplies two hosts and an optional extra
 * interceptor, and the constructor resolves the base URL and the host header. createService goes
 * through createRetrofit, which may first patch the shared OkHttpClient with a multi-host
 * interceptor and then returns a cached Retrofit or builds one on the lazily created client.
 * executeCall runs a plain call synchronously and reports failures as null.
 */
package com.selsarix.iptv.plugin.common.network.base;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.common.CommonConstants;
import com.selsarix.iptv.plugin.common.monitor.UrlConfig;
import com.selsarix.iptv.plugin.common.network.interceptor.CommonRequestInterceptor;
import com.selsarix.iptv.plugin.common.network.interceptor.ResponseLoggingInterceptor;
import com.selsarix.iptv.plugin.common.serververify.ServerVerificationManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.MultiHostInterceptor;
import okhttp3.monitor.GHttpNetworkInterceptor;

public abstract class BaseNetworkApi implements NetworkConfig {
	private String baseUrl = "";

	/**
	 * Static, so all subclass instances share it; keys are the base URL followed by the service
	 * class name.
	 */
	private final static HashMap<String, Retrofit> retrofitCache = new HashMap<>();


	private CommonRequestInterceptor commonRequestInterceptor;
	private ResponseLoggingInterceptor commonResponseInterceptor;
	private HttpLoggingInterceptor loggingInterceptor;
	/**
	 * Built once per instance by getPolicyList with double-checked locking, hence volatile;
	 * getCategorizedChannels may later replace it with a rebuilt copy.
	 */
	private volatile OkHttpClient okHttpClient;
	private MultiHostInterceptor multiHostInterceptor;
	/**
	 * Static, so the last constructed instance overwrites it for all of them, while each request
	 * interceptor keeps the value it was given.
	 */
	private static String currentHost = "";

	public BaseNetworkApi() {
		// In a test environment the URL is used as is: the API host when CommonConstants.ENABLED
		// is set, else the base URL. Otherwise the host chosen by router readiness goes through
		// the router for the base URL and through ServerVerificationManager for the header host.
		if (isTestEnvironment()) {
			baseUrl = CommonConstants.ENABLED ? getApiHost() : getBaseUrl();
			currentHost = baseUrl;
		} else {

			baseUrl = MethodRouterHolder.getInstance().route(MethodRouterHolder.getInstance().isReady() ? getApiHost() : getBaseUrl());
			currentHost = ServerVerificationManager.INSTANCE.getHost(MethodRouterHolder.getInstance().isReady() ? getApiHost() : getBaseUrl());


		}

		Logger.debug("NetworkApi", " mBaseUrl = " + baseUrl);

		commonRequestInterceptor = new CommonRequestInterceptor(currentHost);// 此处存储原始域名
		commonResponseInterceptor = new ResponseLoggingInterceptor();
		loggingInterceptor = new HttpLoggingInterceptor();
	}

	protected long getTimeoutMillis() {
		return 10 * 1000;
	}

	protected boolean isTestEnvironment() {
		return false;
	}

	/**
	 * getCategorizedChannels runs first because it may rebuild the client and evict this base
	 * URL's cached Retrofits, so the lookup below misses and a new Retrofit is built on the new
	 * client.
	 */
	protected Retrofit createRetrofit(Class clazz) {
		getCategorizedChannels();

		if (retrofitCache.get(baseUrl + clazz.getName()) != null) {
			Logger.info("NetworkApi", " reused Retrofit , mBaseUrl = " + baseUrl);
			return retrofitCache.get(baseUrl + clazz.getName());
		} else {
			Logger.info("NetworkApi", " unreused Retrofit , mBaseUrl = " + baseUrl);
		}

		Retrofit.Builder builder = new Retrofit.Builder();

		builder.baseUrl(baseUrl);
		builder.client(getPolicyList());

		builder.addConverterFactory(GsonConverterFactory.create());
		// Lets service methods that return HttpResult run synchronously through
		// HttpResultCallAdapterFactory.
		builder.addCallAdapterFactory(HttpResultCallAdapterFactory.getInstance());

		Retrofit retrofit = builder.build();
		try {
			retrofitCache.put(baseUrl + clazz.getName(), retrofit);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retrofit;
	}


	/**
	 * Interceptor order is the subclass interceptor, request headers, response logging, multi-host
	 * (only if a non-empty server list exists now), then the HTTP logger, with monitoring at
	 * network level. Both timeouts come from getTimeoutMillis, which is 10000 ms by default.
	 */
	private OkHttpClient getPolicyList() {

		if (okHttpClient == null) {
			Logger.info("NetworkApi", " unreused mOkHttpClient , cause by mOkHttpClient = " + okHttpClient);
			synchronized (this) {
				if (okHttpClient == null) {

					OkHttpClient.Builder okhttpClient = new OkHttpClient.Builder();

					if (getInterceptor2() != null){
						okhttpClient.addInterceptor(getInterceptor2());
					}

					okhttpClient.addInterceptor(commonRequestInterceptor);
					okhttpClient.addInterceptor(commonResponseInterceptor);

					Map<String, List<String>> serverList = ServerVerificationManager.INSTANCE.getServerList();

					Logger.info("NetworkApi", "getOkHttpClient serverList = " + serverList);
					if (serverList != null && serverList.size() > 0) {
						Logger.info("NetworkApi", "getOkHttpClient serverList size = " + serverList.size());
						multiHostInterceptor = new MultiHostInterceptor(serverList);
						okhttpClient.addInterceptor(multiHostInterceptor);
					}

					loggingInterceptor.setLevel(MethodRouterHolder.getInstance().isReady() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
					okhttpClient.addInterceptor(loggingInterceptor);
					okhttpClient.addNetworkInterceptor(new GHttpNetworkInterceptor("iptv", UrlConfig.baseUrl));
					okhttpClient.connectTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS);
					okhttpClient.readTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS);
					okHttpClient = okhttpClient.build();

				}
			}
		} else {
			Logger.info("NetworkApi", " reused mOkHttpClient ");
		}
		return okHttpClient;
	}


	/**
	 * Returns at once before the client exists, so the first createRetrofit only builds it. Later
	 * calls look for the multi-host interceptor; if a server list has become available, the client
	 * is rebuilt with it placed just before the HTTP logger, or last if the logger is absent.
	 * Exceptions are printed and ignored.
	 */
	private void getCategorizedChannels() {
		try {
			if (okHttpClient == null) {
				Logger.info("NetworkApi", "mOkHttpClient is null");
				return;
			}
			List<Interceptor> interceptors = okHttpClient.interceptors();

			if (interceptors == null) {
				Logger.warn("NetworkApi", "interceptors is null");
				return;
			}

			Logger.info("NetworkApi", "interceptors size = " + interceptors.size());

			if (getInterceptor2() != null && !interceptors.contains(getInterceptor2())) {
				interceptors.add(getInterceptor2());
				Logger.info("NetworkApi", "interceptors add  getInterceptor() = " + getInterceptor2());
			}

			if (commonRequestInterceptor != null && !interceptors.contains(commonRequestInterceptor)) {
				interceptors.add(commonRequestInterceptor);
				Logger.info("NetworkApi", "interceptors add  mCommonRequestInterceptor");
			}
			if (commonResponseInterceptor != null && !interceptors.contains(commonResponseInterceptor)) {
				interceptors.add(commonResponseInterceptor);
				Logger.info("NetworkApi", "interceptors add  mCommonResponseInterceptor");
			}

			if (multiHostInterceptor == null) {
				Map<String, List<String>> serverList = ServerVerificationManager.INSTANCE.getServerList();

				Logger.info("NetworkApi", "serverList = " + serverList);
				if (serverList != null && serverList.size() > 0) {
					Logger.info("NetworkApi", "serverList size = " + serverList.size());
					multiHostInterceptor = new MultiHostInterceptor(serverList);
				}
			}
			if (multiHostInterceptor != null && !interceptors.contains(multiHostInterceptor)) {
				OkHttpClient.Builder rebuilt = okHttpClient.newBuilder();
				int index = rebuilt.interceptors().indexOf(loggingInterceptor);
				rebuilt.interceptors().add(index >= 0 ? index : rebuilt.interceptors().size(), multiHostInterceptor);
				okHttpClient = rebuilt.build();
				// Every cached service for this base URL holds the old client, so every entry with
				// that prefix is dropped.
				for (Iterator<String> it = retrofitCache.keySet().iterator(); it.hasNext(); ) {
					if (it.next().startsWith(baseUrl)) {
						it.remove();
					}
				}
				Logger.info("NetworkApi", "interceptors add  mMultiHostInterceptor");
			}
			if (loggingInterceptor != null && !interceptors.contains(loggingInterceptor)) {
				interceptors.add(loggingInterceptor);
				Logger.info("NetworkApi", "interceptors add  mLoggingInterceptor");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 同步执行请求，成功时返回 body，否则返回 null
	 */
	public <T> T executeCall(Call<T> call) {
		// Null results from a null call, from an exception, from a non-2xx status, or from a
		// successful response with an empty body.
		T entity = null;
		Response<T> response;
		if (call != null) {
			try {
				response = call.execute();
				if (response != null && response.isSuccessful()) {
					entity = response.body();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		return entity;
	}

	public <T> T createService(Class<T> clazz) {
		return createRetrofit(clazz).create(clazz);
	}

	/**
	 * Extra interceptor placed first in the chain; null adds nothing. It is compared with contains
	 * on each createRetrofit.
	 */
	protected abstract Interceptor getInterceptor2();
}
