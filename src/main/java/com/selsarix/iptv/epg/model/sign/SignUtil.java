/*
 * Builds an MD5 request signature. filterParams drops empty values and any sign key,
 * buildQueryString joins the rest in sorted key order, and sign appends the secret to that string
 * and hashes it.
 */
package com.selsarix.iptv.epg.model.sign;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.toolkit.http.utils.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtil {

    // 去掉空值参数和sign参数
    public static Map<String,String> filterParams(Map<String,String> mapParam){

        // Always returns a new map, empty for null or empty input, so the caller's map is never
        // changed.
        Map<String,String> tempMap = new HashMap<>();
        if(mapParam!=null && mapParam.size()>0) {
            for (String key : mapParam.keySet()) {
                String value = mapParam.get(key);
                // The sign check ignores case, so "SIGN" and "Sign" are dropped too.
                if (value == null || value.equals("") || key.equalsIgnoreCase("sign")) {
                    continue;
                }
                tempMap.put(key, value);
            }
        }
        return tempMap;
    }


    /**
     * 拼接query string
     */
    public static String buildQueryString(Map<String, String> map){
        //对key键值按字典升序排序
        List<String> keys = new ArrayList<String>(map.keySet());
        // Plain string order is case-sensitive, so uppercase keys sort before lowercase ones.
        Collections.sort(keys);

        String queryString = "";
        for(int i = 0; i < keys.size(); i ++){
            String k = keys.get(i);
            String v = map.get(k);
            // Values are joined without URL encoding and with no trailing &; for {b=2, a=1} the
            // result is "a=1&b=2".
            if(i == keys.size() - 1){
                queryString += (k + "=" + v);
            }else{
                queryString += (k + "=" + v + "&");
            }
        }
        return queryString;
    }


    /**
     * 过滤参数并拼接query string，再拼上appSecret后取MD5
     */
    public static String sign(Map<String,String> mapParam, String appSecret){

        Map<String, String> queryStringMap = SignUtil.filterParams(mapParam);
        String queryString = SignUtil.buildQueryString(queryStringMap);
        Logger.info("SignCore","待签名："+queryString);

        // The secret is appended directly, with no separator.
        String beforeSign = TextUtils.concat(queryString, appSecret).toString();
        String sign = MD5.digestHex(beforeSign);
        return sign;
    }

}
