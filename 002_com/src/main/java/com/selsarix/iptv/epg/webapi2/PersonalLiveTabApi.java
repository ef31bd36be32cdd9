package com.selsarix.iptv.epg.webapi2;

import c.b.f;
import c.b.s;
import c.b.u;

import com.selsarix.iptv.epg.model.webapi.data.PersonalLiveTab;

import java.util.Map;

public interface PersonalLiveTabApi {
    /**
     * The whole path comes from the caller through the url placeholder. The params map supplies
     * the query.
     */
    @f(a = "{url}")
    c.b_2<PersonalLiveTab> getPersonalLiveTab(@s(a = "url") String url, @u Map<String, String> params);

}
