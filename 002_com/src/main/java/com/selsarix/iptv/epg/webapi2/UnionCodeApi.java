package com.selsarix.iptv.epg.webapi2;

import c.b.d;
import c.b.e;
import c.b.f;
import c.b.j;
import c.b.o;
import c.b.u;

import com.selsarix.iptv.epg.model.webapi.data.vip.UnionCodeStatus;
import com.selsarix.iptv.epg.model.webapi.data.vip.WebVipTips;

import java.util.Map;

public interface UnionCodeApi {
    @f(a = "/qrcode/getUnionCodeStatus")
    c.b_2<UnionCodeStatus> getUnionCodeStatus(@u Map<String, String> params);

    @e
    @o(a = "/qrcode/getQrcode")
    c.b_2<WebVipTips> getQrcode(@d Map<String, String> params, @j Map<String, String> headers);
}
