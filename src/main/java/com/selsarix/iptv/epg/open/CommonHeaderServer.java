package com.selsarix.iptv.epg.open;

import android.content.Context;

import com.elraro.webservice.framework.CommonHeader;
import com.selsarix.base.utils.LocalData;
import com.selsarix.iptv.epg.dmp.DmpControl;

import java.util.HashMap;

/**
 * The common HTTP headers of the app's requests: the platform's device headers plus the chosen
 * province, the IPTV source and the version config of the DMP data.
 */
public class CommonHeaderServer extends HeaderServerBase implements com.selsarix.iptv.plugin.api.client.CommonHeaderServer {

    private final Context context;

    public CommonHeaderServer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public HashMap<String, String> getHeaders(Context context, String url) {
        Context ctx = context == null ? this.context : context;
        HashMap<String, String> headers = CommonHeader.getInstance().getCommonHeaderMapV2(ctx, ctx.getPackageName());
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("provincesCode", LocalData.getInstance().getProvinceCode());
        headers.put("iptvSource", DmpControl.getIptvSource());
        headers.put("versionConfig", getVersionConfigHeader(String.valueOf(DmpControl.getVersionConfig())));
        return headers;
    }
}
