/*
 * Rewrites request URLs so their host is replaced by a configured address. A single enum instance
 * holds a host-to-address-list map supplied through setServerList. resetHost and resetHost2
 * extract the URL's host, take the first address listed for it and rebuild the URL around that
 * address, returning the input unchanged when none is listed. Two static helpers perform the
 * rebuilding.
 */
package com.selsarix.vippay.http.method.util;

import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum PayServerAddrUtil {

    INSTANCE;

    private HashMap<String,String> map = new HashMap<>();
    /**
     * Becomes true once setServerList has supplied a map.
     */
    public boolean verifyComplete = false;
    /**
     * When false, resetHost2 returns every URL untouched.
     */
    private boolean cfgOn = true;

    /**
     * Read by getCfgHost; a key mapped to null still wins over the raw host, because containsKey
     * decides.
     */
    private Map<String,String> cfgServerMap = new HashMap<>();
    /**
     * Written by updateHostCfg2 under its own lock.
     */
    private Map<String,String> cfgServerMap2 = new HashMap<>();

    private final String[] hosts =
            {"movie.tc.skysrt.com","passport.selsarix.com","pay.selsarix.com",
                    "business.video.tc.skysrt.com","api.home.skysrt.com","movie-tc.skysrt.com",
                    "qr.selsarix.com","rpc.tc.skysrt.com","tc.skysrt.com","api.mall.skysrt.com",
                    "api.app.skysrt.com","webapp.skysrt.com","api-rpc-order.skysrt.com",
                    "api-business.skysrt.com","pay.coocaatv.com","active.tc.skysrt.com",
                    "push.tc.skysrt.com","wx.selsarix.com","img.sky.fs.skysrt.com","api-home.skysrt.com",
                    "cl-dl.cc0808.com","sky.fs.skysrt.com"};

    public String resetHost(String oldURL) {
        return resetHost2(oldURL);
    }

    private String getCfgHost(String rawHost) {
        if(cfgServerMap.size() > 0) {
            synchronized (cfgServerMap) {
                String hostCfgMap = cfgServerMap.get(rawHost);
                if(cfgServerMap.containsKey(rawHost)) {
                    return hostCfgMap;
                }
            }
        }
        return rawHost;
    }

    public String resetHost2(String oldURL) {
        if(!cfgOn) {
            return oldURL;
        }
        // getHost falls back to the whole string when it is not a parseable URL; the lookup then
        // yields "" unless that exact string is a key.
        String rawHost = getHost(oldURL);
        rawHost = getCfgHost2(rawHost);

        String newURL = oldURL;
        // An empty lookup result means no configured address, so the URL is kept as is.
        if(!TextUtils.isEmpty(rawHost)) {
            newURL = replaceDomainAndPort2(rawHost, oldURL);
        }
        ProxyLog.info("HostCfg2", "getServiceAddrWithCfg2 : old url = " + oldURL + " ; result = " + newURL);
        return newURL;
    }

    /**
     * 更新域名-ip对应
     */
    public void updateHostCfg2(String rawHost, String newHost) {
        ProxyLog.info("HostCfg2", "update host cfg , old host 2 : " + rawHost + "; new host : " + newHost);
        synchronized (cfgServerMap2) {
            cfgServerMap2.put(rawHost, newHost);
        }
    }

    private String getCfgHost2(String rawHost) {
        String result = "";
        // Only the first address in the list is used; a missing key, a null list or an empty list
        // yields "".
        if(serverList != null && serverList.size() > 0) {
            synchronized (serverList) {
                if(serverList.containsKey(rawHost)) {
                    List<String> lst = serverList.get(rawHost);
                    if(lst != null && lst.size() > 0)
                        result = lst.get(0);
                }
            }
        }
        return result;
    }

    public String[] getHostList() {
        // Returns the same array instance, so callers share it.
        return hosts;
    }

    /**
     * 替换ip：host
     * port为空时ip后不带端口
     */
    public static  String replaceDomainAndPort(String newDomain, String port, String oldURL) {
        String[] arrayOfString;
        String backURL = "";
        if (oldURL.indexOf("//") != -1) {
            arrayOfString = oldURL.split("//");//先按“//”进行字符串分割
            backURL = arrayOfString[0] + "//";

            if(port != null) {
                backURL = backURL + newDomain + ":" + port;
            } else {
                backURL = backURL + newDomain;
            }

            String[] arrayOfString2;
            if (arrayOfString.length >= 1 && arrayOfString[1].indexOf("/") != -1) {  //再按“/”分割
                // split drops trailing empty strings, so a trailing slash is lost; any query stays
                // attached to the last segment.
                arrayOfString2 = arrayOfString[1].split("/");
                if (arrayOfString2.length > 1) {
                    for (int i = 1; i < arrayOfString2.length; i++) {  //最后把得到的各串连起来
                        backURL = backURL + "/" + arrayOfString2[i];
                    }
                }

                System.out.println("url_bak:" + backURL);
            } else {
                System.out.println("url_bak:" + backURL);
            }

        } else {
            if(port!=null) {
                backURL = newDomain + ":" + port;
            } else {
                backURL = newDomain;
            }
        }
        return backURL;
    }

    /**
     * 替换ip：host
     * 默认ip后不带端口
     */
    public static  String replaceDomainAndPort2(String newDomain, String oldURL) {
        String[] arrayOfString;
        String backURL = newDomain;
        if (oldURL.indexOf("//") != -1) {
            arrayOfString = oldURL.split("//");//先按“//”进行字符串分割

            String[] arrayOfString2;
            if (arrayOfString.length >= 1 && arrayOfString[1].indexOf("/") != -1) {  //再按“/”分割
                arrayOfString2 = arrayOfString[1].split("/");
                if (arrayOfString2.length > 1) {
                    for (int i = 1; i < arrayOfString2.length; i++) {  //最后把得到的各串连起来
                        backURL = backURL + "/" + arrayOfString2[i];
                    }
                }

                System.out.println("url_bak:" + backURL);
            } else {
                System.out.println("url_bak:" + backURL);
            }

        }

        return backURL;
    }

    public static String getHost(String str) {
        URL u = null;

        try {
            // The exception is swallowed; the input is then returned whole as the host.
            u = new URL(str);
        } catch (MalformedURLException e) {
        }
        if (u != null) {
            return u.getHost();
        }
        return str;
    }

    private Map<String,List<String>> serverList;

    public Map<String,List<String>> getServerList() {
        return serverList;
    }


    public void setServerList(Map map) {
        // The map is stored by reference, with no type check, as the source for getCfgHost2
        // lookups.
        verifyComplete = true;
        this.serverList = map;
    }
}
