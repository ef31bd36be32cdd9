/*
 * Builds Retrofit service proxies for a subclass that supplies a test URL, an online URL and an
 * optional extra interceptor. The constructor fixes the base URL once, using the test URL while an
 * upgrade is in progress and the online URL otherwise, and resolves it through ServerVerifier
 * unless isFixedUrl returns true. createService goes through getRetrofit, which holds the static
 * cache lock while it first patches an already built client with ensureInterceptors and then
 * returns a cached Retrofit or builds one around the lazily created OkHttp client. execute runs a
 * call synchronously and reduces every failure to null.
 */
package com.selsarix.upgradeself.api;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.interceptor.HeaderInterceptor;
import com.selsarix.upgradeself.interceptor.ResponseLogInterceptor;
import com.selsarix.upgradeself.sdk.UpgradeSelfManager;
import com.selsarix.upgradeself.verify.ServerVerifier;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.MultiHostInterceptor;

public abstract class BaseApi implements UrlProvider {

    /**
     * Chosen once in the constructor, so a later change of the upgrade-in-progress flag does not
     * move an existing instance to the other URL.
     */
    private final String baseUrl;

    /**
     * Volatile because getOkHttpClient checks it outside any lock before its double-checked build,
     * and ensureInterceptors may swap it for a rebuilt client.
     */
    private volatile OkHttpClient mOkHttpClient;
    /**
     * The cache is static and keyed by base URL plus service class name, so Retrofit instances are
     * shared across BaseApi objects with the same pair. getRetrofit reads and fills it under its
     * lock.
     */
    private static final HashMap<String, Retrofit> retrofitCache = new HashMap<>();

    private final HeaderInterceptor commonRequestInterceptor;
    private final ResponseLogInterceptor commonResponseInterceptor;
    /**
     * Not final because it is created only once ServerVerifier returns a non-empty config, which
     * may happen after the client was first built.
     */
    private MultiHostInterceptor multiHostInterceptor;
    private final HttpLoggingInterceptor loggingInterceptor;

    /**
     * May return null, in which case no subclass interceptor is added; ensureInterceptors compares
     * with contains, so returning the same instance on each call keeps it from counting as
     * missing.
     */
    protected abstract Interceptor getInterceptor();

    public BaseApi(){
        String originHost ;

        // With a fixed URL the raw URL is both the base URL and the value HeaderInterceptor sends
        // as multiUrlType.
        if(isFixedUrl()){
            baseUrl = UpgradeSelfManager.getInstance().isUpgradeInProgress()?getTestUrl():getOnlineUrl();
            originHost = baseUrl;
        }else{
            // Otherwise the base URL is the address ServerVerifier maps the raw URL to, while the
            // header carries only the host extracted from the raw URL.
            baseUrl = ServerVerifier.getInstance().getServiceAddr(UpgradeSelfManager.getInstance().isUpgradeInProgress()?getTestUrl():getOnlineUrl());
            originHost = ServerVerifier.getInstance().extractHost(UpgradeSelfManager.getInstance().isUpgradeInProgress()?getTestUrl():getOnlineUrl());
        }
        ProxyLog.debug("NetworkApi", " mBaseUrl = "+baseUrl);
        commonRequestInterceptor= new HeaderInterceptor(originHost);
        commonResponseInterceptor= new ResponseLogInterceptor();
        loggingInterceptor = new HttpLoggingInterceptor();
    }

    protected boolean isFixedUrl() {
        return false;
    }


    protected Retrofit getRetrofit(Class service) {
        synchronized (retrofitCache) {
        // Runs before the lookup because it may rebuild the client and drop this base URL's cache
        // entries, so the lookup below then builds a Retrofit around the new client.
        ensureInterceptors();
        if (retrofitCache.get(baseUrl + service.getName()) != null) {
            ProxyLog.warn("NetworkApi", " reused Retrofit , mBaseUrl = "+baseUrl);
            return retrofitCache.get(baseUrl + service.getName());
        }
        ProxyLog.warn("NetworkApi", " unreused Retrofit , mBaseUrl = "+baseUrl);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(getOkHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        retrofitCache.put(baseUrl + service.getName(), retrofit);
        return retrofit;
        }
    }

    /**
     * Double-checked lazy build: the unlocked check avoids locking once built, and the second
     * check inside the lock stops two threads from each building a client.
     */
    private OkHttpClient getOkHttpClient(){

        if(mOkHttpClient==null){
            ProxyLog.warn("NetworkApi", " unreused mOkHttpClient , cause by mOkHttpClient = "+mOkHttpClient);
        synchronized (this){
            if(mOkHttpClient==null){
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Interceptor order here is the subclass one, headers, response log, multi-host
                // when configured, then HTTP logging last.
                if(getInterceptor()!=null){
                builder.addInterceptor(getInterceptor());
                }
                builder.addInterceptor(commonRequestInterceptor) ;
                builder.addInterceptor(commonResponseInterceptor) ;

                    Map serverList = ServerVerifier.getInstance().getConfig();
                ProxyLog.warn("NetworkApi", "getOkHttpClient serverList = "+serverList );
                // With a null or empty config no multi-host interceptor is added here;
                // ensureInterceptors retries on each later getRetrofit call.
                if(serverList!=null&&serverList.size()>0){
                    ProxyLog.warn("NetworkApi", "getOkHttpClient serverList size = "+serverList.size() );
                    multiHostInterceptor = new MultiHostInterceptor(serverList);
                    builder.addInterceptor(multiHostInterceptor) ;
                }

                // The level is set when the client is built: BODY while an upgrade is in progress,
                // BASIC otherwise.
                loggingInterceptor.setLevel(UpgradeSelfManager.getInstance().isUpgradeInProgress()?HttpLoggingInterceptor.Level.BODY:HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(loggingInterceptor);

                // Connect and read share one timeout, by default 10000 ms, which is 10 seconds.
                builder.connectTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS);
                builder.readTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS);
                mOkHttpClient = builder.build();
            }
        }
        }else{
            ProxyLog.warn("NetworkApi", " reused mOkHttpClient ");
        }

        return mOkHttpClient;
    }

    protected long getTimeoutMillis() {
        return 10000;
    }

    // Re-adds any of this api's interceptors that are missing from an already built client.
    private void ensureInterceptors(){

        // Every exception is caught and printed, so getRetrofit goes on with whatever client is
        // current.
        try{

        // Before the first build there is nothing to patch; getOkHttpClient adds the full chain
        // itself.
        if(mOkHttpClient==null){
            ProxyLog.warn("NetworkApi", "mOkHttpClient is null");
            return;
        }
        List interceptors = mOkHttpClient.interceptors();
        if(interceptors==null){
            ProxyLog.error("NetworkApi", "interceptors is null");
            return;
        }
        ProxyLog.warn("NetworkApi", "interceptors size = " +interceptors.size());
        if(getInterceptor()!=null&&!interceptors.contains(getInterceptor())){
            interceptors.add(getInterceptor());
            ProxyLog.warn("NetworkApi", "interceptors add  getInterceptor() = "+getInterceptor());
        }
        if(commonRequestInterceptor!=null&&!interceptors.contains(commonRequestInterceptor)){
            interceptors.add(commonRequestInterceptor);
            ProxyLog.warn("NetworkApi", "interceptors add  mCommonRequestInterceptor");
        }
        if(commonResponseInterceptor!=null&&!interceptors.contains(commonResponseInterceptor)){
            interceptors.add(commonResponseInterceptor);
            ProxyLog.warn("NetworkApi", "interceptors add  mCommonResponseInterceptor");
        }



        if(multiHostInterceptor==null){
            Map serverList = ServerVerifier.getInstance().getConfig();
            ProxyLog.warn("NetworkApi", "serverList = "+serverList );
            if(serverList!=null&&serverList.size()>0){
                ProxyLog.warn("NetworkApi", "serverList size = "+serverList.size() );
                multiHostInterceptor = new MultiHostInterceptor(serverList);
            }
        }

        // The multi-host interceptor goes in just before the logging interceptor, or at the end
        // when that is absent (index -1); for example [sub, header, response, logging] has logging
        // at 3 and becomes [sub, header, response, multiHost, logging].
        if(multiHostInterceptor!=null&&!interceptors.contains(multiHostInterceptor)){
            OkHttpClient.Builder builder = mOkHttpClient.newBuilder();
            int index = builder.interceptors().indexOf(loggingInterceptor);
            builder.interceptors().add(index < 0 ? builder.interceptors().size() : index, multiHostInterceptor);
            mOkHttpClient = builder.build();
            // Cached Retrofits whose key starts with this base URL still hold the old client, so
            // they are removed and rebuilt on the next lookup.
            Iterator<String> it = retrofitCache.keySet().iterator();
            while (it.hasNext()) {
                if (it.next().startsWith(baseUrl)) {
                    it.remove();
                }
            }
            ProxyLog.warn("NetworkApi", "interceptors add  mMultiHostInterceptor");
        }

        if(loggingInterceptor!=null&&!interceptors.contains(loggingInterceptor)){
            interceptors.add(loggingInterceptor);
            ProxyLog.warn("NetworkApi", "interceptors add  mLoggingInterceptor");
        }
    }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Returns the body only for a 2xx response; a null call, a non-2xx status, an exception or an
     * empty body all give null, which callers cannot tell apart.
     */
    public <T> T execute(Call<T> call) {
        Response<T> resp = null;
        try {
            if (call != null) {
                resp = call.execute();
                if (resp != null && resp.isSuccessful()) {
                    return resp.body();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Each call creates a new proxy, but the Retrofit behind it comes from the shared cache.
     */
    public <T> T createService(Class<T> cls) {
        return getRetrofit(cls).create(cls);
    }
}
