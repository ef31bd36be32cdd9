package com.selsarix.iptv.epg.net.api;

import com.selsarix.iptv.epg.open.agreement.bean.AgreementBean;
import com.selsarix.iptv.plugin.common.network.base.BaseNetworkApi;

import java.util.List;

import okhttp3.Interceptor;

/**
 * The agreement files on the config back end: the published list, and the text each entry's URL
 * names. Blocking: call off the main thread (AgreementManager.init).
 */
public class AgreementApi extends BaseNetworkApi {

    private final com.selsarix.iptv.epg.webapi2.AgreementApi service =
            createService(com.selsarix.iptv.epg.webapi2.AgreementApi.class);

    /** the most recently published agreement of the list, or null */
    public AgreementBean getLatestAgreement() {
        List<AgreementBean> list = executeCall(service.getPolicyList());
        AgreementBean latest = null;
        if (list != null) {
            for (AgreementBean bean : list) {
                if (bean != null && (latest == null
                        || bean.strTransformLong(bean.public_date) > latest.strTransformLong(latest.public_date))) {
                    latest = bean;
                }
            }
        }
        return latest;
    }

    /** the text of the agreement at url, or null */
    public StringBuffer getAgreementContent(String url) {
        AgreementBean bean = executeCall(service.getAgreement(url));
        return bean == null ? null : bean.content;
    }

    @Override
    public String getBaseUrl() {
        return "http://config.vendor.example";
    }

    @Override
    public String getApiHost() {
        return "http://config.vendor.example";
    }

    @Override
    protected Interceptor getInterceptor2() {
        return null;
    }
}
