/*
 * Contract for EPG data access: province selection and supported provinces, classification data
 * per province, VIP tips and union-code status, the IPTV-support flag, and related videos for a
 * channel.
 */
package com.selsarix.iptv.epg.model;

import com.selsarix.iptv.epg.model.webapi.data.epg.WebClassifyData;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoData;
import com.selsarix.iptv.epg.model.webapi.data.vip.UnionCodeStatus;
import com.selsarix.iptv.epg.model.webapi.data.vip.VipTipsData;
import com.selsarix.iptv.epg.model.webapi.data.vip.WebRequestQrcodeData;

import java.util.ArrayList;

public interface EpgDataSource {
    public String getProvinceCode();

    public void setProvinceCode(String provinceCode);

    public ArrayList<String> getSupportProvinces();

    public WebClassifyData getClassifyData(String provinceCode);

    public VipTipsData getVipTips(WebRequestQrcodeData webRequestQrcodeData);

    public boolean isSupportIptv();

    public void setSupportIptv(boolean supportIptv);

    public UnionCodeStatus getUnionCodeStatus(String unionCode);

    public ArrayList<RelateVideoData> getRelateVideos(String channelId);
}
