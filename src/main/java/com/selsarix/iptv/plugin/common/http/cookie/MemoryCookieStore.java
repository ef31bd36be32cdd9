/*
 * Keeps cookies in memory, grouped only by URL host, with one list per host. saveCookies replaces
 * any stored cookie whose name matches an incoming one and then appends the new cookies.
 * loadCookies returns the live list for a host, creating and storing an empty one if none exists.
 * Both methods synchronize on the store instance.
 */
package com.selsarix.iptv.plugin.common.http.cookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.selsarix.iptv.plugin.common.http.util.CollectionUtils;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存型Cookie
 * 

 */
public class MemoryCookieStore implements CookieStore {
    private final Map<String, List<Cookie>> cookies =  new ConcurrentHashMap<>();

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> newcookies) { //cookies重复保存策略

        if(url == null){
            throw  new NullPointerException("Uri must not be null.");
        }

        // When CollectionUtils.isEmpty reports the list empty, a NullPointerException is thrown
        // instead of doing nothing.
        if(CollectionUtils.isEmpty(newcookies))
             throw   new NullPointerException("Cookies must not be null.");

        List<Cookie> oldcookies =   cookies.get(url.host());
        if (oldcookies == null) {
            oldcookies = new CopyOnWriteArrayList<>();
            cookies.put(url.host(), oldcookies);
        }

        //找出重复的cookies
        List<Cookie> old = new ArrayList<Cookie>(oldcookies.size());

        // Matching is by name only, ignoring domain and path. For example, stored a=1,b=2 plus
        // incoming a=3 leaves b=2,a=3.
        for (Cookie newcookie : newcookies) {
           for(Cookie oldcookie :oldcookies) {
             if(oldcookie.name().equals(newcookie.name())) {
                  old.add(oldcookie);
             }
           }
        }

        //删除旧的redundantCookies,  新的添加
        oldcookies.removeAll(old);
        oldcookies.addAll(newcookies);
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl uri) {

        if(uri == null){
            throw  new NullPointerException("Uri must not be null.");
        }

        List<Cookie> cookieList = cookies.get(uri.host());
        if (cookieList == null) {
            cookieList = new CopyOnWriteArrayList<>();
            cookies.put(uri.host(), cookieList);
        }
        // This is the stored list itself, not a copy, so changes made by callers affect the store.
        // Expired cookies are not removed.
        return cookieList;
    }
}
