package com.selsarix.vippay.http.method;

import com.alibaba.fastjson.JSON;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.http.api.RecommendApi;
import com.selsarix.vippay.http.core.BaseHttpService;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.model.VipBackItemData;

import java.util.List;

/**
 * The retention recommendations shown when the cashier is left (RecommendApi on the pay host).
 */
public class SeaPayBackMethod extends BaseHttpService<RecommendApi> {

    @Override
    public String baseUrl() {
        return ApiUrls.businessHost;
    }

    @Override
    public int timeoutSeconds() {
        return 10;
    }

    @Override
    public Class<RecommendApi> serviceClass() {
        return RecommendApi.class;
    }

    public void getVipBackItems(ResultCallback<List<VipBackItemData>> callback) {
        try {
            String data = VipPayMethod.dataOf(createService().getRecommendRetain(PayConfig.mac, VipConfig.movieSource));
            callback.onSuccess(JSON.parseArray(data, VipBackItemData.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
