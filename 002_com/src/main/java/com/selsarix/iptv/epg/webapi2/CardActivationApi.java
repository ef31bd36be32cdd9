package com.selsarix.iptv.epg.webapi2;

import c.b.d;
import c.b.e;
import c.b.o;

import com.selsarix.iptv.epg.model.webapi.data.vip.CardSecretKeyStatus;

import java.util.Map;

/**
 * 卡密会员开通接口
 */

public interface CardActivationApi {

    @e
    @o(a = "/MySelsarix/card/activate.action")
    c.b_2<CardSecretKeyStatus> activateCard(@d Map<String, String> params);
}
