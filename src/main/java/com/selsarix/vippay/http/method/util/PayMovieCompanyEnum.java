/*
 * Normalizes a play-source code for compatibility: three names are matched case-insensitively and
 * replaced by another constant's name, a fourth comes back in its enum spelling, and anything
 * else, including null, passes through unchanged.
 */
package com.selsarix.vippay.http.method.util;

public enum PayMovieCompanyEnum
{
    yinhe,
    iqiyi,
    voole,
    iqiyi_voole,
    tencent,
    qq,
    youku,
    NL;

    /**
     * 处理兼容问题,
     * @param source  原始播源cp
     */
    public static String getCompatValue(String source){

        if (yinhe.toString().equalsIgnoreCase( source )){
            return iqiyi.toString();
        }

        if (voole.toString().equalsIgnoreCase( source )){

            return iqiyi_voole.toString();
        }

        if (qq.toString().equalsIgnoreCase( source )){
            return tencent.toString();
        }

        if (youku.toString().equalsIgnoreCase( source )){
            return youku.toString();
        }

        return source;
    }
}
