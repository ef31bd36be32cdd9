/*
 * Fetches the boot configuration synchronously and hands its data to DmpControl before returning
 * it; it also saves a province-code list and exposes the categorized module list. getBootInfo runs
 * its request through the generic execute helper, which turns every failure into a null result.
 * When that failure is an exception, execute also calls reportException, which drains
 * NetworkErrorRecorder and submits a tracking event only if the recorder holds entries.
 */
package com.selsarix.iptv.epg.model.boot;

import retrofit2.Call;
import retrofit2.Response;

import com.alibaba.fastjson.JSONException;
import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.ProvinceMapper;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.iptv.epg.dmp.DmpControl;
import com.selsarix.iptv.epg.model.webapi.data.boot.WebBootInfo;
import com.selsarix.iptv.epg.model.webapi.modulelist.ModuleListConfig;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.iptv.epg.webapi.LiveProgramApi;
import com.selsarix.iptv.epg.webapi.RecommendApi;
import com.selsarix.iptv.plugin.common.network.NetworkErrorRecorder;
import com.selsarix.iptv.plugin.common.network.base.HttpResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BootPageDataMgr {

    private final String tag = "BootPageDataMgr";


    /**
     * Blocks the calling thread on the request. It returns null on a transport failure, an
     * unsuccessful HTTP status or a nonzero result code, and returns the body's data otherwise.
     */
    public WebBootInfo getBootInfo() {
        Call<HttpResult<WebBootInfo>> call = LiveProgramApi.getPolicyList().getAppConfig();
        ProxyLog.warn(tag, " bootData = " + call);
        HttpResult<WebBootInfo> bootResponse = execute(call);
        ProxyLog.warn(tag, " bootResponse = " + bootResponse);

        if (bootResponse == null) {
            Logger.warn(tag, "getBootPageBackgroundImg, fail by bootResponse is null");
            return null;
        }
        // Only code 0 counts as success; any other code is logged with its message and yields
        // null.
        if (bootResponse.code != 0) {
            Logger.warn(tag, "getBootPageBackgroundImg, fail by bootResponse code is warn");
            Logger.warn(tag, "getBootPageBackgroundImg, fail by bootResponse msg = " + bootResponse.msg);
            return null;
        }

        // DmpControl receives the data only on the success path, so failed fetches leave it
        // untouched.
        DmpControl.putDmpData(bootResponse.data);

        return bootResponse.data;
    }

    public void saveProvinceCodes(ArrayList<String> arr) {
        // Stores the list's toString form, so a list of "11" and "31" is saved as "[11, 31]"; a
        // null or empty list stores an empty string.
        String v = arr != null && arr.size() > 0 ? arr.toString() : "";
        LocalData.getInstance().putString("supportProvinceCodeList", v);
    }


    public List<ModuleListConfig> getModuleList() {
        return RecommendApi.getPolicyList().getCategorizedChannels();
    }

    /**
     * 同步请求接口，并处理异常
     */
    public <T> T execute(Call<T> call) {
        // Stays null and is returned when call is null, the response is not a 2xx, or an exception
        // was caught; only the exception paths report anything.
        T backBean = null;
        try {
            if (call != null) {
                Response<T> response = call.execute();
                if (response != null && response.isSuccessful()) {
                    return response.body();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportException(e);
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }
        return backBean;
    }

    private void reportException(Exception e) {
        ProxyLog.debug(tag, "postJsonException: ");

        try {
            Map<String, Object> map = NetworkErrorRecorder.consume();
            if (map.size() > 0) {
                String provinceCode = LocalData.getInstance().getProvinceCode();
                map.put("province", ProvinceMapper.getInstance().getProvinceName(provinceCode));
                map.put("is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
                map.put("error_message", e.getMessage());
                //上报埋点
                SkyDataer.onEvent()
                        .sensorEvent()
                        .withEventID("IptvException_getAppConfigInfo")
                        .withParams(map)
                        .withProduct("CC_IPTV")
                        .addRefPageParams()
                        .submit();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
