package com.selsarix.iptv.plugin.common.http.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookies的储存库
 * 
 */
public interface CookieStore {

    /**
     * 保存一个彻底的cookie。此方法允许存储无效或已过期的cookie，
     * 但这可以忽略。 CookieStore实现应确保不应返回此cookie。
     * @param url
     * @param cookies
     */
    void saveCookies(HttpUrl url, List<Cookie> cookies);


    /**
     * 向指定的URI加载cookie，
     *
     * @param url 对代表的URI的引用，至少有一个).
     * @return 一列附有给定URI的cookie
     */
    List<Cookie> loadCookies(HttpUrl  url);


}
