/*
 * Builds a request signature: drops empty values and any sign entry, joins the rest as a
 * key-sorted query string, logs that string, then passes it with the key and "utf-8" to
 * SignGenerator.sign.
 */
package com.selsarix.vippay.http.method.util.sign;

import com.selsarix.common.log.logger.ProxyLog;

import java.util.Map;

public class SignHelper {

    /**
     * 方法说明：生成签名
     * 参  数: parameter
     * API key
     * 签名结果: sign
     */
    public static String generateSign(Map parameter, String key) {
        //过滤请求参数
        parameter = SignUtil.filterParams(parameter);
        //排序拼接请求参数
        String preStr = SignUtil.toQueryString(parameter);
        ProxyLog.info("sign","" + " preStr = " + preStr);
        return SignGenerator.sign(preStr, key, "utf-8");
    }
}
