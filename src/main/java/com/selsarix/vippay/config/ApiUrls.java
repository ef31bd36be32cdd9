/*
 * Holds the base addresses of the remote services this VIP pay module calls, as public static
 * strings that any code can read or reassign at run time.
 */
package com.selsarix.vippay.config;

/**
 * Api地址类
 */
public class ApiUrls {
    //微信前置Url
    public static String wxHost = "https://wx.tvvendor.example";
    //支付前置Url
    public static String businessHost = "https://business.video.tc.tvcloud.example";
    //影片前置Url
    public static String movieHost = "https://movie.tc.tvcloud.example";
    /**
     * These two hosts, like activeHost, use http rather than https.
     */
    public static String fileHost = "http://res.fs.tvcloud.example";
    public static String imageHost = "http://img.res.fs.tvcloud.example";
    //问题指南
    public static String problemGuideUrl
            = "https://webapp.tvcloud.example/tvPage-product/problemGuide/#/problemGuide";
    public static String activeHost = "http://active.tc.tvcloud.example";

    public static String vipCenterUrl = "https://api-business.tvcloud.example/v3/web/vipCenter/index.html";

}
