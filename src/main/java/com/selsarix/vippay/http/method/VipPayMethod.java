package com.selsarix.vippay.http.method;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.http.api.PayApi;
import com.selsarix.vippay.http.core.BaseHttpService;
import com.selsarix.vippay.http.core.HttpExecption;
import com.selsarix.vippay.http.core.HttpResult;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.model.GetProductListParams;
import com.selsarix.vippay.model.PayGiftItemModel;
import com.selsarix.vippay.model.PayIqiyiGoldVipRightModel;
import com.selsarix.vippay.model.PayIqiyiGoldVipStatuModel;
import com.selsarix.vippay.model.PayProductModel;
import com.selsarix.vippay.model.PayQrCodeStatusModel;
import com.selsarix.vippay.model.PayQrcodeModel;
import com.selsarix.vippay.model.PayYKQrcodeModel;
import com.selsarix.vippay.model.PayYKQrcodeStatuModel;

import java.util.List;

/**
 * The pay back end (ApiUrls.businessHost): products, pay QR and its status, order gifts, Youku
 * binding and iQiyi gold-VIP rights. Each call blocks (run it off the main thread), parses the
 * reply's data with fastjson and answers through the callback.
 */
public class VipPayMethod extends BaseHttpService<PayApi> {

    @Override
    public String baseUrl() {
        return ApiUrls.businessHost;
    }

    @Override
    public int timeoutSeconds() {
        return 10;
    }

    @Override
    public Class<PayApi> serviceClass() {
        return PayApi.class;
    }

    /** The reply's data, or an HttpExecption when the reply carries an error code. */
    static String dataOf(HttpResult<String> result) {
        if (result == null) {
            throw new HttpExecption("no reply");
        }
        if (result.code != 0) {
            throw new HttpExecption(result.code + " " + result.msg);
        }
        return result.data;
    }

    public void getProductList(ResultCallback<PayProductModel> callback, GetProductListParams params) {
        try {
            String data = dataOf(createService().getFullProductList(JSON.toJSONString(params)));
            callback.onSuccess(JSON.parseObject(data, PayProductModel.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void getPayQrcode(ResultCallback<PayQrcodeModel> callback, String comeFrom, List orders, int productId,
                             boolean coupon, boolean countdown, String policyInfo, String service) {
        try {
            JSONObject data = new JSONObject();
            data.put("come_from", comeFrom);
            data.put("orders", orders);
            data.put("whether_coupon", coupon);
            data.put("whether_countdown", countdown);
            data.put("policy_info", policyInfo);
            data.put("service", service);
            data.put("open_id", PayConfig.openId);
            String reply = dataOf(createService().getFullQrcode(data.toJSONString(), productId, ""));
            callback.onSuccess(JSON.parseObject(reply, PayQrcodeModel.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** Status of the QRs whose ids are joined with "-". */
    public List<PayQrCodeStatusModel> getQrcodeStatus(String qrcodeIds) {
        return JSON.parseArray(dataOf(createService().getQrcodeStatus(qrcodeIds)), PayQrCodeStatusModel.class);
    }

    public void clearQrcodeStatus(String qrcodeIds) {
        dataOf(createService().clearQrcodeStatus(qrcodeIds));
    }

    public void getOrderGiveInfo(ResultCallback<List<PayGiftItemModel>> callback, String orderId) {
        try {
            JSONObject data = new JSONObject();
            data.put("order_no", orderId);
            String reply = dataOf(createService().getOrderGiveInfo(data.toJSONString()));
            callback.onSuccess(JSON.parseArray(reply, PayGiftItemModel.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void getYKUserQrcode(ResultCallback<PayYKQrcodeModel> callback, String openId) {
        try {
            callback.onSuccess(JSON.parseObject(dataOf(createService().getUserQrcode(openId)), PayYKQrcodeModel.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void modifyYKUserQrcode(ResultCallback<String> callback, String openId, String qrcode) {
        try {
            callback.onSuccess(dataOf(createService().modifyUserQrcode(openId, qrcode)));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public PayYKQrcodeStatuModel checkYKUserQrcode(String openId, String qrcode) {
        return JSON.parseObject(dataOf(createService().checkUserQrcode(openId, qrcode)), PayYKQrcodeStatuModel.class);
    }

    public void modifyYKBindAccount(String openId, String nickName, String mobile, String email, String ytid) {
        dataOf(createService().bindAccount(openId, nickName, mobile, email, ytid));
    }

    public void getIqiyiGoldVipRight(ResultCallback<PayIqiyiGoldVipRightModel> callback, String openId) {
        try {
            callback.onSuccess(JSON.parseObject(dataOf(createService().queryGoldVipInfo(openId)), PayIqiyiGoldVipRightModel.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void getIqiyiGoldVipStatu(ResultCallback<PayIqiyiGoldVipStatuModel> callback, String openId) {
        try {
            callback.onSuccess(JSON.parseObject(dataOf(createService().queryGoldVipStatus(openId)), PayIqiyiGoldVipStatuModel.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
