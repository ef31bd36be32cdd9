/*
 * Retrofit interface for a personal live tab. The path is inserted as given with slashes kept, and
 * the map becomes query parameters.
 */
package com.selsarix.iptv.epg.webapi2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import com.selsarix.iptv.epg.model.webapi.data.PersonalLiveTab;

import java.util.Map;

public interface PersonalLiveTabApi {
    @GET("{url}")
    Call<PersonalLiveTab> getPersonalLiveTab(@Path(value = "url", encoded = true) String url, @QueryMap Map<String, String> params);

}
