package com.selsarix.iptv.epg.webapi2;

import c.b.f;
import c.b.u;

import com.selsarix.iptv.epg.http.model.SourceAttributeList;
import com.selsarix.iptv.epg.http.model.SourcesBean;
import com.selsarix.iptv.epg.model.webapi.buyrecord.ResponseBuyRecord;
import com.selsarix.iptv.epg.pay.bean.AutomaticRenewalBean;
import com.selsarix.iptv.epg.pay.bean.VipDataBean;
import com.selsarix.iptv.plugin.common.network.base.HttpResult;

import java.util.List;
import java.util.Map;

public interface OrderApi {
    @f(a = "/v3/order/queryUserOrderList.html")
    c.b_2<ResponseBuyRecord> queryUserOrderList(@u Map<String, String> params);

    @f(a = "/v3/source/getSourceAttributeList.html")
    c.b_2<VipDataBean<SourcesBean<List<SourceAttributeList>>>> getSourceAttributeList(@u Map<String, String> params);

    @f(a = "/v3/extend/2/keeppay/getKeeppayInfoBySource.html")
    c.b_2<HttpResult<List<AutomaticRenewalBean>>> getKeeppayInfoBySource(@u Map<String, String> params);
}
