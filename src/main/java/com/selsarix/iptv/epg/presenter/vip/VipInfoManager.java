/*
 * Caches VIP tip data for each channel for five minutes. getVipTipData serves a fresh cache entry
 * if there is one. Otherwise it builds a request from the account ID, the account token and the
 * channel's ID and title, asks EpgDataApi for tips, and caches any non-null answer. The method is
 * synchronized, so the plain HashMap is never read and written by two callers at once.
 */
package com.selsarix.iptv.epg.presenter.vip;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebChannelInfo;
import com.selsarix.iptv.epg.model.webapi.data.vip.VipTipsData;
import com.selsarix.iptv.epg.model.webapi.data.vip.WebRequestQrcodeData;
import com.selsarix.iptv.plugin.common.account.AccountManager;

import java.util.HashMap;

public class VipInfoManager {
    private final String tag = "VipInfoManager";
    /**
     * Keyed by ccChannelId. An entry is removed only when a lookup finds it expired.
     */
    private HashMap<String, CacheEntry> cache = null;
    private EpgDataApi vipRepository = null;

    public VipInfoManager() {
        this.vipRepository = EpgDataApi.getInstance();
        this.cache = new HashMap<>();
    }

    /**
     * Returns null for a null channel or a failed fetch. Null results are not cached, so the next
     * call for that channel fetches again.
     */
    public synchronized  VipTipsData getVipTipData(WebChannelInfo webChannelInfo) {
        Logger.info(tag, "getVipTipData start");
        if (webChannelInfo == null) {
            Logger.error(tag, "getVipTipData, webChannelInfo is null");
            return null;
        }

        VipTipsData webVipTipsData = getCachedVipTipData(webChannelInfo);
        if (webVipTipsData != null) {
            Logger.info(tag, "getVipTipData, use cache data");
            return webVipTipsData;
        }

        webVipTipsData = fetchVipTipData(webChannelInfo);
        if (webVipTipsData == null) {
            Logger.warn(tag, "getVipTipData, webVipTipsData is null");
            return null;
        }

        this.cache.put(webChannelInfo.ccChannelId, new CacheEntry(webVipTipsData));
        Logger.info(tag, "getVipTipData, use web data");
        return webVipTipsData;
    }

    private VipTipsData getCachedVipTipData(WebChannelInfo channelInfo) {
        CacheEntry cacheEntry = this.cache.get(channelInfo.ccChannelId);
        if (cacheEntry == null || cacheEntry.tipsData == null) {
            Logger.error(tag, "getVipTipDataByCache, localVipTipData is null");
            return null;
        }

        // The limit is 1000 × 60 × 5 = 300000 ms. An entry stored at time t is served until t +
        // 300000 and evicted on the first read after that.
        if ((System.currentTimeMillis() - cacheEntry.timestamp) > (1000 * 60 * 5)) {
            Logger.error(tag, "getVipTipDataByCache, time out");
            this.cache.remove(channelInfo.ccChannelId);
            return null;
        }

        return cacheEntry.tipsData;
    }

    private VipTipsData fetchVipTipData(WebChannelInfo webChannelInfo) {
        return this.vipRepository.getVipTips(buildQrcodeRequest(webChannelInfo));
    }

    private WebRequestQrcodeData buildQrcodeRequest(WebChannelInfo webChannelInfo) {
        WebRequestQrcodeData requestQrcodeData = new WebRequestQrcodeData();
        // The credentials are read from AccountManager for every request, so they reflect the
        // account at fetch time rather than at cache time.
        requestQrcodeData.open_id = AccountManager.getInstance().getAccountId();
        requestQrcodeData.token = AccountManager.getInstance().getAccountToken();

        if (webChannelInfo != null) {
            requestQrcodeData.movie_id = webChannelInfo.ccChannelId;
            requestQrcodeData.movie_name = webChannelInfo.ccChannelTitle;
        }

        return requestQrcodeData;
    }

    /**
     * Records its creation time, which getCachedVipTipData compares with the current time to
     * decide whether the entry has expired.
     */
    private class CacheEntry {
        public VipTipsData tipsData = null;
        public long timestamp;

        public CacheEntry(VipTipsData webTipsData) {
            this.tipsData = webTipsData;
            this.timestamp = System.currentTimeMillis();
        }
    }
}
