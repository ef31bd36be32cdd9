package com.selsarix.iptv.epg.webapi2;

import c.b.f;
import c.b.w;

import com.selsarix.iptv.epg.open.agreement.bean.AgreementBean;

import java.util.List;

public interface AgreementApi {
    /**
     * Fixed path to the policy list. The entries it returns carry their own URLs for getAgreement.
     */
    @f(a = "/cfg/policy_files_os9/guangdianyouxian/index.json")
    c.b_2<List<AgreementBean>> getPolicyList();

    /**
     * Takes a full URL instead of a relative path, so it can fetch an agreement from any host
     * listed by getPolicyList.
     */
    @f
    c.b_2<AgreementBean> getAgreement(@w String url);
}
