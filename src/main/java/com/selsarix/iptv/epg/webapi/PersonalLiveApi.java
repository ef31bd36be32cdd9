package com.selsarix.iptv.epg.webapi;

import com.selsarix.iptv.epg.model.webapi.data.PersonalLiveTab;
import com.selsarix.iptv.epg.webapi2.PersonalLiveTabApi;
import com.selsarix.iptv.plugin.common.network.base.BaseNetworkApi;

import java.util.Map;

import okhttp3.Interceptor;
import retrofit2.Call;

/**
 * The personal-centre tab (its layout of account and buy-VIP blocks) on the recommendation back end.
 */
public class PersonalLiveApi extends BaseNetworkApi {

    private final PersonalLiveTabApi service = createService(PersonalLiveTabApi.class);

    public Call<PersonalLiveTab> getPersonalLiveTab(String path, Map<String, String> params) {
        return service.getPersonalLiveTab(path, params);
    }

    @Override
    public String getBaseUrl() {
        return "http://movie-api.example";
    }

    @Override
    public String getApiHost() {
        return "http://dev.movie-api.example";
    }

    @Override
    protected Interceptor getInterceptor2() {
        return null;
    }
}
