/*
 * Computes an HMAC-SHA256 request signature. Parameters are sorted by key, the sign, _ and
 * callback keys are dropped, and the rest are joined as lower-cased key=value pairs with the
 * secret appended. The HMAC of that text, keyed by the same secret, is returned in Base64.
 */
package com.rentenia.live.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名工具类
 */
public class SignUtils {


    /**
     * signParams takes its key as a parameter that shadows this field, so the method itself never
     * reads it.
     */
    public static String secretKey = "YOUR_SECRET_KEY";


    /**
     * HmacSHA256 签名
     *
     * @param map       参与签名的参数
     * @param secretKey 签名密钥
     * @return Base64 编码的签名，参数无效或出错时返回空串
     **/
    public static String signParams(Map<String, Object> map, String secretKey) {
        String result = "";
        if (map != null && map.size() > 0 && !TextUtils.isEmpty(secretKey)) {
            // TreeMap sorts keys in case-sensitive String order, so uppercase keys come before
            // lowercase ones; values are printed with toString, and a null value as "null".
            Map<String, Object> treeMap = new TreeMap<>(map);
            List<String> params = new ArrayList<>();
            for (Map.Entry<String, Object> entry : treeMap.entrySet()) {
                if (!"sign".equals(entry.getKey()) && !"_".equals(entry.getKey()) && !"callback".equals(entry.getKey())) {
                    params.add(String.format("%s=%s", entry.getKey(), entry.getValue()));
                }
            }
            // Lowercasing covers keys and values alike, so {b=X, A=1} becomes "a=1&b=x"; the
            // appended secret is not lowercased.
            String srcInfo = TextUtils.join("&", params).toLowerCase();
            srcInfo = srcInfo + "&secret_key=" + secretKey;
            try {
                Mac hmac256 = Mac.getInstance("HmacSHA256");
                Charset charset = Charset.forName("UTF-8");
                hmac256.init(new SecretKeySpec(secretKey.getBytes(charset), "HmacSHA256"));
                byte[] sign = hmac256.doFinal(srcInfo.getBytes(charset));
                // NO_WRAP keeps the Base64 text on a single line with no trailing newline.
                result = Base64.encodeToString(sign, Base64.NO_WRAP);
            } catch (Exception e) {
                // A crypto failure yields the same empty string as invalid input.
                result = "";
            }
        }

        return result;
    }


}
