package com.selsarix.server.v2.server;

import c.b.f;
import c.b.j;
import c.b.t;

import java.util.Map;

public interface AppConfigApi {

    @f(a = "/v2/getAppConfig")
    c.b_2<ServerData<AppSetting>> getAppConfig(@j Map<String, String> headers, @t(a = "cVaid") String cVaid);

}
