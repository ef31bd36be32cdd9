/*
 * Turns an OkHttp Response into its body text or a fastjson-parsed object, returning null for a
 * null response, a missing body, a read failure, an unsuccessful status or a parse error.
 */
package com.selsarix.iptv.plugin.common.monitor;

import com.alibaba.fastjson.JSON;
import com.selsarix.base.utils.log.Logger;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseHelper {
    public static <E> E parseResponse(Response response, Class<E> entityClass) {
        // response接收
        String responseAsString = getResponseAsString(response);
        Logger.verbose("ResponseHelper","responseAsString="+responseAsString);
        try {
            return (response != null && response.isSuccessful()) ?
                    JSON.parseObject(responseAsString, entityClass) : null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * string() loads the whole body into memory and closes it.
     */
    public static String getResponseAsString(Response response) {
        if (response == null) {
            Logger.info("ResponseHelper", "getResponseAsString, response is null");
            return null;
        }
        String responseBodyString;
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            Logger.info("ResponseHelper", "getResponseAsString, body is null");
            return null;
        }

        try {
            responseBodyString = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.info("ResponseHelper", "getResponseAsString, string exception");
            return null;
        }

        return responseBodyString;
    }
}
