package com.selsarix.iptv.epg.webapi2;

import c.b.j;
import c.b.o;
import c.b.u;

import com.selsarix.iptv.epg.model.webapi.data.user.WebUserRights;

import java.util.Map;

public interface RightsApi {
    @o(a = "/order-provider/api/v1/user/getRightsOfOtt")
    c.b_2<WebUserRights> getRightsOfOtt(@u Map<String, String> params, @j Map<String, String> headers);
}
