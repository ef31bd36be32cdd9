/*
 * Retrofit interface: one GET reads the policy list from a fixed path, the other reads one
 * agreement from a full URL passed per call.
 */
package com.selsarix.iptv.epg.webapi2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import com.selsarix.iptv.epg.open.agreement.bean.AgreementBean;

import java.util.List;

public interface AgreementApi {
    @GET("/cfg/policy_files_os9/guangdianyouxian/index.json")
    Call<List<AgreementBean>> getPolicyList();

    @GET
    Call<AgreementBean> getAgreement(@Url String url);
}
