/*
 * Retrofit GET endpoints for orders, source attributes and keeppay info; each takes its whole
 * query from the caller's map.
 */
package com.selsarix.iptv.epg.webapi2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import com.selsarix.iptv.epg.http.model.SourceAttributeList;
import com.selsarix.iptv.epg.http.model.SourcesBean;
import com.selsarix.iptv.epg.model.webapi.buyrecord.ResponseBuyRecord;
import com.selsarix.iptv.epg.pay.bean.AutomaticRenewalBean;
import com.selsarix.iptv.epg.pay.bean.VipDataBean;
import com.selsarix.iptv.plugin.common.network.base.HttpResult;

import java.util.List;
import java.util.Map;

public interface OrderApi {
    /**
     * The leading slash resolves the path against the host root of the base URL, dropping any base
     * path.
     */
    @GET("/v3/order/queryUserOrderList.html")
    Call<ResponseBuyRecord> queryUserOrderList(@QueryMap Map<String, String> params);

    /**
     * The reply nests the list in SourcesBean inside VipDataBean, so callers unwrap two levels.
     */
    @GET("/v3/source/getSourceAttributeList.html")
    Call<VipDataBean<SourcesBean<List<SourceAttributeList>>>> getSourceAttributeList(@QueryMap Map<String, String> params);

    @GET("/v3/extend/2/keeppay/getKeeppayInfoBySource.html")
    Call<HttpResult<List<AutomaticRenewalBean>>> getKeeppayInfoBySource(@QueryMap Map<String, String> params);
}
