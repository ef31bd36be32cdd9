/*
 * Fetches the client common-setting document over HTTP and maps its data payload to a
 * CommonConfig. The constructor fixes the endpoint from a base URL. getResolution builds the query
 * parameters and common headers, calls the inherited getWithParams, and parses the body with
 * JsonUtils and then fastjson. Any failure gives a null result instead of an exception.
 */
package com.selsarix.iptv.plugin.common.commonsetting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoServer;
import com.selsarix.iptv.plugin.common.monitor.BaseHttpApi;
import com.selsarix.iptv.plugin.common.monitor.ResponseHelper;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.toolkit.utils.JsonUtils;

import java.util.HashMap;

import okhttp3.Response;

public class ClientCommonSettingRequest extends BaseHttpApi {

    public ClientCommonSettingRequest(String baseUrl) {
        // The endpoint path is appended to the given base and stored in the inherited baseUrl
        // field that getResolution reads. A base ending in a slash would produce a double slash.
        String API = baseUrl + "/v2/extend/getClientCommonSetting";
        super.baseUrl = API;
    }

    private HashMap<String, String> initClient() {
        // Also assigns the inherited headers field, so each call refreshes the shared headers from
        // getCommonHeaders.
        headers = getCommonHeaders();
        Logger.debug("GetClientCommonSetting", "headerParams = " + headers);
        return headers;
    }

    /**
     * Returns null when the response is null or unsuccessful, or when any step throws. Otherwise
     * it returns a CommonConfig built from the response's data field.
     */
    public CommonConfig getResolution(Context context) {
        HashMap<String, String> bodyMap = new HashMap<>();

        CommonConfig commonConfig = null;
        try {
            bodyMap.put("appId","YOUR_APP_ID");
            bodyMap.put("appChannel", "examplevendor");
            // Throws if no DeviceInfoProvider has been injected, and the catch below turns that
            // into a null result.
            bodyMap.put("cVaid", DeviceInfoServer.getInstance().getVAID());
            Logger.debug("GetClientCommonSetting", "bodyMap = " + bodyMap);
            // getChannel is called only for this log line; its value is not sent.
            Logger.debug("GetClientCommonSetting", "getChannel=" + getChannel(context));
            Response response = getWithParams(baseUrl, initClient(), bodyMap, 30000);
            if (response != null) {
                if (response.isSuccessful()) {
                    String responseAsString = ResponseHelper.getResponseAsString(response);
                    Logger.info("GetClientCommonSetting", "responseAsString=" + responseAsString);
                    CommonSettingListResponse commonSettingListResponse = JsonUtils.fromJson(responseAsString, CommonSettingListResponse.class);
                    Object data = commonSettingListResponse.data;

                    if(commonSettingListResponse != null){
                        // data arrives as an untyped Object, and the cast to fastjson JSON throws
                        // ClassCastException for any other type, which ends in the catch.
                        commonConfig = JSONObject.toJavaObject((JSON) commonSettingListResponse.data, CommonConfig.class);
                        JSONArray.parseArray(commonConfig.specify);
                        Logger.debug("GetClientCommonSetting", "commonConfig:" + commonConfig);
                    }else{
                        Logger.warn("GetClientCommonSetting", "CommonSettingListResponse is " + commonSettingListResponse);
                    }
                } else {
                    Logger.debug("GetClientCommonSetting", "response.code=" + response.code());
                }
            }else{
                Logger.warn("GetClientCommonSetting", "Response is null");
            }
        } catch (Exception e) {
            Logger.debug("GetClientCommonSetting", "error msg=" + e.getMessage());
            e.printStackTrace();
        }
        return commonConfig;
    }

    /**
     * Returns "" for a null context. Otherwise it returns the partner channel from AppInfo2, which
     * does not use the context.
     */
    public String getChannel(Context context) {
        if (context == null) {
            Logger.warn("GetClientCommonSetting", "context == null");
            return "";
        }
        String channel = AppInfo2.getPartnerChannel();
        Logger.info("apk channel = " + channel);
        return channel;
    }
}
