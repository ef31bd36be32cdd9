/*
 * Next-page data: appended confirm data and a Url wrapper. getUrl reads nextUrl from the wrapper,
 * or returns an empty string when the wrapper is absent.
 */
package com.selsarix.operate6_0.model;

import java.io.Serializable;

public class LoadNext implements Serializable {
    /**
     * 下一页封装好的confirm标签数据
     */
    public AppendData appendData = null;
    /**
     * 下一页视图数据服务接口
     */
    public Url params = null;

    public static class Url implements Serializable {
        public String nextUrl = "";
    }

    /**
     * 获取下一页的数据地址，没有时返回空串
     */
    public String getUrl(){
        // A present params returns nextUrl as stored, so a nextUrl set to null still yields null.
        if(null != params)
            return params.nextUrl;
        else
            return "";
    }
}
