/*
 * Implements EpgDataSource by mixing local settings kept in LocalData (province code, supported
 * provinces, IPTV flag) with blocking web calls through LiveProgramApi, VipTipsApi, VipOrderApi,
 * RecommendApi and ActivateCardApi. Most web methods build a request, run it with executeCall and
 * unwrap the result's data field, logging and returning null when the result itself is null. The
 * VIP tips request is the most involved: it merges qrcodeData fields with device ids and chain
 * data, then signs the map before sending. The only shared state is the singleton and the values
 * stored in LocalData.
 */
package com.selsarix.iptv.epg.model;

import android.text.TextUtils;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.base.chain.ChainLogHelper;
import com.selsarix.iptv.base.util.JsonHelper;
import com.selsarix.iptv.epg.model.sign.SignUtil;
import com.selsarix.iptv.epg.model.webapi.buyrecord.ResponseBuyRecord;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebClassifyData;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebProgramData;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoData;
import com.selsarix.iptv.epg.model.webapi.data.vip.CardSecretKeyStatus;
import com.selsarix.iptv.epg.model.webapi.data.vip.UnionCodeStatus;
import com.selsarix.iptv.epg.model.webapi.data.vip.VipTipsData;
import com.selsarix.iptv.epg.model.webapi.data.vip.WebRequestQrcodeData;
import com.selsarix.iptv.epg.model.webapi.data.vip.WebVipTips;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.epg.uitls.FieldMapUtils;
import com.selsarix.iptv.epg.webapi.ActivateCardApi;
import com.selsarix.iptv.epg.webapi.LiveProgramApi;
import com.selsarix.iptv.epg.webapi.RecommendApi;
import com.selsarix.iptv.epg.webapi.VipOrderApi;
import com.selsarix.iptv.epg.webapi.VipTipsApi;
import com.selsarix.iptv.plugin.common.network.base.HttpResult;
import com.selsarix.toolkit.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton that wraps blocking web calls and local settings; callers should keep it
 * off the main thread. Failed calls return null.
 */
public class EpgDataApi implements EpgDataSource {

    private final String tag = "EpgDataApi";

    private EpgDataApi() {
    }

    private static volatile EpgDataApi instance = null;

    /**
     * The volatile field plus the second null check inside the lock mean concurrent first callers
     * still create only one instance.
     */
    public static EpgDataApi getInstance() {
        if (instance == null) {
            synchronized (EpgDataApi.class) {
                if (instance == null) {
                    instance = new EpgDataApi();
                }
            }
        }

        return instance;
    }

    @Override
    public String getProvinceCode() {
        return LocalData.getInstance().getProvinceCode();
    }

    @Override
    public void setProvinceCode(String provinceCode) {
        LocalData.getInstance().setProvinceCode(provinceCode);
    }

    @Override
    public ArrayList<String> getSupportProvinces() {
        // Returns null, not an empty list, when nothing is stored.
        String supportString = LocalData.getInstance().getString("supportProvinceCodeList");

        // Covers both a missing key and a stored empty string, so neither reaches the split.
        if (supportString == null || supportString.isEmpty()) {
            return null;
        }
        Logger.info("EpgDataApi", "getSupportIptvProvince, supportString = " + supportString);
        // stored as a list's toString(), e.g. "[a, b]"
        supportString = supportString.replace("[", "");
        supportString = supportString.replace("]", "");
        // Every space is removed, including any inside a code; for example "[11, 12]" becomes
        // "11,12" and splits into "11" and "12".
        supportString = supportString.replace(" ", "");

        // An empty string between brackets, "[]", yields a list holding one empty string.
        String[] supportArray = supportString.split(",");

        return new ArrayList<>(Arrays.asList(supportArray));
    }

    @Override
    public WebClassifyData getClassifyData(String provinceCode) {
        // The categorized-channels request takes no arguments, so provinceCode is not used here
        // either.
        HttpResult<WebClassifyData> webClassifyResponse =
                LiveProgramApi.getInstance().executeCall(LiveProgramApi.getInstance().getCategorizedChannels());

        if (webClassifyResponse != null) {
            Logger.debug(tag, "getClassifyData success , webClassifyResponse.msg= " + webClassifyResponse.msg
                    + " , webClassifyResponse.code = " + webClassifyResponse.code + " , webClassifyResponse.data = " + webClassifyResponse.data);
            // The result's code is only logged; data is returned whatever the code, and may itself
            // be null.
            return webClassifyResponse.data;
        } else {
            Logger.warn(tag, "webClassifyResponse is null,getClassifyData, response is fail");
            return null;
        }
    }

    /**
     * The provinceCode argument is ignored; the stored province code is sent instead.
     */
    public WebProgramData getProgramData(String channelId, String startTime, String endTime, String provinceCode) {
        HashMap<String, String> extendMap = new HashMap<>();
        // Both entries go to getScheduleInfos alongside the channel id and the time range, which
        // are passed through as given.
        extendMap.put("provincesCode", LocalData.getInstance().getProvinceCode());
        extendMap.put("isBigCreen", "2");
        HttpResult<WebProgramData> webProgramResponse =
                LiveProgramApi.getInstance().executeCall(LiveProgramApi.getInstance().getScheduleInfos(channelId, startTime, endTime, extendMap));

        if (webProgramResponse != null) {
            Logger.debug(tag, "getProgramData success , webProgramResponse.msg= " + webProgramResponse.msg
                    + " , webProgramResponse.code = " + webProgramResponse.code + " , webProgramResponse.data = " + webProgramResponse.data);
            return webProgramResponse.data;
        } else {
            Logger.warn(tag, "webProgramResponse is null,getProgramData, response is fail");
            return null;
        }
    }

    @Override
    public VipTipsData getVipTips(WebRequestQrcodeData qrcodeData) {
        // Later puts with the same key overwrite any field of that name taken from qrcodeData.
        Map<String, String> fieldMap = FieldMapUtils.toFieldMap(qrcodeData);

        // The signature is computed over every field put in so far, so any field added after the
        // sign line is not covered by it.
        fieldMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        fieldMap.put("accessid", "YOUR_ACCESS_ID");
        fieldMap.put("cVaid", DeviceInfoImpl.getInstance().getVAID());
        fieldMap.put("cAaid", DeviceInfoImpl.getInstance().getAAID());
        fieldMap.put("cOaid", DeviceInfoImpl.getInstance().getOAID());
        fieldMap.put("pushClientId", DeviceInfoImpl.getInstance().getPushClientId());

        Map<String, String> cOUAllMap = new HashMap<>();
        cOUAllMap.put("chain_data", ChainLogHelper.getChainInfoJson());

        // The chain map becomes a single JSON string field, so it is covered by the signature as
        // one value.
        fieldMap.put("extend_info", JsonUtils.toJson(cOUAllMap));

        // Passed separately to getQrcode and kept out of the signed field map.
        HashMap<String, String> cVUAllMap = new HashMap<>();
        cVUAllMap.put("cCUDID", DeviceInfoImpl.getInstance().getcUDID());
        fieldMap.put("sign", SignUtil.sign(fieldMap, "YOUR_SIGN_SECRET"));
        // The QR code request receives the signed map and the unsigned device map as separate
        // arguments.
        WebVipTips webVipTips = VipTipsApi.getInstance().executeCall(VipTipsApi.getInstance().getQrcode(fieldMap, cVUAllMap));
        // As with the other web calls, only a null result is treated as failure; data is returned
        // regardless of its code.
        if (webVipTips != null) {
            Logger.debug(tag, "getVipTips success , WebVipTips.msg= " + webVipTips.msg
                    + " , webVipTips.code = " + webVipTips.code + " , webVipTips.data = " + webVipTips.data);
            return webVipTips.data;
        } else {
            Logger.warn(tag, "webVipTips is null,getVipTips, response is fail");
            return null;
        }
    }

    @Override
    public boolean isSupportIptv() {
        return LocalData.getInstance().getBoolean("isSupportIPTV");
    }


    @Override
    public void setSupportIptv(boolean supportIptv) {
        LocalData.getInstance().putBoolean("isSupportIPTV", supportIptv);
    }

    @Override
    public ArrayList<RelateVideoData> getRelateVideos(String channelId) {
        // channelId is not used; getRelatedVideos takes no arguments, so every channel gets the
        // same call.
        return RecommendApi.getInstance().getRelatedVideos();
    }

    @Override
    public UnionCodeStatus getUnionCodeStatus(String unionCode) {

        // Returned as it comes back from executeCall, with no unwrapping or logging, so a null
        // result simply passes through to the caller.
        UnionCodeStatus result = VipTipsApi.getInstance().executeCall(VipTipsApi.getInstance().fetchSignedUnionCodeStatus(unionCode));

        return result;

    }

    public CardSecretKeyStatus getCardSecretKeyStatus(String cardNumber, String cardSecurity) {
        // A new ActivateCardApi per call; the stored province code goes with the card details.
        ActivateCardApi api = new ActivateCardApi();
        // getProvinceCode reads the stored value from LocalData, so the card is activated for the
        // stored province, not one passed in.
        CardSecretKeyStatus status = api.activateCard(cardNumber,cardSecurity, getProvinceCode());
        return status;
    }


    public ResponseBuyRecord.DataBean getBuyRecord(int pageIndex) {

        Map<String, String> map = new HashMap<>();
        // A user id takes precedence over a third-party id; with neither, the query carries no
        // user fields at all.
        if(!TextUtils.isEmpty(AccountImpl.getInstance().getUserId())){
            map.put("user_id", AccountImpl.getInstance().getUserId());
            map.put("user_flag", "2");
        }else if(!TextUtils.isEmpty(AccountImpl.getInstance().getThirdUserId())){
            map.put("third_user_id",AccountImpl.getInstance().getThirdUserId());
            map.put("user_flag", "1");
        }
        // Fixed page of 12 records; pageIndex is sent as given.
        map.put("page_size", ""+12);
        // For example, pageIndex 2 sends page_index "2" with page_size "12"; both are sent as
        // strings, not numbers.
        map.put("page_index", "" + pageIndex);
        map.put("business_type", "7");
        String data = JsonHelper.getInstance().toJson(map);

        HashMap<String, String> params = new HashMap<>();
        // The whole query is sent as one JSON string under the single key data, rather than as
        // separate request parameters.
        params.put("data", data);

        ResponseBuyRecord responseBuyRecord = VipOrderApi.getInstance().executeCall(VipOrderApi.getInstance().queryUserOrderList(params));

        // Only code 0 counts as success; any other code returns null like a failed call.
        if (responseBuyRecord != null && responseBuyRecord.code == 0) {
            return responseBuyRecord.data;
        }
        return null;
    }


}
