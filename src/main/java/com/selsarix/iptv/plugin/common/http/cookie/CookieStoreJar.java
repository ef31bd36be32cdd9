/*
 * Adapts OkHttp's CookieJar callbacks to a CookieStore. Each response's cookies go to saveCookies,
 * and each request's cookies come from loadCookies, with no filtering here.
 */
package com.selsarix.iptv.plugin.common.http.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 响应结果获取cookies的帮助类
 
 */
public class CookieStoreJar implements CookieJar {

	private CookieStore cookieStore;

    /**
     * A null store is rejected here, so neither callback needs its own null check.
     */
    public CookieStoreJar(CookieStore cookieStore){
        if(cookieStore ==  null){
            throw  new NullPointerException("CookieStore may not be null.");
        }
        this.cookieStore =  cookieStore;
    }

	@Override
	public void saveFromResponse(HttpUrl   url, List<Cookie> cookies) { //存储cookies
         cookieStore.saveCookies(url,  cookies);
	}

	@Override
	public List<Cookie>  loadForRequest(HttpUrl uri) {

		return cookieStore.loadCookies(uri);
	}
}
